/*
 * Submit callback for the equipment form; all of its handling comes from BaseSubmitCallback.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.activity.publish.BaseSubmitCallback;

class SubmitCallback extends BaseSubmitCallback {

    SubmitCallback(EquipPublishActivity activity) {
        super(activity);
    }
}
