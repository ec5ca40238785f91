package cn.fendedex.assistant.http.vo.param.push;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 推送消息统计，只写入本地日志文件。
 */
public class PushMsgLogParam extends BaseParam {
}
