/*
 * Runnable that fetches image buckets through owner.imageUtil, appends them to owner.bucketList
 * and then sends empty message 0 to owner.handler so the list can refresh.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.entity.image.ImageBucket;

import java.util.List;

/**
 * 启动线程加载图片数据
 */
class BucketLoadTask implements Runnable 
{
	final AlbumListView owner;
    BucketLoadTask(AlbumListView owner)
    {  
    	this.owner = owner;
    }
      
    @Override  
    public void run() 
    {  
        List<ImageBucket> buckets = owner.imageUtil.getImageBuckets(true);
        // A null result leaves bucketList unchanged and sends no message.
        if(buckets != null){
   			owner.bucketList.addAll(buckets);
           	owner.handler.sendEmptyMessage(0);
        }
    }  
}
