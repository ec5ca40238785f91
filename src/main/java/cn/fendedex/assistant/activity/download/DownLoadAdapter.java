/*
 * Binds a list of download records to list rows, showing each record's icon, title, sizes, time,
 * selection checkbox and state. getView inflates a row or reuses a recycled one, keeps its child
 * views in a ViewHolder stored as the row tag, fills the shared fields, then picks one bind method
 * from the record's numeric state (1 to 7). That bind method sets the status text, colours, option
 * button and progress bar. The adapter keeps the list passed to its constructor, so changes made
 * to that list appear after notifyDataSetChanged; setEditMode triggers that refresh itself.
 */
package cn.fendedex.assistant.activity.download;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;

import java.util.List;

/**
 * App下载管理Adapter
 */
public class DownLoadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DownLoadBean> items;
    private Context context;
    /**
     * When true, every row shows its selection checkbox; when false (the default), the checkbox is
     * GONE and takes no space.
     */
    private boolean editMode;

    public DownLoadAdapter(List<DownLoadBean> items, Context context) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the size on each call, so the list given to the constructor must not be null.
        return items.size();
    }

    public DownLoadBean getBean(int position) {
        // Typed accessor used by getItem and getView; a position outside the list throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own id as the row id rather than its position.
        return items.get(position).getId();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every visible row so all checkboxes appear or disappear at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_download, null);
            holder = new ViewHolder(view);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // its next bind.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // bean
        DownLoadBean bean = getBean(position);
        // check box
        holder.checkBox.setChecked(bean.isChecked());
        // img
        if (StringUtils.isEmpty(bean.getImg())) {
            // An empty image string falls back to the bundled package icon; any other value is
            // parsed as a URI and loaded into the logo.
            holder.fileLogo.setImageResource(R.mipmap.icon_download_apk);
        } else {
            holder.fileLogo.setImageURI(Uri.parse(bean.getImg()));
        }
        // title
        holder.title.setText(bean.getTitle());
        // curr size
        holder.currSize.setText(DownloadHelper.formatFileSize(bean.getCurSize()));
        // file size
        holder.fileSize.setText(" / " + DownloadHelper.formatFileSize(bean.getTotSize()));
        // time
        holder.time.setText(bean.getTime());
        // edit mode
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(bean.isChecked());
        // state
        switch (items.get(position).getState()) {
            // Recycled rows keep the texts and colours of their previous record, so each branch
            // rewrites status, colours, option button and progress. A state outside 1 to 7 matches
            // no case and leaves those views as they were.
            case 1:
                holder.bindReady(bean);
                break;
            case 2:
                holder.bindPaused(bean);
                break;
            case 3:
                holder.bindDownloading(bean);
                break;
            case 4:
                holder.bindCompleted();
                break;
            case 5:
                holder.bindFailed(bean);
                break;
            case 6:
                holder.bindWaiting(bean);
                break;
            case 7:
                holder.bindWaitForWifi(bean);
                break;
        }
        return view;
    }

    /**
     * 使用ViewHolder提升ListView流畅度
     */
    public class ViewHolder {
        /**
         * ViewHolder is an inner, non-static class, so its bind methods read colours and drawables
         * through the adapter's context.
         */
        private CheckBox checkBox;
        private ImageView fileLogo;
        private TextView title;
        private ProgressBar progressBar;
        private TextView currSize;
        private TextView fileSize;
        private TextView status;
        private TextView time;
        private TextView optionText;
        private ImageView optionLogo;

        public ViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_item);
            fileLogo = (ImageView) view.findViewById(R.id.iv_file_logo);
            title = (TextView) view.findViewById(R.id.tv_title);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            currSize = (TextView) view.findViewById(R.id.tv_curr_size);
            fileSize = (TextView) view.findViewById(R.id.tv_file_size);
            status = (TextView) view.findViewById(R.id.tv_status);
            time = (TextView) view.findViewById(R.id.tv_time);
            optionText = (TextView) view.findViewById(R.id.tv_option_text);
            optionLogo = (ImageView) view.findViewById(R.id.iv_option_logo);
            // Progress values are percentages, so the maximum is fixed at 100 to match the 0 to
            // 100 progress that DownLoadCallback stores in each record.
            progressBar.setMax(100);
        }

        /**
         * 已取消
         */
        public void bindReady(DownLoadBean bean) {
            // State 1: red status and size, a start icon with restart text, and the stored
            // progress drawn on the red bar.
            status.setText(R.string.download_cancel);
            status.setTextColor(context.getResources().getColor(R.color.download_red));
            currSize.setTextColor(context.getResources().getColor(R.color.download_red));
            optionLogo.setImageResource(R.mipmap.btn_download_start);
            optionText.setText(R.string.download_restart);
            optionText.setTextColor(context.getResources().getColor(R.color.download_red));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_red));
        }

        /**
         * 正在等待
         */
        public void bindWaiting(DownLoadBean bean) {
            // State 6: grey waiting status, green size, a pause option, and the stored progress on
            // the green bar.
            status.setText(R.string.waiting);
            status.setTextColor(context.getResources().getColor(R.color.download_gray));
            currSize.setTextColor(context.getResources().getColor(R.color.download_green));
            optionLogo.setImageResource(R.mipmap.btn_download_pause);
            optionText.setText(R.string.pause);
            optionText.setTextColor(context.getResources().getColor(R.color.download_gray));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_green));
        }

        /**
         * 正在下载
         */
        public void bindDownloading(DownLoadBean bean) {
            // State 3: the status shows the record's speed formatted by DownloadHelper with "/s"
            // appended, and the bar is green.
            status.setText(DownloadHelper.formatFileSize(bean.getSpeed()) + "/s");
            status.setTextColor(context.getResources().getColor(R.color.download_gray));
            currSize.setTextColor(context.getResources().getColor(R.color.download_green));
            optionLogo.setImageResource(R.mipmap.btn_download_pause);
            optionText.setText(R.string.pause);
            optionText.setTextColor(context.getResources().getColor(R.color.download_gray));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_green));
        }

        /**
         * 被暂停
         */
        public void bindPaused(DownLoadBean bean) {
            // State 2: red styling with a continue option and the stored progress on the red bar.
            status.setText(R.string.paused);
            status.setTextColor(context.getResources().getColor(R.color.download_red));
            currSize.setTextColor(context.getResources().getColor(R.color.download_red));
            optionLogo.setImageResource(R.mipmap.btn_download_start);
            optionText.setText(R.string.go_on);
            optionText.setTextColor(context.getResources().getColor(R.color.download_red));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_red));
        }

        /**
         * 暂停等待wifi
         */
        public void bindWaitForWifi(DownLoadBean bean) {
            // State 7: shows the same paused status and red styling as state 2, but the option
            // text says it is waiting for Wi-Fi.
            status.setText(R.string.paused);
            status.setTextColor(context.getResources().getColor(R.color.download_red));
            currSize.setTextColor(context.getResources().getColor(R.color.download_red));
            optionLogo.setImageResource(R.mipmap.btn_download_start);
            optionText.setText(R.string.wait_for_wifi);
            optionText.setTextColor(context.getResources().getColor(R.color.download_red));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_red));
        }

        /**
         * 完成下载
         */
        public void bindCompleted() {
            // State 4: green styling with an open option.
            status.setText(R.string.completed);
            status.setTextColor(context.getResources().getColor(R.color.download_green));
            currSize.setTextColor(context.getResources().getColor(R.color.download_green));
            optionLogo.setImageResource(R.mipmap.btn_download_open);
            optionText.setText(R.string.open);
            optionText.setTextColor(context.getResources().getColor(R.color.download_green));
            // DownLoadCallback resets a record's progress to 0 on success, so the bar is set to
            // full here instead of being read from the record.
            progressBar.setProgress(100);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_green));
        }

        /**
         * 下载失败
         */
        public void bindFailed(DownLoadBean bean) {
            // State 5: red failure status with a retry option, keeping the progress reached before
            // the failure.
            status.setText(R.string.download_failure);
            status.setTextColor(context.getResources().getColor(R.color.download_red));
            currSize.setTextColor(context.getResources().getColor(R.color.download_red));
            optionLogo.setImageResource(R.mipmap.btn_download_start);
            optionText.setText(R.string.retry);
            optionText.setTextColor(context.getResources().getColor(R.color.download_red));
            progressBar.setProgress(bean.getProgress());
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.download_pb_red));
        }
    }
}
