/*
 * Fills the views of FvRechargeGridAdapter.ViewHolder and clears them again. bind looks up each
 * required view by id inside source through the Finder. It then casts that view to the type of the
 * matching holder field and assigns it. The quoted field description only goes into the error
 * ButterKnife raises when a required view is missing from the layout. unbind sets each of the same
 * fields back to null, so the holder no longer references the row's views. ButterKnife.bind(this,
 * view) in the holder's constructor reaches this class through ButterKnife's naming convention of
 * the holder's class name followed by $$ViewBinder. The ids and fields listed here must match the
 * holder's @Bind annotations one for one.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.fendedex.assistant.R;

public class FvRechargeGridAdapter$ViewHolder$$ViewBinder<T extends FvRechargeGridAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Reuses the single local view for every lookup. The 13 assignments do not depend on each other,
   * so their order does not matter.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    // castView is generic, so the target type comes from the field being assigned; for example,
    // itemContent receives a LinearLayout.
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.sub_type_icon_view, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.sub_type_icon_view, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'tv_channel_name'");
    target.tv_channel_name = finder.castView(view, R.id.tv_channel_name, "field 'tv_channel_name'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    target.tv_tag_second_charge = finder.castView(view, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    view = finder.findRequiredView(source, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    target.tv_tag_yuji_daozhang = finder.castView(view, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    target.tv_tag_can_use_redpack = finder.castView(view, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price_view, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.discount_view, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.discount_view, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.seller_view, "field 'sellerView'");
    target.sellerView = finder.castView(view, R.id.seller_view, "field 'sellerView'");
    view = finder.findRequiredView(source, R.id.sdc_discount, "field 'sdcDiscountInfoView'");
    target.sdcDiscountInfoView = finder.castView(view, R.id.sdc_discount, "field 'sdcDiscountInfoView'");
    view = finder.findRequiredView(source, R.id.product_tips, "field 'productTips'");
    target.productTips = finder.castView(view, R.id.product_tips, "field 'productTips'");
  }

  /**
   * Clears all 13 fields that bind set, leaving the holder without view references.
   */
  @Override public void unbind(T target) {
    target.itemContent = null;
    target.imageView = null;
    target.iconView = null;
    target.tv_channel_name = null;
    target.titleView = null;
    target.tv_tag_second_charge = null;
    target.tv_tag_yuji_daozhang = null;
    target.tv_tag_can_use_redpack = null;
    target.priceView = null;
    target.discountView = null;
    target.sellerView = null;
    target.sdcDiscountInfoView = null;
    target.productTips = null;
  }
}
