/*
 * Shows a non-cancelable confirmation dialog before a product is taken off the shelf or withdrawn,
 * with wording chosen by the row's product status. Its positive button is wired to
 * ConfirmUnshelveClickListener, which sends the request, and its negative button to
 * CancelDialogClickListener, which only closes the dialog.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

class ProductShelveClickListener implements View.OnClickListener {
    final GoodsListAdapter adapter;

    final int position;

    ProductShelveClickListener(GoodsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.activity,
                R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(adapter.activity).inflate(
                R.layout.dialog_default_style, null);
        // Because the dialog cannot be canceled, the back key does not close it; only the two
        // buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        // The dialog is shown first, and the title, message and button listeners are then set on
        // the inflated view it already holds.
        dialog.show();
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView text = (TextView) dialogView.findViewById(R.id.content_text);
        if (adapter.products.get(position).product_status == 3) {
            title.setText("商品撤回提示");
            text.setText("是否确定撤回商品？");
        } else {
            title.setText("商品下架提示");
            text.setText("是否确定下架商品？");
        }
        Button positiveBtn = (Button) dialogView.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new ConfirmUnshelveClickListener(this, dialog));

        Button negativeBtn = (Button) dialogView.findViewById(R.id.negativeButton);
        negativeBtn.setOnClickListener(new CancelDialogClickListener(this, dialog));
    }
}
