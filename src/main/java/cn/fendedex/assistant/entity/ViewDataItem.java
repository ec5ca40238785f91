/*
 * Pairs an int type with an untyped payload; readers must cast data according to type.
 */
package cn.fendedex.assistant.entity;

/**
 * 列表中的一项：类型加数据
 */
public class ViewDataItem {

	private int type;
	private Object data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
