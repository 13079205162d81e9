/*
 * Shows the home screen with the logged-in user's statistics and links to the work, password and
 * settings screens. onCreate builds the views first. If someone is logged in, it starts loadData;
 * otherwise it fills zero placeholders. loadData runs the web-service call on a worker thread,
 * stores the raw JSON in mJsonResult and posts QUERY_RESULT to mHandler. handleMessage then runs
 * on the main thread and hands off to showStatisticsData, which writes the values into the text
 * views. The back key needs two presses within two seconds to end the app.
 */
package com.rendaro.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.AppManager;
import com.rendaro.user.utils.StringUtils;
import com.rendaro.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Message code that the loader thread posts and handleMessage matches on.
	 */
	private static final int QUERY_RESULT = 1;
	private Handler mHandler;
	private TextView mStoreTxt;// 提交预约
	private TextView mLookWorkTxt;// 查看预约
	private TextView mModifyPwd;// 修改密码
	private TextView mTitleTxt;// 头部标题
	private TextView mSettingTxt;// 设置
	private TextView mDepartCountTxt; // 离职者数
	private TextView mAmoutToTxt; // 合计待办金额
	private TextView mFineTxt; // 合计罚款金额
	private TextView mGoNumberTxt; // 今日竞岗人数
	private ImageView mBackImgView;// 返回
	private UserManager mUserManager;
	/**
	 * Written by the worker thread in loadData and read by showStatisticsData only after the
	 * QUERY_RESULT message arrives.
	 */
	private String mJsonResult; // 调用接口返回的数据(json格式)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mUserManager = new UserManager(this);
		// The Handler is created on the thread running onCreate, the main thread, so messages
		// posted from the worker thread are handled where views may be touched.
		mHandler = new Handler(this);
		// initView must run before the branch below, because that branch writes into the count and
		// amount views.
		initView();
		checkNet();
		if (mUserManager.isLogined()) {
			loadData(); // 查询今日离职者数、合计待办等数据
		} else {
			// When logged out no request is made; the go-number view keeps its layout text.
			mDepartCountTxt.setText("0");
			mAmoutToTxt.setText("0.00");
			mFineTxt.setText("0.00");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mUserManager.isLogined()) {
			// Reloads only while the total still reads "0.00". Example: a logged-out start sets
			// "0.00", the user logs in and comes back, and onResume then loads real figures. Any
			// other value stops this screen from repeating the request on every return.
			if ("0.00".equals(mAmoutToTxt.getText().toString())) {
				loadData();
			}
		}
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findView(R.id.txt_title);
		mSettingTxt = (TextView) findView(R.id.txt_right);
		mBackImgView = (ImageView) findView(R.id.iv_back);
		mStoreTxt = (TextView) findView(R.id.txt_store);
		mLookWorkTxt = (TextView) findView(R.id.txt_lookWork);
		mModifyPwd = (TextView) findView(R.id.txt_modifyPwd);
		mDepartCountTxt = (TextView) findView(R.id.txt_departCount);
		mAmoutToTxt = (TextView) findView(R.id.txt_amoutTo);
		mFineTxt = (TextView) findView(R.id.txt_fine);
		mGoNumberTxt = (TextView) findView(R.id.txt_goNumber);

		mTitleTxt.setText(R.string.home);
		mSettingTxt.setVisibility(View.VISIBLE);
		mSettingTxt.setText(R.string.setting);
		mBackImgView.setVisibility(View.GONE);

		mSettingTxt.setOnClickListener(this);
		mStoreTxt.setOnClickListener(this);
		mLookWorkTxt.setOnClickListener(this);
		mModifyPwd.setOnClickListener(this);
	}

	/**
	 * 查询今日离职者数、合计待办等数据
	 */
	private void loadData() {
		// The dialog stays up until handleMessage hides it after the reply.
		showLoadingDialog();
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				// Sends the login id as the only string parameter, off the main thread.
				String methodName = "queryPersonnelStatistics";
				List<Object> params = new ArrayList<Object>();
				params.add(String.valueOf(mUserManager.getLoginId()));
				mJsonResult = AnalyticalJson.requestWebService(methodName,params);
				// This message only signals completion; the data itself travels through
				// mJsonResult.
				mHandler.sendEmptyMessage(QUERY_RESULT);
			}
		};
		thread.start();
	}

	@Override
	public void onClick(View v) {
		// The three work screens redirect to login when nobody is logged in; settings opens either
		// way.
		switch (v.getId()) {
		case R.id.txt_store: // 提交工作
			if (mUserManager.isNotLogined()) {
				startActivity(LoginActivity.class);
			} else {
				startActivity(SubmitWorkActivity.class);
			}
			break;
		case R.id.txt_lookWork: // 查看报到管理
			if (mUserManager.isNotLogined()) {
				startActivity(LoginActivity.class);
			} else {
				startActivity(LookWorkActivity.class);
			}
			break;
		case R.id.txt_modifyPwd: // 修改密码
			if (mUserManager.isNotLogined()) {
				startActivity(LoginActivity.class);
			} else {
				startActivity(ModifyPwdActivity.class);
			}
			break;
		case R.id.txt_right: // 设置
			startActivity(SettingActivity.class);
			break;
		}
	}

	/**
	 * Time of the last back press that showed the hint; starting at 0 makes the first press always
	 * show it.
	 */
	private long mExitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断2次点击事件时间
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showToast(R.string.exit_press_again);
				mExitTime = System.currentTimeMillis();
			} else {
				// 注销APP，结束进程
				AppManager.getInstance().finishAllActivity();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			// The back key is consumed in both branches, so the default back handling never
			// finishes this screen.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case QUERY_RESULT:
			hideLoadingDialog();
			showStatisticsData();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which by default does
		// nothing.
		return false;
	}
	/**
	 * 显示统计数据
	 */
	private void showStatisticsData() {
		try {
			// A null or empty reply leaves the current figures as they were.
			if (StringUtils.isNotEmpty(mJsonResult)) {
				JSONObject obj = new JSONObject(mJsonResult);
				// optDouble and optInt return NaN and 0 for missing keys instead of throwing, so
				// only the JSONObject constructor can raise the exception.
				mAmoutToTxt.setText(StringUtils.formatMoney(obj.optDouble("amoutTo")));
				mDepartCountTxt.setText(String.valueOf(obj.optInt("count")));
				mFineTxt.setText(StringUtils.formatMoney(obj.optDouble("fine")));
				mGoNumberTxt.setText(String.valueOf(obj.optInt("goNumber")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
