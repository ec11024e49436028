/*
 * A list row that hands its itemType to the adapter library through getItemType, along with a span
 * size, a name, count text and an int icon.
 */
package com.ralbedor.cheyoutianxia.data.multipleItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MainMultipleItem implements MultiItemEntity {

    public static final int ORDER = 1;
    public static final int MERCHANT = 2;
    public static final int ORDER_SPAN_SIZE = 4;
    public static final int MERCHANT_SPAN_SIZE = 4;
    /**
     * Returned unchanged by getItemType; nothing here ties it to ORDER or MERCHANT.
     */
    public int itemType;
    public int spanSize;
    public String name;
    public String count;
    public int icon;

    @Override
    public int getItemType() {
        return itemType;
    }

}
