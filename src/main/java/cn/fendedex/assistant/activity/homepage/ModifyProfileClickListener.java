/*
 * Opens the profile editing screen from the user-center fragment on each click, with no extras and
 * no login check in this listener.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.ModifyProfileActivity;

// 修改个人信息
class ModifyProfileClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;

    ModifyProfileClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ModifyProfileActivity.class);
        fragment.startActivity(intent);
    }
}
