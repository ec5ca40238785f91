/*
 * Downloads a URL with GET into a file and reports through the given Handler: MSG_START carries
 * the content length in arg1, MSG_PROGRESS the running byte total, MSG_FINISHED marks the end, and
 * MSG_FAILED carries -1. It returns true only after the whole body is written and flushed.
 */
package cn.fendedex.assistant.http.base.connection;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader extends HttpConnection {
    public static final int MSG_START = 0;
    public static final int MSG_FAILED = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_FINISHED= 3;

    /**
     * A separate tag because the parent's TAG is private.
     */
    private static final String TAG2 = "HttpDownload";

    public boolean downloadByGet(String url, String savePath, Handler handler) {
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream ins = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            // Any status other than 200 sends MSG_FAILED and returns false before the file is
            // touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK){
                // 连接服务器错误
                handler.sendMessage(Message.obtain(handler,MSG_FAILED, -1, 0));
                return false;
            }
            ins = conn.getInputStream();

            File file = new File(savePath);
            // An existing file is kept by createNewFile but truncated by the FileOutputStream.
            file.createNewFile();
            fos = new FileOutputStream(file);

            int len;
            int total = 0;
            byte[] buffer = new byte[1024];
            // getContentLength gives -1 when the server sends no length, so arg1 here is not
            // always a usable total.
            handler.sendMessage(Message.obtain(handler, MSG_START, conn.getContentLength(), 0));
            while ((len = ins.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // One message per read of up to 1024 bytes; total is an int.
                handler.sendMessage(Message.obtain(handler, MSG_PROGRESS,total, 0));
            }
            fos.flush();
            handler.sendMessage(Message.obtain(handler, MSG_FINISHED, 0, 0));
            return true;
        } catch (Exception e) {
            // 下载或写入文件出错
            Logger.error(TAG2, "downloadByGet", "下载文件：" + url + "出错！", e);
            handler.sendMessage(Message.obtain(handler, MSG_FAILED, -1, 0));
        } finally {
            try {
                if (ins != null)
                    ins.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e){
                e.printStackTrace();
                handler.sendMessage(Message.obtain(handler,MSG_FAILED, -1, 0));
            }
            if (conn != null)
                conn.disconnect();
        }

        return false;
    }

}
