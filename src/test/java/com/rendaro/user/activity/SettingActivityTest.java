/*
 * Checks that logout asks for confirmation. Cancel keeps the user logged in and both screens open.
 * Confirm clears the login, finishes both settings and the earlier home screen, and starts home
 * again.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.activity.HomeActivityTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.StubService;
import com.rendaro.user.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void logOutAsksThenClearsUserAndReturnsHome() throws Exception {
		StubService.start();
		StubService.login("10000000000", "123456");
		// Home is opened first so the test can see that confirming logout also finishes it.
		HomeActivity home = openHome();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UserManager userManager = new UserManager(activity);

		Dialog dialog = exitDialog(activity);
		assertEquals(activity.getString(R.string.exit_prompt), ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertTrue(userManager.isLogined());
		assertTrue(!home.isFinishing() && !activity.isFinishing());

		exitDialog(activity).findViewById(R.id.btn_confirm).performClick();
		assertTrue(userManager.isNotLogined());
		assertTrue(home.isFinishing() && activity.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Returns the dialog shown last, which the exit button's click has just opened.
	 */
	private static Dialog exitDialog(SettingActivity activity) {
		activity.findViewById(R.id.btn_exit).performClick();
		return ShadowDialog.getLatestDialog();
	}
}
