/*
 * Holds the activity flag together with a double activity_hb_total amount.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

public class NewUserRedpackModel {
    public boolean activity;// 是否有活动  --true  ---false
    public double activity_hb_total;
}
