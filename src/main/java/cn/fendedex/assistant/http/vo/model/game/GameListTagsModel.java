package cn.fendedex.assistant.http.vo.model.game;

public class GameListTagsModel {

	public static class Tag {
	}
}
