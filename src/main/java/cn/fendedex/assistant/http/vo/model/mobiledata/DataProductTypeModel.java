/*
 * Pairs a list of product types with a single attribution string.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

import java.util.List;

public class DataProductTypeModel {
//	type_list：商品类型列表
	public List<DataProductType> type_list;
//	attribution:归属地（如河北）
	public String attribution;
}
