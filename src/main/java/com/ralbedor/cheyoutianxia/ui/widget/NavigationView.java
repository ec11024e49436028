/*
 * Custom top bar that inflates its layout into this RelativeLayout, caches the child views, and
 * exposes setters for the title, the left back area, the right text or icon, the message icon and
 * the close icon. Every constructor runs initView, which must finish before any setter because
 * each setter uses a cached child. The left icon id is kept in a field, so the default back icon
 * is applied once and can be replaced later. The setters for the close icon, the message icon and
 * the left text also make that view visible.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.R;

/**
 * 
 * @ClassName: Navigation 
 * @Description: 统一顶部导航标题
 *
 */
public class NavigationView extends RelativeLayout {

	private TextView tvNavigationTitle;// 标题
	private ImageView imgNavigationMessage;// 消息
	private ImageView imgNavigationBack;// 返回
	private TextView tVNavigationRight;// 右边文字
	private RelativeLayout rlNavigationBack;// 返回区域
	private RelativeLayout rlNavigationRight;// 右边文字区域
	private RelativeLayout rlBackground;// 背景区域
	private ImageView imgNavigationRight;// 右边图标
	private ImageView imgNavigationClose;// 关闭
	private TextView tVNavigationBack;// 左边文字
	private Context mContext;

	/**
	 * Resource id of the left icon; 0 means none has been chosen yet, and setNavigationLeftDefault
	 * then substitutes R.drawable.icon_back.
	 */
	private int NavigationLeftDrawableId = 0;// 图片背景id显示

	public NavigationView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initView();
	}

	private void initView() {
		// With this view given as the root, the layout's children are attached directly, which the
		// findViewById calls below rely on.
		LayoutInflater.from(mContext).inflate(R.layout.navigation_view, this);
		rlBackground = this.findViewById(R.id.rl_back);
		imgNavigationBack = this.findViewById(R.id.img_navigation_back);
		rlNavigationBack = this.findViewById(R.id.rl_navigation_left);
		imgNavigationRight = this.findViewById(R.id.img_navigation_right);
		tvNavigationTitle = this.findViewById(R.id.tv_navigation_title);
		rlNavigationRight = this.findViewById(R.id.rl_navigation_right);
		tVNavigationRight = this.findViewById(R.id.tv_navigation_right);
		tVNavigationBack = this.findViewById(R.id.tv_navigation_back_text);
		imgNavigationMessage = this.findViewById(R.id.img_navigation_message);
		imgNavigationClose = this.findViewById(R.id.img_navigation_close);
		// Applied at once, so a new bar shows the default back icon without any setter call.
		setNavigationLeftDefault();
	}

	public TextView getNavigationTitle() {
		return tvNavigationTitle;
	}

	public ImageView getNavigationImageBack() {
		return imgNavigationBack;
	}

	public ImageView getNavigationImageRight() {
		return imgNavigationRight;
	}

	public TextView getNavigationTvRight() {
		return tVNavigationRight;
	}

	public TextView getNavigationTvBack() {
		return tVNavigationBack;
	}

	public ImageView getNavigationImageMessage() {
		return imgNavigationMessage;
	}

	/**
	 * 默认返回logo
	 */
	public void setNavigationLeftDefault() {
		// Only a zero id is replaced, so a drawable set earlier through setNavigationLeftDrawable
		// survives later calls to this method.
		if (NavigationLeftDrawableId == 0) {
			NavigationLeftDrawableId = R.drawable.icon_back;
		}
		imgNavigationBack.setImageResource(NavigationLeftDrawableId);
	}

	/**
	 * 自定义返回logo
	 */
	public void setNavigationLeftDrawable(int drawableId) {
		NavigationLeftDrawableId = drawableId;
		// Passing 0 restores the default back icon, because setNavigationLeftDefault turns 0 into
		// R.drawable.icon_back.
		setNavigationLeftDefault();
	}

	/**
	 * 关闭监听
	 */
	public void setOnClickListenerNavigationClose(OnClickListener listener) {
		// Showing the icon is part of wiring its listener, so calling this is enough to make the
		// close icon appear.
		imgNavigationClose.setVisibility(View.VISIBLE);
		imgNavigationClose.setOnClickListener(listener);
	}

	/**
	 * 返回监听
	 */
	public void setOnClickListenerNavigationLeft(OnClickListener listener) {
		// The listener goes on the left container rlNavigationBack, not on imgNavigationBack.
		rlNavigationBack.setOnClickListener(listener);
	}

	/**
	 * 标题内容
	 */
	public void setNavigationTitle(String title) {
		tvNavigationTitle.setText(title);
	}

	/**
	 * 标题资源文件
	 */
	public void setNavigationTitle(int resId) {
		// The string resource is resolved here, so an unknown id throws
		// Resources.NotFoundException.
		tvNavigationTitle.setText(getResources().getString(resId));
	}

	/**
	 * 标题背景
	 */
	public void setBackground(int resId) {
		// Sets the background of the inner rl_back area, not of this view; it takes a drawable
		// resource id.
		rlBackground.setBackgroundResource(resId);
	}

	/**
	 * 设置标题内容颜色
	 */
	public void setNavigationTitleAndColor(String title, int colorId) {
		tvNavigationTitle.setText(title);
		// colorId is a color resource id resolved through getResources(), not a packed ARGB value.
		tvNavigationTitle.setTextColor(getResources().getColor(colorId));
	}

	/**
	 * 标题左边内容
	 */
	public void setNavigationBackText(String navigationStr) {
		tVNavigationBack.setVisibility(View.VISIBLE);
		tVNavigationBack.setText(navigationStr);
	}

	public void setNavigationBackText(int navigationStrId) {
		tVNavigationBack.setVisibility(View.VISIBLE);
		tVNavigationBack.setText(getResources().getString(navigationStrId));
	}

	/**
	 * 标题左边内容,带颜色
	 */
	public void setNavigationBackAndColor(String navigationStr, int colorId) {
		tVNavigationBack.setVisibility(View.VISIBLE);
		tVNavigationBack.setText(navigationStr);
		tVNavigationBack.setTextColor(getResources().getColor(colorId)); // 设置颜色
	}

	/**
	 * 设置右边文字
	 */
	public void setNavigationRightText(String title) {
		tVNavigationRight.setText(title);
	}

	/**
	 * 设置右边文字带颜色
	 */
	public void setNavigationRightTextAndColor(String title, int colorId) {
		tVNavigationRight.setText(title);
		tVNavigationRight.setTextColor(getResources().getColor(colorId));
	}

	/**
	 * 右边文字和监听
	 */
	public void setNavigationRight(String title, android.view.View.OnClickListener listener) {
		tVNavigationRight.setText(title);
		// The listener goes on the right area rlNavigationRight, while the text goes on
		// tVNavigationRight.
		rlNavigationRight.setOnClickListener(listener);
	}

	/**
	 * 无背景图片只加监听
	 */
	public void setNavigationRight(android.view.View.OnClickListener listener) {
		rlNavigationRight.setOnClickListener(listener);
	}

	/**
	 * 右边布局图片设置
	 */
	public void setNavigationRightDrawable(int resId) {
		imgNavigationRight.setImageResource(resId);
	}

	public void setOnClickListenerNavigationRight(OnClickListener listener) {
		// Unlike the setNavigationRight overloads that take a String, this puts the click on the
		// right icon rather than on the right area.
		imgNavigationRight.setOnClickListener(listener);
	}

	public void setNavigationRight(int resid, OnClickListener onClickListener) {
		imgNavigationRight.setImageResource(resid);
		imgNavigationRight.setOnClickListener(onClickListener);
	}

	public void setNavigationMessageDrawable(int resId) {
		imgNavigationMessage.setVisibility(View.VISIBLE);
		imgNavigationMessage.setImageResource(resId);
	}

	public void setOnClickListenerNavigationMessage(OnClickListener listener) {
		imgNavigationMessage.setVisibility(View.VISIBLE);
		imgNavigationMessage.setOnClickListener(listener);
	}

	public void setNavigationMessage(int resId, OnClickListener listener) {
		imgNavigationMessage.setVisibility(View.VISIBLE);
		imgNavigationMessage.setImageResource(resId);
		imgNavigationMessage.setOnClickListener(listener);
	}
}
