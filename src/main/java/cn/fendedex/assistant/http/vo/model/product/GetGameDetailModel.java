/*
 * A read-only view of a game's detail page. It holds the name, picture, download link and size,
 * text blocks and description, an image gallery, ads that reuse BannerByTagModel, rank entries and
 * guessed related games. Every field has only a getter, so nothing in this class builds or changes
 * it.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;

import java.util.List;

/**
 * 游戏详情页的数据。
 */
public class GetGameDetailModel {

	private String game_name;
	private String game_pic;
	private String download_url;
	/**
	 * file_size is a display string, not a number, so arithmetic on it needs parsing first.
	 */
	private String file_size;
	private String middle_txt;
	private String bottom_txt;
	private String describe;
	private String history_game_url;
	/**
	 * These list getters return the stored reference, which stays null unless filled, so check
	 * before iterating.
	 */
	private List<String> image_list;
	private List<BannerByTagModel> ad;
	private List<Rank> ranks;
	private List<UserLikes> guess_user_like;

	public String getGame_name() {
		return game_name;
	}

	public String getGame_pic() {
		return game_pic;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getFile_size() {
		return file_size;
	}

	public String getMiddle_txt() {
		return middle_txt;
	}

	public String getBottom_txt() {
		return bottom_txt;
	}

	public String getDescribe() {
		return describe;
	}

	public String getHistory_game_url() {
		return history_game_url;
	}

	public List<String> getImage_list() {
		return image_list;
	}

	public List<BannerByTagModel> getAd() {
		return ad;
	}

	public List<Rank> getRanks() {
		return ranks;
	}

	public List<UserLikes> getGuess_user_like() {
		return guess_user_like;
	}

	/**
	 * Rank keeps both its id and its title as strings.
	 */
	public static class Rank {

		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Each guessed game carries only an id, a name and a picture.
	 */
	public static class UserLikes {

		private String game_id;
		private String game_name;
		private String game_pic;

		public String getGame_id() {
			return game_id;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_pic() {
			return game_pic;
		}
	}
}
