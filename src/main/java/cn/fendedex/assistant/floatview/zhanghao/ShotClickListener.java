/*
 * Starts one screenshot per tap, up to five paths in ImageUtil.urlList. Each tap builds a
 * placeholder thumbnail with a spinner, records the path, counts the pending load and hands the
 * capture to ImageLoadThread.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ImageUtil;

// 点击截屏
class ShotClickListener implements View.OnClickListener {
	
	final ScreenShotAlert alert;

	ShotClickListener(ScreenShotAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
	    // The limit counts restored shots and new ones alike, since both live in urlList. Deleting
	    // a thumbnail frees a slot.
	    if (ImageUtil.urlList.size() >= 5) {
	        AppHelper.showToast("亲，最多五张哟");
	    } else {
            // The alert stays hidden until ScreenShotHandler handles its next message and calls
            // makeVisible.
            alert.makeHidden();
            // 截图生成缩略图
            String priImgName = "screen_" + System.currentTimeMillis();
            // Example: a tap at millisecond time t gives screen_t.png in the capture directory.
            // The thread receives the bare name and the full path separately.
            String fullpath = AppHelper.getScreencapDir() + priImgName + ".png";
            
            final RelativeLayout imgContainer = new RelativeLayout(alert.getContext());
            // 宽等于屏幕宽度的20%,高等于父容器高度的100%
            LayoutParams llparams = new LayoutParams(alert.screenWidth / 5, LayoutParams.MATCH_PARENT);
            imgContainer.setLayoutParams(llparams);
            // The container and the image both carry the path as their tag, so ScreenShotHandler
            // can recover it from whichever view a message holds.
            imgContainer.setTag(fullpath);
            
            // 添加到缩略图容器
            alert.thumbLayout.addView(imgContainer);
            
            ProgressBar pb = new ProgressBar(alert.getContext());
            LayoutParams pbparams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
            pbparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pb.setLayoutParams(pbparams);
            pb.setIndeterminateDrawable(alert.getResources().getDrawable(R.drawable.progress_bg));
            imgContainer.addView(pb);
            
            // 创建图片对象
            final ImageView img = new ImageView(alert.getContext());
            
            // 设置图片布局, 宽高等于图片容器的宽高100%
            LayoutParams imglparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imglparams.setMargins(5, 5, 5, 5);
            img.setLayoutParams(imglparams);
            img.setTag(fullpath);
            imgContainer.addView(img);
            
            // 添加关闭
            ImageView deleteImg = new ImageView(alert.getContext());
            LayoutParams deletelparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            deletelparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            deleteImg.setLayoutParams(deletelparams);
            deleteImg.setImageResource(R.drawable.delete_icon_normal);
            imgContainer.addView(deleteImg);
            
            // The path is recorded before the load starts, so a failed load must remove it again,
            // as ScreenShotHandler does.
            ImageUtil.urlList.add(fullpath);
            
            // 增加加载引用计数
            alert.loadingCount += 1;
            
            // Gets the image view so the bitmap of a finished thumbnail can be recycled when it is
            // deleted.
            deleteImg.setOnClickListener(new ThumbDeleteListener(this, imgContainer, fullpath, img));
            
            // 加载图片
            new ImageLoadThread(this, priImgName, fullpath, img, imgContainer).start();
            
            new ShotFinishThread(this).start();
	    }
	}
	
}
