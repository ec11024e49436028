/*
 * Builds a bottom-bar tab in code: a vertical box with a 24 dp icon above a 12 sp label. Every
 * setter records its value and then reapplies the current checked state, so images and colors stay
 * consistent whatever order initialize and the color setters are called in. The tab strip library
 * checks or unchecks the tab through setChecked.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * 底部标签：图标在上、文字在下，选中时换成选中图标和选中文字颜色
 */
public class SpecialTab extends BaseTabItem {

    /**
     * Protected so that SpecialTabRound can resize the icon.
     */
    protected final ImageView mIcon;
    private final TextView mTitle;
    private int mDefaultDrawable, mCheckedDrawable;
    private int mDefaultTextColor, mCheckedTextColor;
    /**
     * Kept so that the setters can redraw the tab in its current state.
     */
    private boolean mChecked;

    public SpecialTab(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        int size = dp(24);
        box.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.addView(mTitle);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(int drawable, int checkedDrawable, String title) {
        mDefaultDrawable = drawable;
        mCheckedDrawable = checkedDrawable;
        mTitle.setText(title);
        // Reapplies the current state so the new drawables show at once, whether or not the tab is
        // checked.
        setChecked(mChecked);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        // Both color setters redraw immediately; until they run, the colors are 0.
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    protected int dp(int dp) {
        // Rounds to the nearest pixel: 24 dp at density 1.5 gives 24 × 1.5 + 0.5 = 36.5, which the
        // cast truncates to 36.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
