/*
 * Adapter for a checkbox list over a list of strings, with a map from row position to checked
 * state. The map starts with one false entry per item. setSelectedItems sets true for each
 * position whose string equals a selected one, and getView binds each row's checkbox to that map.
 * Clicks on a checkbox go to ItemCheckClickListener together with the row position.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {


	private Activity activity;


	List<String> items = new ArrayList<String>();

	List<String> selectedItems = new ArrayList<String>();


	/**
	 * Keyed by row position. getView unboxes get(position) into setChecked, so the map must hold
	 * an entry for every row position.
	 */
	HashMap<Integer,Boolean> checkedStates;



	public MultiSelectAdapter(Activity ctx, List<String> justList)
	{
		this.activity = ctx;

		this.items = justList;

		checkedStates = new HashMap<Integer, Boolean> ( );
		// The list must be non-null here, because initCheckedStates reads its size.
		initCheckedStates(this.items);

	}

	@Override
	public int getCount() {

		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {

		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View  convertView, ViewGroup parent) {

	    if (convertView == null)
	    	convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_coin_multy_item, null);

	    TextView title = ViewFinder.findViewCached(convertView, R.id.title);
	    CheckBox checkBox = ViewFinder.findViewCached(convertView, R.id.check);

	    title.setText(items.get(position));

	    // A new listener is made on every bind, so a recycled checkbox reports the row it now
	    // shows, not the row it was first built for.
	    checkBox.setOnClickListener(new ItemCheckClickListener(this, position));


	    checkBox.setChecked(getCheckedStates().get(position));


        return convertView;
    }

	public HashMap<Integer,Boolean> getCheckedStates() {
		return checkedStates;
	}
	public void setCheckedStates(HashMap<Integer,Boolean> map) {
		checkedStates = map;
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}


	/**
	 * Empties the list held before, which may be one a caller passed earlier, unless it is the
	 * given list, then adopts the given list itself.
	 */
	public void setSelectedItems(List<String> selectedItemss) {
		if (selectedItems != selectedItemss)
			selectedItems.clear();

		selectedItems = selectedItemss;

		// Each selected string is compared with every item, so equal items are all checked. For
		// example, items [a,b,a] with selected [a] set positions 0 and 2 to true. Unmatched
		// positions keep their earlier state, because nothing here resets them to false.
		for(int i = 0; i < selectedItems.size(); i ++) {

			for (int j = 0; j < items.size(); j ++) {

				if(selectedItems.get(i).equals(items.get(j))) {

					checkedStates.put(j, true);

					this.setCheckedStates(checkedStates);
				}
			}
		}
		
		notifyDataSetChanged();
	}



	/**
	 * The map is cleared first, so running this again leaves no keys left over from a longer list.
	 */
	private void initCheckedStates(List<String> justList) {

		checkedStates.clear();

		for(int i = 0; i < justList.size(); i ++) {
			getCheckedStates().put(i, false);
		}
	}

}
