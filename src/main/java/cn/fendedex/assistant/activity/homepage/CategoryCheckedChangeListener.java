/*
 * Refills the sell fragment's game list with the games stored under the checked radio button's
 * key, then redraws the game adapter.
 */
package cn.fendedex.assistant.activity.homepage;

import android.widget.RadioGroup;

import cn.fendedex.assistant.AppHelper;

import java.util.Collection;

// 按选中按钮的id所对应的字符切换游戏列表
class CategoryCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HomePageSellFragment fragment;

    CategoryCheckedChangeListener(HomePageSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any exception in the body is shown as a toast with its message and printed, not
        // rethrown.
        try {
            // An empty group or a non-positive id, such as the -1 sent when the check is cleared,
            // ends the call before the list is touched.
            if (group.getChildCount() == 0 || checkedId <= 0) {
                return;
            }

            // The button id itself is the key: an id of 65 becomes the one-character string "A".
            String key = String.valueOf((char) checkedId);
            if (fragment.gameList != null && fragment.supportGameModel != null
                    && fragment.supportGameModel.getGame_list() != null) {
                fragment.gameList.clear();
                fragment.gameList.addAll((Collection) fragment.supportGameModel.getGame_list().get(key));
                fragment.gameAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppHelper.showToast(e.getMessage());
            e.printStackTrace();
        }
    }
}
