/*
 * Wraps a list of banks, each a nested pair of name and code strings.
 */
package cn.fendedex.assistant.http.vo.model.auth;

import java.util.List;

public class BankListModel {
	public List<Bank> list;
	
	public static class Bank {
//		name=开户银行名称、code=开户银行编号
		public String name;
		public String code;
	}
}
