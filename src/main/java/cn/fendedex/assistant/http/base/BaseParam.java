package cn.fendedex.assistant.http.base;

/**
 * 请求参数的基类，data 部分由子类的字段组成
 */
public class BaseParam {
}
