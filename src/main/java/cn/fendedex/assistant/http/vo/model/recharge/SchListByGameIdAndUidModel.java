/*
 * A public list field of SchInfoModel entries that stays null until it is assigned.
 */
package cn.fendedex.assistant.http.vo.model.recharge;

import java.util.List;

/**
 * 用户在某游戏下的首充号列表。
 */
public class SchListByGameIdAndUidModel {

	public List<SchInfoModel> sc_account_list;
}
