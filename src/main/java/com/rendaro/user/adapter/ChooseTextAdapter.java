/*
 * Adapter that shows each string of an array as a single-line row and reuses recycled rows. A null
 * array gives an empty list.
 */
package com.rendaro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 选择文字(单位)
 */
public class ChooseTextAdapter extends MyBaseAdapter {

	private LayoutInflater mInflater;
	private String[] mArray;

	public ChooseTextAdapter(Context context, String[] array) {
		this.mInflater = LayoutInflater.from(context);
		this.mArray = array;
	}

	@Override
	public int getCount() {
		return mArray != null ? mArray.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw string at that index; callers must stay below getCount.
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids shift if the array is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(mArray[position]);
		return convertView;
	}
}
