/*
 * Callback that the exit dialog calls once the user confirms leaving.
 */
package rendavik.cs.com.rendavik.common.http;

public interface CSExitCallback {
    //确认退出游戏
    void onExit();
}
