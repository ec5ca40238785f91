package cn.fendedex.assistant.activity.publish.equip;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;

class SubtypeItemListener implements AdapterView.OnItemClickListener {

    final EquipPublishActivity activity;

    SubtypeItemListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid shows only publishable subtypes, so the tapped name is looked up in the full
        // list. The attribute rows are then rebuilt for that subtype.
        String name = activity.pendingKeys.get(position);
        for (SubtypeInfo info : activity.subtypeList) {
            if (info.getIs_publish() != 0 && name.equals(info.getName())) {
                activity.subtypeId = info.getId();
                activity.subtypeName = info.getName();
                break;
            }
        }
        activity.subtypeAdapter.setSelectedPosition(position);
        activity.subtypeAdapter.notifyDataSetChanged();
        activity.loadCustomAttrs();
    }
}
