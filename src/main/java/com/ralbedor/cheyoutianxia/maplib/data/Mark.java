package com.ralbedor.cheyoutianxia.maplib.data;

import android.graphics.Bitmap;

/**
 * One point shown on the map: position, title, icon (a drawable id or a bitmap) and heading.
 * holder is the map marker drawn for it, if any.
 */
public class Mark {
    private double lat;
    private double lng;
    private String title;
    /**
     * Has no setter, and create sets only the bitmap, so this stays 0 there.
     */
    private int iconRecouse;
    private Bitmap bitmap;
    /**
     * Heading. It is 0 until setDirect is called.
     */
    private int direct;
    /**
     * Untyped. Whoever draws the mark stores its map object here and must cast it back.
     */
    private Object holder;

    public static Mark create(Bitmap icon, double lat, double lng) {
        Mark mark = new Mark();
        mark.bitmap = icon;
        mark.lat = lat;
        mark.lng = lng;
        return mark;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRecouse() {
        return iconRecouse;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Same as getBitmap. It returns the bitmap, never iconRecouse.
     */
    public Bitmap getIcon() {
        return bitmap;
    }

    public int getDirection() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public Object getHolder() {
        return holder;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }
}
