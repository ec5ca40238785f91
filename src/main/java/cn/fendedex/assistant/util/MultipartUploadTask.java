/*
 * Shrinks an image through ImageUtil.decodeFileScaled and FileUtil.saveCompressedBitmap, then
 * POSTs the saved copy as a single multipart/form-data part named "image_file". run writes a part
 * header, streams the file in 1 KB chunks while sending MSG_PROGRESS messages to ImageUploader's
 * handler, and closes the body with the final boundary. On HTTP 200, a JSON reply with a true
 * "status" produces a 100% progress message followed by MSG_SUCCESS carrying "image_url". A false
 * status, another response code or any exception produces one MSG_FAILURE, and every message
 * carries the same entity object, updated before each send.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// Uploads the image as multipart/form-data
final class MultipartUploadTask implements Runnable {
	final ImageUploadEntity entity;
	final String uploadUrl;
	final String boundary;

	MultipartUploadTask(ImageUploadEntity entity, String uploadUrl, String boundary) {
		this.entity = entity;
		this.uploadUrl = uploadUrl;
		this.boundary = boundary;
	}

	@Override
	public void run() {

		DataOutputStream dos = null;
		java.io.InputStreamReader in = null;

		Bitmap thumbnail = ImageUtil.decodeFileScaled(entity.getSourcePath());
		String uploadFilePath = null;
		// When decoding returns null, uploadFilePath stays null and new File(null) below throws
		// NullPointerException. The catch turns that into a failure message before any network
		// call.
		if (thumbnail != null) {
			String fileName = new File(entity.getSourcePath()).getName();
			uploadFilePath = FileUtil.saveCompressedBitmap(thumbnail, fileName);
		}

		OutputStream os;
		HttpURLConnection uploadConn = null;
		FileInputStream in1 = null;

		try {
			File cacheFile = new File(uploadFilePath);
			uploadConn = (HttpURLConnection) new URL(uploadUrl).openConnection();

			StringBuffer formData = new StringBuffer();
			formData.append("--" + boundary + "\r\n");
			formData.append("Content-Disposition:form-data; name=\"image_file\"; filename=\"" + cacheFile.getName()
					+ "\"\r\n");
			formData.append("\r\n");
			String startData = formData.toString();
			// The character count serves as the byte count because writeBytes below emits exactly
			// one byte per char, dropping each char's high byte.
			int startDataLength = startData.length();

			String endData = "\r\n--" + boundary + "--\r\n";
			int endDataLength = endData.getBytes().length;

			int fileSize = (int) cacheFile.length();
			// Header, file and closing boundary must add up to the bytes actually written, or
			// HttpURLConnection fails the request.
			uploadConn.setFixedLengthStreamingMode(startDataLength + fileSize + endDataLength);

			// Both the connect wait and the read wait give up after 10 s, which surfaces as an
			// exception in the catch.
			uploadConn.setReadTimeout(10 * 1000);
			uploadConn.setConnectTimeout(10 * 1000);

			uploadConn.setDoInput(true);
			uploadConn.setDoOutput(true);
			uploadConn.setUseCaches(false);
			uploadConn.setRequestMethod("POST");
			uploadConn.setRequestProperty("Charset", "UTF-8");
			uploadConn.setRequestProperty("connection", "keep-alive");
			uploadConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			os = uploadConn.getOutputStream();
			dos = new DataOutputStream(os);
			dos.writeBytes(startData);

			Log.i("-----uploading-----", "filePath:" + uploadFilePath);
			long writingStartTt = System.currentTimeMillis();
			in1 = new FileInputStream(cacheFile);
			byte[] buffer = new byte[1024];
			int len;
			int sum = 0;
			int progress = 0;
			while ((len = (in1.read(buffer))) != -1) {
				sum += len;
				dos.write(buffer, 0, len);
				// A message goes out only when the whole percentage reaches the next expected step,
				// so there is at most one message per percent. For example, a 204800-byte file
				// reaches each new percent every second 1024-byte chunk. A zero-length file throws
				// ArithmeticException here, and the catch below reports it as a failure.
				if (sum * 100 / fileSize >= progress) {
					progress += 1;
					// Each reported percent adds a 50 ms pause to the upload; an interrupt during
					// it is reported as a failure.
					Thread.sleep(50);
					Message m = Message.obtain();
					m.what = ImageUploader.MSG_PROGRESS;
					// Reports at most 99 while writing; 100 is set only after the server confirms
					// success.
					entity.setProgress(sum * 99 / fileSize);
					m.obj = entity;
					ImageUploader.handler.sendMessage(m);
				}
			}
			in1.close();
			// The closing boundary starts with CRLF, which ends the file's bytes before
			// "--boundary--".
			dos.write(endData.getBytes());
			dos.flush();
			long writingEndTt = System.currentTimeMillis();
			Log.i("-----writing-----", "writing time:" + (writingEndTt - writingStartTt));
			long readTt = System.currentTimeMillis();
			if (uploadConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = uploadConn.getInputStream();
				in = new java.io.InputStreamReader(is);
				BufferedReader b = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();

				try {
					String strTmp = "";
					while ((strTmp = b.readLine()) != null) {
						sb.append(strTmp + "\r\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				Log.i("-----reading-----", "reading time:" + (System.currentTimeMillis() - readTt));
				String result = sb.toString();

				Log.i("-----upload done-----", "result:" + result);
				// Lines were rejoined with CRLF. A reply that is not a JSON object throws
				// JSONException and is reported as a failure, and a missing "status" counts as
				// false.
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuccess = jsonObject.optBoolean("status", false);
				if (isSuccess) {
					// This must go before the success message, because the handler removes the
					// listener on success and could not find it for a later progress message.
					Message messageUploading = Message.obtain();
					messageUploading.what = ImageUploader.MSG_PROGRESS;
					entity.setProgress(100);
					messageUploading.obj = entity;
					ImageUploader.handler.sendMessage(messageUploading);

					String imageUrl = jsonObject.optString("image_url", "");
					Message messageSuccess = Message.obtain();
					messageSuccess.what = ImageUploader.MSG_SUCCESS;
					entity.setUploadPath(imageUrl);
					messageSuccess.obj = entity;
					ImageUploader.handler.sendMessage(messageSuccess);
				} else {
					String msg = jsonObject.optString("msg", "");
					Message messageFailure = Message.obtain();
					messageFailure.what = ImageUploader.MSG_FAILURE;
					entity.setUploadMsg(msg);
					messageFailure.obj = entity;
					ImageUploader.handler.sendMessage(messageFailure);
				}
			} else {
				// Routing non-200 codes through the catch gives them the same failure path, with
				// "Response code: N" as the entity's message.
				throw new IOException("Response code: " + uploadConn.getResponseCode());
			}
		} catch (Exception e) {
			Message messageFailure = Message.obtain();
			messageFailure.what = ImageUploader.MSG_FAILURE;
			entity.setUploadMsg(e.getMessage());
			messageFailure.obj = entity;
			ImageUploader.handler.sendMessage(messageFailure);
			e.printStackTrace();
		} finally {
			// Close failures are swallowed here; every path through the try or catch has already
			// sent its outcome message.
			try {
				if (in1 != null) {
					in1.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (in != null) {
					in.close();
				}
				if (uploadConn != null) {
					uploadConn.disconnect();
				}
			} catch (IOException e) {
			}
		}
	}
}
