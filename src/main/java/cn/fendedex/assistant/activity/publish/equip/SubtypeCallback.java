/*
 * HTTP callback for the equipment subtype request. It stores the equip subtypes on the activity,
 * appends the name of each publishable subtype (getIs_publish nonzero) to pendingKeys, and picks
 * one subtype. The pick is the one matching productDetail's subtype id, or else the first
 * publishable one. It then binds the subtype grid with that selection, stores the chosen id and
 * name, and loads the custom attributes. Each failure path dismisses loading and shows a toast.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

class SubtypeCallback implements HttpCallback {


    final EquipPublishActivity activity;

    SubtypeCallback(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        // Casting null is allowed, so a null result gets past the cast and reaches the first
        // branch.
        ProductSubtypeModel model = (ProductSubtypeModel) result;
        if (result == null) {
            this.activity.destroyLoading();
            AppHelper.showToast("该游戏暂时不支持装备道具交易！");
        } else {
            this.activity.subtypeList = model.getEquip();
            if (this.activity.subtypeList != null && this.activity.subtypeList.size() != 0) {
                // Index into subtypeList. It is the first publishable subtype when productDetail is
                // null or no publishable subtype matches its product_subtype_id.
                int selectedIndex = -1;
                // Position of that subtype in pendingKeys, which backs the grid.
                int selectedPosition = 0;

                for (int i = 0; i < this.activity.subtypeList.size(); ++i) {
                    if (this.activity.subtypeList.get(i).getIs_publish() != 0) {
                        this.activity.pendingKeys.add(this.activity.subtypeList.get(i).getName());
                        String id = this.activity.subtypeList.get(i).getId();
                        // Example: publishable ids A, B, C with productDetail id B. At i=0 index 0
                        // is taken because nothing is chosen yet. At i=1 B matches, giving index 1
                        // and position equal to pendingKeys.size()-1. C sets nothing. If several
                        // ids match, the last match wins.
                        if (selectedIndex < 0 || (this.activity.productDetail != null && id.equals(this.activity.productDetail.product_subtype_id))) {
                            selectedIndex = i;
                            selectedPosition = this.activity.pendingKeys.size() - 1;
                        }
                    }
                }

                if (this.activity.pendingKeys != null && this.activity.pendingKeys.size() != 0) {
                    // A new adapter is built on each success, directly over the pendingKeys list.
                    this.activity.subtypeAdapter = new EquipSubtypeAdapter(this.activity, this.activity.pendingKeys);
                    this.activity.subtypeGrid.setAdapter(this.activity.subtypeAdapter);
                    // The grid position and the list index refer to the same subtype, used for the
                    // subtype ID and name below.
                    this.activity.subtypeAdapter.setSelectedPosition(selectedPosition);
                    this.activity.subtypeId = this.activity.subtypeList.get(selectedIndex).getId();
                    this.activity.subtypeName = this.activity.subtypeList.get(selectedIndex).getName();
                    this.activity.loadCustomAttrs();
                } else {
                    this.activity.destroyLoading();
                    AppHelper.showToast("没有支持发布的类型");
                }
            } else {
                this.activity.destroyLoading();
                AppHelper.showToast("没有获取到分类信息");
            }

        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        this.activity.destroyLoading();
        AppHelper.showToast(e.toString());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        this.activity.destroyLoading();
    }
}
