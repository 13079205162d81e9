/*
 * ListView with a pull-down header that requests a refresh and a footer that requests the next
 * page. onTouchEvent opens the header at half the drag distance from the top of the list. When the
 * drag is released past the header's height, it enters REFRESHING and calls OnRefreshListener, and
 * the caller must then call onRefreshComplete to collapse the header. A footer tap, or stopping at
 * the bottom when setLoadByScroll(true) is set, calls OnFootClickListener once until
 * onLoadComplete or onLoadFinal clears the loading flag.
 */
package com.rendaro.user.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendaro.user.R;

/**
 * 下拉刷新、底部加载更多的ListView
 */
public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DONE = 0; // 头部收起
	private static final int PULL_TO_REFRESH = 1; // 下拉刷新
	private static final int RELEASE_TO_REFRESH = 2; // 松开刷新
	private static final int REFRESHING = 3; // 正在刷新
	private static final int RATIO = 2; // 手指移动距离与头部高度之比

	private TextView mHeadTxt; // 头部
	private TextView mFootTxt; // 底部
	private int mHeadHeight; // 头部文字的高度
	private int mState = DONE;
	private int mStartY = -1; // 下拉起点, -1为未记录
	private boolean isLoading = false; // 正在加载更多
	private boolean isLoadByScroll = false; // 滑到底部时加载更多
	private OnRefreshListener mRefreshListener;
	private OnFootClickListener mFootClickListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnFootClickListener {
		void onFoot();
	}

	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeadTxt = createText(context, R.string.pull_to_refresh);
		// Unspecified measure specs give the text's natural height before layout; that height is
		// both the collapsed offset and the release threshold.
		mHeadTxt.measure(0, 0);
		mHeadHeight = mHeadTxt.getMeasuredHeight();
		setHeadState(DONE);
		addHeaderView(mHeadTxt, null, false);

		mFootTxt = createText(context, R.string.load_more);
		mFootTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(mFootTxt, null, false);
		setOnScrollListener(this);
	}

	private TextView createText(Context context, int textId) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setText(textId);
		return textView;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnFootClickListener(OnFootClickListener listener) {
		mFootClickListener = listener;
	}

	public void setLoadByScroll(boolean loadByScroll) {
		isLoadByScroll = loadByScroll;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		setHeadState(DONE);
	}

	/**
	 * 本页加载完成，还有更多
	 */
	public void onLoadComplete() {
		isLoading = false;
		mFootTxt.setText(R.string.load_more);
	}

	/**
	 * 已是最后一页
	 */
	public void onLoadFinal() {
		isLoading = false;
		mFootTxt.setText(R.string.no_more);
	}

	private void loadMore() {
		// The flag blocks repeat triggers until the caller reports back; without a listener
		// nothing happens.
		if (!isLoading && mFootClickListener != null) {
			isLoading = true;
			mFootTxt.setText(R.string.loading);
			mFootClickListener.onFoot();
		}
	}

	// 设置头部状态和高度
	private void setHeadState(int state) {
		setHeadState(state, state == REFRESHING ? mHeadHeight : 0);
	}

	private void setHeadState(int state, int height) {
		mState = state;
		mHeadTxt.setText(state == RELEASE_TO_REFRESH ? R.string.release_to_refresh
				: state == REFRESHING ? R.string.refreshing : R.string.pull_to_refresh);
		// With a 40 px header, height 0 gives padding -40 (hidden), 40 gives 0 (fully shown), and
		// 60 gives 20 px of extra space above the text.
		mHeadTxt.setPadding(0, height - mHeadHeight, 0, 0); // 负的上边距收起头部
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The start is recorded only while the first row, the header, is visible, so a drag in
			// the middle of the list does not open the header.
			if (mStartY < 0 && getFirstVisiblePosition() == 0) {
				mStartY = (int) ev.getY();
			} else if (mStartY >= 0 && mState != REFRESHING) {
				// Half the travel, clamped at zero for upward drags: with a 40 px header, moving
				// 100 px gives 50, which is at least 40, so the release prompt shows.
				int height = Math.max(((int) ev.getY() - mStartY) / RATIO, 0);
				setHeadState(height >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH, height);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			// A short pull collapses the header; while REFRESHING nothing changes, so the header
			// stays open until onRefreshComplete.
			if (mState == RELEASE_TO_REFRESH) {
				setHeadState(REFRESHING);
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			} else if (mState == PULL_TO_REFRESH) {
				setHeadState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * getCount includes the header and footer, so the last visible position equals getCount() - 1
	 * only when the footer is on screen.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在底部时加载更多
		if (isLoadByScroll && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
