package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;

import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * Drop-down list of channels (subtypes): one text row with the name of each entry. The list is the
 * host's own, changed in place and followed by notifyDataSetChanged.
 */
public class ChannelListAdapter extends BaseNameListAdapter<ProductSubtypeModel.SubtypeInfo> {

    public ChannelListAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
        super(context, subtypes);
    }

    @Override
    protected String getName(ProductSubtypeModel.SubtypeInfo item) {
        return item.getName();
    }
}
