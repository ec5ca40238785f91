/*
 * Orders SdkLoginHistory entries newest first by timestamp; compare casts both arguments, so any
 * other element type throws ClassCastException.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.entity.client.SdkLoginHistory;

import java.util.Comparator;

class LoginHistoryComparator implements Comparator {

    final LoginHistoryFragment fragment;

    LoginHistoryComparator(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareTimestamps((SdkLoginHistory) arg0, (SdkLoginHistory) arg1);
    }

    public int compareTimestamps(SdkLoginHistory s1,SdkLoginHistory s2) {
        // Larger timestamp sorts earlier: timestamps 200 and 100 give -1, so the 200 entry comes
        // first; equal timestamps give 0.
        if (s1.getTimestamp() > s2.getTimestamp()) {
            return -1;
        } else if (s1.getTimestamp() == s2.getTimestamp()) {
            return 0;
        } else {
            return 1;
        }
    }
}
