package cn.fendedex.assistant.floatview.recharge;

import android.graphics.drawable.ColorDrawable;

import cn.fendedex.assistant.R;

/**
 * Plain white background for the account history dropdown, so its dark rows stay readable over
 * the floating window.
 */
class DropDownBackground extends ColorDrawable {

    DropDownBackground(AccountSelectAlert alert) {
        super(alert.getResources().getColor(R.color.white));
    }
}
