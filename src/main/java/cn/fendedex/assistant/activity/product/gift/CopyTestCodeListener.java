/*
 * Copies the current gift's test code to the clipboard on tap and shows a toast. An empty test
 * code makes the tap do nothing, and below Honeycomb only the unsupported toast appears.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.StringUtils;

//复制礼包码
class CopyTestCodeListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    CopyTestCodeListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(activity.gift.getTest_code())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Unlike CopyCodeListener, the test code is passed as it is, since the emptiness
                // check above has already run.
                clipboard.setText(activity.gift.getTest_code());
                AppHelper.showToast("复制成功");
            } else {
                AppHelper.showToast("版本不支持");
            }
        }
    }
}
