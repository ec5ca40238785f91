/*
 * Chooses, from a list of splash banners, the one whose time window contains now and whose weight
 * is highest. It hands that banner to SharedPrefs.saveSplashBanner; a null list returns without
 * saving anything.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;

import java.util.List;

/**
 * 闪屏图：从服务端的闪屏列表中选出当前有效、权重最高的一张保存，下次启动显示
 */
public class BannerHelper {

	public void updateBanners(List<BannerByTagModel> banners) {
		if (banners == null) {
			return;
		}
		long now = System.currentTimeMillis();
		BannerByTagModel best = null;
		for (BannerByTagModel banner : banners) {
			// A start or end of 0 disables that bound in the check below.
			long start = StringUtils.isEmpty(banner.getStart_time()) ? 0 : DateUtil.parseTimeMillis(banner.getStart_time());
			long end = StringUtils.isEmpty(banner.getEnd_time()) ? 0 : DateUtil.parseTimeMillis(banner.getEnd_time());
			// 没有或解析不出的时间不限制
			if ((start > 0 && now < start) || (end > 0 && now > end)) {
				continue;
			}
			// Strict greater-than keeps the earlier banner on equal weight; if no banner passes,
			// null is saved.
			if (best == null || banner.getWeight() > best.getWeight()) {
				best = banner;
			}
		}
		SharedPrefs.saveSplashBanner(best);
	}
}
