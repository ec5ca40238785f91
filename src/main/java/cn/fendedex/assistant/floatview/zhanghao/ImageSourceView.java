/*
 * Chooser for where images come from. build links the back button to ImageSourceBackListener, the
 * shot button to CameraClickListener, which opens a ScreenShotAlert, and the photo button to
 * PhotoClickListener, which opens an AlbumListView.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;

public class ImageSourceView extends FvBaseView {
	private TextView backButton;
	/**
	 * Read by the camera and photo listeners, which pass it to the view they open so results reach
	 * the original caller.
	 */
	Handler resultHandler;
	
	public ImageSourceView(Context context, Handler resultHandler) {
		super(context);
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void build() {
		inflateLayout(R.layout.fv_plate_choose_image_way);
		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new ImageSourceBackListener(this));
		ImageButton cameraButton = (ImageButton) findViewById(R.id.fv_ch_img_way_shot);
		ImageButton photoButton = (ImageButton) findViewById(R.id.fv_ch_img_way_photo);
		
		cameraButton.setOnClickListener(new CameraClickListener(this));
		photoButton.setOnClickListener(new PhotoClickListener(this));
	}

}
