/*
 * Single-method callback that receives one result value of type T.
 */
package cn.fendedex.assistant.util;

public interface ResultCallback<T> {
	
	public void onResult(T result);

}
