/*
 * Submit callback for the coin edit form; all of its handling comes from BaseSubmitCallback.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.activity.publish.BaseSubmitCallback;

class PublishSubmitCallback extends BaseSubmitCallback {

	PublishSubmitCallback(GameCoinSoldEditActivity activity) {
		super(activity);
	}
}
