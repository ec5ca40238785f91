/*
 * Connects the views of ScDetailActivity's layout to its fields and attaches two click handlers.
 * bind walks a fixed list of ids. For each id it looks up the view in source, where a missing view
 * makes the finder fail with the quoted description, then casts the view to the type of the target
 * field that stores it. Two views get listeners built from this binder and the target:
 * product_sz_help, which also fills a field, and product_sz_help_xs, which only gets a listener.
 * unbind clears every field bind filled, so it only makes sense after bind on the same target.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.FixGridLayout;
import cn.fendedex.assistant.widget.NoScrollGridView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ScDetailActivity$$ViewBinder<T extends ScDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so bind stops at the first id that is missing from source, and
   * fields assigned before that id keep their views. The local view is reused for each lookup, so
   * a listener always goes to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.include_product_detail, "field 'include_product_detail'");
    target.include_product_detail = finder.castView(view, R.id.include_product_detail, "field 'include_product_detail'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.product_desc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    target.tvProductSzDesc = finder.castView(view, R.id.product_sz_desc, "field 'tvProductSzDesc'");
    // The description names both the field and the method because this view is stored in a field
    // and also used as a click target. The castView call below gets only the field part.
    view = finder.findRequiredView(source, R.id.product_sz_help, "field 'tvProductSzHelp' and method 'loadProductSzHelpUrl'");
    target.tvProductSzHelp = finder.castView(view, R.id.product_sz_help, "field 'tvProductSzHelp'");
    // The listener goes on the uncast view after the field is set. The activity's onCreate later
    // calls setOnClickListener on this same view, which replaces this listener.
    view.setOnClickListener(new BinderSzHelpClickListener(this, target));
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    target.usableRedenvelopeTipsView = finder.castView(view, R.id.usable_redenvelope_tips_view, "field 'usableRedenvelopeTipsView'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.btn_share, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.gridview_jiner, "field 'gridViewPrice'");
    target.gridViewPrice = finder.castView(view, R.id.gridview_jiner, "field 'gridViewPrice'");
    view = finder.findRequiredView(source, R.id.money, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    target.takeRedenvelopeBtn = finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rg_tab'");
    target.rg_tab = finder.castView(view, R.id.rg_tab, "field 'rg_tab'");
    view = finder.findRequiredView(source, R.id.layout_spjs, "field 'layout_spjs'");
    target.layout_spjs = finder.castView(view, R.id.layout_spjs, "field 'layout_spjs'");
    view = finder.findRequiredView(source, R.id.layout_wsxs, "field 'layout_wsxs'");
    target.layout_wsxs = finder.castView(view, R.id.layout_wsxs, "field 'layout_wsxs'");
    view = finder.findRequiredView(source, R.id.online_time_view, "field 'onlineTimeView'");
    target.onlineTimeView = finder.castView(view, R.id.online_time_view, "field 'onlineTimeView'");
    view = finder.findRequiredView(source, R.id.turn_over_view, "field 'turnOverView'");
    target.turnOverView = finder.castView(view, R.id.turn_over_view, "field 'turnOverView'");
    view = finder.findRequiredView(source, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    target.shopCredibleLayout = finder.castView(view, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    view = finder.findRequiredView(source, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    target.fixGridShopCredibleLayout = finder.castView(view, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    view = finder.findRequiredView(source, R.id.layout_shop, "field 'layout_shop'");
    target.layout_shop = finder.castView(view, R.id.layout_shop, "field 'layout_shop'");
    view = finder.findRequiredView(source, R.id.iv_shop_icon, "field 'iv_shop_icon'");
    target.iv_shop_icon = finder.castView(view, R.id.iv_shop_icon, "field 'iv_shop_icon'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, R.id.tv_shop_desc, "field 'tv_shop_desc'");
    target.tv_shop_desc = finder.castView(view, R.id.tv_shop_desc, "field 'tv_shop_desc'");
    view = finder.findRequiredView(source, R.id.layout_download, "field 'layout_download'");
    target.layout_download = finder.castView(view, R.id.layout_download, "field 'layout_download'");
    view = finder.findRequiredView(source, R.id.iv_down_game_icon, "field 'iv_down_game_icon'");
    target.iv_down_game_icon = finder.castView(view, R.id.iv_down_game_icon, "field 'iv_down_game_icon'");
    view = finder.findRequiredView(source, R.id.tv_down_game_name, "field 'tv_down_game_name'");
    target.tv_down_game_name = finder.castView(view, R.id.tv_down_game_name, "field 'tv_down_game_name'");
    view = finder.findRequiredView(source, R.id.tv_down_game_channel, "field 'tv_down_game_channel'");
    target.tv_down_game_channel = finder.castView(view, R.id.tv_down_game_channel, "field 'tv_down_game_channel'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'download'");
    target.download = finder.castView(view, R.id.btn_download, "field 'download'");
    // This view is needed only as a click target, so it is looked up but never cast or stored, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.product_sz_help_xs, "method 'loadProductSzHelpUrl'");
    view.setOnClickListener(new SzHelpClickListener(this, target));
  }

  /**
   * Sets back to null the same 26 fields that bind assigned. Listeners set in bind stay attached
   * to their views.
   */
  @Override public void unbind(T target) {
    target.include_product_detail = null;
    target.tvProductDesc = null;
    target.tvProductSzDesc = null;
    target.tvProductSzHelp = null;
    target.totalPrice = null;
    target.usableRedenvelopeTipsView = null;
    target.shareBtn = null;
    target.gridViewPrice = null;
    target.llMoney = null;
    target.takeRedenvelopeBtn = null;
    target.rg_tab = null;
    target.layout_spjs = null;
    target.layout_wsxs = null;
    target.onlineTimeView = null;
    target.turnOverView = null;
    target.shopCredibleLayout = null;
    target.fixGridShopCredibleLayout = null;
    target.layout_shop = null;
    target.iv_shop_icon = null;
    target.tv_shop_name = null;
    target.tv_shop_desc = null;
    target.layout_download = null;
    target.iv_down_game_icon = null;
    target.tv_down_game_name = null;
    target.tv_down_game_channel = null;
    target.download = null;
  }
}
