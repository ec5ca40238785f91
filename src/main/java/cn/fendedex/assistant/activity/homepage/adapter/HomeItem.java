/*
 * Pairs a row type code with untyped row data; adapters switch on the code and cast the data to
 * match.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

public class HomeItem {
	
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
