package cn.fendedex.assistant.activity;

import java.util.List;

import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.BannerHelper;

/**
 * Callback for the splash banner list request. On success it passes the list to a new BannerHelper
 * through updateBanners. Errors and completion are ignored, so a failed fetch leaves whatever
 * banners were stored before.
 */
class SplashListCallback implements HttpCallback {

	final SplashActivity activity;

	SplashListCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int taskId, Object rep, Object... otherParams) throws Exception {
		// Unchecked cast, because this request's result arrives as a list of BannerByTagModel.
		List<BannerByTagModel> result = (List<BannerByTagModel>) rep;
		BannerHelper cache = new BannerHelper();
		cache.updateBanners(result);
	}

	@Override
	public void onRequestFinished(int taskId, Object... otherParams) {
	}

	@Override
	public void onError(int taskId, Exception exception, Object... otherParams) {
	}
}
