// Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** A different item was selected; old is the item selected before. */
    void onSelected(int index, int old);

    /** The already selected item was selected again. */
    void onRepeat(int index);
}
