/*
 * Reacts to a tap on an album bucket row by building an ImagePickerView over that bucket's images
 * and opening it inside the owning AlbumListView, passing on the owner's resultHandler so images
 * picked there reach the same receiver.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.util.ImageUtil;

/**
 * 设置图片列表item 点击响应
 */
class BucketItemClickListener implements AdapterView.OnItemClickListener
{  
	final AlbumListView owner;
    BucketItemClickListener(AlbumListView owner)
    {  
    	this.owner = owner;
    }
      
    @Override 
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
    	
    	Log.i("-----tempList-----", "setOnItemClickListener:"+ImageUtil.urlList.size());
    	// position indexes owner.bucketList directly, so that list must line up with the adapter's
    	// rows.
    	ImagePickerView imagePickerView =
    			new ImagePickerView(owner.getContext(), owner.bucketList.get(position).imageList, owner.resultHandler);
			
		owner.openView(imagePickerView);

	}
    
}
