/*
 * Takes messages carrying a TextLink, then on the handler's looper thread moves the fragment's
 * switcher on and shows that link.
 */
package cn.fendedex.assistant.activity.homepage;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

class TextLinkHandler extends Handler {
    final NewUserCenterFragment fragment;

    TextLinkHandler(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // showNext runs first, so showLink acts after the switch.
        fragment.linkSwitcher.showNext();
        fragment.showLink((TextLinkByTagModel.TextLink) msg.obj);
    }
}
