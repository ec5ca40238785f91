/*
 * Reports the tapped subtype to the view's resultHandler as what 2, with obj a String array of the
 * subtype id then the name. It then closes the view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class SubtypeItemClickListener implements AdapterView.OnItemClickListener {

    final SubtypeView view;

    SubtypeItemClickListener(SubtypeView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = new String[] { view.subtypes.get(index).getId(),
                view.subtypes.get(index).getName() };
        view.resultHandler.sendMessage(msg);
        view.close();
    }

}
