/*
 * Subclasses the de.hdodenhof CircleImageView with only the two-argument constructor, so it is
 * created by inflating layout XML.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，即 de.hdodenhof.circleimageview.CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
