/*
 * A splash screen that reads a stored first-launch flag and, after 3 seconds, either opens
 * HomeActivity (flag false) or simply closes (flag true). The Back key is swallowed, so the delay
 * cannot be cut short.
 */
package com.rendaro.user.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.rendaro.user.R;
import com.rendaro.user.utils.Constant;

/**
 * 开机画面
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {

	private static final int GO_HOME = 1;
	private static final int GO_GUIDE = 2;
	private static final long DELAY_MILLIS = 3000;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mHandler = new Handler(this);
		initView();
	}

	@Override
	protected void initView() {
		SharedPreferences preferences = getSharedPreferences(Constant.SHAREDPREF_FIRST, MODE_PRIVATE);
		// If the flag was never stored it reads as false, so a fresh install takes the home path.
		boolean isFirstIn = preferences.getBoolean(Constant.ISFIRSTIN, false);
		Log.i("WelcomeActivity", "isFirstIn: " + isFirstIn);
		if (!isFirstIn) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, DELAY_MILLIS);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GO_HOME:
			startActivity(HomeActivity.class);
			finish();
			break;
		case GO_GUIDE:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming Back keeps the splash from closing before the delayed message fires.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
