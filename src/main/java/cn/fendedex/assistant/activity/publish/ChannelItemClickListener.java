/*
 * Hands the tapped channel back to the caller, with the name as "account_type" and the id as
 * "channel_id", then closes the screen with RESULT_OK.
 */
package cn.fendedex.assistant.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final SelectChannelSubTypeActivity activity;

    ChannelItemClickListener(SelectChannelSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // One position indexes both lists, which are filled in step so that index i names the same
        // channel in each.
        intent.putExtra("account_type", activity.channelNames.get(position));
        intent.putExtra("channel_id", activity.channelIds.get(position));
        activity.setResult(SelectChannelSubTypeActivity.RESULT_OK, intent);
        activity.finish();
    }
}
