/*
 * Drives the login screen against the stub server through password visibility, an empty password,
 * a wrong one and a correct one. It checks the toast and the stored login state after each step.
 * clickLogin is reused by ModifyPwdActivityTest.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.StubService.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rendaro.user.R;
import com.rendaro.user.StubService;
import com.rendaro.user.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		StubService.start();
	}

	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		UserManager userManager = new UserManager(activity);
		EditText pwdEdit = activity.findViewById(R.id.edit_pwd);
		((EditText) activity.findViewById(R.id.edit_userName)).setText("10000000000");

		// 眼睛显示、隐藏密码
		activity.findViewById(R.id.iv_eye).performClick();
		// Each tap on the eye flips the password field between these two input types, and both
		// directions are checked.
		assertEquals(0x90, pwdEdit.getInputType());
		activity.findViewById(R.id.iv_eye).performClick();
		assertEquals(0x81, pwdEdit.getInputType());

		assertEquals(activity.getString(R.string.login_pwd_hint), clickLogin(activity));
		// While the password is still empty, login only shows the hint and moves focus to the
		// password field.
		assertTrue(pwdEdit.hasFocus());

		pwdEdit.setText("654321");
		assertEquals(activity.getString(R.string.username_or_pwd_error), clickLogin(activity));
		assertTrue(userManager.isNotLogined());

		pwdEdit.setText("123456");
		assertEquals(activity.getString(R.string.login_success), clickLogin(activity));
		assertTrue(userManager.isLogined());
		assertTrue(userManager.getLoginId() > 0);
		assertEquals("10000000000", userManager.getUserName());
		assertTrue(activity.isFinishing());
	}

	static String clickLogin(LoginActivity activity) throws Exception {
		// Clearing the last toast first makes the wait end on this click's toast, not on one left
		// from an earlier step.
		ShadowToast.reset();
		activity.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
