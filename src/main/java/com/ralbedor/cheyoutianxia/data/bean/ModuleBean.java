package com.ralbedor.cheyoutianxia.data.bean;

/**
 * One entry of the home module grid: an icon resource and its label.
 */
public class ModuleBean {
    /**
     * A drawable resource id. It is 0 until set, and 0 is not a valid resource.
     */
    private int drawableId;
    private String name;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
