/*
 * Handler that, on any message, hides owner.progressBar and tells bucketAdapter that its data
 * changed, so rows that BucketLoadTask added to bucketList appear; the message content is not
 * read.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 显示加载数据后的列表视图
 */
class HideLoadingHandler extends Handler
{
	final AlbumListView owner;
    HideLoadingHandler(AlbumListView owner)
    {
    	this.owner = owner;
    }
    
    @Override  
    public void handleMessage(Message msg)
    {  
        super.handleMessage(msg);  
        owner.progressBar.setVisibility(View.GONE);
        owner.bucketAdapter.notifyDataSetChanged();
    } 
}
