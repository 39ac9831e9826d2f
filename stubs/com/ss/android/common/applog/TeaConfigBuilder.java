// 替身(stand-in):头条统计SDK的配置,设置的值不使用。
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    /**
     * Setters discard their values, unlike the SDK builder, which stores them.
     */
    public TeaConfigBuilder setAppName(String appName) {
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        return this;
    }

    public TeaConfigBuilder createTeaConfig() {
        return this;
    }
}
