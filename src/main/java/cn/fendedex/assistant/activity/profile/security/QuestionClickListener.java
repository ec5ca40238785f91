/*
 * Handles a tap on one row of the question list. A question not yet held by any of the three slots
 * closes the popup and fills the slot being edited; otherwise it shows a toast.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.QuestionModel;

class QuestionClickListener implements View.OnClickListener {
    final SetSafeQuestionActivity.QuestionAdapter adapter;
    final int position;

    QuestionClickListener(SetSafeQuestionActivity.QuestionAdapter a, int i) {
        adapter = a;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.isSelected(adapter.questions.get(position))) {
            adapter.activity.questionPopup.dismiss();
            adapter.activity.showSelectedQuestion(adapter.questions.get(position));
        } else {
            AppHelper.showToast("已选择此问题");
        }
    }
}
