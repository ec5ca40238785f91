/*
 * Opens SelectServerActivity with type 1, the product's game and channel ids once the product is
 * loaded, and the activity's current groupId and serverId. Request code 1 lets the activity pick
 * out this result in onActivityResult.
 */
package cn.fendedex.assistant.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.area.SelectServerActivity;

class ServerSelectClickListener implements View.OnClickListener {
    final   BaseBuyActivity activity ;

    ServerSelectClickListener(BaseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectServerActivity.class);
        intent.putExtra("type", 1);
        if (activity.product != null) {
            intent.putExtra("game_id", activity.product.game_id);
            intent.putExtra("channel_id", activity.product.channel_id);
        }
        intent.putExtra("group_id", activity.groupId);
        intent.putExtra("service_id", activity.serverId);
        activity.startActivityForResult(intent, 1);
    }
}
