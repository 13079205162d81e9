/*
 * Checks the splash screen's timing by advancing the main looper's clock: nothing starts at 2.9 s,
 * and by 3 s home has started and the splash is finishing.
 */
package com.rendaro.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// 启动(作业1): 在宿主里启动 App 即运行此测试
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashOpensHomeAfterThreeSeconds() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// 2900 + 100 = 3000 ms brackets the delay: just before it nothing has started, and at it
		// home has.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
