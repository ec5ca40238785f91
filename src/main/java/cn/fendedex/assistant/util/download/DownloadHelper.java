/*
 * Creates download tasks from a URL plus optional game data, asks about downloading off wifi, and
 * builds file names and paths in the download folder. DownloadConfirmListener,
 * DownloadCallbackListener and DownloadDirectListener, attached by the dialog methods, set the
 * wifi-wait preference and call back into addDownloadTaskWithName or addDownloadTaskSilently. Both
 * task paths run createDownloadBean, stop when TaskChecker reports the title as existing, and
 * queue on DownLoadController: immediately with a follow-up dialog, or in the wait-for-wifi queue
 * with only a toast. Task titles double as file names, made unique against files already in
 * getDownloadDirectory, which deleteCachedFile later resolves against.
 */
package cn.fendedex.assistant.util.download;

import android.content.Context;
import android.os.Environment;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.TaskChecker;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.AlterDialog;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadHelper {

    /**
     * Read once when the class loads; later calls reuse this path.
     */
    private static String externalStorageRoot;

    /**
     * Filled lazily on the first getDownloadDirectory call from the application's cache directory;
     * used only while external storage is not mounted.
     */
    private static String cacheRoot;
    /**
     * Appended to whichever root is chosen, so both candidate directories end in /Download.
     */
    private static String downloadDirName;

    static {
        externalStorageRoot = Environment.getExternalStorageDirectory().getPath();
        cacheRoot = null;
        downloadDirName = "/Download";
    }

    /**
     * 在非wifi环境给出提示
     */
    public static void showWifiDownloadDialog(final Context context,
                                              final String title,
                                              final String img,
                                              final String url) {
        // Passes a null game id, so tracking records N and the award dialog, which needs a
        // non-empty gameId, is never offered on this path.
        showWifiDownloadDialogWithPath(context, null, title, img, url);
    }

    public static void showWifiDownloadDialogWithPath(final Context context,
                                              final String gameId,
                                              final String title,
                                              final String img,
                                              final String url) {

        // The negative button (wifi_go_on text) gets WaitForWifiListener; the positive button
        // (tuhao_go_on text) gets DownloadConfirmListener, which queues the task right away and
        // shows the follow-up dialog.
        new AlterDialog(context).setTitle(R.string.download_dialog_title)
                .setContentText(R.string.wifi_tips).
                        setNegativeText(R.string.wifi_go_on).
                        setPositiveText(R.string.tuhao_go_on).
                        setNegativeListener(new WaitForWifiListener(gameId, title, img, url)).
                        setPositiveListener(new DownloadConfirmListener(gameId, title, img, url, context)).show();
    }

    /**
     * 在非wifi环境给出提示
     */
    public static void showWifiDownloadDialogWithCallbacks(final Context context,
                                                           final AlterDialog.ClickListener confirmCallback,
                                                           final AlterDialog.ClickListener cancelCallback,
                                                           final String title,
                                                           final String img,
                                                           final String url) {
        // Null game id here as well: tracking records N and the award text is skipped.
        showWifiDownloadDialogWithCallbacksAndName(context, confirmCallback, cancelCallback, null, title, img, url);
    }

    public static void showWifiDownloadDialogWithCallbacksAndName(final Context context,
                                                           final AlterDialog.ClickListener confirmCallback,
                                                           final AlterDialog.ClickListener cancelCallback,
                                                           final String gameId,
                                                           final String title,
                                                           final String img,
                                                           final String url) {

        // Negative button: DownloadDirectListener sets the wait flag, adds the task to the
        // wait-for-wifi queue and runs confirmCallback. Positive button: DownloadCallbackListener
        // clears the flag, queues the task now with the follow-up dialog and runs cancelCallback.
        new AlterDialog(context).setTitle(R.string.download_dialog_title)
                .setContentText(R.string.wifi_tips).
                        setNegativeText(R.string.wifi_go_on).
                        setPositiveText(R.string.tuhao_go_on).
                        setNegativeListener(new DownloadDirectListener(gameId, title, img, url, confirmCallback)).
                        setPositiveListener(new DownloadCallbackListener(gameId, title, img, url, context, cancelCallback)).show();

    }

    /**
     * 显示通用wifi提示
     */
    public static void showWifiDialogWithCallbacks(Context context,
                                                   final AlterDialog.ClickListener confirmCallback,
                                                   final AlterDialog.ClickListener cancelCallback) {
        // No task is created here; the buttons only store the choice and run callbacks. Negative
        // sets the wifi-wait flag and runs confirmCallback, positive clears it and runs
        // cancelCallback.
        new AlterDialog(context).setTitle(R.string.download_dialog_title)
                .setContentText(R.string.wifi_tips).
                        setNegativeText(R.string.wifi_go_on).
                        setPositiveText(R.string.tuhao_go_on).
                        setNegativeListener(new ConfirmListener(confirmCallback)).
                        setPositiveListener(new CancelListener(cancelCallback)).show();

    }


    /**
     * 添加下载任务
     *
     * @param title       游戏名称
     * @param img         游戏图标地址
     * @param url         文件下载地址
     */
    public static void addDownloadTask(String title, String img,
                                       String url, Context context) {
        // finish=false keeps the calling screen open whichever follow-up button is pressed.
        addDownloadTaskWithOptions(title, img, url, context, false);
    }

    /**
     * 添加下载任务
     *
     * @param gameId      游戏id
     * @param title       游戏名称
     * @param img         游戏图标地址
     * @param url         文件下载地址
     */
    public static void addDownloadTaskWithName(String gameId, String title, String img,
                                       String url, Context context) {
        // Same as addDownloadTaskWithOptions but with a game id and finish fixed to false.
        addDownloadTaskAndPrompt(gameId, title, img, url, context, false);
    }

    /**
     * 添加下载任务
     *
     * @param title       游戏名称
     * @param img         游戏图标地址
     * @param url         文件下载地址
     * @param finish      任务是否添加之后销毁页面
     */
    public static void addDownloadTaskWithOptions(String title,
                                                  String img,
                                                  String url,
                                                  Context context,
                                                  Boolean finish) {
        // Null game id, so the award text is never shown through this entry point.
        addDownloadTaskAndPrompt(null, title, img, url, context, finish);
    }

    /**
     * 添加下载任务
     *
     * @param gameId      游戏id
     * @param title       游戏名称
     * @param img         游戏图标地址
     * @param url         文件下载地址
     * @param finish      任务是否添加之后销毁页面
     */
    public static void addDownloadTaskAndPrompt(String gameId,
                                                String title,
                                                String img,
                                                String url,
                                                Context context,
                                                Boolean finish) {
        // A null bean means the URL or derived name was rejected and a toast has already been
        // shown.
        DownLoadBean info = createDownloadBean(gameId, title, img, url);
        if (info == null) {
            return;
        }

        // The duplicate check uses the generated title, which buildUniqueFileName has already
        // adjusted to avoid names of files on disk.
        if (TaskChecker.isTaskExists(info.getTitle())) {
            AppHelper.showToast("下载任务已经存在");
        } else {
            DownLoadController.getInstance().enqueue(info);
            // toast 提示
            AppHelper.showToast(R.string.add_a_download);
            // 对话框提示装入队列
            AlterDialog alterDialog = new AlterDialog(context);

            // 是否有开心豆提示
            int dayIndex = PrefsHelper.getPrefs(context, "download").getInt("d" + StringUtils.getToday(), 0);
            // dayIndex comes from the "download" prefs under "d" plus today's date and defaults to
            // 0; this method reads it but never changes it.
            String kxdAward = SharedPrefs.getAppConfig().kxd;

            // 登陆并且有开心豆的情况下提示可以获得开心豆
            if (SharedPrefs.getUid() > 0 && StringUtils.isNotEmpty(gameId)
                    && StringUtils.isNotEmpty(kxdAward) && dayIndex <= 5) {
                // The award text needs a logged-in uid, a game id, a configured kxd value and
                // dayIndex of 5 or less; e.g. dayIndex 5 still shows it, 6 falls back to the plain
                // notice.
                alterDialog.setTitle("恭喜你获得" + kxdAward + "开心豆");
                alterDialog.setContentText("下载安装后即可到账（每天最多送5次），开心豆可用于兑换大奖哦。请在个人中心-下载管理查看进度");
            } else {
                alterDialog.setTitle(R.string.notice);
                alterDialog.setContentText(R.string.add_a_download);
            }
            // Both buttons honor finish: cancel only closes the screen when it is true, the
            // positive button opens the download list and then closes it too.
            alterDialog.setNegativeText(R.string.cancel);
            alterDialog.setPositiveText(R.string.lijichakan);
            alterDialog.setNegativeListener(new FinishActivityListener(finish, context));
            alterDialog.setPositiveListener(new OpenDownloadListListener(context, finish));
            alterDialog.show();
        }

    }

    /**
     * 添加下载任务，不弹出对话框
     */
    public static void addDownloadTaskSilently(String gameId,
                                           String title,
                                           String img,
                                           String url) {
        // Same validation and duplicate check as addDownloadTaskAndPrompt, but no Context is
        // needed because no dialog is shown.
        DownLoadBean info = createDownloadBean(gameId, title, img, url);
        if (info == null) {return; }

        if (TaskChecker.isTaskExists(info.getTitle())) {
            AppHelper.showToast("下载任务已经存在");
        } else {
            // 放入等待的队列
            DownLoadController.getInstance().enqueueWaitForWifi(info);
            // toast 提示
            AppHelper.showToast(R.string.add_a_download);
        }
    }

    /**
     * Returns null when url is empty or no file name can be cut from it; each failure shows its
     * own toast.
     */
    private static DownLoadBean createDownloadBean(String gameId,
                                                   String title,
                                                   String img,
                                                   String url) {
        DownLoadBean bean = null;
        if (StringUtils.isEmpty(url)) {
            AppHelper.showToast("下载地址有误");
        } else {
            // The start event is tracked before the name is validated, so rejected names are still
            // counted; Y or N records whether a game id was given.
            if (StringUtils.isEmpty(gameId)) {
                AppHelper.trackKeyValueEvent("download_start", "N");
            } else {
                AppHelper.trackKeyValueEvent("download_start", "Y");
            }
            bean = new DownLoadBean();
            int begin = url.lastIndexOf("/");
            int end = url.lastIndexOf(".");
            String name = "";
            // begin must be past index 0, so a URL with no '/' or only a leading one keeps the
            // empty name and is rejected below.
            if (begin > 0) {
                if (end > begin+1) {
                    name = url.substring(begin+1, end);
                } else {
                    name = url.substring(begin+1);
                }
            }

            // A URL ending in '/' also yields an empty name and is rejected.
            if ("".equals(name)) {
                bean = null;
                AppHelper.showToast("文件名有误");
            } else {
                String type = "";
                if (end > begin + 1 && end < (url.length() - 1)) {
                    type = url.substring(end);
                }
                // A given title replaces the URL name but still takes the URL's suffix, e.g. title
                // Foo with .apk becomes Foo.apk before uniqueness is applied.
                if (StringUtils.isEmpty(title)) {
                    bean.setTitle(buildUniqueFileName(name, type));
                } else {
                    bean.setTitle(buildUniqueFileName(title, type));
                }
                bean.setFileUrl(url);
                bean.setImg(img);
                // 设置游戏id
                bean.setGameId(gameId);
            }
        }
        return bean;
    }

    /**
     * 构造唯一的文件名
     */
    public static String buildUniqueFileName(String name, String suffix) {
        // Tries name+suffix, then name(1)+suffix, name(2)+suffix and so on until no file exists;
        // e.g. if game.apk and game(1).apk exist the result is game(2).apk. Only the file name is
        // returned, not the directory.
        int sequence = 0;
        // This call also creates the download directory if it is missing.
        String dir = getDownloadDirectory();
        String filePath = dir + "/" + name + suffix;
        File file = new File(filePath);
        while (file.exists()) {
            sequence++;
            filePath = dir + "/" + name + "(" + sequence + ")"
                    + suffix;
            file = new File(filePath);
        }

        if (sequence == 0) {
            return name + suffix;
        } else {
            return name + "(" + sequence + ")" + suffix;
        }
    }

    /**
     * 获取下载目录
     *
     * @return 下载目录
     */
    public static String getDownloadDirectory() {
        // 初始化缓存目录
        if (cacheRoot == null) {
            // FendedexApplication.getInstance() must already be available on the first call.
            cacheRoot = FendedexApplication.getInstance().getCacheDir().getPath();
        }
        // 优先使用外部存储空间
        String directory = "";
        // The root is chosen on every call, so the result can switch as storage is mounted or
        // removed; names made unique under one root are not checked against the other.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            directory = externalStorageRoot + downloadDirName;
        } else {
            directory = cacheRoot + downloadDirName;
        }
        File file = new File(directory);
        // The path is returned whether or not mkdirs succeeds; an existing directory is left as it
        // is.
        file.mkdirs();
        return directory;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long fileSize) {
        // The #.00 pattern always prints two decimals: 512 gives 512.00B, 1536 gives 1.50K,
        // 3145728 gives 3.00M.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "--";

        // Zero or negative sizes show -- instead of a number.
        if (fileSize <= 0) {
            return wrongSize;
        }

        // The thresholds are 1024, 1024 squared and 1024 cubed, so the printed value in each unit
        // is at least 1.
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static void deleteCachedFile(String title) {
        // title is a file name as built by buildUniqueFileName, resolved against the current
        // download directory; a missing file is ignored.
        String path = DownloadHelper.getDownloadDirectory() + "/" + title;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

}
