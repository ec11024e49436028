/*
 * Footer row for a list that shows a loading spinner and a status message. The constructor
 * inflates the footer layout into this centered LinearLayout and caches the spinner and text. The
 * three status methods switch between loading, tap to load after a failure, and all data loaded.
 */
package com.ralbedor.cheyoutianxia.ui.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class LoadMoreFooterView extends LinearLayout {
	private static final String LOADING = "加载中";
	private static final String NO_DATA = "已加载全部数据";
	private static final String LOAD_FAIL = "点击加载";
	View view;
	/**
	 * 用来显示更多- 的TextView
	 */
	private TextView mText;

	/**
	 * 用来显示加载中 - 的ProgressBar
	 */
	private CircularProgressBar progressCon;

	public LoadMoreFooterView(Context context) {
		this(context,null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater in = LayoutInflater.from(context);
		// Inflated with attachToRoot false, so the view is returned unattached and added
		// explicitly by addView below.
		view = in.inflate(R.layout.load_more_footer, this, false);
		progressCon = (CircularProgressBar) view.findViewById(R.id.layout_load_more_progressbar);
		mText = (TextView) view.findViewById(R.id.layout_load_more_text);
		addView(view);
	}
	
	/**
	 * 把textView的文字设置为`点击加载`
	 */
	public void setLoadFailureStatus() {
		mText.setText(LOAD_FAIL);
		// The spinner is hidden and the footer is forced visible, so a footer hidden earlier
		// reappears for a retry.
		progressCon.setVisibility(View.GONE);
		this.setVisibility(VISIBLE);
	}

	/**
	 * 把textView的文字设置为`加载中`
	 */
	public void setLoadingStatus() {
		progressCon.setVisibility(View.VISIBLE);
		mText.setText(LOADING);
		this.setVisibility(VISIBLE);
	}

	/**
	 * 把textview的内容设置为`已加载全部数据`
	 */
	public void setNoHasMoreStatus() {
		mText.setText(NO_DATA);
		// The footer's own visibility is left unchanged here, unlike in the other two states.
		progressCon.setVisibility(View.GONE);
	}
}
