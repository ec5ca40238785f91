/*
 * Streams one image file's raw bytes to a URL in a single POST, then reports the outcome to
 * ImageUploader's handler. run reads the file in 1 KB chunks and posts MSG_PROGRESS messages as it
 * goes. It then appends a closing boundary line and, on HTTP 200, parses the reply as JSON. A true
 * "status" yields a 100% progress message followed by MSG_SUCCESS carrying "image_url". Any other
 * outcome, including a null source path or any exception, yields one MSG_FAILURE, and every
 * message carries the same entity object, which the task updates before each send.
 */
package cn.fendedex.assistant.util;

import android.os.Message;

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

import cn.fendedex.assistant.util.log.Logger;

// Uploads the image as binary/octet-stream
final class BinaryUploadTask implements Runnable {
	final ImageUploadEntity entity;
	final String uploadUrl;
	final String boundary;

	BinaryUploadTask(ImageUploadEntity entity, String uploadUrl, String boundary) {
		this.entity = entity;
		this.uploadUrl = uploadUrl;
		this.boundary = boundary;
	}

	@Override
	public void run() {
		DataOutputStream dos = null;
		java.io.InputStreamReader inputReader = null;
		String filePath = entity.getSourcePath();
		if (null != filePath) {
			File cacheFile = new File(filePath);
			HttpURLConnection connection = null;
			FileInputStream in = null;
			try {
				Logger.info(ImageUploader.TAG, "upload url", uploadUrl);

				connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
				String endData = "--" + boundary + "--" + "\r\n";
				byte[] end_data = (endData).getBytes();
				int endDataLength = end_data.length;

				int fileSize = (int) cacheFile.length();

				// The body is exactly the file bytes followed by end_data. HttpURLConnection fails
				// the request if the bytes written differ from this total, for example when the
				// file changes size after length() was read.
				connection.setFixedLengthStreamingMode(fileSize + endDataLength);
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("connection", "keep-alive");
				connection.setRequestProperty("Content-Type", "binary/octet-stream;" + "boundary=" + boundary);

				OutputStream os = connection.getOutputStream();
				dos = new DataOutputStream(os);
				Logger.info(ImageUploader.TAG, "filePath", filePath);
				long writingStartTt = System.currentTimeMillis();
				in = new FileInputStream(cacheFile);
				byte[] buffer = new byte[1024];
				int len;
				int sum = 0;
				int progress = 0;
				while ((len = (in.read(buffer))) != -1) {
					sum += len;
					dos.write(buffer, 0, len);
					// Long arithmetic keeps sum*100 from overflowing int. progress holds the next
					// whole percent to report, so there is at most one message per percent. With a
					// 10240-byte file, the first chunk gives 1024*100/10240 = 10, sets progress to
					// 11 and reports 1024*99/10240 = 9. The next chunk gives 20, sets progress to
					// 21 and reports 19.
					if (sum * 100L / fileSize >= progress) {
						progress = (int) (sum * 100L / fileSize) + 1;
						// Each reported step adds a 50 ms pause; an interrupt here is reported as
						// a failure by the outer catch.
						Thread.sleep(50);
						Message m = Message.obtain();
						m.what = ImageUploader.MSG_PROGRESS;
						// Scaled by 99 rather than 100, so the bar never shows done before the
						// server confirms; only the success branch sets 100.
						entity.setProgress((int) (sum * 99L / fileSize));
						m.obj = entity;
						ImageUploader.handler.sendMessage(m);
					}
				}
				in.close();
				dos.write(end_data);
				dos.flush();
				long writingEndTt = System.currentTimeMillis();
				Logger.info(ImageUploader.TAG, "writing", "time:" + (writingEndTt - writingStartTt));
				int responseCode = connection.getResponseCode();

				Logger.info(ImageUploader.TAG, "response", "" + responseCode);
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream is = connection.getInputStream();
					inputReader = new java.io.InputStreamReader(is);
					BufferedReader bufReader = new BufferedReader(inputReader);
					StringBuilder sb = new StringBuilder();

					try {
						String strTmp = "";
						while ((strTmp = bufReader.readLine()) != null) {
							sb.append(strTmp + "\r\n");
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							bufReader.close();
							inputReader.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					String result = sb.toString();
					Logger.info(ImageUploader.TAG, "result", result);
					JSONObject jsonObject = new JSONObject(result);
					// A reply that is not a JSON object throws JSONException, which the outer
					// catch reports as a failure; a missing "status" counts as false.
					boolean isSuccess = jsonObject.optBoolean("status", false);
					if (isSuccess) {
						// This 100% progress message has to be queued before the success message.
						// The handler removes the entity's listener on success, and the progress
						// case looks that listener up again.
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
					Message messageFailure = Message.obtain();
					messageFailure.what = ImageUploader.MSG_FAILURE;
					// Non-200 codes skip reading the body and report the code after a fixed
					// prefix.
					entity.setUploadMsg("HTTP错误" + responseCode);
					messageFailure.obj = entity;
					ImageUploader.handler.sendMessage(messageFailure);
				}
			} catch (Exception e) {
				Message messageFailure = Message.obtain();
				messageFailure.what = ImageUploader.MSG_FAILURE;
				entity.setUploadMsg(e.getMessage());
				messageFailure.obj = entity;
				ImageUploader.handler.sendMessage(messageFailure);
				e.printStackTrace();
				Logger.error(ImageUploader.TAG, "upload", e.getMessage());
			} finally {
				try {
					if (dos != null) {
						dos.close();
					}
					if (inputReader != null) {
						inputReader.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null path sends the failure without opening any connection.
			Message messageFailure = Message.obtain();
			messageFailure.what = ImageUploader.MSG_FAILURE;
			entity.setUploadMsg("上传图片路径为空");
			messageFailure.obj = entity;
			ImageUploader.handler.sendMessage(messageFailure);
		}
	}
}
