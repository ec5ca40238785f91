/*
 * Receives progress, success and failure events for one download record and writes them into the
 * record, the database through TaskChecker, and the controller's listeners. Each progress event
 * sets state 3 and the sizes, but the percentage, speed, database write and listener calls happen
 * only when the SpeedCalculator interval has elapsed. Success is recorded only if the record is
 * still in state 3. Failure unregisters the task and picks the record's new state from the error
 * number.
 */
package cn.fendedex.assistant.activity.download.controller;

import cn.fendedex.assistant.activity.download.DownLoadListener;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.database.TaskChecker;
import cn.fendedex.assistant.util.download.NotificationHelper;
import cn.fendedex.assistant.util.download.SpeedCalculator;
import cn.fendedex.assistant.util.download.http.FileCallback;
import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * 文件下载回调类
 *
 */
class DownLoadCallback extends FileCallback<File> {
    final DownLoadController controller;
    final DownLoadBean bean;
    final SpeedCalculator speedCalc;

    DownLoadCallback(DownLoadController controller, DownLoadBean bean, SpeedCalculator speedCalc) {
        super();
        this.controller = controller;
        this.bean = bean;
        this.speedCalc = speedCalc;
    }

    @Override
    public void onProgress(long count, long current) {
        super.onProgress(count, current);
        bean.setState(3);
        bean.setTotSize(count);
        bean.setCurSize(current);

        if (speedCalc.isIntervalElapsed()) {
            speedCalc.updateTotal(current);
            // Worked example: current 512 of count 2048 gives 0.25 × 100 = 25. A count of 0 gives
            // Infinity, which casts to Integer.MAX_VALUE, or NaN when current is also 0, which
            // casts to 0.
            bean.setProgress((int) ((double) current / (double) count * 100));
            bean.setSpeed(speedCalc.getSpeed());

            TaskChecker.update(bean);

            for (DownLoadListener listener : controller.listeners) {
                listener.onProgress(bean.getId(), bean.getTotSize(), bean.getCurSize(), bean.getSpeed(), true);
            }
        }
    }

    @Override
    public void onSuccess(File t) {
        super.onSuccess(t);
        Logger.info("AfinalDownLoadController", "onSuccess", "success: " + bean.getTitle() + "-" + bean.getId());

        // A record moved out of state 3 before success arrives, for example paused to state 2, or
        // still in state 6 because no progress event came, is neither updated nor announced.
        if (bean.getState() == 3) {
            bean.setState(4);
            bean.setSpeed(0L);
            bean.setProgress(0);
            TaskChecker.update(bean);

            for (DownLoadListener listener : controller.listeners) {
                listener.onCompleted(bean.getId());
            }

            // Unregistering the id lets startDownload accept the same id again later.
            controller.removeTask(bean.getId());
            NotificationHelper.showCompleteNotification(bean.getTitle());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Logger.info("AfinalDownLoadController", "onFailure",
                "failure: " + bean.getTitle() + "-" + bean.getId() + " errorCode:" + errorNo);
        super.onFailure(t, errorNo, strMsg);
        int lastState = bean.getState();
        bean.setState(5);
        controller.removeTask(bean.getId());

        // Mapping: 416 stays failed (5). Error 0 becomes paused (2) if the record was downloading,
        // otherwise cancelled (1). 408 becomes waiting for Wi-Fi (7). Any other code stays 5.
        if (errorNo == 416) {
            // HTTP 416 Requested Range Not Satisfiable
            bean.setState(5);
        } else if (errorNo == 0) {
            if (lastState == 3) {
                bean.setState(2);
            } else {
                bean.setState(1);
            }
        } else if (errorNo == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
            bean.setState(7);
        }

        // The speed reset and database update run once for each listener, so with no listeners
        // registered the new state is kept only in memory.
        for (DownLoadListener listener : controller.listeners) {
            bean.setSpeed(0L);
            TaskChecker.update(bean);
            listener.onFailure(bean.getId(), strMsg, errorNo);
        }
    }
}
