/*
 * Stores the checked id on the adapter and passes the tag to tagListener when one is set. Ids are
 * tag.hashCode(), and a one-character tag's hash is its char code, so "*" gives 42 and the cast
 * gives "*" back.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.widget.RadioGroup;

class TagCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final RankGameAdapter owner;

	TagCheckedListener(RankGameAdapter adapter){
		this.owner = adapter;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.checkedId = checkedId;
		if(owner.tagListener != null)
			owner.tagListener.onTagSelected(""+(char)checkedId);
	}
}
