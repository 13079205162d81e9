/*
 * Shows a paged list of the user's work records between a start date and an end date. loadData
 * calls "queryPersonnelWorkList" on a worker thread with the login id, a day-start and day-end
 * timestamp and the page number, and parses the reply into mList. handleMessage runs on the main
 * thread and merges mList into mTotal, the list the adapter displays. mPageNo and isEnd control
 * paging: refresh and query reset to page 0, and footer requests move to the next page until a
 * short page arrives.
 */
package com.rendaro.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendaro.user.R;
import com.rendaro.user.adapter.LookWorkAdapter;
import com.rendaro.user.custom.MyRefreshListView;
import com.rendaro.user.entity.DayWork;
import com.rendaro.user.utils.AnalyticalJson;
import com.rendaro.user.utils.Constant;
import com.rendaro.user.utils.DateUtils;
import com.rendaro.user.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LookWorkActivity extends BaseActivity implements View.OnClickListener,
		MyRefreshListView.OnRefreshListener, MyRefreshListView.OnFootClickListener, Handler.Callback {
	private static final int LIST_DATA = 1;

	private Handler mHandler;

	private TextView mTitleTxt;// 标题
	private TextView mSearchTxt;// 查询
	private TextView mBeginTimeTxt; // 开始时间
	private TextView mEndTimeTxt;//结束时间
	private TextView mNoDataTxt; // 暂无数据
	private ImageView mBackImgView;// 返回
	private MyRefreshListView mListView;
	private UserManager mUserManager;
	private LookWorkAdapter mAdapter;
	private String mJsonResult;
	/**
	 * All rows loaded so far. The adapter holds this same list, so it is cleared and filled in
	 * place, never replaced.
	 */
	private List<DayWork> mTotal = new ArrayList<DayWork>();
	/**
	 * Holds only the latest page; the worker thread replaces it on each load.
	 */
	private List<DayWork> mList = new ArrayList<DayWork>();
	/**
	 * Zero-based page index sent to the server.
	 */
	private int mPageNo = 0; // 第一页
	/**
	 * Set once a page comes back with fewer than Constant.PAGE_SIZE rows.
	 */
	private boolean isEnd = false;// 是否为最后一页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookwork);
		mHandler = new Handler(this);
		mUserManager = new UserManager(this);
		checkNet();
		initView();
		loadData();
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findView(R.id.txt_title);
		mBackImgView = (ImageView) findView(R.id.iv_back);
		mSearchTxt = (TextView) findView(R.id.txt_right);
		mListView = (MyRefreshListView) findView(R.id.lv_list);
		mBeginTimeTxt  = (TextView) findView(R.id.txt_beginTime);
		mEndTimeTxt = (TextView) findView(R.id.txt_endTime);
		mNoDataTxt = (TextView) findView(R.id.txt_noData);
		
		mTitleTxt.setText(R.string.look_work);
		mSearchTxt.setVisibility(View.VISIBLE);
		mSearchTxt.setText(R.string.query);
		// 初始化时间为当天
		mBeginTimeTxt.setText(DateUtils.getTodayDate());
		mEndTimeTxt.setText(DateUtils.getTodayDate());
		
		mBackImgView.setOnClickListener(this);
		mSearchTxt.setOnClickListener(this);
		mBeginTimeTxt.setOnClickListener(this);
		mEndTimeTxt.setOnClickListener(this);
		
		mListView.setonRefreshListener(this);
		mListView.setOnFootClickListener(this);
		mListView.setLoadByScroll(true);
		
		mAdapter = new LookWorkAdapter(this, mTotal);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 请求数据
	 */
	private void loadData() {
		showLoadingDialog();
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				String methodName = "queryPersonnelWorkList";
				List<Object> params = new ArrayList<Object>();
				params.add(String.valueOf(mUserManager.getLoginId()));
				// The time suffixes make the range cover whole days. With both dates set to today,
				// the query runs from 00:00:00 to 23:59:59 of that day.
				params.add(mBeginTimeTxt.getText().toString() + " 00:00:00");
				params.add(mEndTimeTxt.getText().toString() + " 23:59:59");
				params.add(mPageNo);
				mJsonResult = AnalyticalJson.requestWebService(methodName,params);
				// Parsing happens on the worker thread; the main thread only reads the finished
				// mList.
				mList = AnalyticalJson.getDayWorkList(mJsonResult);
				mHandler.sendEmptyMessage(LIST_DATA);
				params.clear();
			}
		};
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_beginTime: // 开始时间
			showDatePickerDialog(mBeginTimeTxt);
			break;
		case R.id.txt_endTime: // 结束时间
			showDatePickerDialog(mEndTimeTxt);
			break;
		case R.id.iv_back: // 返回
			finish();
			break;
		case R.id.txt_right: // 搜索
			// A new search starts again at page 0, so handleMessage clears the earlier results.
			mPageNo = 0; // 开始第一页查询
			loadData();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LIST_DATA:
			hideLoadingDialog();
			// Page 0 replaces the shown rows; every later page is appended.
			if (mPageNo == 0) { // 第一页或者刷新时清空集合
				mTotal.clear();
				mListView.onRefreshComplete();
			}
			mTotal.addAll(mList);
			// With a page size of N, a full page of N rows leaves paging open. Fewer rows,
			// including zero, mark the end.
			if (mList.size() >= Constant.PAGE_SIZE) {
				mListView.onLoadComplete();
				isEnd = false;
			} else {
				mListView.onLoadFinal();
				isEnd = true;
			}
			mAdapter.notifyDataSetChanged();
			// The empty-state text depends on every page loaded so far, not only the latest one.
			if(mTotal != null && mTotal.size() > 0){
				mNoDataTxt.setVisibility(View.GONE);
			}else{
				mNoDataTxt.setVisibility(View.VISIBLE);
			}
			break;
		}
		return false;
	}

	@Override
	public void onRefresh() {
		mPageNo = 0;// 从第1页开始
		isEnd = false;
		loadData();
	}

	@Override
	public void onFoot() {
		// After the last page, footer requests only mark the list as finished and make no query.
		if (isEnd) {
			mListView.onLoadFinal();
		} else {
			// The page number goes up before the request, and handleMessage then appends that
			// page.
			mPageNo++;
			loadData();
		}
	}
}
