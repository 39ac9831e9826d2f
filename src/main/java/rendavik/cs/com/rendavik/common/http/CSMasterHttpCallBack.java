/*
 * Receives the outcome of CSHttpRequestAsyTask on the main thread.
 */
package rendavik.cs.com.rendavik.common.http;

public interface CSMasterHttpCallBack {
    //请求结果,请求失败时为null
    void onResponse(String response);

    //请求被取消
    void onCancel();
}
