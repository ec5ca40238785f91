/*
 * Holds one order's payment choices: password, prepaid-card details, red-envelope list and balance
 * flags. All are private behind plain getters and setters, and the class adds Serializable on top
 * of BaseParam.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and adding or removing
 * a field changes it.
 */
public class OrderPayParam extends BaseParam implements Serializable {


    private int uid;
    private String order_id;
    private String pay_passwd;
    /**
     * pay_type and card_amount start at 0; card_type, card_no and both passwords start null.
     */
    private int pay_type;
    private String card_type;
    private int card_amount;
    private String card_no;
    private String card_passwd;
    /**
     * setRedenvelop keeps the caller's list itself, so later changes to that list show through
     * getRedenvelop.
     */
    private List<String> redenvelop;
    /**
     * use_balance and use_redenvelop are ints, not booleans, start at 0 and are not checked here.
     */
    private int use_balance;
    private int use_redenvelop;


    /**
     * Defaults to false; its getter uses the is-prefix form for booleans.
     */
    private boolean has_buy_fkdb_code;
    /**
     * Defaults to 0 when never set.
     */
    private int third_action_id;

    public int getThird_action_id() {
        return third_action_id;
    }

    public void setThird_action_id(int third_action_id) {
        this.third_action_id = third_action_id;
    }

    public boolean isHas_buy_fkdb_code() {
        return has_buy_fkdb_code;
    }

    public void setHas_buy_fkdb_code(boolean has_buy_fkdb_code) {
        this.has_buy_fkdb_code = has_buy_fkdb_code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_passwd() {
        return pay_passwd;
    }

    public void setPay_passwd(String pay_passwd) {
        this.pay_passwd = pay_passwd;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public int getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(int card_amount) {
        this.card_amount = card_amount;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_passwd() {
        return card_passwd;
    }

    public void setCard_passwd(String card_passwd) {
        this.card_passwd = card_passwd;
    }

    public List<String> getRedenvelop() {
        return redenvelop;
    }

    public void setRedenvelop(List<String> redenvelop) {
        this.redenvelop = redenvelop;
    }

    public int getUse_balance() {
        return use_balance;
    }

    public void setUse_balance(int use_balance) {
        this.use_balance = use_balance;
    }

    public int getUse_redenvelop() {
        return use_redenvelop;
    }

    public void setUse_redenvelop(int use_redenvelop) {
        this.use_redenvelop = use_redenvelop;
    }

}
