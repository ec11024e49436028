/*
 * Rewrites typed or pasted text by dropping code points in fixed Unicode ranges, and leaves the
 * edit untouched when none of them match.
 */
package com.ralbedor.cheyoutianxia.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉emoji表情
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        // Steps by code point, so a surrogate pair such as U+1F600 is tested as one character and
        // dropped whole.
        for (int i = start; i < end; ) {
            int c = Character.codePointAt(source, i);
            i += Character.charCount(c);
            if (isEmoji(c)) {
                removed = true;
            } else {
                sb.appendCodePoint(c);
            }
        }
        // null keeps the input unchanged
        return removed ? sb : null;
    }

    static boolean isEmoji(int c) {
        // Covers the U+1F000 to U+1FAFF block, several symbol blocks, the zero-width joiner, the
        // combining keycap and the variation selectors.
        return (c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2300 && c <= 0x23FF)
                || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x200D || c == 0x20E3 || (c >= 0xFE00 && c <= 0xFE0F);
    }
}
