/*
 * updateClear runs on every text change through a TextWatcher, on each focus change, and once at
 * the end of construction; onTouchEvent turns a release over the icon into a clear.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标(布局里的drawableRight，未设置时用系统图标)，点击清空
 */
public class DeleteEditText extends AppCompatEditText {

    private final Drawable mClear;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand compound drawable, so an icon set in the layout becomes the
        // clear icon.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the drawable's current bounds, so the fallback is sized to
            // 1.2 times the text size: 40px text gives a 48px square.
            int size = (int) (getTextSize() * 1.2f);
            right.setBounds(0, 0, size, size);
        }
        mClear = right;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables are passed back as they are.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hits count only while the icon shows and only at or right of its left edge: width 600,
        // right padding 20 and a 48px icon give x >= 532. Clearing fires onTextChanged, which
        // hides the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
