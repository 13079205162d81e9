/*
 * Logs a user in with a user name and password. login checks the network and both fields, then
 * calls "logInPersonnel" on a worker thread with the user name and an MD5.toMD5 hash of the
 * password. The raw reply lands in mJsonResult and the USER_LOGIN message brings control back to
 * the main thread. If the JSON reply has a positive "id", the login state and user details are
 * saved through UserManager and the screen closes. The eye icon switches the password field
 * between hidden and visible.
 */
package com.rendaro.user.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.entity.User;
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.MD5;
import com.rendaro.user.utils.NetUtils;
import com.rendaro.user.utils.StringUtils;
import com.rendaro.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	@SuppressWarnings("unused")
	private static final String TAG = LoginActivity.class.getSimpleName();
	private static final int USER_LOGIN = 1;

	private Handler mHandler;
	private TextView mTitleTxt; // 登录 标题
	private TextView mForgetPwdTxt; // 忘记密码
	private ImageView mBackImgView; // 回退
	private ImageView mEyeImgView; // 眼睛
	private EditText mUserNameEdit;// 输入手机号
	private EditText mPwdEdit; // 密码
	private Button mLoginBtn; // 登录
	private User user; // 登录用户
	private UserManager mUserManager;
	private String mJsonResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mHandler = new Handler(this);
		mUserManager = new UserManager(getApplicationContext());
		checkNet();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so the stored user name replaces whatever initView put in
		// the field each time the screen returns to the foreground.
		mUserNameEdit.setText(mUserManager.getUserName());
	}

	@Override
	protected void initView() {
		mForgetPwdTxt = (TextView) findView(R.id.txt_forget_pwd);
		mBackImgView = (ImageView) findView(R.id.iv_back);
		mUserNameEdit = (EditText) findView(R.id.edit_userName);
		mPwdEdit = (EditText) findView(R.id.edit_pwd);
		mEyeImgView = (ImageView) findView(R.id.iv_eye);
		mLoginBtn = (Button) findView(R.id.btn_login);
		mTitleTxt = (TextView) findView(R.id.txt_title);

		mTitleTxt.setText(R.string.login);
		mBackImgView.setVisibility(View.VISIBLE);
		mUserNameEdit.setText("10000000000");
		mForgetPwdTxt.setOnClickListener(this);
		mBackImgView.setOnClickListener(this);
		mEyeImgView.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		// 设置默认的字体
		mPwdEdit.setTypeface(Typeface.DEFAULT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_eye: // 是否显示密码
			showPassword();
			break;
		case R.id.btn_login: // 用户登录
			login();
			break;
		case R.id.iv_back: // 返回
			finish();
			break;
		}
	}

	/**
	 * 登录系统
	 */
	private void login() {
		// The network check comes first, so with no connection the empty-field hints never appear.
		if (!NetUtils.hasNet(this)) {
			showToast(R.string.check_net);
		} else {
			// Both values are trimmed, so whitespace-only input counts as empty. They are final so
			// the worker thread can capture them.
			final String userName = mUserNameEdit.getText().toString().trim();
			final String password = mPwdEdit.getText().toString().trim();
			if (StringUtils.isEmpty(userName)) {
				showToast(R.string.login_phone_hint);
				mUserNameEdit.requestFocus();
			} else if (StringUtils.isEmpty(password)) {
				showToast(R.string.login_pwd_hint);
				mPwdEdit.requestFocus();
			} else {
				showLoadingDialog();
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						String methodName = "logInPersonnel";
						List<Object> params = new ArrayList<Object>();
						params.add(userName);
						// Only the hash of the password is sent, in the order user name then hash.
						params.add(MD5.toMD5(password));
						mJsonResult = AnalyticalJson.requestWebService(methodName,params);
						// The message only signals completion; handleMessage reads the reply from
						// mJsonResult.
						mHandler.sendEmptyMessage(USER_LOGIN);
						params.clear();
					}
				};
				thread.start();
			}
		}
	}

	/**
	 * 显示或隐藏密码
	 */
	private void showPassword() {
		// The toggle compares exact input-type values. Hidden is CLASS_TEXT|VARIATION_PASSWORD and
		// visible is VARIATION_VISIBLE_PASSWORD alone; any other value matches neither branch, and
		// the click changes nothing.
		int pwdInputType = mPwdEdit.getInputType();
		if (pwdInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) { // 隐藏密码
			mPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mEyeImgView.setImageResource(R.drawable.iconfont_xianshimima);
			// The typeface is set again after each setInputType so the field keeps the default
			// font.
			mPwdEdit.setTypeface(Typeface.DEFAULT);
		} else if (pwdInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) { // 显示密码
			mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEyeImgView.setImageResource(R.drawable.iconfont_buxianshi);
			mPwdEdit.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case USER_LOGIN:
			hideLoadingDialog();
			try {
				// A reply that is not valid JSON throws JSONException, which is reported below as
				// a login failure.
				JSONObject obj = new JSONObject(mJsonResult);
				// Success depends only on a positive "id". Example: {"id":12} logs in, while
				// {"id":0} or a reply with no id (optInt gives 0) shows the error toast.
				if(obj.optInt("id")>0){
					// 登录成功
					showToast(R.string.login_success);
					mUserManager.setIsLogined(true); // 登录成功,此时用户已经登录
					// The whole reply is stored as user info first, so the getUserInfo calls below
					// can read the name, real name and head path from it.
					mUserManager.setUserInfo(mJsonResult);			
					mUserManager.setUserName(mUserManager.getUserInfo().getUserName());
					mUserManager.setRealName(mUserManager.getUserInfo().getRealName());
					mUserManager.setHeadPath(mUserManager.getUserInfo().getHeadPath());
					// Closing returns to the previous screen. HomeActivity, for one, reloads its
					// statistics in onResume while its amount still reads "0.00".
					finish();
				}else{
					// 登录失败
					showToast(R.string.username_or_pwd_error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast(R.string.username_or_pwd_error); // 登录失败
			}
			break;
		}
		return false;
	}

}
