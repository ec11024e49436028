// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line through entries.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * These do nothing here; MPAndroidChart keeps them for drawing the line.
     */
    public void setCircleColor(int color) { }
    public void setLineWidth(float width) { }
    public void setCircleRadius(float radius) { }
    public void setCircleHoleRadius(float radius) { }
    public void setDrawFilled(boolean filled) { }
}
