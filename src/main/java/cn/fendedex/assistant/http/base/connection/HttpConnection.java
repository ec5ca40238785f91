/*
 * Posts a byte body over HttpURLConnection and returns the reply bytes, unpacking them with GZIP
 * when Content-Encoding names gzip, with ZipUtil when the Fendedex_Zip header says so, and raw
 * otherwise. A missing network or any caught failure yields null; a socket timeout also shows a
 * toast at most once per 20 seconds across all instances and reports an analytics event naming the
 * request's service. The status of the last response is kept per instance for getResponseCode. The
 * remaining static helpers decode chunk-size framing and text bodies by hand.
 */
package cn.fendedex.assistant.http.base.connection;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.exception.HttpException;
import cn.fendedex.assistant.util.CryptoUtil.ByteUtil;
import cn.fendedex.assistant.util.CryptoUtil.ZipUtil;
import cn.fendedex.assistant.util.DateFormatUtil;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class HttpConnection {
    private static final String TAG = "HttpConnection";
    /**
     * Set only once a response arrives; stays 0 before that and keeps the previous value if a
     * later call fails before getting a status.
     */
    private int responseCode = 0;
    /**
     * Static, so the toast throttle is shared by every HttpConnection.
     */
    private static long lastTimeoutMillis = 0;
    public byte[] post(String url, byte[] param)
            throws HttpException, IOException {
        // 15000 ms is used for both the connect and the read timeout.
        return postWithTimeout(url, param, 15000);
    }

    public byte[] postWithTimeout(String url, byte[] param, int timeout)
            throws HttpException, IOException {


        byte[] responseBytes = null;
        // Returns null before opening anything when no network is available, so callers see the
        // same null as for a failed request.
        if (!NetworkUtils.isNetworkAvailable(AppContext.context))
            return null;

        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();

            httpURLConnection.setConnectTimeout(timeout);
            httpURLConnection.setReadTimeout(timeout);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.connect();

            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());
            dos.write(param);
            dos.flush();
            dos.close();

            // Recorded before the body is read; for error statuses HttpURLConnection throws from
            // getInputStream, so the code is kept but null is returned.
            responseCode = httpURLConnection.getResponseCode();

            Logger.info(TAG,"getBodyStrByPost","content length:"+httpURLConnection.getContentLength());

            Logger.info(TAG, "getBodyStrByPost", "ResponseCode:"
                    + responseCode);
            InputStream in = httpURLConnection.getInputStream();
            boolean isGzip = false;
            boolean isChunked = false;
            String contentEncoding = httpURLConnection.getContentEncoding();
            String transferEncoding = httpURLConnection.getHeaderField("Transfer-Encoding");

                   Logger.info(TAG, "Encoding", "Content-Encoding:"
                    + httpURLConnection.getContentEncoding());

            Logger.info(TAG, "Encoding", "Transfer-Encoding:"
                    + transferEncoding);

            // Matching is case-insensitive and by substring, so a value like x-gzip also counts as
            // gzip.
            if (contentEncoding != null
                    && contentEncoding.toLowerCase().indexOf("gzip") > -1)
                isGzip = true;
            if (transferEncoding != null
                    && transferEncoding.toLowerCase().indexOf("chunked") > -1)
                isChunked = true;
            if (isGzip) {
                if (isChunked) {
                    // HttpURLConnection already removes the chunk framing from the stream.
                    responseBytes = readGzip(in);



                } else {
                    responseBytes =  readGzip(in);
                }
            } else {
                // Only the exact, case-sensitive value "true" of the Fendedex_Zip header selects
                // ZipUtil. Otherwise the raw bytes are returned.
                if("true".equals(httpURLConnection.getHeaderField("Fendedex_Zip"))){
                    // 返回的数据经过压缩
                    responseBytes = ZipUtil.unzip(in);
                }else{
                    responseBytes = readAll(in);
                }
            }
            in.close();
            httpURLConnection.disconnect();
        } catch (Exception e) {
            if(e instanceof SocketTimeoutException){
                // With timeouts at 0 s, 5 s and 25 s the toast shows at 0 s and 25 s: the 5 s one
                // is within 20000 ms and does not move the stored time.
                if(lastTimeoutMillis==0||System.currentTimeMillis()-lastTimeoutMillis>20000){
                    AppHelper.showToast("网络连接超时,请检查网络!");
                    lastTimeoutMillis = System.currentTimeMillis();
                }

                try{
                    StringBuffer sb = new StringBuffer();
                    // The sent body is decoded back to JSON only to read its service field for the
                    // event; any failure here is printed and leaves the null result unchanged.
                    ByteUtil.decode(param, sb);
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    String service = jsonObject.optString("service","unkonwn");

                    Properties prop = new Properties();
                    prop.setProperty("time",DateFormatUtil.getCurrentTime());
                    prop.setProperty("service",service);

                    StatService.trackCustomKVEvent(AppContext.context,"http_timeout",prop);

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            Logger.info(TAG, "Exception", "Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return responseBytes;
    }


    /**
     * Masks to 0..255 and pads to two digits, so (byte) -1 gives ff and 10 gives 0a.
     */
    public static String toHex(byte value) {
        StringBuilder sb = new StringBuilder("");
        String hex = Integer.toHexString(value & 0xFF);
        if (hex.length() < 2)
            sb.append(0);
        sb.append(hex);
        return sb.toString();
    }

    /**
     * Copies until end of stream and closes neither stream. bufferSize must be at least 1, because a
     * zero-length buffer always reads 0 and never reaches the end.
     */
    public static void copyStream(InputStream in,
                                  OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        do {
            // A read of 0 writes nothing and loops again; only -1 ends the copy.
            int i = in.read(buffer);
            if (i < 0)
                break;
            out.write(buffer, 0, i);
        } while (true);
    }


    /**
     * Treats the unzipped body as UTF-8 text and rejoins lines with \r\n, so line endings become
     * CRLF and a trailing CRLF is added; the result is re-encoded with the platform default
     * charset, which is UTF-8 on Android.
     */
    private byte[] readGzip(InputStream in) throws Exception {

        GZIPInputStream gzipInputStream =  new GZIPInputStream(in);
        InputStreamReader isr = null;
        BufferedReader reader = null;

        isr = new InputStreamReader(gzipInputStream,"UTF-8");
        reader = new BufferedReader(isr);
        StringBuffer b = new StringBuffer();

        String temp;
        while ((temp = reader.readLine()) != null) {
            b.append(temp).append("\r\n");
        }

        // Closing the reader chain also closes the gzip stream and, through it, the connection's
        // input stream.
        isr.close();

        gzipInputStream.close();
        return b.toString().getBytes();
    }


    /**
     * Copies in 1024-byte reads until -1 and returns the bytes unchanged.
     */
    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        while (true) {
            i = in.read(buffer, 0, 1024);
            if (i == -1)
                break;
            out.write(buffer, 0, i);
        }
        byte[] bytes = out.toByteArray();
        out.flush();
        out.close();
        return bytes;
    }



    /**
     * Gathers every chunk's bytes, gunzips them, and returns the text with CRLF line endings as
     * readGzip does.
     */
    private static String readChunkedString(InputStream in) throws IOException {
        List<Byte> body = readChunks(in);

        byte[] arrybody = new byte[body.size()];
        for(int i=0;i<body.size();i++){
            arrybody[i] = body.get(i);
        }
        body.clear();

        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(arrybody);
        GZIPInputStream gzipInputStream =  new GZIPInputStream(byteInputStream);
        BufferedReader reader = null;
        StringBuffer b = new StringBuffer();
        String temp;
        InputStreamReader isr = new InputStreamReader(gzipInputStream,"UTF-8");
        reader = new BufferedReader(isr);
        while ((temp = reader.readLine()) != null) {
            b.append(temp).append("\r\n");
        }
        reader.close();
        return b.toString();
    }

    private static String CHARSET = "UTF-8";
    /**
     * Logs each byte as two uppercase hex digits and decodes the whole array as UTF-8.
     */
    private static String readStringBody(InputStream in) throws IOException {
        List<Byte> body = new ArrayList<Byte>();

        byte b;
        do {
            b = (byte) in.read();
            body.add(b);
        } while (b != -1);

        byte[] arrybody = new byte[body.size()];
        for(int i=0;i<body.size();i++){
            arrybody[i] = body.get(i);
        }

        for(int i=0;i<arrybody.length;i++){
            int bt = arrybody[i];
            if (bt < 0) {
               // Turns a signed byte into 0..255, so -1 logs as FF.
               bt += 256;
            }
            String hex = Integer.toHexString(bt);
            if(hex.length() == 1)
                hex = "0"+hex;
            Logger.info(TAG,"Encoding","byte:+++"+hex.toUpperCase());
        }

        body.clear();

        return new String(arrybody,CHARSET);
    }

    /**
     * Takes a size from readChunkSize, then that many single bytes, and recurses until a size of
     * 0, so the recursion is as deep as the chunk count.
     */
    private static List<Byte> readChunks(InputStream in) throws IOException {
        int chunkSize = readChunkSize(in);
        // 当前chunk字节数组
        List<Byte> chunkBytes = new ArrayList<Byte>();

        for (int i = 0; i < chunkSize; i++) {
            chunkBytes.add((byte) in.read());
        }

        if (chunkSize > 0) // 递归调用
            chunkBytes.addAll(readChunks(in));

        return chunkBytes;
    }

    /**
     * Parses the size as hexadecimal after trimming, retrying the read once when it comes back
     * blank.
     */
    private static int readChunkSize(InputStream in) throws IOException {
        String sizeHex = readStringBody(in).trim();
        if (isBlank(sizeHex))
            sizeHex = readStringBody(in).trim();
        // One leading zero does not change the value: 1a becomes 01a and parses to 26.
        if (sizeHex.length() < 4)
            sizeHex = "0"+sizeHex;

        return Integer.valueOf(sizeHex, 16);
    }

    private static boolean isBlank(String text) {
        return null == text || text.trim().length() == 0;
    }



    /**
     * Status of the most recent response seen by this instance, 0 if none has been received.
     */
    public int getResponseCode() {
        return responseCode;
    }
    }
