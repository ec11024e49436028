// Stand-in for Allen's CommonTextView: a list row with a text at the left and one at the right.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTextView extends LinearLayout {
    private final TextView left, right;

    /**
     * Texts set through the library's own XML attributes are not read here, as the library view
     * does.
     */
    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        left = new TextView(context);
        right = new TextView(context);
        right.setGravity(Gravity.END);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public CommonTextView setLeftTextString(CharSequence text) {
        left.setText(text);
        return this;
    }

    public CommonTextView setRightTextString(CharSequence text) {
        right.setText(text);
        return this;
    }

    public CharSequence getRightTextString() {
        return right.getText();
    }
}
