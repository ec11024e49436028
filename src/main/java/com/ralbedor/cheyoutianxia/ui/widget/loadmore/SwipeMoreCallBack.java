package com.ralbedor.cheyoutianxia.ui.widget.loadmore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralbedor.cheyoutianxia.net.NetCallBack;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SwipeMoreCallBack<T> extends NetCallBack<T> {

	SwipeRefreshMoreView swipeRefreshMoreView;
	Gson gson;
	Handler handler;

	public SwipeMoreCallBack(SwipeRefreshMoreView swipeRefreshMoreView) {
		this.swipeRefreshMoreView = swipeRefreshMoreView;
		gson = new Gson();
		// Callbacks may arrive on a worker thread, so every view update is posted to the main
		// looper.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onStart() {
		super.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (swipeRefreshMoreView.isFirstPage()) {
					swipeRefreshMoreView.getRecyclerView().loadComplete(true, swipeRefreshMoreView.isHasMore());
				}
			}
		});
	}

	public abstract void uiSuccess(T response);

	public void uiError() {

	}

	@Override
	public void onResponse(final T response) {
		try {
			// The typed response is converted back to JSON so that common fields like detail,
			// result and resultNote can be read generically.
			String string = gson.toJson(response);
			JSONObject jsonObject = new JSONObject(string);
			// A response with no "detail" object throws JSONException here, which is only logged,
			// and no UI callback runs at all.
			JSONObject detail = jsonObject.getJSONObject("detail");
			// A missing "pages" value reads as 0.
			int pages = detail.optInt("pages");
			swipeRefreshMoreView.setPages(pages);

			final int resultcode = jsonObject.optInt("result");
			final String resultNote = jsonObject.getString("resultNote");

			// A result code of 0 means success; any other value shows resultNote as the error
			// text.
			if (resultcode == 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						swipeRefreshMoreView.setErrortxt("");
						uiSuccess(response);
						// Inside this branch resultcode is always 0, so only the true loadComplete
						// path is reached.
						if (resultcode == 0) {
							swipeRefreshMoreView.getRecyclerView().loadComplete(true, swipeRefreshMoreView.isHasMore());
						} else {
							swipeRefreshMoreView.getRecyclerView().loadComplete(false, swipeRefreshMoreView.isHasMore());
						}
					}
				});

			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						uiError();
						swipeRefreshMoreView.setErrortxt(resultNote);
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFauile(final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only a first-page failure replaces the content with an error message; later
				// pages instead switch the footer to its tap-to-retry state.
				if (swipeRefreshMoreView.isFirstPage()) {
					String message =  "请求异常";
					// The order matters because the subclasses are tested before their parents:
					// SocketTimeoutException is an InterruptedIOException, and all of these are
					// IOExceptions.
					if (e instanceof ConnectException) {
						message =  "无法和服务器建立连接";
					} else if (e instanceof ConnectTimeoutException) {
						message =  "与服务器建立连接超时";
					} else if (e instanceof SocketTimeoutException) {
						message =  "服务器读取数据超时";
					} else if (e instanceof UnknownHostException) {
						message =  "网络异常";
					} else if (e instanceof InterruptedIOException) {
						message =  "网络连接失败";
					} else if (e instanceof IOException) {
						// 主动关闭或取消的请求不提示
						if ("Socket closed".equals(e.getLocalizedMessage()) || "Canceled".equals(e.getLocalizedMessage())) {
							// Returning here leaves the previous error text unchanged.
							return;
						}
						message =  "网络异常";
					}
					swipeRefreshMoreView.setErrortxt(message);
				} else {
					swipeRefreshMoreView.getRecyclerView().loadComplete(false, swipeRefreshMoreView.isHasMore());
					swipeRefreshMoreView.getRecyclerView().getFootView().setLoadFailureStatus();
				}
			}
		});
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Only the first page uses pull-to-refresh, so only a first-page request stops the
		// spinner.
		if (swipeRefreshMoreView.isFirstPage()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshMoreView.getSwipeRefreshLayout().setRefreshing(false);
				}
			});
		}
	}

}
