/*
 * Holds id, key and value as plain Strings with setters only, and unlike CoinRemoteBean its value
 * is text rather than a view.
 */
package cn.fendedex.assistant.http.vo.param.coin;

/**
 * 提交的一条远程属性（product_attrs / seller_attrs 的元素）：属性id、属性名和填写的值。
 */
public class CoinRemoteDataBean {
    private String id;
    private String key;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
