/*
 * Runs on a worker thread started by ImageUploader. It streams the file at the entity's source
 * path as the raw POST body, followed by a CRLF and a closing boundary line, then reads the
 * server's reply as JSON. Progress is written into the shared entity and posted to
 * ImageUploader.handler as MSG_PROGRESS, capped at 99 while writing and set to 100 only after a
 * successful reply. A JSON status of true ends with MSG_SUCCESS and image_url stored as the upload
 * path. Status false, or any exception, ends with MSG_FAILURE and a message stored on the entity.
 */
package cn.fendedex.assistant.util;

import android.os.Message;
import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 上传图片，采用二进制流的格式
 */
final class UploadTask implements Runnable {
    /**
     * This entity is mutated on this thread and read by listeners on the handler's thread, and it
     * is also the key into ImageUploader.listeners.
     */
    final ImageUploadEntity uploadedImage;
    final String uploadUrl;

    UploadTask(ImageUploadEntity uploadImage, String url) {
        this.uploadedImage = uploadImage;
        this.uploadUrl = url;
    }

    private static final String CHARSET = "UTF-8";

    @Override
    public void run() {
        // Declared outside the try so the finally block can close it whichever step fails.
        FileInputStream fis = null;
        try {
            String filePath = uploadedImage.getSourcePath();
            // 文件输入流
            fis = new FileInputStream(filePath);
            // The boundary appears only in the Content-Type header and in the trailing end marker;
            // the file bytes are sent with no leading boundary line.
            String boundary = "######";
            int contentLength = 0;
            // The channel size is narrowed to int, so the length arithmetic below stays within int
            // range.
            int fileLength = (int) fis.getChannel().size();

            // 文件大小+《换行》大小
            contentLength += fileLength;
            // Worked example for a 10,000-byte file: 10,000 plus 2 for the CRLF plus 12 for
            // "--######--" and its CRLF gives 10,014. This must match exactly the bytes written by
            // the loop and the two writeBytes calls, because fixed-length streaming mode is used.
            contentLength += "\r\n".length();

            // 结束标记
            contentLength += ("--" + boundary + "--" + "\r\n").length();

            URL url = new URL(uploadUrl);
            // 创建HTTP连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 允许输入输出
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // 不使用缓存
            conn.setUseCaches(false);
            // 整个内容大小（文件大小+换行+结束标记大小）
            conn.setFixedLengthStreamingMode(contentLength);
            // 使用POST方法
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Cache-Control", "no-cache");
            // 二进制流（boundary:结束标记）
            conn.setRequestProperty("Content-Type",
                    "" + "application/octet-stream" + ";boundary=" + boundary);

            // 获取http输出流，向图片服务器发送数据
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // 写文件数据（从文件输入流中读取数据至缓冲区）
            // 每次读1kb
            byte[] bufferOut = new byte[1024];
            Log.i("-----uploading-----", "filePath:" + filePath);
            long writeBegin = System.currentTimeMillis();
            // size counts the bytes written so far; percentageCurrent is the next whole percentage
            // at which a progress message is due.
            int size = 0,
                    perSize = 0;// 每次读取的大小
            int percentageLast = 0, percentageCurrent = 0;//当前百分比
            int percentage = 0;
            // An empty file never enters the loop, so fileLength 0 is never used as a divisor
            // here.
            while ((perSize = fis.read(bufferOut)) != -1) {
                dos.write(bufferOut, 0, perSize);
                size += perSize;
                // The long cast keeps size * 100 from overflowing int on large files. Example: for
                // a 10,000-byte file, after three 1024-byte reads size is 3,072, giving 30.
                percentageLast = (int) ((long) size * 100 / fileLength);//当前百分比
                // The first read always posts, since percentageCurrent starts at 0. After that a
                // message is posted only when the percentage reaches the next threshold, so at
                // most about one per percent.
                if (percentageLast >= percentageCurrent) {
                    percentageCurrent = percentageLast + 1;
                    // Pauses 50 ms at each posted step, which spaces out the progress updates and
                    // lengthens the write by that much per step.
                    Thread.sleep(50);
                    Message message = Message.obtain();
                    message.what = ImageUploader.MSG_PROGRESS;// 上传进度
                    // Scaled to 99 so the reported progress stays below 100 until the server
                    // confirms. For 3,072 of 10,000 bytes this gives 30.
                    percentage = (int) ((long) size * 99 / fileLength);// 写入阶段进度最多到99
                    // Queued messages carry this same object, so a listener sees whatever value is
                    // current when its message is handled.
                    uploadedImage.setProgress(percentage);
                    message.obj = uploadedImage;
                    ImageUploader.handler.sendMessage(message);

                    dos.flush();
                }
            }

            // The trailing CRLF and the end marker complete the byte count promised to
            // setFixedLengthStreamingMode.
            dos.writeBytes("\r\n");

            // 结束标记
            dos.writeBytes("--" + boundary + "--" + "\r\n");
            dos.flush();

            Log.i("-----writing-----", "writing time:" + (System.currentTimeMillis() - writeBegin));


            // 以下是获取图片服务器的响应内容
            long readBegin = System.currentTimeMillis();
            // 获取输入流
            InputStream input = conn.getInputStream();
            String responseContent = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder sb = new StringBuilder();
            // A read error partway through is only printed, and whatever was read is still parsed
            // below.
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.i("-----reading-----", "reading time:" + (System.currentTimeMillis() - readBegin));

            responseContent = sb.toString();

            Log.i("-----upload done-----", "result:" + responseContent);
            // An empty or malformed body makes the JSONObject constructor throw, which is reported
            // through the outer catch as MSG_FAILURE.
            JSONObject response = new JSONObject(responseContent);
            // A missing status counts as failure.
            boolean isSuccess = response.optBoolean("status", false);
            if (isSuccess) {
                // The 100% progress message is posted before the success message on the same
                // handler, so it is handled first, while the listener is still registered.
                Message message = Message.obtain();
                message.what = ImageUploader.MSG_PROGRESS;// 上传进度
                uploadedImage.setProgress(100);
                message.obj = uploadedImage;
                ImageUploader.handler.sendMessage(message);

                // A missing image_url gives an empty upload path but is still reported as success.
                String finalImageUrl = response.optString("image_url", "");
                Message msg = Message.obtain();
                msg.what = ImageUploader.MSG_SUCCESS;// 上传成功
                uploadedImage.setUploadPath(finalImageUrl);
                msg.obj = uploadedImage;
                ImageUploader.handler.sendMessage(msg);
            } else {
                // The server's msg text becomes the failure message, and is empty when the field
                // is absent.
                String errMsg = response.optString("msg", "");
                Message errMessage = Message.obtain();
                errMessage.what = ImageUploader.MSG_FAILURE;// 上传失败
                uploadedImage.setUploadMsg(errMsg);
                errMessage.obj = uploadedImage;
                ImageUploader.handler.sendMessage(errMessage);
            }
        } catch (Exception e) {
            // Every exception, from opening the file to parsing the reply, ends in this single
            // failure message. getMessage may be null for exceptions without text.
            Message errMessage = Message.obtain();
            errMessage.what = ImageUploader.MSG_FAILURE;// 上传失败
            uploadedImage.setUploadMsg(e.getMessage());
            errMessage.obj = uploadedImage;
            ImageUploader.handler.sendMessage(errMessage);
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
