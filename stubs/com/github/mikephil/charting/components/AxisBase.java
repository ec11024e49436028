// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis; keeps its label formatter, the drawing style is the renderer's.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter valueFormatter;

    /**
     * Style setters are ignored in this stub.
     */
    public void setDrawGridLines(boolean draw) { }
    public void setDrawAxisLine(boolean draw) { }
    public void setGranularity(float granularity) { }
    public void setAxisMinimum(float min) { }
    public void setAxisLineColor(int color) { }
    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }
}
