package cn.fendedex.assistant.activity.product.equipment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.buy.EquipDetailActivity;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final EquipmentFragment fragment;

    ListItemClickListener(EquipmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * List positions are offset by one from productList (the pull-to-refresh header), so position
     * p opens productList[p - 1]. The footer row fails the check and is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 1 && position <= fragment.productList.size()) {
            Intent intent = new Intent(fragment.activity, EquipDetailActivity.class);
            intent.putExtra("product_id", fragment.productList.get(position - 1).product_id);
            fragment.startActivity(intent);
        }
    }
}
