package cn.fendedex.assistant.activity.buy;

import android.graphics.drawable.ColorDrawable;

import cn.fendedex.assistant.R;

/**
 * Plain white background for the dropdown of stored game accounts.
 */
class AccountDropDownBackground extends ColorDrawable {

    AccountDropDownBackground(BaseBuyActivity activity) {
        super(activity.getResources().getColor(R.color.white));
    }
}
