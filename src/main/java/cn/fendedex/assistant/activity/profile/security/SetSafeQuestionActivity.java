/*
 * Lets the user pick three distinct security questions and answer them, then posts the set to the
 * server. onCreate builds the popup and its adapter over the questions list before loadQuestions
 * runs, and the loaded questions are appended into that same list object. Tapping a slot sets
 * currentIndex and opens the popup under it. A row tap, through QuestionClickListener, stores the
 * question in selectedQuestions under currentIndex. Confirm checks the answers, turns slots 0 to 2
 * into AnswerParam entries and submits them. A true result records the set flag in SharedPrefs and
 * closes the screen.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.QuestionModel;
import cn.fendedex.assistant.http.vo.model.user.SafeQuestionListModel;
import cn.fendedex.assistant.http.vo.param.user.AnswerParam;
import cn.fendedex.assistant.http.vo.param.user.SetQuestionListParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetSafeQuestionActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    private EditText answer1Edit;
    private TextView question1View;
    private EditText answer2Edit;
    private TextView question2View;
    private EditText answer3Edit;
    private TextView question3View;

    private FendedexHttpService apiClient;
    /**
     * Shared with QuestionAdapter by reference, so filling it in onSuccess and then calling
     * notifyDataSetChanged is enough to update the popup list.
     */
    private List<QuestionModel> questions = new ArrayList<QuestionModel>();
    /**
     * Keyed by slot index 0, 1 or 2. Picking again for a slot replaces that slot's entry, which
     * frees the old question for the other slots.
     */
    private Map<Integer, QuestionModel> selectedQuestions = new HashMap<Integer, QuestionModel>();
    /**
     * The two request ids only need to differ, so that onSuccess can tell the responses
     * apart.
     */
    private final int LOAD_QUESTIONS_ACTION = 3331220;
    private final int SUBMIT_ANSWERS_ACTION = 2221221;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_safe_question);
        apiClient = new FendedexHttpService(this);
        bindViews();
        // initPopup creates questionAdapter, which the load result in onSuccess notifies, so it
        // runs before loadQuestions.
        initPopup();
        loadQuestions();
    }

    private void loadQuestions() {
        apiClient.submit(LOAD_QUESTIONS_ACTION, "security.get_security_questions", new BaseParam(), SafeQuestionListModel.class);
    }

    private void bindViews() {
        answer1Edit = (EditText) findViewById(R.id.et_answer1);
        question1View = (TextView) findViewById(R.id.tv_question1);
        answer2Edit = (EditText) findViewById(R.id.et_answer2);
        question2View = (TextView) findViewById(R.id.tv_question2);
        answer3Edit = (EditText) findViewById(R.id.et_answer3);
        question3View = (TextView) findViewById(R.id.tv_question3);
        findViewById(R.id.rl_question1).setOnClickListener(this);
        findViewById(R.id.rl_question2).setOnClickListener(this);
        findViewById(R.id.rl_question3).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.activity_back_btn).setOnClickListener(this);
        setTitle("设置密保问题");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back_btn:
                finish();
                break;
            case R.id.confirm_button:
                String answer1 = answer1Edit.getText().toString();
                String answer2 = answer2Edit.getText().toString();
                String answer3 = answer3Edit.getText().toString();
                if (validateAnswers(answer1, answer2, answer3)) {
                    List<AnswerParam> answerVOList = new ArrayList<AnswerParam>();
                    try {
                        AnswerParam param = new AnswerParam();
                        // A slot the user never picked makes get return null, so getId throws and
                        // the catch shows the prompt to choose questions without submitting. For
                        // example, with slots 0 and 2 chosen and slot 1 empty, it fails at param1.
                        param.setId(selectedQuestions.get(0).getId());
                        param.setAnswer(answer1);
                        AnswerParam param1 = new AnswerParam();
                        param1.setId(selectedQuestions.get(1).getId());
                        param1.setAnswer(answer2);
                        AnswerParam param2 = new AnswerParam();
                        param2.setId(selectedQuestions.get(2).getId());
                        param2.setAnswer(answer3);
                        // The list order follows the slots: first, second, then third question.
                        answerVOList.add(param);
                        answerVOList.add(param1);
                        answerVOList.add(param2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppHelper.showToast("请选择问题");
                        return;
                    }

                    submitAnswers(answerVOList);
                }
                break;
            case R.id.rl_question1:
                // currentIndex tells showQuestionPopup where to anchor and tells
                // showSelectedQuestion which slot to fill.
                currentIndex = 0;
                showQuestionPopup();
                break;
            case R.id.rl_question2:
                currentIndex = 1;
                showQuestionPopup();
                break;
            case R.id.rl_question3:
                currentIndex = 2;
                showQuestionPopup();
                break;
        }
    }

    /**
     * Checks the answers in order and stops at the first empty one, so only one toast shows and
     * only that field gets focus. For example, "a", "", "" focuses answer2Edit and returns false.
     */
    private Boolean validateAnswers(String answer1, String answer2, String answer3) {
        Boolean isCorrect = true;
        if (StringUtils.isEmpty(answer1)) {
            AppHelper.showToast("请输入答案");
            answer1Edit.requestFocus();
            isCorrect = false;
        } else if (StringUtils.isEmpty(answer2)) {
            AppHelper.showToast("请输入答案");
            answer2Edit.requestFocus();
            isCorrect = false;
        } else if (StringUtils.isEmpty(answer3)) {
            AppHelper.showToast("请输入答案");
            answer3Edit.requestFocus();
            isCorrect = false;
        }
        return isCorrect;
    }

    void showSelectedQuestion(QuestionModel question) {
        // Stored by currentIndex before the label is updated, so isSelected treats this question
        // as taken the next time the list is drawn.
        selectedQuestions.put(currentIndex, question);
        switch (currentIndex) {
            case 0:
                question1View.setText(question.getContent());
                break;
            case 1:
                question2View.setText(question.getContent());
                break;
            case 2:
                question3View.setText(question.getContent());
                break;
        }
    }

    PopupWindow questionPopup;
    QuestionAdapter questionAdapter;

    private void showQuestionPopup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);

        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout linearLayout = (LinearLayout) rootView.getChildAt(0);
        // The popup drops below the question label of the slot being edited.
        switch (currentIndex) {
            case 0:
                questionPopup.showAsDropDown(question1View);
                break;
            case 1:
                questionPopup.showAsDropDown(question2View);
                break;
            case 2:
                questionPopup.showAsDropDown(question3View);
                break;
        }
    }

    private void initPopup() {
        View root = LayoutInflater.from(this).inflate(R.layout.popup_security_question, null);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        questionPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        questionPopup.setBackgroundDrawable(new BitmapDrawable());
        questionPopup.setOutsideTouchable(true);
        questionPopup.setOnDismissListener(new PopupDismissListener(this));

        ListView listView = (ListView) root.findViewById(R.id.lv_question);
        // The adapter receives the same questions list that the activity fills later, not a copy.
        questionAdapter = new QuestionAdapter(questions, this);
        listView.setAdapter(questionAdapter);
    }

    /**
     * 0-第一个问题, 1-第二个问题, 2-第三个问题
     */
    int currentIndex = 0;

    private void submitAnswers(List<AnswerParam> answerVOList) {
        showLoading();
        SetQuestionListParam param = new SetQuestionListParam();
        // The request carries the member uid from SharedPrefs and the three answers in slot order.
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setAnswers(answerVOList);
        apiClient.submit(SUBMIT_ANSWERS_ACTION, "security.add_security_question", param, BooleanModel.class);
    }

    @Override
    public void onRequestFinished(int requestId, Object... directive) {
        // Clears the loading view for every request id, including the question load, which no
        // showLoading call precedes here.
        destroyLoading();
    }

    @Override
    public void onSuccess(int requestId, Object obj, Object... directive) throws Exception {
        destroyLoading();
        switch (requestId) {
            case SUBMIT_ANSWERS_ACTION:
                // A true ok field marks the questions as set in SharedPrefs and closes the screen.
                // A false one keeps the screen open so the user can try again.
                BooleanModel model = (BooleanModel) obj;
                if(model.getOk()){
                    AppHelper.showToast("设置完成");
                    SharedPrefs.setPasswordQuestionSet(true);
                    finish();
                }else{
                    AppHelper.showToast("设置失败");
                }

                break;
            case LOAD_QUESTIONS_ACTION:
                SafeQuestionListModel questionList = (SafeQuestionListModel) obj;
                // Appended rather than assigned, because the adapter holds this list object. Each
                // successful load adds the returned questions to the end.
                questions.addAll(questionList.getQuestions());
                questionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(int requestId, Exception ex, Object... directive) {
        destroyLoading();
        // Shows the exception message for either request. A failed first load leaves the popup
        // list empty.
        AppHelper.showToast(ex.getMessage());
    }

    class QuestionAdapter extends BaseAdapter {
        /**
         * The outer activity, reached by QuestionClickListener to dismiss the popup and fill the
         * current slot.
         */
        final SetSafeQuestionActivity activity = SetSafeQuestionActivity.this;
        List<QuestionModel> questions;
        private LayoutInflater inflater;

        private QuestionAdapter(List<QuestionModel> list, Context ctxt) {
            questions = list;
            inflater = LayoutInflater.from(ctxt);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the map's containsValue, so a question counts as taken in any slot, including the
         * slot being edited. Matching goes through QuestionModel equality.
         */
        final Boolean isSelected(QuestionModel item) {
            if (selectedQuestions.containsValue(item)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so the text, color and listener below are set on every call,
            // not only when a view is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(cn.fendedex.assistant.R.layout.item_question, null);
            }
            final TextView questionView = (TextView) convertView.findViewById(cn.fendedex.assistant.R.id.tv_content);
            questionView.setText(questions.get(position).getContent());

            // Taken questions are drawn in a lighter gray (0xff999999) than free ones
            // (0xff555555).
            if(isSelected(questions.get(position))){
                questionView.setTextColor(0xff999999);
            }else{
                questionView.setTextColor(0xff555555);
            }

            // A new listener on each bind keeps the position correct for a recycled row.
            questionView.setOnClickListener(new QuestionClickListener(QuestionAdapter.this, position));
            return convertView;
        }
    }
}
