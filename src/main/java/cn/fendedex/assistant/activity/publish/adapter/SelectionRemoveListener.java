/*
 * Removes the entry at a fixed position from both ImageUtil.pathList and the adapter's items, then
 * refreshes the grid. This relies on the two lists lining up index for index.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.view.View;

import cn.fendedex.assistant.util.ImageUtil;

/**
 * 选择项删除监听器
 */
class SelectionRemoveListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    SelectionRemoveListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when pathList is empty.
        if (ImageUtil.pathList.size() > 0) {
            ImageUtil.pathList.remove(position);
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
