/*
 * Checks the home screen's figures and navigation in two states: logged out, where the counters
 * show zeros and taps open login or settings, and logged in against the stub server's seed data.
 * openHome and the text helpers are reused by the other activity tests.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.StubService.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.StubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void loggedOutShowsZerosAndOpensLoginAndSetting() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("0", text(activity, R.id.txt_departCount));
		assertEquals("0.00", text(activity, R.id.txt_amoutTo));
		assertEquals("0.00", text(activity, R.id.txt_fine));

		activity.findViewById(R.id.txt_store).performClick();
		// getNextStartedActivity removes what it returns, so the two checks see the login start
		// and then the settings start, in click order.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.txt_right).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 只按一次返回键：第二次会调用 System.exit
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.exit_press_again), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInShowsFiguresFromService() throws Exception {
		StubService.start();
		StubService.login("10000000000", "123456");
		HomeActivity activity = openHome();
		// 种子数据: 机构1有1名离职者, 待办 10×2.5+8×3−2, 罚款 5+2, 今天有工作的是员工1和2
		assertEquals("1", text(activity, R.id.txt_departCount));
		assertEquals("47.00", text(activity, R.id.txt_amoutTo));
		assertEquals("7.00", text(activity, R.id.txt_fine));
		assertEquals("2", text(activity, R.id.txt_goNumber));
	}

	static HomeActivity openHome() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits until txt_goNumber is non-empty, taking that as the sign that the statistics reply
		// has reached the screen.
		waitUntil(() -> !text(activity, R.id.txt_goNumber).isEmpty());
		return activity;
	}

	static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		// Casts whatever view has the id to TextView; an id that is not found gives a
		// NullPointerException, and a view that is not a TextView gives a ClassCastException.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
