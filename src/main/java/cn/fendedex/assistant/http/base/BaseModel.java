/*
 * Response base with code and msg. code is read-only here, while callers may replace msg.
 */
package cn.fendedex.assistant.http.base;

/**
 * 返回数据的基类
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
