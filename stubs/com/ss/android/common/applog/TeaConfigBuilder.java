// 替身(stand-in):头条统计SDK的配置构建器,只保存本项目设置的值。
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    private final TeaConfig config = new TeaConfig();

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        config.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        config.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        config.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return config;
    }

    public static class TeaConfig {
        String appName;
        String channel;
        int aid;
    }
}
