/*
 * Two boolean flags, ok and send_redenvelope, with plain getters and setters; both stay false
 * until set.
 */
package cn.fendedex.assistant.http.vo.model.user;

public class UpdateMobileModel {

    private boolean send_redenvelope;
    private boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public boolean isSend_redenvelope() {
        return send_redenvelope;
    }

    public void setSend_redenvelope(boolean send_redenvelope) {
        this.send_redenvelope = send_redenvelope;
    }
}
