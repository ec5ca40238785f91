/*
 * Holds a single public list of strings named alphabet.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.util.List;

public class GetAlphabetModel {

	public List<String> alphabet;
	
}
