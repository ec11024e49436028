/*
 * A bottom tab like SpecialTab whose icon is enlarged from 24 dp to 36 dp square.
 */
package com.ralbedor.cheyoutianxia.view;

import android.content.Context;

/**
 * 底部中间的圆形大图标标签
 */
public class SpecialTabRound extends SpecialTab {

    public SpecialTabRound(Context context) {
        super(context);
        mIcon.getLayoutParams().width = mIcon.getLayoutParams().height = dp(36);
    }
}
