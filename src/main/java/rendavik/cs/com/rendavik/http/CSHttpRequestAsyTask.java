package rendavik.cs.com.rendavik.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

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
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } catch (IOException e) {
            L.e("tag", "请求失败:" + e);
            return null;
        }
    }

    private String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("utf-8");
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
