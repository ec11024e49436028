/*
 * The adapter contract for grouped lists: besides its rows, it gives each position a group id and
 * a header view.
 */
package com.ralbedor.cheyoutianxia.xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分组列表的adapter：相邻且headerId相同的行属于同一组，组头由getHeaderView给出
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
