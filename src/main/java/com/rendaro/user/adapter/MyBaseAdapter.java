/*
 * A base adapter whose defaults describe an empty list, for subclasses to override. It also gives
 * every subclass a shared Universal Image Loader instance, display options and a first-display
 * listener, plus helpers for short toasts centred on screen.
 */
package com.rendaro.user.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rendaro.user.R;
import com.rendaro.user.custom.AnimateFirstDisplayListener;

public class MyBaseAdapter extends BaseAdapter {

	public ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener(); 
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The icon drawable is shown while loading, for an empty URI and on failure. Images are not
	 * scaled and are cached in both memory and on disk.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icon) // resource or drawable
	.showImageForEmptyUri(R.drawable.icon) // resource or drawable
	.imageScaleType(ImageScaleType.NONE)
	.showImageOnFail(R.drawable.icon) // resource or drawable
	.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
	.build();
	
	/**
	 * These defaults report no rows and no views, so a subclass must override them to show
	 * anything.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of the
	 * default position.
	 */
	protected void showToast(Context context, String content) {
		Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 显示Toast提示
	protected void showToast(Context context, int id) {
		// The string resource id is resolved through the given context before the toast is built.
		Toast toast = Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
