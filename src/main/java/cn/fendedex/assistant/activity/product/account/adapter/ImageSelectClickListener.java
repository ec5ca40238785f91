/*
 * Toggles one grid item's selection on tap. A selected item is unmarked and its path removed from
 * ImageUtil.urlList. An unselected item is marked and added only while urlList holds fewer than
 * maxCount paths; otherwise message 0 goes to the adapter's handler. The icon is changed in place
 * through the holder instead of redrawing the grid, and any SelectionListener is then called with
 * 0, including when the limit blocked the change.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.ImageUtil;

class ImageSelectClickListener implements View.OnClickListener {
    final ImageGridAdapter owner;
    final ImageItem item;
    final ImageGridAdapter.GridViewHolder holder;

    ImageSelectClickListener(ImageGridAdapter adapter, ImageItem item, ImageGridAdapter.GridViewHolder holder) {
        this.owner = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String path = this.item.imagePath;
        if (this.item.isSelected) {
            this.item.isSelected = false;
            this.holder.selectedIconView.setImageResource(R.drawable.friends_sends_pictures_select_icon_unselected);
            ImageUtil.urlList.remove(path);
        } else if (ImageUtil.urlList.size() < this.owner.maxCount) {
            this.item.isSelected = true;
            this.holder.selectedIconView.setImageResource(R.drawable.friends_sends_pictures_select_icon_selected);
            ImageUtil.urlList.add(path);
        } else {
            // selection limit reached: let the handler notify the user
            Message.obtain(this.owner.handler, 0).sendToTarget();
        }
        if (this.owner.selectionListener != null) {
            this.owner.selectionListener.onItemSelected(0);
        }
    }
}
