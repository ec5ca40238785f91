/*
 * Opens the game search screen from the buy fragment with a custom enter and exit animation.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.GameSearchActivity;

// 搜索
class GameSearchClickListener implements View.OnClickListener {
    final HomePageBuyFragment fragment;

    GameSearchClickListener(HomePageBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GameSearchActivity.class);
        fragment.startActivity(intent);
        // overridePendingTransition only takes effect when called right after startActivity, so
        // these two calls must stay in this order.
        fragment.activity.overridePendingTransition(R.anim.a_to_b_of_in_1_for_search,
                R.anim.a_to_b_of_out_1_for_search);
    }
}
