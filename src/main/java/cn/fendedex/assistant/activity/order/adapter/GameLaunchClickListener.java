/*
 * Opens the installed game for an order. For product type "4" it first writes the order's game
 * account, password, game name and game id as a brace-delimited text record to szsdk.txt at the
 * external storage root.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtil;

class GameLaunchClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel model;
    final String packageName;

    GameLaunchClickListener(OrderListAdapter adapter, OrderModel model,
                            String packageName) {
        this.adapter = adapter;
        this.model = model;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // 类型4的订单先把账号信息写入外部存储的 szsdk.txt，再启动游戏
        if (model
                .getProduct_type_id().equals("4")) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/szsdk.txt";
            StringBuilder sb = new StringBuilder();
            // Values are placed between quotes as they stand, so account a1 and game id 9 give
            // {name:"a1",password:"…",gameName:"…",gameId:"9"}.
            sb.append("{name:\"")
                    .append(model.getGame_account())
                    .append("\",password:\"")
                    .append(model.getGame_password())
                    .append("\",gameName:\"")
                    .append(model.getGame_name())
                    .append("\",gameId:\"")
                    .append(model.getGame_id())
                    .append("\"}");
            FileUtil.writeFile(sb.toString().getBytes(),
                    path, true);
        }
        // getLaunchIntentForPackage returns null when the package has no launchable activity; in
        // that case the tap does nothing beyond any file write above.
        Intent it = adapter.context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (it != null) {
            adapter.context.startActivity(it);
        }
    }
}
