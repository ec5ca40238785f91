package cn.fendedex.assistant.http.vo.model.product;

public class GetGameDetailModel {

	public static class Rank {
	}

	public static class UserLikes {
	}
}
