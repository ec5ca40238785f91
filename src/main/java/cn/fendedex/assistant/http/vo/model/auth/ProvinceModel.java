/*
 * Wraps a list of Province entries, each a node code and a node name as strings.
 */
package cn.fendedex.assistant.http.vo.model.auth;

import java.util.List;

public class ProvinceModel {
	
	public List<Province> list;
	
	public static class Province {
//		Node_nodecode=节点编号、Node_nodename=节点名称
		public String node_nodecode;
		public String node_nodename;
	}
}
