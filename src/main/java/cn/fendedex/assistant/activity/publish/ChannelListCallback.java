/*
 * Handles the network reply for the channel list. It caches the model, fills the activity's
 * parallel id and name lists, then posts MSG_CHANNELS_LOADED, or MSG_SHOW_ERROR with a message
 * when the list is empty.
 */
package cn.fendedex.assistant.activity.publish;

import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;
import cn.fendedex.assistant.http.vo.model.game.ChannelListModel;

import java.util.List;

class ChannelListCallback implements HttpCallback {

    final SelectChannelSubTypeActivity activity;

    ChannelListCallback(SelectChannelSubTypeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess(int callbackId, Object data, Object... args) throws Exception {
        ChannelListModel model = (ChannelListModel) data;
        // The model is cached before the empty check, so an empty reply is cached too. A later
        // load from cache then takes the same "数据为空" path.
        FendedexApplication.appSettings.putCache(activity.cacheKey, model, 300);
        List<ChannelItem> list = model.getChannel_list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                String channelId = list.get(i).getChannel_id();
                String channelName = list.get(i).getChannel_name();
                // Appends, relying on each activity instance starting with empty lists.
                activity.channelIds.add(channelId);
                activity.channelNames.add(channelName);
            }
            // 渠道列表加载完成
            activity.handler.sendEmptyMessage(SelectChannelSubTypeActivity.MSG_CHANNELS_LOADED);
        } else {
            activity.errorMessage = "数据为空";
            // 显示错误信息
            activity.handler.sendEmptyMessage(SelectChannelSubTypeActivity.MSG_SHOW_ERROR);
        }
    }

    @Override
    public void onError(int callbackId, Exception exception, Object... args) {
        // Failure goes through the same MSG_SHOW_ERROR path as an empty list. onRequestFinished only
        // closes loading.
        activity.errorMessage = "获取数据失败！";
        activity.handler.sendEmptyMessage(SelectChannelSubTypeActivity.MSG_SHOW_ERROR);
    }

    @Override
    public void onRequestFinished(int callbackId, Object... args) {
        // handleLoadResult also calls destroyLoading, so the loading view is closed on both the
        // callback and handler paths.
        activity.destroyLoading();
    }
}
