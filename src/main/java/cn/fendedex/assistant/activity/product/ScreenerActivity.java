/*
 * Shows the image URLs passed in the intent extra "urls" as a vertical list titled "official
 * screenshots", and the back button closes the screen through ScreenerCloseListener.
 */
package cn.fendedex.assistant.activity.product;

import android.os.Bundle;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class ScreenerActivity extends BaseActivity {
	
	private ListView listView;
	private ImagePagerAdapter adapter;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screener);
		setTitle("官方截图");
		
		// A missing extra leaves urls null, and that null goes straight to the adapter.
		urls = this.getIntent().getStringArrayListExtra("urls");
		adapter = new ImagePagerAdapter(urls, this);
		listView = (ListView) findViewById(R.id.list_screener);
		listView.setAdapter(adapter);
		
		// 返回
		findViewById(R.id.activity_back_btn).setOnClickListener(new ScreenerCloseListener(this));
	}

}
