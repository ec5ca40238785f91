/*
 * Screen listing all downloads from the shared DownLoadController, with per-row start, pause,
 * resume and open actions plus an edit mode for selecting rows to re-download or delete. It
 * registers itself as the controller's DownLoadListener and redraws the list on every progress,
 * completion or failure callback. Row taps reach handleStateClick, which branches on the bean's
 * state and, without Wi-Fi, asks DownloadHelper for a dialog whose buttons are small listener
 * classes calling back into this activity's package-private fields. Selection lives in each bean's
 * checked flag and in checkedCount, which checkAll and the item listeners keep in step.
 */
package cn.fendedex.assistant.activity.download;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.OkMsgModel;
import cn.fendedex.assistant.http.vo.param.game.GameDownloadParam;
import cn.fendedex.assistant.util.download.DownloadHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownLoadActivity extends BaseActivity implements View.OnClickListener, DownLoadListener {

    ListView downloadList;
    DownLoadAdapter adapter;
    Button editButton;
    RelativeLayout selectLayout;
    CheckBox allCheckBox;
    Button redownButton, deleteButton, cancelButton;
    LinearLayout noDataLayout;
    PopupWindow deletePopup;
    DownLoadController downloadManager;
    /**
     * Number of beans in downloads whose checked flag is set. checkAll resets it, the item
     * listeners move it by one, and updateCheckedCount renders it.
     */
    int checkedCount = 0;
    /**
     * Replaced in onCreate by the controller's list. The same object goes to the adapter, so list
     * positions index this list directly in the item listeners.
     */
    List<DownLoadBean> downloads = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller comes from getInstance and outlives this screen, so the listener added in
        // onCreate is removed here to stop callbacks into a destroyed activity.
        downloadManager.removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadManager = DownLoadController.getInstance();
        setContentView(R.layout.activity_down_load);
        downloadManager.addListener(this);
        // Must be set before initViews, because the adapter is built on this list.
        downloads = downloadManager.getDownLoads();
        initViews();
        initDeletePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on each resume: initViews always shows the edit button, and this hides it
        // when the list is empty.
        editButton.setVisibility(downloads.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initViews(){
        setTitle(getString(R.string.download_manager));

        ImageButton backBtn = (ImageButton) findViewById(R.id.activity_back_btn);
        backBtn.setOnClickListener(new BackClickListener(this));

        editButton = (Button) findViewById(R.id.activity_operation_btn);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText(R.string.edit);
        editButton.setOnClickListener(this);

        downloadList = (ListView) findViewById(R.id.lv_download);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
		// The ListView shows noDataLayout instead of rows whenever the adapter has no items.
		downloadList.setEmptyView(noDataLayout);
        adapter = new DownLoadAdapter(downloads, this);
        downloadList.setAdapter(adapter);

        selectLayout = (RelativeLayout) findViewById(R.id.rl_select);
        allCheckBox = (CheckBox) findViewById(R.id.cb_all);
        redownButton = (Button) findViewById(R.id.btn_redown);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        redownButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        downloadList.setOnItemClickListener(new DownLoadItemClickListener(this));
        downloadList.setOnItemLongClickListener(new DownLoadItemLongClickListener(this));

        allCheckBox.setOnClickListener(new CheckAllListener(this));
    }

    /**
     * Acts on a row tap by the bean's state: 1 and 5 start the download, 2 and 7 restart it, 3 and
     * 6 pause it, 4 opens the file, and any other state does nothing. Starting or restarting
     * happens at once on Wi-Fi; otherwise DownloadHelper shows a dialog carrying two listeners.
     * The list is redrawn immediately on either path, before any dialog choice.
     */
    public void handleStateClick(DownLoadBean downloadBean) {

        switch (downloadBean.getState()) {
            case 1:
                if (NetworkUtils.isWifiConnected(DownLoadActivity.this)) {
                    downloadManager.startDownLoad(downloadBean);
                } else {
                    // The first listener queues the bean to wait for Wi-Fi; the second starts it
                    // now over the current connection.
                    DownloadHelper.showWifiDialogWithCallbacks(DownLoadActivity.this,
                            new DeleteConfirmListener(DownLoadActivity.this, downloadBean),
                            new RedownloadConfirmListener(DownLoadActivity.this, downloadBean));
                }
                adapter.notifyDataSetChanged();
                break;
            case 2:
                if (NetworkUtils.isWifiConnected(DownLoadActivity.this)) {
                    downloadManager.restartDownLoad(downloadBean);
                } else {
                    // ResumeConfirmListener queues the bean for Wi-Fi; RetryConfirmListener
                    // restarts it immediately.
                    DownloadHelper.showWifiDialogWithCallbacks(DownLoadActivity.this,
                            new ResumeConfirmListener(DownLoadActivity.this, downloadBean),
                            new RetryConfirmListener(DownLoadActivity.this, downloadBean));
                }
                adapter.notifyDataSetChanged();
                break;
            case 4:
                // No redraw here, because openDownloadedFile refreshes the list itself when the
                // file is missing.
                openDownloadedFile(downloadBean);
                break;
            case 3:
                downloadManager.pauseDownLoad(downloadBean);
                adapter.notifyDataSetChanged();
                break;
            case 5:
                if (NetworkUtils.isWifiConnected(DownLoadActivity.this)) {
                    downloadManager.startDownLoad(downloadBean);
                } else {
                    // DeleteAllConfirmListener queues the bean for Wi-Fi; WifiSkipListener is the
                    // dialog's other choice.
                    DownloadHelper.showWifiDialogWithCallbacks(DownLoadActivity.this,
                            new DeleteAllConfirmListener(DownLoadActivity.this, downloadBean),
                            new WifiSkipListener(DownLoadActivity.this, downloadBean));
                }
                adapter.notifyDataSetChanged();
                break;
            case 6:
                downloadManager.pauseDownLoad(downloadBean);
                adapter.notifyDataSetChanged();
                break;
            case 7:
                if (NetworkUtils.isWifiConnected(DownLoadActivity.this)) {
                    downloadManager.restartDownLoad(downloadBean);
                } else {
                    DownloadHelper.showWifiDialogWithCallbacks(DownLoadActivity.this,
                            new ResumeWifiListener(DownLoadActivity.this, downloadBean),
                            new ResumeSkipListener(DownLoadActivity.this, downloadBean));
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the selection bar. The re-download and delete buttons stay invisible until at least
     * one row is checked, the same rule updateCheckedCount applies.
     */
    final void showEditMode() {
        adapter.setEditMode(true);
        selectLayout.setVisibility(View.VISIBLE);

        if (checkedCount > 0) {
            redownButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            redownButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    final void hideEditMode() {
        adapter.setEditMode(false);
        // Clears every checked flag and resets checkedCount to 0, so the next edit session starts
        // with nothing selected.
        checkAll(false);
        selectLayout.setVisibility(View.GONE);
    }

    /**
     * Collects the checked beans in list order, or an empty list when none are checked.
     */
    final List<DownLoadBean> getCheckedBeans() {
        List<DownLoadBean> checkedList = new ArrayList<>();

        for (DownLoadBean bean : downloads) {
            if (bean.isChecked()) {
                checkedList.add(bean);
            }
        }

        return checkedList;
    }

    /**
     * The all box is checked only when count equals the list size. The label gets a count suffix:
     * 2 checked of 5 rows gives the quanxuan text followed by （2/5）. At count 0 the action buttons
     * turn invisible, and with an empty list 0 equals the size, so the box still shows checked.
     */
    void updateCheckedCount(int count) {
        allCheckBox.setChecked(count == downloads.size());

        if (count == 0) {
            allCheckBox.setText(R.string.quanxuan);
            redownButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            allCheckBox.setText(
                    getString(R.string.quanxuan) + "（" + count + "/" + downloads.size() + "）");
            redownButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private void openDownloadedFile(final DownLoadBean downLoad){
        // The file is looked up by the bean's title inside the download directory.
        String filePath = DownloadHelper.getDownloadDirectory() + "/" + downLoad.getTitle();
        final File file = new File(filePath);
        if (!file.exists()) {
            AppHelper.showToast(R.string.file_not_exists);
            // A missing file moves the bean to state 1, so the next tap takes handleStateClick's
            // start path.
            downLoad.setState(1);
            adapter.notifyDataSetChanged();
            return;
        }

        // Opening runs on a new thread through OpenFileRunnable, keeping the file work off the UI
        // thread.
        new Thread(new OpenFileRunnable(this, file, downLoad)).start();
    }

    /**
     * Finds a MIME type from the URL's extension via MimeTypeMap; for "x/game.apk" the extension
     * is "apk" and the mapped type is returned. It returns null when no type is known.
     */
    public static String getMimeType(String url){
        String type = null;
        String extension= MimeTypeMap.getFileExtensionFromUrl(url);
        if(extension!=null){
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Removes the record through the controller, then deletes the cached file unless the bean is
     * in state 4 and deleteFile is false. A state-4 download therefore keeps its file when only
     * the record is removed.
     */
    final void deleteDownload(DownLoadBean downloadBean, boolean deleteFile) {
        AppHelper.trackEvent("download_delete");

        downloadManager.deleteDownLoad(downloadBean);

        if (deleteFile ||
                downloadBean.getState() != 4) {
            DownloadHelper.deleteCachedFile(downloadBean.getTitle());
        }
    }

    /**
     * Gives every bean the same checked flag. checkedCount ends as the list size when checking,
     * for example 5 rows gives 5, and as 0 when unchecking.
     */
    void checkAll(boolean checked) {
        checkedCount = 0;
        for (DownLoadBean bean : downloads) {
            bean.setChecked(checked);
            if (checked) {
                checkedCount++;
            }
        }

        updateCheckedCount(checkedCount);

        adapter.notifyDataSetChanged();
    }

    private void initDeletePopup() {
        View parentView = LayoutInflater.from(this).inflate(
                R.layout.popup_download_delete, null);

        // The popup is focusable, full width, and as tall as its content.
        deletePopup = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for setOutsideTouchable to dismiss it on older
        // Android versions.
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopup.setOutsideTouchable(true);
        deletePopup.setAnimationStyle(R.style.pop_animation_download);
        deletePopup.setOnDismissListener(new PopupDismissListener(this));

        TextView deleteText = (TextView) parentView.findViewById(R.id.tv_del);
        TextView deleteWithFileText = (TextView) parentView.findViewById(R.id.tv_del_with_file);
        TextView cancelText = (TextView) parentView.findViewById(R.id.tv_cancel);

        deleteText.setOnClickListener(new DeleteClickListener(this));
        deleteWithFileText.setOnClickListener(new DeleteWithFileListener(this));
        cancelText.setOnClickListener(new PopupCancelListener(this));
    }

    private void showDeletePopup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the whole activity window 80% opaque while the popup is shown.
        params.alpha = 0.8f;
        getWindow().setAttributes(params);

        // The decor view's first child serves as the parent for showAtLocation, which only needs a
        // view attached to this window.
        LinearLayout rootLayout = (LinearLayout) ((ViewGroup) getWindow().getDecorView())
                .getChildAt(0);

        deletePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           case R.id.activity_operation_btn:
                showEditMode();
                break;
            case R.id.btn_cancel:
                hideEditMode();
                break;
            case R.id.btn_redown:
                // On Wi-Fi, the checked rows restart now and edit mode closes. Otherwise edit mode
                // stays open while the dialog's two listeners decide.
                if (NetworkUtils.isWifiConnected(DownLoadActivity.this)) {
                    restartCheckedDownloads();
                    hideEditMode();
                } else {
                    DownloadHelper.showWifiDialogWithCallbacks(DownLoadActivity.this,
                            new RedownWifiListener(DownLoadActivity.this),
                            new RedownSkipListener(DownLoadActivity.this));
                }
                break;
            case R.id.btn_delete:
                showDeletePopup();
                break;
        }
    }

    /**
     * For each checked bean, cancels its running task by id and then queues it to wait for Wi-Fi,
     * redrawing after each one. Checked flags stay set.
     */
    final void queueCheckedForWifi() {
        for (DownLoadBean bean : downloads) {
            if (bean.isChecked()) {
                downloadManager.cancelDownload(bean.getId());
                downloadManager.enqueueWaitForWifi(bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same loop as queueCheckedForWifi, except that after cancelling it starts the task at once
     * through startTask with false.
     */
    final void restartCheckedDownloads() {
        for (DownLoadBean bean : downloads) {
            if (bean.isChecked()) {
                downloadManager.cancelDownload(bean.getId());
                downloadManager.startTask(bean, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCompleted(int downLoadId) {
        adapter.notifyDataSetChanged();
        AppHelper.showToast(getString(R.string.file_download_to) + "："
                + DownloadHelper.getDownloadDirectory());

        // 上报下载完成
        DownLoadBean bean = DataSupport.find(DownLoadBean.class, downLoadId);
        // The bean is re-read from the LitePal database by id. Only a found record with a
        // non-empty game id is tracked as "Y" and reported to the server; every other case is
        // tracked as "N".
        if (bean != null && !StringUtils.isEmpty(bean.getGameId())){
            AppHelper.trackKeyValueEvent("download_succ", "Y");
            reportDownload(bean);
        } else {
            AppHelper.trackKeyValueEvent("download_succ", "N");
        }
    }

    @Override
    public void onFailure(int downLoadId, String errorMsg, int errorNo) {
        // Every branch redraws the list; only HTTP 408, client timeout, also shows a network-error
        // toast.
        if (errorNo == 0) {
            adapter.notifyDataSetChanged();
        } else if (errorNo == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
            adapter.notifyDataSetChanged();

            AppHelper.showToast(R.string.network_error);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgress(int downLoadId, long totalBytes, long currentBytes,
            long progress, boolean paused) {
        // Redraws the whole list on every progress callback for any download id; the progress
        // values are not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and clears selections; only outside edit mode does it close
        // the screen.
        if (adapter.isEditMode()) {
            hideEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Submits a "game.download" request with the user id and the bean's game id, parsed as
     * OkMsgModel and handled by GameDownloadCallback. Any exception while building or submitting
     * is caught and dropped, so reporting cannot break onCompleted.
     */
    private void reportDownload(DownLoadBean bean){
        try {
            GameDownloadParam param = new GameDownloadParam();
            param.uid = SharedPrefs.getUid();
            param.game_id= bean.getGameId();

            FendedexHttpService httpService = new FendedexHttpService(new GameDownloadCallback(this));
            httpService.submit("game.download", param, OkMsgModel.class);
        } catch (Exception e){

        }
    }
}
