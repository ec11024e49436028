/*
 * A checkable row that inflates a layout with a text and an image into itself and implements
 * Checkable. The checked flag is copied onto the selected state of both child views and into the
 * row's own drawable state as state_checked. A click toggles the flag before the normal click
 * handling runs.
 */
package com.ralbedor.cheyoutianxia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.R;

@SuppressLint("NewApi")
public class CheckableView extends LinearLayout implements Checkable {
    private TextView tvName;
    private ImageView ivSelected;
    private boolean isChecked;

    public CheckableView(Context context) {
        super(context);
        initView(context);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root adds the layout's views as children of the row. Every
     * constructor calls this first, because setChecked and setTitle use the fields it fills.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_oil_card_sell, this);
        tvName = findViewById(R.id.tv_expain);
        ivSelected = findViewById(R.id.iv_card);
    }

    @Override
    public void setChecked(boolean checked) {
        // tvName and ivSelected are the row's views, found once the layout is inflated.
        this.isChecked = checked;
        tvName.setSelected(checked);
        ivSelected.setSelected(checked);
        // This causes onCreateDrawableState to run again, which adds or leaves out state_checked
        // to match the new flag.
        refreshDrawableState();
    }


    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
        refreshDrawableState();
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so any click listener already sees the new
        // checked state.
        toggle();
        return super.performClick();
    }

    public void setTitle(String title) {
        tvName.setText(title);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // One extra slot is requested so that mergeDrawableStates has room to append
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CheckedStateSet);
        }
        return drawableState;
    }

    private static final int[] CheckedStateSet = {
            android.R.attr.state_checked
    };
}
