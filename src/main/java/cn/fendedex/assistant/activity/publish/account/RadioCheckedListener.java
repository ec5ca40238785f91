/*
 * Switches the account publish screen between uploading screenshots yourself and having customer
 * service supply them. The user option shows imageGrid and notice texts taken from resources. The
 * service option hides the grid and shows fixed notice texts. Any other id changes nothing.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

/**
 * 自行上传截图或由客服提供截图
 */
class RadioCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final AccountPublishActivity activity;

    RadioCheckedListener(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // 切换到拍照选项
            case R.id.rb_jt_user:
                // 用户自行截图
                activity.imageGrid.setVisibility(View.VISIBLE);
                // 更新提示
                activity.jtNoticeTitle.setText(R.string.shangchuanyushangpinwuguande);
                activity.jtNoticeDesc.setText(R.string.account_publish_notice);
                break;
            // 客服截图
            case R.id.rb_jt_kefu:
                // GONE rather than INVISIBLE, so the hidden grid takes up no layout space.
                activity.imageGrid.setVisibility(View.GONE);
                activity.jtNoticeTitle.setText("为您省时省心省流量，专业客服帮您上传优质截图");
                activity.jtNoticeDesc.setText("客服人工截图的商品将会在30分钟内审核完毕");
                break;
            default:
                break;
        }
    }
}
