/*
 * Changes the logged-in user's password. modifyPwd checks the network, checks that all three
 * fields are filled and that the confirmation matches the new password, then calls
 * "updateUserPasswd" on a worker thread. It sends the login id plus MD5 hashes of the old and new
 * passwords. The plain-text reply is stored in mJsonResult, and handleMessage reads it on the main
 * thread after the MODIFY_PWD message. "1" closes the screen with a success toast and "0" shows a
 * failure toast.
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
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.MD5;
import com.rendaro.user.utils.NetUtils;
import com.rendaro.user.utils.StringUtils;
import com.rendaro.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback {
	private static final int MODIFY_PWD = 1; 
	private Handler mHandler;
	private TextView mTitleTxt; // 修改密码
	private ImageView mBackImgView;// 返回
	private ImageView mEyeImgView;
	private EditText mOldPwdEdit; // 原密码
	private EditText mNewPwdEdit; // 新密码
	private EditText mConfirmPwdEdit; // 确认密码
	private Button mModifyBtn; // 修改
	private UserManager mUserManager;
	/**
	 * Starts empty and is replaced by each request's raw reply.
	 */
	private String mJsonResult = "";  //回调数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		mHandler = new Handler(this);
		mUserManager = new UserManager(this);
		checkNet();
		initView();
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findView(R.id.txt_title);
		mBackImgView = (ImageView) findView(R.id.iv_back);
		mOldPwdEdit = (EditText) findView(R.id.edit_oldpwd);
		mNewPwdEdit = (EditText) findView(R.id.edit_newpwd);
		mConfirmPwdEdit = (EditText) findView(R.id.edit_pwd_confirm);
		mModifyBtn = (Button) findView(R.id.btn_modify);
		mEyeImgView = (ImageView) findView(R.id.iv_eye);

		mTitleTxt.setText(R.string.modify_pwd);
		mBackImgView.setVisibility(View.VISIBLE);
		mBackImgView.setOnClickListener(this);
		mModifyBtn.setOnClickListener(this);
		mEyeImgView.setOnClickListener(this);
		// 设置默认的字体
		mOldPwdEdit.setTypeface(Typeface.DEFAULT);
		mNewPwdEdit.setTypeface(Typeface.DEFAULT);
		mConfirmPwdEdit.setTypeface(Typeface.DEFAULT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_eye: // 是否显示密码
			showPassword();
			break;
		case R.id.btn_modify: // 修改密码
			modifyPwd();
			break;
		case R.id.iv_back: // 返回
			finish();
			break;
		}
	}

	/**
	 * 显示或隐藏密码
	 */
	private void showPassword() {
		// The eye toggle reads and changes only the confirmation field; the old and new password
		// fields keep their input type.
		int pwdInputType = mConfirmPwdEdit.getInputType();
		// Uses the same exact-match rule as login: any input type other than these two leaves the
		// field unchanged.
		if (pwdInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) { // 隐藏密码
			mConfirmPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mEyeImgView.setImageResource(R.drawable.iconfont_xianshimima);
			mConfirmPwdEdit.setTypeface(Typeface.DEFAULT);
		} else if (pwdInputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) { // 显示密码
			mConfirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEyeImgView.setImageResource(R.drawable.iconfont_buxianshi);
			mConfirmPwdEdit.setTypeface(Typeface.DEFAULT);
		}
	}

	/**
	 * 修改密码
	 */
	private void modifyPwd() {
		if (!NetUtils.hasNet(this)) {
			showToast(R.string.check_net);
		} else {
			// Old and new are final so the worker thread can capture them; the confirmation is
			// only compared here.
			final String oldPwd = mOldPwdEdit.getText().toString().trim();
			final String newPwd = mNewPwdEdit.getText().toString().trim();
			String confirmPwd = mConfirmPwdEdit.getText().toString().trim();
			// The checks run in order, and the first failure shows its hint and focuses that
			// field. Example: old filled, new "abc", confirm "abd" reaches the mismatch branch.
			if (StringUtils.isEmpty(oldPwd)) { // 原密码
				showToast(R.string.input_old_pwd);
				mOldPwdEdit.requestFocus();
			} else if (StringUtils.isEmpty(newPwd)) { // 新密码
				showToast(R.string.input_new_pwd);
				mNewPwdEdit.requestFocus();
			} else if (StringUtils.isEmpty(confirmPwd)) { // 再次输入新密码
				showToast(R.string.input_new_pwd_again);
				mConfirmPwdEdit.requestFocus();
			} else if (!confirmPwd.equals(newPwd)) { // 两次密码不一致
				showToast(R.string.input_pwd_twice_diff_modifypwd);
				mConfirmPwdEdit.requestFocus();
			} else {
				// 请求修改密码
				showLoadingDialog();
				Thread thread = new Thread() {
					@Override
					public void run() {
						super.run();
						String methodName = "updateUserPasswd";
						List<Object> params = new ArrayList<Object>();
						// Parameter order is login id, hash of the old password, hash of the new
						// one.
						params.add(String.valueOf(mUserManager.getLoginId()));
						params.add(MD5.toMD5(oldPwd));
						params.add(MD5.toMD5(newPwd));
						mJsonResult = AnalyticalJson.requestWebService(methodName,params);
						mHandler.sendEmptyMessage(MODIFY_PWD);
						params.clear();
					}
				};
				thread.start();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MODIFY_PWD: // 修改登录密码返回
			hideLoadingDialog();
			try {
				// The reply is compared as whole text, not parsed as JSON. Any value other than
				// "1" or "0", null included, only hides the dialog.
				if("1".equals(mJsonResult)){
					showToast(R.string.modify_success);
					finish();
				}else if("0".equals(mJsonResult)){
					showToast(R.string.modify_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.modify_fail);
			}
			break;
		}
		return false;
	}

	private void clearInput() {
		mOldPwdEdit.setText("");
		mNewPwdEdit.setText("");
		mConfirmPwdEdit.setText("");
	}
}
