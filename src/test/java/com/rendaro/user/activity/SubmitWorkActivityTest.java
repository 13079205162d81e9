/*
 * Submits one work record through the form and checks the toasts, that the home total grows by
 * count times price, and that an identical second submit is refused. The server keeps the record
 * for the rest of the JVM, so the employee is not shared with other tests.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.StubService.waitUntil;
import static com.rendaro.user.activity.HomeActivityTest.openHome;
import static com.rendaro.user.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.rendaro.user.R;
import com.rendaro.user.StubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitWorkActivityTest {

	@Test
	public void submitsWorkOnceThenRefusesRepeat() throws Exception {
		StubService.start();
		StubService.login("10000000003", "123456"); // 只有这个测试用的员工
		double before = Double.parseDouble(text(openHome(), R.id.txt_amoutTo));

		SubmitWorkActivity activity = Robolectric.buildActivity(SubmitWorkActivity.class).setup().get();
		assertEquals(activity.getString(R.string.choose_position_type), submit(activity));

		fill(activity);
		assertEquals("裁板", text(activity, R.id.txt_positionType));
		assertEquals("包", text(activity, R.id.txt_unit));
		assertEquals(activity.getString(R.string.submit_success), submit(activity));
		assertTrue(activity.isFinishing());
		// A new record has no fine and is not yet reviewed, so the server's pending total grows by
		// count × price: before + 4 × 2.5 = before + 10.
		assertEquals(before + 4 * 2.5, Double.parseDouble(text(openHome(), R.id.txt_amoutTo)), 0.001);

		activity = Robolectric.buildActivity(SubmitWorkActivity.class).setup().get();
		fill(activity);
		assertEquals(activity.getString(R.string.submit_repeat), submit(activity));
	}

	// 在对话框里选第一个岗位和“包”, 填数量 4、单价 2.5
	private static void fill(SubmitWorkActivity activity) throws Exception {
		activity.findViewById(R.id.txt_positionType).performClick();
		// chooseItem returns false until the dialog's list has an item at that position, so
		// waitUntil retries it while the position list loads.
		waitUntil(() -> chooseItem(0));
		activity.findViewById(R.id.txt_unit).performClick();
		// This is called once with no wait, so the unit list must already be filled when the
		// dialog opens; item 1 shows as 包 in the check above.
		chooseItem(1);
		((EditText) activity.findViewById(R.id.edit_count)).setText("4");
		((EditText) activity.findViewById(R.id.edit_price)).setText("2.5");
	}

	private static boolean chooseItem(int position) {
		ListView listView = ShadowDialog.getLatestDialog().findViewById(R.id.iv_list);
		// Returns false instead of failing, so the method can serve as a waitUntil condition.
		if (listView == null || listView.getCount() <= position) {
			return false;
		}
		listView.performItemClick(null, position, position);
		return true;
	}

	private static String submit(SubmitWorkActivity activity) throws Exception {
		ShadowToast.reset();
		activity.findViewById(R.id.btn_submit).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
