/*
 * Launches an installed game by package name through the package manager's launch intent. For
 * orders whose product type id is "4", it first writes the order's game account, password, name
 * and id as a JSON-style string to szsdk.txt in external storage.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtil;

class LaunchGameClickListener implements View.OnClickListener {
	final OrderModel model;
	final OrderDetailActivity activity;
	final String packageName;
	LaunchGameClickListener(OrderDetailActivity activity,OrderModel model,String packageName){
		this.activity = activity;
		this.model = model;
		this.packageName = packageName;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// equals is called on the type id, so the model must carry a non-null product type id.
		if (model.getProduct_type_id().equals("4")) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/szsdk.txt";
			String json = "{name:\"" + model.getGame_account() + "\",password:\""
					+ model.getGame_password()
					+ "\",gameName:\""
					+ model.getGame_name() + "\",gameId:\""
					+ model.getGame_id() + "\"}";
			FileUtil.writeBytes(json.getBytes(), path, true);
		}
		intent = activity.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity, and then the click does nothing.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

}
