/*
 * Network callback for a paged list that drives a SwipeRefreshMoreView. Every UI change is posted
 * to the main thread. The response is turned back into JSON to read the page count, result code
 * and message, and the outcome goes to the subclass's uiSuccess or uiError and to the list's
 * loadComplete and footer. First-page requests update the error text and the refresh spinner,
 * while failures on later pages switch the footer to its retry state.
 */
package com.ralbedor.cheyoutianxia.ui.widget.loadmore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralbedor.cheyoutianxia.net.NetCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SwipeMoreCallBack<T> extends NetCallBack<T> {

	SwipeRefreshMoreView swipeRefreshMoreView;
	Gson gson;
	Handler handler;

	public SwipeMoreCallBack(SwipeRefreshMoreView swipeRefreshMoreView) {
		this.swipeRefreshMoreView = swipeRefreshMoreView;
		gson = new Gson();
		// Bound to the main looper, so the posted Runnables touch views on the UI thread whichever
		// thread the callbacks arrive on.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onStart() {
		super.onStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (swipeRefreshMoreView.isFirstPage()) {
					// When a first-page request starts, loadComplete(true, ...) is called with
					// hasMore as it stands at that moment.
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
			// The typed response is serialized back through Gson so its fields can be read by name
			// without knowing T.
			String string = gson.toJson(response);
			JSONObject jsonObject = new JSONObject(string);
			// A response with no "detail" object throws JSONException here, which is handled as a
			// failed request.
			JSONObject detail = jsonObject.getJSONObject("detail");
			// A missing "pages" value (an error reply carries none) keeps the last one.
			int pages = detail.optInt("pages", swipeRefreshMoreView.pages);
			swipeRefreshMoreView.setPages(pages);

			final int resultcode = jsonObject.optInt("result");
			final String resultNote = jsonObject.optString("resultNote");

			// A result of 0 counts as success, and optInt also returns 0 when the field is absent;
			// the error text is cleared before uiSuccess runs.
			if (resultcode == 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						swipeRefreshMoreView.setErrortxt("");
						uiSuccess(response);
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
						// A later page's error switches the footer to its tap-to-retry state, as a
						// failed request does.
						if (!swipeRefreshMoreView.isFirstPage()) {
							swipeRefreshMoreView.getRecyclerView().loadComplete(false, swipeRefreshMoreView.isHasMore());
							swipeRefreshMoreView.getRecyclerView().getFootView().setLoadFailureStatus();
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onFauile(e);
		}
	}

	@Override
	public void onFauile(final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (swipeRefreshMoreView.isFirstPage()) {
					String message = failMessage(e);
					// A request closed or cancelled on purpose leaves the previous error text unchanged.
					if (message == null) {
						return;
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
		// Only first-page requests stop the pull-to-refresh spinner, and this is posted so it runs
		// after the Runnables queued earlier.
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
