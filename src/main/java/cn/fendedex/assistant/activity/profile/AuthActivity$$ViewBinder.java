/*
 * Connects each view in the verification screen's layout to its matching field on an AuthActivity,
 * and attaches click listeners to eight of those views. bind looks up every view by resource id
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. unbind sets the same fields back to null. bind must run after the target's layout is in
 * place, because every lookup is required and a missing view makes the bind fail.
 */
package cn.fendedex.assistant.activity.profile;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

public class AuthActivity$$ViewBinder<T extends cn.fendedex.assistant.activity.profile.AuthActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so a single lookup
        // serves both the cast and the listener.
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both of its uses.
        view = finder.findRequiredView(source, R.id.tv_sub_bank, "field 'tvSubBank' and method 'onClick_selSubBank'");
        // castView checks the found view against the field's declared type. A layout element of
        // another type with this id fails here, and the error carries the field description.
        target.tvSubBank = finder.castView(view, R.id.tv_sub_bank, "field 'tvSubBank'");
        // The listener is built with this binder and the target, and it is attached to the same
        // view object that was just stored on the field.
        view.setOnClickListener(new AuthSubBankClickListener(this, target));

        // Views without a click listener are found and cast in a single expression. The id is
        // passed again to castView so that a type mismatch is reported against that id.
        target.activityBackBtn = finder.castView(finder.findRequiredView(source, R.id.activity_back_btn, "field 'activityBackBtn'"),
                R.id.activity_back_btn, "field 'activityBackBtn'");
        target.activityTitle = finder.castView(finder.findRequiredView(source, R.id.activity_title, "field 'activityTitle'"),
                R.id.activity_title, "field 'activityTitle'");
        target.imageAsk = finder.castView(finder.findRequiredView(source, R.id.image_ask, "field 'imageAsk'"),
                R.id.image_ask, "field 'imageAsk'");
        target.btnShare = finder.castView(finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'"), R.id.btn_share,
                "field 'btnShare'");
        target.btnTitleBarKefu = finder.castView(finder.findRequiredView(source, R.id.btn_title_bar_kefu, "field 'btnTitleBarKefu'"),
                R.id.btn_title_bar_kefu, "field 'btnTitleBarKefu'");
        target.layoutSell = finder.castView(finder.findRequiredView(source, R.id.layout_sell, "field 'layoutSell'"),
                R.id.layout_sell, "field 'layoutSell'");
        target.layoutHelp = finder.castView(finder.findRequiredView(source, R.id.layout_help, "field 'layoutHelp'"),
                R.id.layout_help, "field 'layoutHelp'");
        target.layoutReport = finder.castView(finder.findRequiredView(source, R.id.layout_report, "field 'layoutReport'"),
                R.id.layout_report, "field 'layoutReport'");
        // line is a plain View field, so the found view is stored directly with no cast.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        // Same find, cast and attach sequence as the sub-bank view. The field and its listener
        // share this one lookup.
        view = finder.findRequiredView(source, R.id.tv_sel_bank, "field 'tvSelBank' and method 'onClick_selBank'");
        target.tvSelBank = finder.castView(view, R.id.tv_sel_bank, "field 'tvSelBank'");
        view.setOnClickListener(new AuthBankClickListener(this, target));

        target.llSelBank = finder.castView(finder.findRequiredView(source, R.id.ll_sel_bank, "field 'llSelBank'"),
                R.id.ll_sel_bank, "field 'llSelBank'");
        // The bank-type view follows the same pattern. Its field and listener both come from this
        // single lookup.
        view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'tvBankType' and method 'onClick_selBankType'");
        target.tvBankType = finder.castView(view, R.id.tv_bank_type, "field 'tvBankType'");
        view.setOnClickListener(new AuthBankTypeClickListener(this, target));

        target.llBankType = finder.castView(finder.findRequiredView(source, R.id.ll_bank_type, "field 'llBankType'"),
                R.id.ll_bank_type, "field 'llBankType'");
        view = finder.findRequiredView(source, R.id.tv_sel_sheng, "field 'tvSelSheng' and method 'onClick_selSheng'");
        target.tvSelSheng = finder.castView(view, R.id.tv_sel_sheng, "field 'tvSelSheng'");
        view.setOnClickListener(new AuthProvinceClickListener(this, target));

        view = finder.findRequiredView(source, R.id.tv_sel_shi, "field 'tvSelShi' and method 'onClick_selShi'");
        target.tvSelShi = finder.castView(view, R.id.tv_sel_shi, "field 'tvSelShi'");
        view.setOnClickListener(new AuthCityClickListener(this, target));

        target.llDiqu = finder.castView(finder.findRequiredView(source, R.id.ll_diqu, "field 'llDiqu'"), R.id.ll_diqu,
                "field 'llDiqu'");
        target.llSubBank = finder.castView(finder.findRequiredView(source, R.id.ll_sub_bank, "field 'llSubBank'"),
                R.id.ll_sub_bank, "field 'llSubBank'");
        target.etRealName = finder.castView(finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'"),
                R.id.et_real_name, "field 'etRealName'");
        target.etBankCardno = finder.castView(finder.findRequiredView(source, R.id.et_bank_cardno, "field 'etBankCardno'"),
                R.id.et_bank_cardno, "field 'etBankCardno'");
        target.etSfzNo = finder.castView(finder.findRequiredView(source, R.id.et_sfz_no, "field 'etSfzNo'"), R.id.et_sfz_no,
                "field 'etSfzNo'");
        target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile,
                "field 'etMobile'");
        target.etSmsCode = finder.castView(finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'"),
                R.id.et_sms_code, "field 'etSmsCode'");
        view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick_sendCode'");
        target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
        view.setOnClickListener(new AuthSendCodeClickListener(this, target));

        target.llSmsCode = finder.castView(finder.findRequiredView(source, R.id.ll_sms_code, "field 'llSmsCode'"),
                R.id.ll_sms_code, "field 'llSmsCode'");
        target.etMoneyCode = finder.castView(finder.findRequiredView(source, R.id.et_money_code, "field 'etMoneyCode'"),
                R.id.et_money_code, "field 'etMoneyCode'");
        view = finder.findRequiredView(source, R.id.tv_send_money, "field 'tvSendMoney' and method 'onClick_sendMoney'");
        target.tvSendMoney = finder.castView(view, R.id.tv_send_money, "field 'tvSendMoney'");
        view.setOnClickListener(new AuthSendMoneyClickListener(this, target));

        target.llMoneyCode = finder.castView(finder.findRequiredView(source, R.id.ll_money_code, "field 'llMoneyCode'"),
                R.id.ll_money_code, "field 'llMoneyCode'");
        target.tvNoticeTop = finder.castView(finder.findRequiredView(source, R.id.tv_notice_top, "field 'tvNoticeTop'"),
                R.id.tv_notice_top, "field 'tvNoticeTop'");
        target.tvNoticeBot = finder.castView(finder.findRequiredView(source, R.id.tv_notice_bot, "field 'tvNoticeBot'"),
                R.id.tv_notice_bot, "field 'tvNoticeBot'");
        // The cast goes to the target's Button field, so a non-button view with this id fails the
        // bind here.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick_submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new AuthSubmitClickListener(this, target));

        // This is the last lookup. If it is missing, every other field has already been assigned
        // when the bind fails.
        target.llMain = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'llMain'"), R.id.ll_main,
                "field 'llMain'");
    }

    /**
     * Only the target's fields are cleared. Click listeners attached during bind remain on the
     * views, and no view is looked up again. Calling this before bind only writes nulls.
     */
    @Override
    public void unbind(T target) {
        target.tvSubBank = null;

        target.activityBackBtn = null;
        target.activityTitle = null;
        target.imageAsk = null;
        target.btnShare = null;
        target.btnTitleBarKefu = null;
        target.layoutSell = null;
        target.layoutHelp = null;
        target.layoutReport = null;
        target.line = null;
        target.tvSelBank = null;
        target.llSelBank = null;
        target.tvBankType = null;
        target.llBankType = null;
        target.tvSelSheng = null;
        target.tvSelShi = null;
        target.llDiqu = null;
        target.llSubBank = null;
        target.etRealName = null;
        target.etBankCardno = null;
        target.etSfzNo = null;
        target.etMobile = null;
        target.etSmsCode = null;
        target.tvSendCode = null;
        target.llSmsCode = null;
        target.etMoneyCode = null;
        target.tvSendMoney = null;
        target.llMoneyCode = null;
        target.tvNoticeTop = null;
        target.tvNoticeBot = null;
        target.submit = null;
        target.llMain = null;
    }
}
