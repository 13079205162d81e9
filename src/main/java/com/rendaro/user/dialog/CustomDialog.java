/*
 * Builds and shows modal dialogs from inflated layouts: a one-button confirm, a confirm/cancel
 * pair, and single-choice lists of strings or Position items. Every show method uses the same
 * Dialog held in mDialog, which is created on first use and then reused, so each call replaces the
 * content view of that one window. A button or row click first notifies the optional listener and
 * then calls closeDialog, which dismisses only while the dialog is showing.
 */
package com.rendaro.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.adapter.ChoosePositionAdapter;
import com.rendaro.user.adapter.ChooseTextAdapter;
import com.rendaro.user.entity.Position;

import java.util.List;

public class CustomDialog {
	/**
	 * Context used for the dialog theme, the inflater service and the list adapters.
	 */
	private Context mContext;
	/**
	 * Single dialog shared by all show methods; null until the first show call.
	 */
	private Dialog mDialog;

	public CustomDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * 显示确认对话框
	 * @param contentId 提示语id
	 * @param confirmBtnId 确定按钮字体id
	 * @param listener 确定监听
	 */
	public void showConfirmDialog(int contentId, int confirmBtnId, final OnConfirmListener listener) {

		// 对话框
		if (mDialog == null) {
			// Created once with the R.style.Dialog theme; later calls reuse it, so showing a
			// second dialog while one is open swaps its content instead of stacking a new window.
			mDialog = new Dialog(mContext, R.style.Dialog);
		}

		// 布局
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because setContentView supplies the container.
		View contentView = li.inflate(R.layout.dialog_confirm, null);
		// Replacing the content view drops the views and click listeners set by any earlier call.
		mDialog.setContentView(contentView);

		// 控件
		ImageView closeImgView = (ImageView) contentView.findViewById(R.id.iv_close);
		TextView contentTxt = (TextView) contentView.findViewById(R.id.txt_content);
		Button confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);

		// 赋值
		contentTxt.setText(contentId);
		confirmBtn.setText(confirmBtnId);

		// The close icon dismisses without calling the listener, so the caller gets no callback on
		// this path.
		closeImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The listener is optional; with null the button just dismisses.
				if (listener != null) {
					// This dialog has no payload, so null is passed.
					listener.onConfirm(null);
				}
				// Runs after the callback on the shared Dialog, so a listener that opens another
				// dialog from this same CustomDialog sees it dismissed at once.
				closeDialog();
			}
		});

		// 显示
		mDialog.show();
	}

	/**
	 * 显示确认取消对话框
	 * @param contentId 提示语id
	 * @param confirmBtnId 确定按钮字体id
	 * @param cancelBtnId 取消按钮字体id
	 * @param listener 确定取消监听
	 */
	public void showConfirmCancelDialog(int contentId, int confirmBtnId, int cancelBtnId, final OnConfirmCancelListener listener) {

		// 对话框
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.Dialog);
		}

		// 布局
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same layout as the String overload; both look up btn_cancel next to btn_confirm.
		View contentView = li.inflate(R.layout.dialog_confirm_cancel, null);
		mDialog.setContentView(contentView);

		// 控件
		ImageView closeImgView = (ImageView) contentView.findViewById(R.id.iv_close);
		TextView contentTxt = (TextView) contentView.findViewById(R.id.txt_content);
		Button confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);

		// 赋值
		contentTxt.setText(contentId);
		// setText(int) treats these values as string resource ids, so a number that is not a
		// resource throws Resources.NotFoundException.
		confirmBtn.setText(confirmBtnId);
		cancelBtn.setText(cancelBtnId);

		closeImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConfirm(null);
				}
				closeDialog();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Cancel reports through onCancel, also with null, before dismissing.
					listener.onCancel(null);
				}
				closeDialog();
			}
		});

		// 显示
		mDialog.show();
	}


	/**
	 * 显示确认取消对话框
	 * @param content 提示语
	 * @param confirmBtnString 确定按钮文字
	 * @param cancelBtnString 取消按钮文字
	 * @param listener 确定取消监听
	 */
	public void showConfirmCancelDialog(String content, String confirmBtnString,
										String cancelBtnString, final OnConfirmCancelListener listener) {

		// 对话框
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.Dialog);
		}

		// 布局
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = li.inflate(R.layout.dialog_confirm_cancel, null);
		mDialog.setContentView(contentView);

		// 控件
		ImageView closeImgView = (ImageView) contentView.findViewById(R.id.iv_close);
		TextView contentTxt = (TextView) contentView.findViewById(R.id.txt_content);
		Button confirmBtn = (Button) contentView.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);

		// 赋值
		contentTxt.setText(content);
		confirmBtn.setText(confirmBtnString);
		cancelBtn.setText(cancelBtnString);

		closeImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConfirm(null);
				}
				closeDialog();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel(null);
				}
				closeDialog();
			}
		});

		// 显示
		mDialog.show();
	}


	/**
	 * 显示选择类型对话框
	 */
	public void chooseTextDialog(int titleId, final String[] textArray, final OnItemClickListener listener) {

		// 对话框
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.Dialog);
		}

		// 布局
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = li.inflate(R.layout.dialog_text_list, null);
		mDialog.setContentView(contentView);

		// 控件
		TextView titleTxt = (TextView) contentView.findViewById(R.id.txt_title);
		// In this layout the list's id is iv_list, shared with choosePositionDialog.
		ListView listView = (ListView) contentView.findViewById(R.id.iv_list);

		// 赋值
		titleTxt.setText(titleId);
		// The adapter must list rows in textArray order, because the click handler maps the row
		// position straight back into textArray.
		ChooseTextAdapter adapter = new ChooseTextAdapter(mContext, textArray);
		listView.setAdapter(adapter);

		// 监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (listener != null) {
					// Reports the chosen string itself, not its index; tapping row 1 of {"A","B"}
					// passes "B".
					listener.onItemClick(textArray[position]);
				}
				closeDialog();
			}
		});

		// 显示
		mDialog.show();
	}

	/**
	 * 显示选择工种对话框
	 */
	public void choosePositionDialog(int titleId, final List<Position> list, final OnItemClickListener listener) {

		// 对话框
		if (mDialog == null) {
			mDialog = new Dialog(mContext, R.style.Dialog);
		}

		// 布局
		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = li.inflate(R.layout.dialog_text_list, null);
		mDialog.setContentView(contentView);

		// 控件
		TextView titleTxt = (TextView) contentView.findViewById(R.id.txt_title);
		ListView listView = (ListView) contentView.findViewById(R.id.iv_list);

		// 赋值
		titleTxt.setText(titleId);
		// Rows follow list order, so the click position indexes list directly.
		ChoosePositionAdapter adapter = new ChoosePositionAdapter(mContext, list);
		listView.setAdapter(adapter);

		// 监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (listener != null) {
					// The Position goes out as Object, so the listener has to cast it back.
					listener.onItemClick(list.get(position));
				}
				closeDialog();
			}
		});

		// 显示
		mDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	public void closeDialog() {
		// Does nothing before the first show call or after a dismiss, so repeated calls are
		// harmless.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
