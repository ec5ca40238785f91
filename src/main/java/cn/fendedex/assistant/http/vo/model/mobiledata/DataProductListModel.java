/*
 * Wraps a public list of DataProductInfo entries under goods_list.
 */
package cn.fendedex.assistant.http.vo.model.mobiledata;

import java.util.List;

public class DataProductListModel {
	public List<DataProductInfo> goods_list;
}
