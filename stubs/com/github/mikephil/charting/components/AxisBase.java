// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis and how it is drawn and labelled.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true, drawAxisLine = true;
    protected float granularity = 1f, axisMinimum = Float.NaN;
    protected int axisLineColor = 0xff808080;
    protected IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
