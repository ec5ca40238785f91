/*
 * Singleton that owns the in-memory list of download records loaded through TaskChecker and moves
 * each record through the numeric states listed in the class comment. It starts, pauses, restarts
 * and deletes transfers through BaseDownLoader. startTask puts a record in state 6 and attaches a
 * DownLoadCallback that moves it on as events arrive. User actions and network changes set states
 * and save them with TaskChecker.update. The listeners registered here are the ones
 * DownLoadCallback notifies.
 */
package cn.fendedex.assistant.activity.download.controller;

import android.app.DownloadManager;

import cn.fendedex.assistant.activity.download.DownLoadListener;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.TaskChecker;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.util.download.DownloadHelper;
import cn.fendedex.assistant.util.download.SpeedCalculator;
import cn.fendedex.assistant.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器（单例）
 * 状态: 1 已取消, 2 暂停, 3 下载中, 4 完成, 5 失败, 6 等待中, 7 等待wifi
 */
public class DownLoadController extends BaseDownLoader {
    private final static String TAG = "AfinalDownLoadController";
    private static DownLoadController instance;
    /**
     * The constructor replaces this empty list with the records from TaskChecker.loadAll.
     */
    private List<DownLoadBean> downLoads = new ArrayList<DownLoadBean>();
    /**
     * Package-private so that DownLoadCallback can iterate it directly.
     */
    List<DownLoadListener> listeners = new ArrayList<DownLoadListener>();

    private DownLoadController() {
        downLoads = TaskChecker.loadAll();
    }

    /**
     * single mode
     * 
     * @return
     */
    public static DownLoadController getInstance() {
        if (instance == null) {
            // The lock object is the platform DownloadManager class. The second null check stops
            // two threads that both passed the first check from creating two instances.
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownLoadController();
                }
            }
        }
        return instance;
    }

    /**
     * 获取DownLoad列表
     * 
     * @return
     */
    public List<DownLoadBean> getDownLoads() {
        return downLoads;
    }

    /**
     * 添加DownLoadBean到DownLoad列表
     * 
     * @param bean
     */
    public void enqueue(DownLoadBean bean) {
        // The record is saved in state 1, then startDownLoad sets it to 6, and the final update
        // saves that 6.
        bean.setState(1);
        bean.save();
        downLoads.add(bean);
        startDownLoad(bean);
        TaskChecker.update(bean);
    }

    /**
     * 添加DownLoadBean到DownLoad列表, 并设置暂停等待wifi
     * 
     * @param bean
     */
    public void enqueueWaitForWifi(DownLoadBean bean) {
        // Membership is decided by DownLoadBean.equals. A known record only has its state changed;
        // a new one is saved and appended but not started.
        if (downLoads.contains(bean)) {
            bean.setState(7);
            TaskChecker.update(bean);
        } else {
            bean.setState(7);
            bean.save();
            downLoads.add(bean);
        }
    }

    /**
     * 添加Listener
     * 
     * @param listener
     */
    public void addListener(DownLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * 移除Listener
     * 
     * @param listener
     */
    public void removeListener(DownLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 网络切换监听
     */
    public void onNetworkChanged() {
        // When the network is available, records in states 3, 6 and 7 are started again. For an id
        // that is still registered, startTask still sets state 6, but BaseDownLoader only logs and
        // returns null.
        if (AppContext.context != null && NetworkUtils.isNetworkAvailable(AppContext.context)) {
            for (DownLoadBean bean : downLoads) {
                if (bean.getState() == 3 || bean.getState() == 6
                        || bean.getState() == 7) {
                    startDownLoad(bean);
                }
            }
        } else {
            // Without a network, states 3 and 6 are only relabelled as 7 and saved; running
            // transfers are not cancelled here.
            for (DownLoadBean bean : downLoads) {
                if (bean.getState() == 3 || bean.getState() == 6) {
                    bean.setState(7);
                    TaskChecker.update(bean);
                }
            }
        }
    }

    /**
     * 开始任务
     * 
     * @param bean
     */
    public void startDownLoad(final DownLoadBean bean) {
        startTask(bean, true);
    }

    /**
     * 开始任务
     * 
     * @param bean
     * @param resumable
     */
    public void startTask(final DownLoadBean bean, boolean resumable) {
        Logger.info(TAG, "startOneDownLoad", "redy: " + bean.getTitle() + "-" + bean.getId());
        bean.setState(6);
        // 构建下载地址
        String fileUrl = bean.getFileUrl();
        String title = bean.getTitle();
        // The saved file is named after the title, so two records with the same title share one
        // path.
        String filePath = DownloadHelper.getDownloadDirectory() + "/" + title;
        SpeedCalculator speedCalculator = new SpeedCalculator();
        // The baseline is the bytes already fetched, so the speed counts only bytes received in
        // this run.
        speedCalculator.setBaseline(bean.getCurSize());
        startDownload(bean.getId(), fileUrl, filePath, resumable, new DownLoadCallback(this, bean, speedCalculator));
    }

    /**
     * 暂停任务
     * 
     * @param bean
     */
    public void pauseDownLoad(DownLoadBean bean) {
        Logger.info(TAG, "pauseDownload", "stop: " + bean.getTitle() + "-" + bean.getId());
        // State 2 is set before cancelling, so a late success event fails the callback's state 3
        // check and is ignored.
        bean.setState(2);
        cancelDownload(bean.getId());
        TaskChecker.update(bean);
    }

    /**
     * 重新下载
     * 
     * @param bean
     */
    public void restartDownLoad(DownLoadBean bean) {
        // Cancelling first frees the id; otherwise startDownload would refuse the restart as a
        // duplicate. The restart is resumable, and the final update saves state 6.
        cancelDownload(bean.getId());
        startDownLoad(bean);
        TaskChecker.update(bean);
    }

    /**
     * 删除下载任务
     * 
     * @param bean
     */
    public void deleteDownLoad(DownLoadBean bean) {
        cancelDownload(bean.getId());
        // Removes the record from the in-memory list and deletes its database row by id.
        downLoads.remove(bean);
        TaskChecker.delete(bean.getId());
    }

    /**
     * 当前任务列表中是否存在活动任务
     * 
     * @return
     */
    public Boolean hasActiveTasks() {
        for (DownLoadBean task : downLoads) {
            if (task.getState() == 6 || task.getState() == 3
                    || task.getState() == 7) {
                // States 6, 3 and 7 count as active, so a record waiting for Wi-Fi keeps this
                // true.
                return true;
            }
        }
        return false;
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        for (DownLoadBean task : downLoads) {
            if (task.getState() == 6 || task.getState() == 3) {
                // pauseDownLoad saves state 2 first; it is then overwritten with 7 so that
                // restartWaitingTasks and onNetworkChanged will pick the record up again.
                pauseDownLoad(task);
                task.setState(7);
                TaskChecker.update(task);
            }
        }
    }

    /**
     * 重新下载等待中的任务
     */
    public void restartWaitingTasks() {
        for (DownLoadBean task : downLoads) {
            // Only records waiting for Wi-Fi (state 7) are restarted; each one is cancelled and
            // then started with resume enabled.
            if (task.getState() == 7) {
                restartDownLoad(task);
            }
        }
    }

}
