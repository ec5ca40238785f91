/*
 * Sends a JSON request string to the server address in SharedPrefs, fetching the address list
 * first when none is stored, and returns the decoded reply text. The body is encoded with ByteUtil
 * before posting and decoded after; request and reply are logged with password values masked, at
 * error level when the round trip exceeds 1000 ms.
 */
package cn.fendedex.assistant.http.base.connection;

import cn.fendedex.assistant.http.api.ClientApi;
import cn.fendedex.assistant.util.CryptoUtil.ByteUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import java.util.Date;

public class HttpPoster2 {
    private final static String TAG=HttpPoster2.class.getSimpleName();

    private static Date lastRequestDate;

    public static String doPost(String params) throws Exception {
        String response = "";
        String serverUrl = SharedPrefs.getServerUrl();
        // Fetches only when the stored address is empty; a false result from fetchServerUrls
        // aborts with an exception.
        if("".equals(serverUrl)){
            // 没有获取到服务器地址,需要请求一次网络
            if(ClientApi.fetchServerUrls()==false){
                throw new Exception("没有获取到数据请求地址配置信息!");
            }
            serverUrl = SharedPrefs.getServerUrl();
        }
        String parmsTemp = params;
        if(parmsTemp.contains("\"password\":\""))
            parmsTemp = parmsTemp.replaceAll("\"password\":\".*?\"","\"password\":\"*\"");

        HttpConnection httpConnection=new HttpConnection();
        byte[] paramBytes= ByteUtil.encode(params.getBytes());

        long beginMillis = System.currentTimeMillis();
        byte[] responseByte=httpConnection.post(serverUrl, paramBytes);
        long endMillis=System.currentTimeMillis();

        StringBuffer sb=new StringBuffer();
        // When ByteUtil.isValid rejects the reply bytes the method returns the empty string.
        if(ByteUtil.isValid(responseByte)){
            ByteUtil.decode(responseByte,sb);
            response=sb.toString();
        }

        String responseTemp = response;
        if(responseTemp.contains("\"password\":\""))
            responseTemp = responseTemp.replaceAll("\"password\":\".*?\"","\"password\":\"*\"");

        long millis = endMillis - beginMillis;
        String msg = "time:" + millis + "\nrequest:" + parmsTemp + "\nresponse:" + responseTemp;
        if(millis>1000){
            Logger.error(TAG, "doPost", msg);
        }else{
            Logger.info(TAG,"doPost",msg);
        }


        return response;
    }


}
