package cn.fendedex.assistant.widget.pulltorefresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter for lists inside a pull-to-refresh view: it holds the context, the options and the
 * data list, and builds each row through getItemView.
 */
public abstract class PullToRefreshAdapter extends BaseAdapter {

	protected final Context context;
	protected final AdapterOptions options;
	protected final List<?> data;

	public PullToRefreshAdapter(Context context, AdapterOptions options, List<?> data) {
		this.context = context;
		this.options = options;
		this.data = data;
	}

	/** Builds or rebinds the row view for position. */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
}
