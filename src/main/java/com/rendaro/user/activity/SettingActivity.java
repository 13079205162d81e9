/*
 * Offers a back button and a logout action. Logging out asks for confirmation through
 * CustomDialog. On confirm it clears UserManager's stored data, finishes all tracked activities
 * and starts HomeActivity, which then finds no login and shows its zero placeholders.
 */
package com.rendaro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.dialog.CustomDialog;
import com.rendaro.user.dialog.OnConfirmCancelListener;
import com.rendaro.user.utils.AppManager;
import com.rendaro.user.utils.UserManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTitleTxt; //	标题
	private ImageView mBackImgView; //返回
	private Button mExitBtn; //退出
	private CustomDialog mDialog;
	private UserManager mUserManager;// 用户Manager
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mDialog = new CustomDialog(this);
		mUserManager = new UserManager(this);
		initView();
	}

	@Override
	protected void initView() {
		mTitleTxt =(TextView)findView(R.id.txt_title);
		mBackImgView = (ImageView)findView(R.id.iv_back);
		mExitBtn = (Button)findView(R.id.btn_exit);
		
		mTitleTxt.setText(R.string.setting);
		
		mBackImgView.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit: // 注销账号
			exitAccount();
			break;
		case R.id.iv_back: // 返回
			finish();
			break;
		}
	}

	/**
	 * 注销账号
	 */
	private void exitAccount() {
		// Nothing changes until the user confirms; cancel leaves everything as it was.
		mDialog.showConfirmCancelDialog(R.string.exit_prompt, R.string.confirm,R.string.cancel, new OnConfirmCancelListener() {
					@Override
					public void onConfirm(Object obj) {
						// The stored login is cleared before HomeActivity starts, so the new home
						// screen opens logged out.
						mUserManager.clear();
						AppManager.getInstance().finishAllActivity();
						startActivity(HomeActivity.class);
					}

					@Override
					public void onCancel(Object obj) {
						
					}
				});
	}

}
