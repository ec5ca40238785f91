package cn.fendedex.assistant.activity.product.gift;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.AlterDialog;

class LoginGiftListener implements AlterDialog.ClickListener {
    final GiftPackageDetailActivity activity;

    LoginGiftListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a valid token nothing happens. With one, the gift is reloaded and My Gifts opens
        // without waiting for the result.
        if (AppHelper.isTokenValid()) {
            activity.requestGift(activity.gift.getId());
            Intent intent = new Intent(activity, GiftPackageMineActivity.class);
            activity.startActivity(intent);
        }
    }
}
