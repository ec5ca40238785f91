package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.graphics.drawable.ColorDrawable;

import cn.fendedex.assistant.R;

/**
 * Plain white background for the dropdown of saved recharge accounts.
 */
class AccountDropdownBackgroundDrawable extends ColorDrawable {

    AccountDropdownBackgroundDrawable(RechargeCzFragment fragment) {
        super(fragment.getResources().getColor(R.color.white));
    }
}
