/*
 * Binds the shared multi-select OK behaviour to the coin publish activity, adding nothing to
 * MultiSelectConfirmListener.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.widget.EditText;

import cn.fendedex.assistant.activity.publish.coin.adapter.MultiSelectAdapter;

class MultiPositiveListener extends MultiSelectConfirmListener {

	MultiPositiveListener(GameCoinSoldActivity activity, Dialog dialog, EditText editText, MultiSelectAdapter adapter) {
		super(activity, dialog, editText, adapter);
	}
}
