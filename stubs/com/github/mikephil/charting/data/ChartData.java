// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() { return dataSets; }
    /**
     * Empty here; MPAndroidChart applies this text size to every data set.
     */
    public void setValueTextSize(float size) { }

    public void clearValues() {
        dataSets.clear();
    }
}
