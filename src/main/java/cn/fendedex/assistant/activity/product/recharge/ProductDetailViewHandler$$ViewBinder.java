/*
 * Connects each annotated view field of a ProductDetailViewHandler to the view with the matching
 * id inside the source passed to ButterKnife.bind, which the handler's constructor calls with its
 * item view. bind looks up each id with findRequiredView, which fails with a message naming the
 * field when the id is absent, then casts the found view to the field's type. unbind sets every
 * one of those fields back to null.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class ProductDetailViewHandler$$ViewBinder<T extends ProductDetailViewHandler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in a lookup or cast failure message.
    view = finder.findRequiredView(source, R.id.product_img, "field 'iv'");
    target.iv = finder.castView(view, R.id.product_img, "field 'iv'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.product_server, "field 'tvProductServer'");
    target.tvProductServer = finder.castView(view, R.id.product_server, "field 'tvProductServer'");
    view = finder.findRequiredView(source, R.id.seller_view, "field 'sellerView'");
    target.sellerView = finder.castView(view, R.id.seller_view, "field 'sellerView'");
    view = finder.findRequiredView(source, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    target.tv_tag_second_charge = finder.castView(view, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    view = finder.findRequiredView(source, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    target.tv_tag_yuji_daozhang = finder.castView(view, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    target.tv_tag_can_draw_redpack = finder.castView(view, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    target.tv_tag_can_use_redpack = finder.castView(view, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    // price_view is also used by the list row layout, but this lookup searches only inside the
    // handler's source view, so the two do not mix.
    view = finder.findRequiredView(source, R.id.price_view, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.price_view, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.discount_view, "field 'tvProductDiscount'");
    target.tvProductDiscount = finder.castView(view, R.id.discount_view, "field 'tvProductDiscount'");
    view = finder.findRequiredView(source, R.id.sdc_discount, "field 'tvProductSdcDiscount'");
    target.tvProductSdcDiscount = finder.castView(view, R.id.sdc_discount, "field 'tvProductSdcDiscount'");
    view = finder.findRequiredView(source, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
    target.takeRedenvelopeBtn = finder.castView(view, R.id.take_redenvelope_btn, "field 'takeRedenvelopeBtn'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the views be released while the handler object itself lives on.
    target.iv = null;
    target.tvProductName = null;
    target.tvProductServer = null;
    target.sellerView = null;
    target.tv_tag_second_charge = null;
    target.tv_tag_yuji_daozhang = null;
    target.tv_tag_can_draw_redpack = null;
    target.tv_tag_can_use_redpack = null;
    target.tvProductPrice = null;
    target.tvProductDiscount = null;
    target.tvProductSdcDiscount = null;
    target.takeRedenvelopeBtn = null;
  }
}
