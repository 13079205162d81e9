/*
 * Changes a password through the modify screen and proves the change by logging in with the new
 * one. The stub server keeps the changed password in memory for the rest of the JVM, so this
 * employee must not be shared with other tests.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.StubService.waitUntil;
import static com.rendaro.user.activity.LoginActivityTest.clickLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rendaro.user.R;
import com.rendaro.user.StubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

	@Test
	public void changesPasswordThatThenLogsIn() throws Exception {
		StubService.start();
		StubService.login("10000000005", "123456"); // 只有这个测试用的员工
		ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

		// 眼睛显示、隐藏确认密码
		EditText confirmEdit = activity.findViewById(R.id.edit_pwd_confirm);
		activity.findViewById(R.id.iv_eye).performClick();
		// The eye toggles the confirm field between the same two input types checked on the login
		// screen.
		assertEquals(0x90, confirmEdit.getInputType());
		activity.findViewById(R.id.iv_eye).performClick();
		assertEquals(0x81, confirmEdit.getInputType());

		// The cases run as mismatched confirmation, then wrong old password, then success. Success
		// must be last, because after it the old password no longer matches and the activity is
		// finishing.
		assertEquals(activity.getString(R.string.input_pwd_twice_diff_modifypwd), modify(activity, "123456", "abc123", "abc124"));
		assertEquals(activity.getString(R.string.modify_fail), modify(activity, "000000", "abc123", "abc123"));
		assertEquals(activity.getString(R.string.modify_success), modify(activity, "123456", "abc123", "abc123"));
		assertTrue(activity.isFinishing());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_userName)).setText("10000000005");
		((EditText) login.findViewById(R.id.edit_pwd)).setText("abc123");
		// Logging in with abc123 succeeds only if the server stored the new password.
		assertEquals(login.getString(R.string.login_success), clickLogin(login));
	}

	private static String modify(ModifyPwdActivity activity, String oldPwd, String newPwd, String confirmPwd) throws Exception {
		((EditText) activity.findViewById(R.id.edit_oldpwd)).setText(oldPwd);
		((EditText) activity.findViewById(R.id.edit_newpwd)).setText(newPwd);
		((EditText) activity.findViewById(R.id.edit_pwd_confirm)).setText(confirmPwd);
		// Resetting first makes the wait see only this click's toast.
		ShadowToast.reset();
		activity.findViewById(R.id.btn_modify).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
