/*
 * Sends blocking HTTP requests and returns the body of a 200 reply decoded as UTF-8: get issues a
 * GET, post a form-encoded POST, and postMultipart a multipart/form-data POST with text fields and
 * files. Each method routes its address through toUrl and reads the reply with readStream.
 * Outcomes go both to the return value and to the shared static ErrorCode.lastStatus, which is set
 * to success on a 200, to serviceUnavailable on a socket timeout and to serverError on any other
 * exception.
 */
package cn.garvanor.express.user.http;

import cn.garvanor.express.user.http.api.ErrorCode;
import cn.garvanor.express.user.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HttpUtils {

    /**
     * When the system property express.api.base (e.g. http://127.0.0.1:8089) is set, its scheme
     * and host(+port) replace those of address; otherwise address is used as written.
     */
    public static URL toUrl(String address) throws MalformedURLException {
        // getFile() holds the path and query but not the fragment, so resolving it against the
        // base keeps a path like /order/list?id=7 as it is and swaps only the scheme, host and
        // port.
        URL url = new URL(address);
        String base = System.getProperty("express.api.base");
        return base == null || base.isEmpty() ? url : new URL(new URL(base), url.getFile());
    }

    public static String get(String address) {
        // setFollowRedirects is static, so this turns off automatic redirects for every
        // HttpURLConnection made afterwards in the process; a 3xx reply then counts as non-200.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection conn = null;
        String ResponseStr = "";
        try {
            URL url = toUrl(address);
            conn = (HttpURLConnection) url.openConnection();
            // Each limit is 20000 ms; exceeding either throws SocketTimeoutException, which is
            // reported as serviceUnavailable.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            HttpURLConnection.setFollowRedirects(false);
            conn.connect();
            // Only a 200 sets lastStatus and reads the body; any other status leaves lastStatus as
            // the previous call left it and returns the empty string.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ErrorCode.lastStatus = ErrorCode.success;
                InputStream in = conn.getInputStream();
                ResponseStr = new String(HttpUtils.readStream(in), "utf-8");

            }
            AppLog.logInfo("getConnect/ ResponseStr:" + ResponseStr);
            conn.disconnect();
            return ResponseStr;
        } catch (SocketTimeoutException e) {
            // This is caught before the general Exception clause so a timeout gets its own status;
            // both paths then return the empty string after finally disconnects.
            ErrorCode.lastStatus = ErrorCode.serviceUnavailable;
        } catch (Exception e) {
            ErrorCode.lastStatus = ErrorCode.serverError;
        } finally {
            if (conn != null) {

                conn.disconnect();
            }
        }
        return ResponseStr;
    }

    /**
     * Joins the map entries as key=value pairs with & in iteration order, writing keys and values
     * as given without URL encoding. Unlike get, every outcome other than a 200 returns null.
     */
    public static String post(String address, Map mparams) {
        HttpURLConnection conn = null;
        HttpURLConnection.setFollowRedirects(false);
        String ResponseStr = null;
        AppLog.logError("postConnect/", "HttpsConnect connect");
        try {
            URL url = toUrl(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            StringBuilder params = new StringBuilder();
            Set set = mparams.entrySet();
            // i records whether the first pair is done, so & goes before every later pair: {a=1,
            // b=2} gives a=1&b=2, and an empty map sends an empty body.
            int i = 0;
            for (Object aSet : set) {
                Map.Entry entry = (Map.Entry) aSet;
                if (i != 0) {
                    params.append("&");
                } else {
                    i++;
                }
                // A non-String key or value throws ClassCastException here, which ends as
                // serverError and a null return.
                params.append((String) entry.getKey()).append("=").append((String) entry.getValue());

            }
            conn.getOutputStream().write(params.toString().getBytes("UTF-8"));
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            HttpURLConnection.setFollowRedirects(false);
            // The connection is already open from getOutputStream, so this connect() is ignored;
            // getResponseCode below sends the request and waits for the reply.
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ErrorCode.lastStatus = ErrorCode.success;
                InputStream in = conn.getInputStream();
                ResponseStr = new String(HttpUtils.readStream(in), "UTF-8"); // 生成字符串
                AppLog.logInfo("postConnect/ ResponseStr:" + ResponseStr);

            }
            conn.disconnect();
            return ResponseStr;
        } catch (SocketTimeoutException e) {
            ErrorCode.lastStatus = ErrorCode.serviceUnavailable;
        } catch (Exception e) {
            ErrorCode.lastStatus = ErrorCode.serverError;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ResponseStr;
    }

    /**
     * Writes all text fields, then all files, each as a part delimited by a fresh UUID boundary,
     * and ends with the closing delimiter. mparams must be non-null, since a null map fails as
     * serverError; files may be null to send text fields only.
     */
    public static String postMultipart(String urlStr, Map mparams, Map files) {
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String CHARSET = "UTF-8";
        HttpURLConnection.setFollowRedirects(false);
        String ResponseStr = "";
        AppLog.logError("postConnect/", "HttpsConnect connect");
        HttpURLConnection conn = null;
        try {

            URL url = toUrl(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            StringBuilder params = new StringBuilder();


            Set set = mparams.entrySet();
            for (Object aSet : set) {
                Map.Entry entry = (Map.Entry) aSet;
                // A field k with value v becomes --boundary and CRLF, then the
                // Content-Disposition, Content-Type and 8bit lines each ending in CRLF, then an
                // empty line, then v and CRLF.
                params.append(PREFIX).append(BOUNDARY).append(LINE_END).append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"" + LINE_END);
                params.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                params.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                params.append(LINE_END);// 参数头设置完以后需要两个换行，然后才是参数内容
                params.append((String) entry.getValue());
                params.append(LINE_END);
            }


            DataOutputStream paramsIoStream = new DataOutputStream(conn.getOutputStream());
            paramsIoStream.write(params.toString().getBytes("UTF-8"));
            if (files != null) {
                //sb1用来拼接参数表头
                //文件不为空
                Set set1 = files.entrySet();
                for (Object aSet1 : set1) {
                    Map.Entry entry = (Map.Entry) aSet1;
                    StringBuilder sb1 = new StringBuilder();
                    // The map key is not used: every file goes under the field name voice, with
                    // the filename taken from File.getName().
                    sb1.append("Content-Disposition: form-data; name=\"voice\"; filename=\"" + ((File) entry.getValue()).getName() + "\"" + LINE_END);
                    sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                    sb1.append(LINE_END);
                    paramsIoStream.write((PREFIX + BOUNDARY + LINE_END + sb1.toString()).getBytes("UTF-8"));   //获得输出流，向服务器输出读取的文件数据
                    // Copies the file in 1024-byte chunks; the try closes it even if a write
                    // fails, and a missing file throws an IOException that aborts the request as
                    // serverError.
                    try (InputStream is = new FileInputStream(((File) entry.getValue()))) {
                        byte[] bufferOut1 = new byte[1024];
                        for (; ; ) {
                            int len = is.read(bufferOut1);
                            if (len == -1)
                                break;
                            paramsIoStream.write(bufferOut1, 0, len);  //将读取的输入流数据发送至服务器

                        }
                        AppLog.logDebug((bufferOut1.length) + "");
                    }
                    paramsIoStream.write(LINE_END.getBytes("UTF-8"));    //最后添加换行
                }
            }
            StringBuilder end = new StringBuilder();
            // The closing delimiter is --boundary-- followed by CRLF; it tells the server that no
            // parts follow.
            end.append(PREFIX).append(BOUNDARY).append(PREFIX).append(LINE_END);
            paramsIoStream.write(end.toString().getBytes("UTF-8"));
            paramsIoStream.flush();
            HttpURLConnection.setFollowRedirects(false);
            // getResponseCode sends the written body and blocks for the status line, so a reply
            // slower than the 20 s read timeout throws here.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ErrorCode.lastStatus = ErrorCode.success;
                InputStream in = conn.getInputStream();
                ResponseStr = new String(HttpUtils.readStream(in), "UTF-8"); // 生成字符串

            }
            paramsIoStream.close();
            conn.disconnect();
            return ResponseStr;
        } catch (SocketTimeoutException t) {
            ErrorCode.lastStatus = ErrorCode.serviceUnavailable;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ErrorCode.lastStatus = ErrorCode.serverError;
        } catch (IOException e) {
            e.printStackTrace();
            ErrorCode.lastStatus = ErrorCode.serverError;
        } catch (Exception e) {
            ErrorCode.lastStatus = ErrorCode.serverError;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ResponseStr;
    }

    /**
     * Reads to the end of the stream in 1024-byte chunks and returns every byte read, then closes
     * inputStream, so callers cannot read it again; an IOException propagates to the caller.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.flush();
        bos.close();
        inputStream.close();
        return data;
    }

}
