/*
 * Opens the password flow from the account row. With a bound mobile it goes to the find-password
 * screen with the stored mobile number; without one it goes to the mobile binding screen in
 * reset-password state, with the red-package flag set to false.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.util.SharedPrefs;

class PasswordSetClickListener implements View.OnClickListener {

    final MyVoucherListModel model;
    final MyVoucherAdapter adapter;

    PasswordSetClickListener(MyVoucherAdapter myvoucheradapter, MyVoucherListModel myvoucherlistmodel)
    {
        adapter = myvoucheradapter;
        model = myvoucherlistmodel;
    }

    @Override
    public void onClick(View v)
    {
        // The bound flag is read from the model captured at bind time, so it reflects the data the
        // row was built from.
        if (model.isBind_mobile())
        {
            Intent intent = new Intent(adapter.context, FindPasswordActivity.class);
            intent.putExtra("account_mobile", SharedPrefs.getMobile());
            adapter.context.startActivity(intent);
        } else
        {
            Intent intent = new Intent(adapter.context, MoblieBindActivity.class);
            intent.putExtra("state", MoblieBindActivity.STATE_RESET_PWD);
            intent.putExtra("is_get_redpackage", false);
            adapter.context.startActivity(intent);
        }
    }
}
