/*
 * Pairs an attribute id and name with the input view that holds its value.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import android.widget.EditText;

/**
 * 发布页动态添加的一条属性输入：属性id、属性名和对应的输入框。
 * 只在页面内用来校验和收集输入，提交时转成 CoinRemoteDataBean。
 */
public class CoinRemoteBean {
    private String id;
    private String key;
    private EditText value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the view itself, not its text, so the value must be read from it at the moment a
     * CoinRemoteDataBean is built.
     */
    public EditText getValue() {
        return value;
    }

    public void setValue(EditText value) {
        this.value = value;
    }
}
