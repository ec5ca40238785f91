/*
 * Opens the goods manager screen at the tapped position, but only when the login token is valid.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;
import cn.fendedex.assistant.service.PushMsgHandler;

class GoodsManagerItemClickListener implements AdapterView.OnItemClickListener {
    final NewUserCenterFragment fragment;

    GoodsManagerItemClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (AppHelper.isTokenValid()) {
            // The event is tracked only on valid-token taps, before the screen opens.
            AppHelper.trackEvent("click_shanpinguanli");
            // Clears the static isProductPushing flag on PushMsgHandler on every valid tap, before
            // the screen starts.
            PushMsgHandler.isProductPushing = false;
            Bundle bundle = new Bundle();
            // The raw position is passed unchanged; for example, the third item sends 2.
            bundle.putInt("position", position);
            Intent intent = new Intent(fragment.activity, GoodsManagerActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }

    }
}
