/*
 * Holds one search text in a public field that is assigned directly.
 */
package cn.fendedex.assistant.http.vo.param.push;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 搜索记录，先写入本地日志文件，之后由 LogApi 统一上传。
 */
public class SearchHistoryLogParam extends BaseParam {
    public String content;
}
