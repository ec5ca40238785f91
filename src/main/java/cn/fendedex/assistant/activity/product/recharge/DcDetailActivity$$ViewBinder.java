/*
 * Wires DcDetailActivity to its layout. bind looks up fifteen required views by id, casts each
 * into the matching activity field, and attaches debounced click handlers to three views. unbind
 * clears those same fifteen fields. bind must run before the activity reads any of these fields.
 * After unbind, every one of them is null again. If a view is missing from the layout,
 * findRequiredView fails with the quoted description, which names the field or method that needed
 * it.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.fendedex.assistant.R;

/**
 * The binding ButterKnife's processor writes for DcDetailActivity's @Bind fields and @OnClick
 * methods (annotation processing is off in this build, so it is kept in the sources like the other
 * $$ViewBinder classes).
 */
public class DcDetailActivity$$ViewBinder<T extends DcDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field follows the same two steps: findRequiredView locates the view under source, then
   * castView converts it to the field's declared type. So a layout view of the wrong type fails
   * here rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; only the target fields keep the views.
    View view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.gridview_jiner, "field 'gridViewPrice'");
    target.gridViewPrice = finder.castView(view, R.id.gridview_jiner, "field 'gridViewPrice'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.product_desc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    target.tvProductSzDesc = finder.castView(view, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    view = finder.findRequiredView(source, R.id.product_sz_help, "field 'tvProductSzHelp'");
    target.tvProductSzHelp = finder.castView(view, R.id.product_sz_help, "field 'tvProductSzHelp'");
    view = finder.findRequiredView(source, R.id.layout_liucheng_dc, "field 'layout_liucheng_dc'");
    target.layout_liucheng_dc = finder.castView(view, R.id.layout_liucheng_dc, "field 'layout_liucheng_dc'");
    // title_liucheng_dc_shuizhu is looked up twice, once here for the field and once below for its
    // click handler. Both lookups return the same view.
    view = finder.findRequiredView(source, R.id.title_liucheng_dc_shuizhu, "field 'title_liucheng_dc_shuizhu'");
    target.title_liucheng_dc_shuizhu = finder.castView(view, R.id.title_liucheng_dc_shuizhu, "field 'title_liucheng_dc_shuizhu'");
    view = finder.findRequiredView(source, R.id.sublayout_liucheng_dc_shuizhu, "field 'sublayout_liucheng_dc_shuizhu'");
    target.sublayout_liucheng_dc_shuizhu = finder.castView(view, R.id.sublayout_liucheng_dc_shuizhu, "field 'sublayout_liucheng_dc_shuizhu'");
    view = finder.findRequiredView(source, R.id.layout_liucheng_dc_shuizhu, "field 'layout_liucheng_dc_shuizhu'");
    target.layout_liucheng_dc_shuizhu = finder.castView(view, R.id.layout_liucheng_dc_shuizhu, "field 'layout_liucheng_dc_shuizhu'");
    view = finder.findRequiredView(source, R.id.money, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.product_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.product_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.include_product_detail, "field 'include_product_detail'");
    target.include_product_detail = finder.castView(view, R.id.include_product_detail, "field 'include_product_detail'");
    view = finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    target.takeRedenvelopeBtn = finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    view = finder.findRequiredView(source, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    target.usableRedenvelopeTipsView = finder.castView(view, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    // Taps on the title go through DebouncingOnClickListener. It drops a repeat tap that arrives
    // before the main thread has re-enabled clicks, so a double tap calls
    // onClick_title_liucheng_dc_shuizhu once.
    view = finder.findRequiredView(source, R.id.title_liucheng_dc_shuizhu, "method 'onClick_title_liucheng_dc_shuizhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick_title_liucheng_dc_shuizhu();
      }
    });
    // A single listener instance serves both views below, so a tap on either one ends in
    // loadProductSzHelpUrl.
    DebouncingOnClickListener help = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loadProductSzHelpUrl();
      }
    };
    view = finder.findRequiredView(source, R.id.product_sz_help, "method 'loadProductSzHelpUrl'");
    view.setOnClickListener(help);
    // product_sz_desc gets the same handler as the help text, even though it is also stored in
    // tvProductSzDesc above.
    view = finder.findRequiredView(source, R.id.product_sz_desc, "method 'loadProductSzHelpUrl'");
    view.setOnClickListener(help);
  }

  /**
   * Clears the fields in the same order bind set them. The click listeners attached in bind are
   * not removed here; only the activity's references to the views are dropped.
   */
  @Override public void unbind(T target) {
    target.shareBtn = null;
    target.gridViewPrice = null;
    target.tvProductDesc = null;
    target.totalPrice = null;
    target.tvProductSzDesc = null;
    target.tvProductSzHelp = null;
    target.layout_liucheng_dc = null;
    target.title_liucheng_dc_shuizhu = null;
    target.sublayout_liucheng_dc_shuizhu = null;
    target.layout_liucheng_dc_shuizhu = null;
    target.llMoney = null;
    target.tip = null;
    target.include_product_detail = null;
    target.takeRedenvelopeBtn = null;
    target.usableRedenvelopeTipsView = null;
  }
}
