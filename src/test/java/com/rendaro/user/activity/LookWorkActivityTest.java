/*
 * Covers the work history screen: date-range queries, row texts and status colours, empty results,
 * and paging by footer click, by scrolling to the end and by pull to refresh. The adapter puts a
 * header at position 0 and a footer last, so the helpers shift positions by one and subtract two
 * from counts. Each action that loads is followed by waiting for the loading dialog to close.
 */
package com.rendaro.user.activity;

import static com.rendaro.user.StubService.waitUntil;
import static com.rendaro.user.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.StubService;
import com.rendaro.user.custom.MyRefreshListView;
import com.rendaro.user.utils.AnalyticalJson;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LookWorkActivityTest {

	@Before
	public void setUp() throws Exception {
		StubService.start();
	}

	@Test
	public void queryShowsRowsOfRangeOrNoData() throws Exception {
		StubService.login("10000000000", "123456");
		LookWorkActivity activity = open();
		assertEquals(1, rows(activity)); // 默认今天

		// Months are zero-based here, so 0 is January, as the 2026-01-31 check below shows.
		pickDate(activity, R.id.txt_beginTime, 2026, 0, 1);
		pickDate(activity, R.id.txt_endTime, 2026, 0, 31);
		assertEquals("2026-01-31", text(activity, R.id.txt_endTime));
		query(activity);
		assertEquals(2, rows(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.txt_noData).getVisibility());
		// 新的在前
		View row = row(activity, 0);
		// The amount is count times price less fine: 8 × 3.00 − 2.00 = 22.00.
		assertEquals(Arrays.asList("张三", "搬运", "8件", "3.00元", "2.00元", "22.00元", "2026-01-06", "未审核"), texts(row));
		assertEquals(activity.getColor(R.color.poor_money), ((TextView) row.findViewById(R.id.txt_workLoadStatus)).getCurrentTextColor());
		row = row(activity, 1);
		assertEquals("已审核", text(row, R.id.txt_workLoadStatus));
		assertEquals(activity.getColor(R.color.status_checked), ((TextView) row.findViewById(R.id.txt_workLoadStatus)).getCurrentTextColor());

		pickDate(activity, R.id.txt_beginTime, 2020, 0, 1);
		pickDate(activity, R.id.txt_endTime, 2020, 0, 1);
		query(activity);
		assertEquals(0, rows(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_noData).getVisibility());
	}

	@Test
	public void pagesByFooterAndScrollAndRefreshesByPull() throws Exception {
		// 员工5 在 2025年3月 提交 25 条工作
		for (int i = 0; i < 25; i++) {
			// i / 3 + 1 gives dates 1 to 9 March and i % 3 + 1 gives positions 1 to 3, so no two
			// records share a position and date, and none is refused as a repeat.
			assertEquals("1", AnalyticalJson.requestWebService("personnelWorkSubmit", Arrays.<Object>asList(
					"5", String.valueOf(i % 3 + 1), "1", "1", "2", "件", String.format("2025-03-%02d", i / 3 + 1))));
		}
		StubService.login("10000000004", "123456");
		LookWorkActivity activity = open();
		((TextView) activity.findViewById(R.id.txt_beginTime)).setText("2025-03-01");
		((TextView) activity.findViewById(R.id.txt_endTime)).setText("2025-03-31");
		query(activity);
		MyRefreshListView listView = activity.findViewById(R.id.lv_list);
		// Both views are kept because later checks read their text again, which relies on getView
		// returning the same header and footer each time.
		TextView head = (TextView) listView.getAdapter().getView(0, null, listView);
		TextView foot = (TextView) listView.getAdapter().getView(listView.getCount() - 1, null, listView);
		// 25 records at 20 per page: the first page holds 20, the footer click brings the last 5,
		// and the footer text turns to no_more.
		assertEquals(20, rows(activity));
		assertEquals(activity.getString(R.string.load_more), foot.getText().toString());

		foot.performClick();
		waitLoaded();
		assertEquals(25, rows(activity));
		assertEquals(activity.getString(R.string.no_more), foot.getText().toString());

		// 下拉超过头部高度后松开: 刷新第一页, 头部收起
		touch(listView, MotionEvent.ACTION_DOWN, 0);
		touch(listView, MotionEvent.ACTION_MOVE, 400);
		touch(listView, MotionEvent.ACTION_UP, 400);
		// The header reads refreshing right after release, and the refresh reloads page one only,
		// so the row count falls from 25 back to 20.
		assertEquals(activity.getString(R.string.refreshing), head.getText().toString());
		waitLoaded();
		assertEquals(20, rows(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 重新布局
		assertEquals(0, head.getHeight());

		// 滑到底部停下: 加载下一页
		listView.setSelection(listView.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitLoaded();
		assertEquals(25, rows(activity));
	}

	private static LookWorkActivity open() throws Exception {
		LookWorkActivity activity = Robolectric.buildActivity(LookWorkActivity.class).setup().get();
		waitLoaded();
		return activity;
	}

	private static void query(LookWorkActivity activity) throws Exception {
		activity.findViewById(R.id.txt_right).performClick();
		waitLoaded();
	}

	// 等待加载框关闭
	private static void waitLoaded() throws Exception {
		// Reads whichever dialog was shown last, so it must follow an action that opens the
		// loading dialog; with no dialog at all it throws NullPointerException.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void pickDate(LookWorkActivity activity, int id, int year, int month, int day) {
		activity.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Setting the date and pressing OK acts as the user would, and idling the looper lets the
		// field update before the caller reads it.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, int action, float y) {
		long time = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and x stays at 10, so only the action and
		// y change between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, y, 0));
	}

	private static int rows(LookWorkActivity activity) {
		MyRefreshListView listView = activity.findViewById(R.id.lv_list);
		return listView.getAdapter().getCount() - 2; // 去掉头部和底部
	}

	private static View row(LookWorkActivity activity, int position) {
		MyRefreshListView listView = activity.findViewById(R.id.lv_list);
		// position + 1 skips the header, so row 0 is the first data row.
		return listView.getAdapter().getView(position + 1, null, listView);
	}

	private static java.util.List<String> texts(View row) {
		int[] ids = { R.id.txt_personnelName, R.id.txt_positionName, R.id.txt_workLoadCount, R.id.txt_workPrice,
				R.id.txt_fine, R.id.txt_amoutTo, R.id.txt_workLoadTime, R.id.txt_workLoadStatus };
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = text(row, ids[i]);
		}
		return Arrays.asList(texts);
	}
}
