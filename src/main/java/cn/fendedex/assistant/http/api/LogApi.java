/*
 * Records client statistics. Push-message and search-history events are serialized to JSON lines
 * and appended to local files through FileLogger, with no network call. uploadHistoryLogs later
 * posts the two search-history files as form data to the URL from SharedPrefs and deletes each
 * file once the server answers with code 0. Banner clicks are the only event sent to the server
 * straight away, as an "activities.banner_stat" request through HttpPoster2. All work is queued
 * through the inherited dispatcher, and dispatch routes each id to its private method.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.param.client.BannerClickLogParam;
import cn.fendedex.assistant.http.vo.param.push.PushMsgLogParam;
import cn.fendedex.assistant.http.vo.param.push.SearchHistoryLogParam;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.FileLogger;
import cn.fendedex.assistant.util.log.LogCategory;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogApi extends BaseService {

    /**
     * These ids must be distinct within the class, because dispatch switches on them.
     */
    public static final int PUSH_MSG_LOG = 9901; // 推送消息发送统计
    public static final int SEARCH_HISTORY_LOG = 9902;
    public static final int SEARCH_SELL_HISTORY_LOG = 9903;
    public static final int CLEAR_HISTORY_LOGS = 9910;
    public static final int BANNER_CLICK_LOG = 9920;

    public LogApi(HttpCallback callback) {
        super(callback);
    }

    /**
     * The category is submitted as a second argument; dispatch reads it back as param[1] and it
     * selects which log file receives the line.
     */
    public void reportPushMsg(PushMsgLogParam param, LogCategory category) {
        tasks.put(PUSH_MSG_LOG, dispatcher.submit(PUSH_MSG_LOG, param, category));
    }

    public void reportSearchHistory(SearchHistoryLogParam param) {
        tasks.put(SEARCH_HISTORY_LOG, dispatcher.submit(SEARCH_HISTORY_LOG, param));
    }

    public void reportSearchSellHistory(SearchHistoryLogParam param) {
        tasks.put(SEARCH_SELL_HISTORY_LOG, dispatcher.submit(SEARCH_SELL_HISTORY_LOG, param));
    }


    public void uploadHistoryLogs() {
        // dispatch does not read the argument for this id.
        tasks.put(CLEAR_HISTORY_LOGS, dispatcher.submit(CLEAR_HISTORY_LOGS, 0));
    }

    /**
     * The uid is read when the click is reported, not when the request runs.
     */
    public void reportBannerClick(String tag, String title, String click_url) {
        BannerClickLogParam param = new BannerClickLogParam();
        param.uid = SharedPrefs.getUid();
        param.title = title;
        param.click_url = click_url;
        param.tag = tag;
        tasks.put(BANNER_CLICK_LOG, dispatcher.submit(BANNER_CLICK_LOG, param));
    }

    /**
     * result is a Boolean, so an unknown id returns null, while every listed id returns true or
     * false or throws. A push task submitted without its category would fail on param[1].
     */
    @Override
    public Object dispatch(int taskId, Object... param) throws Exception {
        Boolean result = null;
        switch (taskId) {
            case PUSH_MSG_LOG:
                result = sendPushMsgLog((PushMsgLogParam) param[0], (LogCategory) param[1]);
                break;
            case SEARCH_HISTORY_LOG:
                result = sendSearchHistoryLog((SearchHistoryLogParam) param[0]);
                break;
            case SEARCH_SELL_HISTORY_LOG:
                result = sendSearchSellHistoryLog((SearchHistoryLogParam) param[0]);
                break;
            case CLEAR_HISTORY_LOGS:
                result = uploadAllLogs();
                break;
            case BANNER_CLICK_LOG:
                result = sendBannerClickLog((BannerClickLogParam) param[0]);
                break;
        }
        return result;
    }

    /**
     * 推送消息发送统计日志，写入本地日志文件
     */
    private boolean sendPushMsgLog(PushMsgLogParam param, LogCategory category) {
        // The event is wrapped in a RequestParam with an empty method name, so each written line
        // has the same JSON envelope as a posted request.
        Gson gson = new GsonBuilder().serializeNulls().create();

        RequestParam<PushMsgLogParam> request = new RequestParam<PushMsgLogParam>("", param);
        String msg = gson.toJson(request);
        FileLogger.writeLine(msg, category);
        // Always true; this method does not report whether the write succeeded.
        return true;
    }

    /**
     * 将搜索历史写入本地日志文件
     */
    private boolean sendSearchHistoryLog(SearchHistoryLogParam param) {
        // Same envelope as push lines, written to the SEARCH_HISTORY file that uploadAllLogs later
        // sends.
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<SearchHistoryLogParam> request = new RequestParam<SearchHistoryLogParam>("", param);
        String msg = gson.toJson(request);
        FileLogger.writeLine(msg, LogCategory.SEARCH_HISTORY);
        return true;
    }

    /**
     * 将寻货搜索历史写入本地日志文件
     */
    private boolean sendSearchSellHistoryLog(SearchHistoryLogParam param) {
        // Identical to the search-history writer except that lines go to the SEARCH_SELL_HISTORY
        // file.
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<SearchHistoryLogParam> request = new RequestParam<SearchHistoryLogParam>("", param);
        String msg = gson.toJson(request);
        FileLogger.writeLine(msg, LogCategory.SEARCH_SELL_HISTORY);
        return true;
    }

    /**
     * 上传服务器并删除日志文件
     */
    private boolean uploadAllLogs() {
        // The two files are uploaded one after another. uploadLogFile catches its own failures, so
        // a failed first upload does not stop the second, and the method returns true either way.
        uploadLogFile(LogCategory.SEARCH_HISTORY);
        uploadLogFile(LogCategory.SEARCH_SELL_HISTORY);
        return true;
    }

    private void uploadLogFile(LogCategory category) {
        // The path is rebuilt from FileLogger's directory and file name for the category. If
        // nothing exists there, nothing is sent.
        String filepath = FileLogger.getDirPath(category) + "/" + FileLogger.getFileName(category);

        File logFile = new File(filepath);
        if (logFile.exists()) {
            Map<String, String> postData = new HashMap<>();
            switch (category) {
                case SEARCH_HISTORY:
                    postData.put("type", "search_history");
                    break;
                case SEARCH_SELL_HISTORY:
                    postData.put("type", "search_sell_history");
                    break;
                // Other categories would be posted with no "type" field; only the two above are
                // passed in here.
                default:
                    break;
            }

            try {
                // The whole file goes into a single "msg" form field, read into memory at once.
                postData.put("msg", FileUtil.readFile(logFile));
                String msg = HttpPoster.post(SharedPrefs.getLogUploadUrl(), postData, "utf-8");

                if (msg != null) {
                    JSONObject reponseObj = new JSONObject(msg);
                    // The file is deleted only on code 0. A null reply, any other code or an
                    // exception leaves it in place, so a later call sends its lines again.
                    if (reponseObj.getInt("code") == 0) {
                        FileUtil.deleteFile(filepath);
                    }
                }
            } catch (Exception e) {
                // Failures are only logged here, so callers of uploadAllLogs never see them.
                Logger.error("uploadLog", "Exception", e.toString());
            }
        }
    }

    /**
     * 发送banner点击数据统计
     */
    private boolean sendBannerClickLog(BannerClickLogParam param) throws Exception {
        // Unlike the other events this one posts at once. Its result is whatever validateMessage
        // says about the reply, and network errors pass out of dispatch.
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<BannerClickLogParam> request = new RequestParam<BannerClickLogParam>("activities.banner_stat", param);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        return validateMessage(msg);
    }
}
