/*
 * Shows a list of five price ranges and reports user actions to a host through
 * OnSectionSelectedListener. The labels join string resources with numbers, and priceValues holds
 * the value for each label at the same index. Row taps go to a SectionItemClickListener built with
 * this fragment, and a tap on space_view calls onSpaceClick when a listener is set.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.account.adapter.PriceSectionAdapter;
import cn.fendedex.assistant.common.FendedexApplication;

import java.util.ArrayList;
import java.util.List;

public class GamePriceSectionFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onAttach, which runs before onCreateView, and used as the adapter's context.
	 */
	private Activity            activity;
	private List<String>        priceLabels;
	private ListView            listView;
	private PriceSectionAdapter adapter;
	private View                spaceView;
	OnSectionSelectedListener listener;
	/**
	 * Built during field initialization, so FendedexApplication.getInstance() must already return
	 * the application when this fragment is constructed.
	 */
	String[] labels = new String[]{FendedexApplication.getInstance().getString(R.string.buxian), "30" + FendedexApplication.getInstance().getString(R.string.yuanyixia),
			"30-100" + FendedexApplication.getInstance().getString(R.string.yuan), "100-300" + FendedexApplication.getInstance().getString(R.string.yuan),
			"300" + FendedexApplication
					.getInstance()
					.getString(R.string.yuanyishang)};
	/**
	 * Index-aligned with labels: a range is two bounds joined by a comma, and each other entry is
	 * a single number.
	 */
	String[] priceValues = new String[]{"-1", "30", "30,100", "100,300", "300"};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_price_section, null);

		spaceView = view.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);

		// A fresh list is copied from labels each time the view is created.
		priceLabels = new ArrayList<String>();
		for (int i = 0; i < labels.length; i++) {
			priceLabels.add(labels[i]);
		}
		listView = (ListView) view.findViewById(R.id.section_listview);
		adapter = new PriceSectionAdapter(activity, priceLabels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SectionItemClickListener(this));

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.space_view: // space
				if (listener != null) {
					listener.onSpaceClick();
				}
				break;
		}
	}

	public void setListener(OnSectionSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSectionSelectedListener {

		void onSectionSelected(String priceLabel, String priceValue);

		void onSpaceClick(); // space 被点击
	}
}
