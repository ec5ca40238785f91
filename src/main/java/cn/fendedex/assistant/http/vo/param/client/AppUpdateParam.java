/*
 * Describes the installed client for an update check. Channel and package code start with fixed
 * defaults, while the version code and the two private data versions start at 0 until set.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

public class AppUpdateParam extends BaseParam {
    public String channel = "syb";
    public String package_code ="cn.fendedex.assistant";
    public int client_vecode;

    private int app_data_version;
    private int splash_version;

    public int getApp_data_version() {
        return app_data_version;
    }

    public void setApp_data_version(int app_data_version) {
        this.app_data_version = app_data_version;
    }

    public int getSplash_version() {
        return splash_version;
    }

    public void setSplash_version(int splash_version) {
        this.splash_version = splash_version;
    }
}
