/*
 * Opens one text link's url with its title and share data under the "textlink_usercenter" tag.
 */
package cn.fendedex.assistant.activity.homepage;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class TextLinkClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final TextLinkByTagModel.TextLink link;

    TextLinkClickListener(NewUserCenterFragment fragment, TextLinkByTagModel.TextLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // A null or empty url makes the click do nothing, so links without a target stay inert.
        if (!TextUtils.isEmpty(link.url))
            UrlLauncher.openUrlWithShare(fragment.activity, "textlink_usercenter", link.url,
                    link.title, link.share_desc, link.share_logo);
    }
}
