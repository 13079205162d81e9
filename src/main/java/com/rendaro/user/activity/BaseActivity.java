/*
 * Base for the app's screens: each one registers itself with AppManager in onCreate and
 * unregisters in onDestroy, so AppManager can finish every open screen at once. Each screen lazily
 * creates one loading dialog, reuses it and dismisses it on destroy. It also offers helpers for
 * centred toasts, a network check, starting a screen by class and picking a yyyy-MM-dd date into a
 * TextView.
 */
package com.rendaro.user.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.rendaro.user.R;
import com.rendaro.user.utils.AppManager;
import com.rendaro.user.utils.NetUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends Activity {

	private ProgressDialog mLoadingDialog; // 加载框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here, before the activity is gone, keeps a dialog that is still showing from
		// outliving its window.
		hideLoadingDialog();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	public View findView(int id) {
		return findViewById(id);
	}

	// 显示Toast提示
	protected void showToast(int id) {
		Toast toast = Toast.makeText(this, getString(id), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 显示加载框
	protected void showLoadingDialog() {
		// The dialog is created once and reused, so repeated calls show the same dialog instead of
		// stacking new ones.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage(getString(R.string.loading));
		}
		mLoadingDialog.show();
	}

	// 隐藏加载框
	protected void hideLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	// 检查网络
	protected void checkNet() {
		if (!NetUtils.hasNet(this)) {
			showToast(R.string.check_net);
		}
	}

	protected void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 显示日期选择框，选中的日期(yyyy-MM-dd)写回控件
	 */
	protected void showDatePickerDialog(final TextView textView) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		final Calendar calendar = Calendar.getInstance();
		try {
			// Empty or malformed text makes parse throw, so setTime is skipped and the picker
			// opens on today's date.
			calendar.setTime(format.parse(textView.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker's month is zero-based like Calendar's, so it passes through
				// unchanged; for example, day 5 of month index 2 formats as -03-05.
				calendar.set(year, month, day);
				textView.setText(format.format(calendar.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
