/*
 * Collects one work entry (position, count, unit, price and date) and submits it to a web service,
 * with the position list fetched on demand. Both requests run on worker threads. Each stores its
 * response string in mJsonResult and then posts a message code to mHandler. handleMessage reads
 * that string on the main thread, where the dialogs and toasts are shown. Submitting is blocked
 * until a position has been picked, and it is reached only with a network connection and a
 * logged-in user.
 */
package com.rendaro.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.dialog.CustomDialog;
import com.rendaro.user.dialog.OnItemClickListener;
import com.rendaro.user.entity.Position;
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.DateUtils;
import com.rendaro.user.utils.NetUtils;
import com.rendaro.user.utils.StringUtils;
import com.rendaro.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单提交界面
 */
public class SubmitWorkActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

	private Button mSubmitBtn;// 提交按钮
	private EditText mCountEdit;
	private EditText mPriceEdit;
	private TextView mTitleTxt;// 标题
	private ImageView mBackImgView;// 返回按钮
	private TextView mDateTxt;
	private TextView mUnitTxt;

	private TextView mPositionTypeTxt;

	private UserManager mUserManager;
	private Handler mHandler;
	/**
	 * Shared between the worker threads and handleMessage, and holds the response of whichever
	 * request last finished.
	 */
	private String mJsonResult = "";
	/**
	 * Message codes telling handleMessage which request the current mJsonResult belongs to.
	 */
	private static final int SUBMIT_DATA = 0x1;
	private static final int POSITION_DATA = 0x2;
	private CustomDialog mDialog;
	private List<Position> mPositionList;
	/**
	 * A value of 0 means no position has been chosen yet; submit accepts only values above 0,
	 * which are set from the chosen Position.
	 */
	private int mPositionTypeId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_work);
		// Created in onCreate, so it is bound to the main thread's looper and handleMessage can
		// safely touch views.
		mHandler = new Handler(this);
		mUserManager = new UserManager(this);
		mDialog = new CustomDialog(this);

		checkNet();
		initView();
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findView(R.id.txt_title);
		mBackImgView = (ImageView) findView(R.id.iv_back);
		mCountEdit = (EditText) findView(R.id.edit_count);
		mPriceEdit = (EditText) findView(R.id.edit_price);
		mSubmitBtn = (Button) findView(R.id.btn_submit);
		mPositionTypeTxt = (TextView) findView(R.id.txt_positionType);
		mUnitTxt = (TextView) findView(R.id.txt_unit);
		mDateTxt = (TextView) findView(R.id.txt_date);

		mTitleTxt.setText(R.string.submit_work);
		mBackImgView.setVisibility(View.VISIBLE);
		// The date defaults to today, which is why submit never finds it empty unless the picker
		// clears it.
		mDateTxt.setText(DateUtils.getTodayDate());

		mBackImgView.setOnClickListener(this);
		mPositionTypeTxt.setOnClickListener(this);
		mUnitTxt.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mDateTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_positionType:// 选择岗位
			loadPosition();
			break;
		case R.id.txt_unit:// 选择单位
			chooseUnit();
			break;
		case R.id.txt_date:// 显示日期
			showDatePickerDialog(mDateTxt);
			break;
		case R.id.btn_submit:
			// The network is checked before login, so with no network even a logged-out user only
			// sees the toast.
			if (!NetUtils.hasNet(this)) {
				showToast(R.string.check_net);
			} else {
				if (mUserManager.isNotLogined()) {
					startActivity(LoginActivity.class);
				} else {
					submit();
				}
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择单位
	 */
	private void chooseUnit() {
		// The chosen label is copied as-is into mUnitTxt and later sent as the unit parameter.
		final String[] list = { "张", "包", "件" };
		mDialog.chooseTextDialog(R.string.choose_unit, list, new OnItemClickListener() {
			@Override
			public void onItemClick(Object obj) {
				mUnitTxt.setText((String) obj);
			}
		});
	}

	/**
	 * 加载所有岗位选择框
	 */
	private void loadPosition() {
		showLoadingDialog();
		new Thread() {
			public void run() {
				super.run();
				String methodName = "queryPositionList";
				mJsonResult = AnalyticalJson.requestWebService(methodName, null);
				mHandler.sendEmptyMessage(POSITION_DATA);
			}
		}.start();
	}

	/**
	 * 提交工单
	 */
	private void submit() {
		// Values are read on the UI thread before the worker starts and are captured as finals for
		// it.
		final String count = mCountEdit.getText().toString();
		final String unit = mUnitTxt.getText().toString();
		final String price = mPriceEdit.getText().toString();
		final String date = mDateTxt.getText().toString();

		// Checks run in the order position, count, unit, price; the first failure shows its toast
		// and stops. The date is not checked here.
		if (mPositionTypeId <= 0) {
			showToast(R.string.choose_position_type);
		} else if (StringUtils.isEmpty(count)) {
			showToast(R.string.input_submit_count);
			mCountEdit.requestFocus();
		} else if (StringUtils.isEmpty(unit)) {
			showToast(R.string.choose_unit);
		} else if (StringUtils.isEmpty(price)) {
			showToast(R.string.input_price);
			mPriceEdit.requestFocus();
		} else {

			showLoadingDialog();
			new Thread() {
				public void run() {
					super.run();
					String methodName = "personnelWorkSubmit";
					// The list is positional: login id, position id, count, price, org id, unit,
					// date is the order the service receives.
					List<Object> params = new ArrayList<Object>();
					params.add(String.valueOf(mUserManager.getLoginId()));// 员工编号
					params.add(String.valueOf(mPositionTypeId));// 岗位编号
					params.add(count);// 数量
					params.add(price);// 单价
					params.add(mUserManager.getOrgId());// 组织编号
					params.add(unit);// 单位
					params.add(date);// 时间
					mJsonResult = AnalyticalJson.requestWebService(methodName, params);
					// Sent only after mJsonResult is assigned, so the handler reads this response.
					mHandler.sendEmptyMessage(SUBMIT_DATA);
					params.clear();
				}
			}.start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SUBMIT_DATA:
			hideLoadingDialog();
			try {
				// "1" shows success and closes the screen, "0" shows failure, and "2" shows a
				// repeat notice. Any other string shows nothing, but the loading dialog is still
				// hidden.
				if ("1".equals(mJsonResult)) {
					showToast(R.string.submit_success);
					finish();
				} else if ("0".equals(mJsonResult)) {
					showToast(R.string.submit_fail);
				} else if ("2".equals(mJsonResult)) {
					showToast(R.string.submit_repeat);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.modify_fail);
			}
			break;
		case POSITION_DATA:
			hideLoadingDialog();
			// The response is parsed into positions for the chooser. A selection stores both the
			// id used by submit and the name shown.
			mPositionList = AnalyticalJson.getPositionList(mJsonResult);
			mDialog.choosePositionDialog(R.string.choose_position_type, mPositionList, new OnItemClickListener() {
				@Override
				public void onItemClick(Object obj) {
					Position position = (Position) obj;
					// A null selection leaves the previous choice untouched.
					if (position != null) {
						mPositionTypeId = position.getId();
						mPositionTypeTxt.setText(position.getName());
					}
				}
			});
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
}
