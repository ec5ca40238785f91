/*
 * Turns the subtype response into the picker's list. It keeps only the account subtypes whose
 * is_publish value is nonzero and appends them to activity.subtypes. It then either toasts that no
 * type can be published or sets a new SubtypeAdapter on the list view.
 */
package cn.fendedex.assistant.activity.publish.account;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

/**
 * 可用分类加载回调
 */
class SubtypeLoadCallback implements HttpCallback {
    final SelectProductSubTypeActivity activity;

    SubtypeLoadCallback(SelectProductSubTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object responseObj, Object ... params)
            throws Exception {
        activity.destroyLoading();
        ProductSubtypeModel productSubtypeModel = (ProductSubtypeModel) responseObj;
        // A null or empty account list skips the filter loop and ends in the empty-list toast
        // below.
        List<ProductSubtypeModel.SubtypeInfo> subtypeInfos = productSubtypeModel.getAccount();

        // 过滤可发布商品类型..
        if (subtypeInfos != null && subtypeInfos.size() != 0) {
            for (int i = 0; i < subtypeInfos.size(); i++) {
                ProductSubtypeModel.SubtypeInfo subtypeInfo = subtypeInfos.get(i);
                // Example: is_publish values 1, 0 and 2 keep the first and third entries.
                if (subtypeInfo.getIs_publish() != 0)
                    activity.subtypes.add(subtypeInfo);
            }
        }

        // Items are appended, not replaced. loadSubtypes is called only from onCreate, so the list
        // is filled once per activity.
        if (activity.subtypes.size() == 0) {
            AppHelper.showToast("没有支持发布的类型");
        } else {
            // 加载数据
            SelectProductSubTypeActivity.SubtypeAdapter adapter =
                    new SelectProductSubTypeActivity.SubtypeAdapter(activity, activity.subtypes);
            activity.listView.setAdapter(adapter);
        }
    }

    @Override
    public void onError(int actionType, Exception request, Object ... params) {
        AppHelper.showToast(request.getMessage());
    }

    @Override
    public void onRequestFinished(int actionType, Object ...params) {
        activity.destroyLoading();
    }
}
