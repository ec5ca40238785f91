/*
 * Opens the account publish screen for the tapped subtype and closes the picker. The position
 * indexes activity.subtypes, the same list the adapter shows. The subtype's id, name and flags
 * travel as intent extras together with game_id.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

/**
 * 跳转到发布界面
 */
class SubtypeItemClickListener implements AdapterView.OnItemClickListener {
    final SelectProductSubTypeActivity activity;

    SubtypeItemClickListener(SelectProductSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, AccountPublishActivity.class);
        ProductSubtypeModel.SubtypeInfo subtype = activity.subtypes.get(position);
        intent.putExtra("game_id", activity.gameId);
        intent.putExtra("subtype_id", subtype.getId());
        intent.putExtra("subtype_name", subtype.getName());
        intent.putExtra("support_db", subtype.isSupport_db());
        intent.putExtra("is_qq_type", subtype.is_qq_type());
        intent.putExtra("is_8868_type", subtype.is_8868_type());
        intent.putExtra("support_no_image", subtype.isSupport_no_image());// 是否支持代客户上传截图
        activity.startActivity(intent);
        // finish is called after startActivity, so pressing back on the publish screen does not
        // return to the subtype list.
        activity.finish();
    }
}
