// Stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled list of entries in one colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> values;
    private final String label;
    private int color = 0xff8ceaff;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override public List<T> getValues() { return values; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    /**
     * These setters ignore their arguments here; MPAndroidChart stores them for drawing.
     */
    public void setValueTextSize(float size) { }
    public void setDrawIcons(boolean draw) { }
    public void setHighlightEnabled(boolean enabled) { }
    public void setFormLineWidth(float width) { }
    public void setFormSize(float size) { }
}
