/*
 * Shared click handler for HomepageAdapter's bottom-row tiles. It reads the BannerByTagModel
 * stored as the tapped view's tag and opens its link with share data under the id
 * "discover_middle_nav".
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class MiddleNavClickListener implements View.OnClickListener {
    final HomepageAdapter adapter;
static final String id = "discover_middle_nav";

    MiddleNavClickListener(HomepageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        BannerByTagModel model = (BannerByTagModel) v.getTag();
        // A null or empty link makes the tap do nothing.
        if (model.getLink() != null && !model.getLink().equals("")) {
            UrlLauncher.openUrlWithShare((Activity) adapter.context,
                    id, model.getLink(), model.getName(),
                    model.getShare_desc(), model.getShare_logo());
        }
    }

}
