/*
 * Single boolean answer, false by default when not set.
 */
package cn.fendedex.assistant.http.vo.model.game;

/**
 * 游戏是否有详情页。
 */
public class HaveDetailModel {

	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
