/*
 * Takes the seller's product counts, stores the four values on the fragment and in
 * UserCenterStatus.saleStatusParams, then redraws the seller list. Only a successful response is
 * handled.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.usercenter.GetMyproductCountModel;
import cn.fendedex.assistant.util.UserCenterStatus;

class ProductCountCallback implements HttpCallback {
    final NewUserCenterFragment fragment;

    ProductCountCallback(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(int hashcode, Object... param) {

    }

    /**
     * Errors and completion are ignored, so after a failure the counts already shown stay in
     * place.
     */
    @Override
    public void onError(int hashcode, Exception e, Object... param) {

    }

    @Override
    public void onSuccess(int hashcode, Object object, Object... param) throws Exception {
        // The object must be a GetMyproductCountModel; any other type makes the cast throw out of
        // onSuccess.
        GetMyproductCountModel productCountModel = (GetMyproductCountModel) object;
        fragment.onsaleProductCount = productCountModel.getOnsale_product_count();
        fragment.soldoutProductCount = productCountModel.getSoldout_product_count();
        fragment.unshelvesProductCount = productCountModel.getUnshelves_product_count();
        fragment.auditProductCount = productCountModel.getAudit_product_count();
        UserCenterStatus.saleStatusParams.get(UserCenterStatus.saleOnSale).setCount(fragment.onsaleProductCount);
        UserCenterStatus.saleStatusParams.get(UserCenterStatus.saleSold).setCount(fragment.soldoutProductCount);
        UserCenterStatus.saleStatusParams.get(UserCenterStatus.saleOffShelf).setCount(fragment.unshelvesProductCount);
        UserCenterStatus.saleStatusParams.get(UserCenterStatus.saleUnderReview).setCount(fragment.auditProductCount);
        // The adapter is notified after all four entries are updated, so it reads the new values
        // together.
        fragment.sellerAdapter.notifyDataSetChanged();
    }
}
