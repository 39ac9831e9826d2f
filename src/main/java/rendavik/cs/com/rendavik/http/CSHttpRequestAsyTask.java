/*
 * Sends one form-encoded POST on an AsyncTask background thread and reports the body to a
 * CSMasterHttpCallBack on the main thread. doPost builds the body from a map, stores the body and
 * the callback, and then starts the task. An AsyncTask can execute only once, so each request
 * needs a new instance from newInstance.
 */
package rendavik.cs.com.rendavik.http;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import rendavik.cs.com.rendavik.common.http.CSMasterHttpCallBack;
import rendavik.cs.com.rendavik.util.L;

public class CSHttpRequestAsyTask extends AsyncTask<String, Void, String> {
    private String params;
    private CSMasterHttpCallBack callBack;

    public static CSHttpRequestAsyTask newInstance() {
        return new CSHttpRequestAsyTask();
    }

    /**
     * post表单请求,参数值已由调用方编码
     */
    public void doPost(String url, Map<String, Object> map, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        // Joins the entries as key=value pairs separated by &, in the map's iteration order; for
        // example, {game=1001} gives game=1001, and an empty map sends an empty body.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        params = sb.toString();
        execute(url);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes("utf-8"));
            out.close();
            // A status other than 200 is reported as null, the same as an IOException, so null
            // covers both cases.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Scanner scanner = new Scanner(conn.getInputStream(), "utf-8").useDelimiter("\\A");
            // The \A delimiter makes next() return the whole stream as one token; an empty body
            // gives an empty string, not null.
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            L.e("tag", "请求失败:" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callBack.onResponse(result);
    }

    @Override
    protected void onCancelled() {
        callBack.onCancel();
    }
}
