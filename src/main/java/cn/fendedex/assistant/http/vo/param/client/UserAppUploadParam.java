/*
 * Wraps the installed-app list in a public content field that callers fill directly, and it starts
 * out null.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.entity.client.AppInfo;

import java.util.List;

/**
 * 用户已安装应用列表，转成 JSON 后以文件形式上传（type 为 user_app）。
 */
public class UserAppUploadParam extends BaseParam {
    public List<AppInfo> content;
}
