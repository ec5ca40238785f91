/*
 * Groups three lists, banners by tag, games and product info, each behind a plain getter and
 * setter pair. The setters store the given list reference as is, with no copy, so the caller and
 * this model hold the same list.
 */
package cn.fendedex.assistant.http.vo.model.account;

import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import java.util.List;

public class AccountHomeModel {

	/**
	 * Each list field stays null until its setter runs, and the getters return null rather than an
	 * empty list.
	 */
	private List<BannerByTagModel> slide_list;
	private List<Game> hot_game_list;
	private List<ProductInfoModel> recommend_products;
	
	public List<BannerByTagModel> getSlide_list() {
		return slide_list;
	}
	public void setSlide_list(List<BannerByTagModel> slide_list) {
		this.slide_list = slide_list;
	}
	public List<Game> getHot_game_list() {
		return hot_game_list;
	}
	public void setHot_game_list(List<Game> hot_game_list) {
		this.hot_game_list = hot_game_list;
	}
	public List<ProductInfoModel> getRecommend_products() {
		return recommend_products;
	}
	public void setRecommend_products(List<ProductInfoModel> recommend_products) {
		this.recommend_products = recommend_products;
	}
	
}
