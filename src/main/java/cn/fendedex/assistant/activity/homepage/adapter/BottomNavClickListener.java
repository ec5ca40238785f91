/*
 * Opens one BannerByTagModel's link in a shareable page, with its name, share description and
 * share logo. HomepageAdapter attaches a new instance to each middle row it binds.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.UrlLauncher;

class BottomNavClickListener implements View.OnClickListener {
   final HomepageAdapter adapter;
   final BannerByTagModel model;

   BottomNavClickListener(HomepageAdapter adapter, BannerByTagModel model) {
       this.adapter = adapter;
       this.model = model;
   }

   /**
    * Id passed to UrlLauncher with every link opened from this listener.
    */
   static final String id = "discover_bottom_nav";

   public void onClick(View v) {
       UrlLauncher.openUrlWithShare((Activity) adapter.context, id,
               model.getLink(), model.getName(), model.getShare_desc(),
               model.getShare_logo());
   }
}
