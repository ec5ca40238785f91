/*
 * Handles a tap on a download row. In edit mode it flips the row's checked flag, moves the
 * activity's checkedCount by one in the same direction and redraws. Outside edit mode it hands the
 * bean to handleStateClick.
 */
package cn.fendedex.assistant.activity.download;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.download.DownLoadBean;

class DownLoadItemClickListener implements AdapterView.OnItemClickListener {
    final DownLoadActivity activity;

    DownLoadItemClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadBean downloadBean = activity.downloads.get(position);

        if (activity.adapter.isEditMode()) {
            if (downloadBean.isChecked()) {
                downloadBean.setChecked(false);
                // The prefix operator updates the shared counter first, so updateCheckedCount
                // receives the new total.
                activity.updateCheckedCount(--activity.checkedCount);
            } else {
                downloadBean.setChecked(true);
                activity.updateCheckedCount(++activity.checkedCount);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.handleStateClick(downloadBean);
        }
    }
}
