/*
 * Adapter that lists Position entries as single-line rows showing only each name and reuses
 * recycled row views. A null list shows zero rows.
 */
package com.rendaro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendaro.user.entity.Position;

import java.util.List;

/**
 * 选择岗位
 */
public class ChoosePositionAdapter extends MyBaseAdapter {

	private LayoutInflater mInflater;
	private List<Position> mList;

	public ChoosePositionAdapter(Context context, List<Position> list) {
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which is why the cast below works.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
