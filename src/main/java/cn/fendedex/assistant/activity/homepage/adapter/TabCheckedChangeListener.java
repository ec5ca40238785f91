package cn.fendedex.assistant.activity.homepage.adapter;

import android.widget.RadioGroup;

/**
 * Remembers the checked tab and reports its name. The HOT tab has the fixed id HOT_TAB_ID and is
 * reported as "HOT"; every other tab's id is the hashCode of its name.
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HomeListAdapter adapter;

    TabCheckedChangeListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tabName = null;
        if (checkedId == HomeListAdapter.HOT_TAB_ID) {
            tabName = "HOT";
        } else {
            for (String name : adapter.tabNames) {
                if (name.hashCode() == checkedId) {
                    tabName = name;
                    break;
                }
            }
        }
        if (tabName == null) {
            return;
        }
        adapter.selectedTab = tabName;
        if (adapter.tabSelectListener != null) {
            adapter.tabSelectListener.onTabSelected(tabName);
        }
    }
}
