package cn.fendedex.assistant.http.vo.model.order;

public class UserRecentOrderAttrsModel {

	public static class RecentOrderAttrs {
	}
}
