/*
 * Binds a list of DayWork records into rows of the adapter_lookwork layout. Each row shows a
 * person, position, amount with unit, three money values with a currency suffix, a time, and a
 * colour-coded review status. A ViewHolder kept in each row's tag lets recycled rows skip the
 * findViewById lookups.
 */
package com.rendaro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.entity.DayWork;
import com.rendaro.user.utils.StringUtils;

import java.util.List;

/**
 * 查看工单
 */
public class LookWorkAdapter extends MyBaseAdapter {

	private LayoutInflater mInflater;
	private List<DayWork> mList;

	private Context mContext;
	
	public LookWorkAdapter(Context context, List<DayWork> list) {
		mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so the list may be null as long as no row is
		// requested.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_lookwork, null);
			// A holder is built only for a newly inflated row and stored in its tag; recycled rows
			// fetch it back in the else branch.
			holder = new ViewHolder();
			holder.personnelNameTxt = (TextView) convertView.findViewById(R.id.txt_personnelName);
			holder.fineTxt = (TextView) convertView.findViewById(R.id.txt_fine);
			holder.positionNameTxt = (TextView) convertView.findViewById(R.id.txt_positionName);
			holder.workLoadCountTxt = (TextView) convertView.findViewById(R.id.txt_workLoadCount);
			holder.workPriceTxt = (TextView) convertView.findViewById(R.id.txt_workPrice);
			holder.workLoadTimeTxt = (TextView) convertView.findViewById(R.id.txt_workLoadTime);
			holder.workLoadStatusTxt = (TextView) convertView.findViewById(R.id.txt_workLoadStatus);
			holder.mAmoutToTxt = (TextView) convertView.findViewById(R.id.txt_amoutTo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.personnelNameTxt.setText(mList.get(position).getPersonnelName());
		holder.positionNameTxt.setText(mList.get(position).getPositionName());
		// The count and unit are joined with no space, e.g. count 5 with unit 件 shows "5件".
		holder.workLoadCountTxt.setText(mList.get(position).getWorkLoadCount() + mList.get(position).getUnit());
		// Price, fine and total all go through formatMoney before the 元 suffix is appended.
		holder.workPriceTxt.setText(StringUtils.formatMoney(mList.get(position).getWorkPrice()) + "元");
		holder.workLoadTimeTxt.setText(mList.get(position).getWorkLoadTime());
		holder.fineTxt.setText(StringUtils.formatMoney(mList.get(position).getFine()) + "元");
		holder.mAmoutToTxt.setText(StringUtils.formatMoney(mList.get(position).getAmoutTo()) + "元");
		
		// Status 1 shows 已审核 in status_checked colour and 0 shows 未审核 in poor_money colour. Any
		// other value shows empty text and leaves the colour the recycled row already had.
		String status = "";
		if (mList.get(position).getWorkLoadStatus() == 1) {
			status = "已审核";
			holder.workLoadStatusTxt.setTextColor(mContext.getResources().getColor(R.color.status_checked));
		} else if (mList.get(position).getWorkLoadStatus() == 0) {
			status = "未审核";
			holder.workLoadStatusTxt.setTextColor(mContext.getResources().getColor(R.color.poor_money));
		}
		holder.workLoadStatusTxt.setText(status);
		return convertView;
	}

	private class ViewHolder {
		TextView personnelNameTxt; // 员工名称
		TextView positionNameTxt;
		TextView workLoadCountTxt; // 工作量
		TextView workPriceTxt;
		TextView workLoadTimeTxt;
		TextView workLoadStatusTxt;
		TextView fineTxt;
		TextView mAmoutToTxt;
	}
}
