/*
 * Long-pressing a row checks it if it is not already checked, counting it once in checkedCount,
 * then opens edit mode. Returning true consumes the event, so no normal item click follows.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.download.DownLoadBean;

class DownLoadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownLoadActivity activity;

    DownLoadItemLongClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadBean downloadBean = activity.downloads.get(position);
        if (!downloadBean.isChecked()) {
            downloadBean.setChecked(true);
            activity.updateCheckedCount(++activity.checkedCount);
        }

        activity.showEditMode();

        return true;
    }
}
