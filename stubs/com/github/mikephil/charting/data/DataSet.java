// Stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled list of entries and how they are drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> values;
    private final String label;
    private int color = 0xff8ceaff;
    private float valueTextSize = 9f, formLineWidth, formSize = 8f;
    private boolean drawIcons = true, highlightEnabled = true;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override public List<T> getValues() { return values; }
    public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setDrawIcons(boolean draw) { drawIcons = draw; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public void setFormSize(float size) { formSize = size; }
}
