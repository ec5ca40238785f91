/*
 * Opens PhotoViewActivity for one tapped image, passing its URL and position plus the whole URL
 * list, then plays a custom transition.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

class PhotoClickListener2 implements View.OnClickListener {

	final ImagePagerAdapter adapter;
	final int               position;

	PhotoClickListener2(ImagePagerAdapter imagePagerAdapter, int position) {
		this.adapter = imagePagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
		intent.putExtra("image_url", adapter.getUrl(position));
		intent.putExtra("isMore", true);
		intent.putExtra("pos", position);
		intent.putStringArrayListExtra("urls", adapter.urls);
		// The adapter's context must be an Activity, because the next step casts it to set the
		// enter and exit animations.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
	}
}
