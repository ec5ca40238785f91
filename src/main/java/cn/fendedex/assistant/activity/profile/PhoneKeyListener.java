package cn.fendedex.assistant.activity.profile;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the feedback mobile field; its length is limited by the field's filter.
 */
class PhoneKeyListener extends NumberKeyListener {

    final FeedbackActivity activity;

    PhoneKeyListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getAcceptedChars() {
        return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
