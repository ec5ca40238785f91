/*
 * Collects product feedback (content, phone, QQ) and sends it as an "other.feedback" request.
 * BaseProfileActivity calls initViews, initData and loadData. initViews limits input lengths,
 * attaches the counter watcher and phone key listener, and pre-fills contact fields from the
 * stored member info. initData saves a static weak reference to this instance for helpers that
 * need it. submitFeedback checks the fields in order and sends the request only when all checks
 * pass; FeedbackSubmitCallback handles the reply.
 */
package cn.fendedex.assistant.activity.profile;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.order.GeneralModel;
import cn.fendedex.assistant.http.vo.param.other.FeedbackParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.lang.ref.WeakReference;

public class FeedbackActivity extends BaseProfileActivity implements View.OnClickListener {

    private EditText contentEdit, qqEdit, mobileEdit;
    private ImageButton backButton;
    private Button commitButton;

    /**
     * This is static but weak, so holding it does not keep a finished activity alive. It is set in
     * initData.
     */
    static WeakReference<FeedbackActivity> activityRef = null;

    /**
     * Package-visible so that FeedbackTextWatcher can update it as the content changes.
     */
    TextView counterText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.activity_back_btn);
        backButton.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(this);
        counterText = (TextView) findViewById(R.id.counter_text);
        contentEdit = (EditText) findViewById(R.id.feedback_content_text);

        // 设置最大输入字数
        InputFilter[] filters = new InputFilter[1];
        // The feedback text is capped at 140 characters. Submission also needs at least 15, so
        // valid content is 15–140 characters.
        filters[0] = new InputFilter.LengthFilter(140);
        contentEdit.setFilters(filters);
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        qqEdit = (EditText) findViewById(R.id.feedback_qq_text);
        mobileEdit = (EditText) findViewById(R.id.feedback_mobile_text);
        // 只能输入11个数字
        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new InputFilter.LengthFilter(11);
        mobileEdit.setFilters(filters2);
        // PhoneKeyListener controls which keys the mobile field accepts, together with the
        // 11-character length filter.
        mobileEdit.setKeyListener(new PhoneKeyListener(this));
        setTitle("产品建议");

        // 用已登录用户的手机号和QQ预填
        MemberInfo memberInfo = SharedPrefs.getMemberInfo();
        // Each field is pre-filled only when member info exists and that value is non-empty.
        // Otherwise the field keeps any existing text.
        if (memberInfo != null && !StringUtils.isEmpty(memberInfo.getMobile())) {
            mobileEdit.setText(memberInfo.getMobile());
        }
        if (memberInfo != null && !StringUtils.isEmpty(memberInfo.getQq())) {
            qqEdit.setText(memberInfo.getQq());
        }
    }

    @Override
    protected void initData() {
        // Reset on each initData, so the reference points to the most recently set-up instance.
        activityRef = new WeakReference<FeedbackActivity>(FeedbackActivity.this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 提交评论 **/
            case R.id.commit_btn:
                submitFeedback();
                break;
            /** 返回 */
            case R.id.activity_back_btn:
                goBack();
                break;
        }
    }

    private void submitFeedback() {
        // 内容，手机号码，qq
        String mobile = mobileEdit.getText().toString();
        String content = contentEdit.getText().toString();
        String qq = qqEdit.getText().toString();
        // Only the first failed check shows a toast. For example, 10 characters of content report
        // "too short" even if the phone is also empty.
        if (StringUtils.isEmpty(content)) {
            AppHelper.showToast("反馈内容不能为空");
        } else if (content.length() < 15) {
            AppHelper.showToast("输入内容少于15个字符");
        } else if (StringUtils.isEmpty(mobile)) {
            AppHelper.showToast("联系方式不能为空");
        }
        else if (qq.length() < 6) {
            AppHelper.showToast("请输入有效的qq号");
        }
        else {
            showLoading();
            MemberInfo memberInfo = SharedPrefs.getMemberInfo();
            // Without member info, uid 0 is sent.
            int uid = memberInfo != null ? memberInfo.getUid() : 0;
            FeedbackParam param = new FeedbackParam();
            param.setUid(uid);
            param.setMobile(mobile);
            param.setContent(content);
            param.setQq(qq);
            new FendedexHttpService(new FeedbackSubmitCallback(this)).submit(1000, "other.feedback", param, GeneralModel.class);
        }
    }

}
