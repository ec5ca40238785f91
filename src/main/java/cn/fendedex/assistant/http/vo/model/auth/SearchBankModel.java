/*
 * Wraps a list of SubBank entries, each a branch code and a branch name.
 */
package cn.fendedex.assistant.http.vo.model.auth;

import java.util.List;

public class SearchBankModel {
	public List<SubBank> list;
	
	
	public static class SubBank {
//		Bankname=支行名称、Bankno=支行代码
		public String bankno;
		public String bankname;
	}
}
