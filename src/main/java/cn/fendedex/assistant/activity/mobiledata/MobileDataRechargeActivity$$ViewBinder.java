/*
 * Connects MobileDataRechargeActivity to its layout. bind finds each view by id in source, casts
 * it to the field's type and assigns it, then attaches click listeners that call back into the
 * activity. unbind nulls the same fields. findRequiredView throws with the given description when
 * an id is missing, so bind needs the activity's layout to be set already. Seven listeners are
 * attached: four on views that also have fields, and three on views used only for clicks.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class MobileDataRechargeActivity$$ViewBinder<T extends MobileDataRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view holds the current clickable view, so the same reference gets both its field cast
        // and its listener.
        View view;
        // castView throws if the found view's class does not match the field's declared type, and
        // the description string names the field in that error.
        target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.etMobile = finder.castView((View) finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
        // The description names both the field and the handler method, so a missing view is
        // reported for both uses.
        view = (View) finder.findRequiredView(source, R.id.iv_to_contacts, "field 'ivToContacts' and method 'onClick'");
        target.ivToContacts = finder.castView(view, R.id.iv_to_contacts, "field 'ivToContacts'");
        // Each listener receives this binder and the target, and calls the target's handler on
        // click.
        view.setOnClickListener(new ToContactsClickListener(this, target));
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.tvMobileZone = finder.castView((View) finder.findRequiredView(source, R.id.tv_mobile_zone, "field 'tvMobileZone'"), R.id.tv_mobile_zone, "field 'tvMobileZone'");
        target.rlMobileEdit = finder.castView((View) finder.findRequiredView(source, R.id.rl_mobile_edit, "field 'rlMobileEdit'"), R.id.rl_mobile_edit, "field 'rlMobileEdit'");
        target.llCategory = finder.castView((View) finder.findRequiredView(source, R.id.ll_category, "field 'llCategory'"), R.id.ll_category, "field 'llCategory'");
        target.tvCoupon = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'"), R.id.tv_coupon, "field 'tvCoupon'");
        view = (View) finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'click_coupon'");
        target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
        view.setOnClickListener(new CouponClickListener(this, target));
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        target.tvSale = finder.castView((View) finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'"), R.id.tv_sale, "field 'tvSale'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'click_submit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new SubmitClickListener(this, target));
        target.llBottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        target.nsgvCategory = finder.castView((View) finder.findRequiredView(source, R.id.gridview_category, "field 'nsgvCategory'"), R.id.gridview_category, "field 'nsgvCategory'");
        target.elvPruduct = finder.castView((View) finder.findRequiredView(source, R.id.elv_product, "field 'elvPruduct'"), R.id.elv_product, "field 'elvPruduct'");
        target.elvHistory = finder.castView((View) finder.findRequiredView(source, R.id.elv_history, "field 'elvHistory'"), R.id.elv_history, "field 'elvHistory'");
        target.llHistory = finder.castView((View) finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'"), R.id.ll_history, "field 'llHistory'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.iv_clear_et, "field 'ivClearEt' and method 'click_mobile_et'");
        target.ivClearEt = finder.castView(view, R.id.iv_clear_et, "field 'ivClearEt'");
        view.setOnClickListener(new ClearMobileClickListener(this, target));
        // These three views have no field and only get listeners, so unbind has nothing to clear
        // for them.
        view = (View) finder.findRequiredView(source, R.id.tv_to_orders, "method 'click_toOrders'");
        view.setOnClickListener(new ToOrdersClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.tv_clear_history, "method 'click_clear'");
        view.setOnClickListener(new ClearClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.activity_back_btn, "method 'click_back'");
        view.setOnClickListener(new BackClickListener(this, target));
    }

    /**
     * Nulls all 19 fields assigned in bind. The click listeners stay attached to their views and
     * still reference the target, so code that runs after unbind must not touch these fields.
     */
    @Override
    public void unbind(T target) {
        target.banner = null;
        target.etMobile = null;
        target.ivToContacts = null;
        target.tvUserName = null;
        target.tvMobileZone = null;
        target.rlMobileEdit = null;
        target.llCategory = null;
        target.tvCoupon = null;
        target.rlCoupon = null;
        target.tvMoney = null;
        target.tvSale = null;
        target.btnSubmit = null;
        target.llBottom = null;
        target.nsgvCategory = null;
        target.elvPruduct = null;
        target.elvHistory = null;
        target.llHistory = null;
        target.scrollView = null;
        target.ivClearEt = null;
    }
}
