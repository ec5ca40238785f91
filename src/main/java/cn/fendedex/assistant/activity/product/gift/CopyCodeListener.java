/*
 * Copies the code of one gift code model to the system clipboard when its view is tapped, then
 * shows a toast. Below Honeycomb it only shows the unsupported-version toast.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.gift.GiftCodeModel;

//复制礼包码
class CopyCodeListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;
    final GiftCodeModel model;

    CopyCodeListener(GiftPackageDetailActivity activity, GiftCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The android.content ClipboardManager with setText is only available from Honeycomb (API
        // 11), so older devices take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Appending "" turns the code into a String whatever its type; a null code becomes the
            // text null rather than an exception.
            clipboard.setText(model.getCode() + "");
            AppHelper.showToast(R.string.copy_success);
        } else {
            AppHelper.showToast(R.string.version_unsupport);
        }
    }
}
