// Stand-in for MPAndroidChart (com.github.mikephil.charting): a bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() { return data; }
    /**
     * These four switches do nothing in this stub, whereas MPAndroidChart applies them when
     * drawing and zooming.
     */
    public void setDrawBarShadow(boolean draw) { }
    public void setDrawValueAboveBar(boolean draw) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean draw) { }

    @Override
    protected void drawSet(Canvas canvas, IDataSet set, float slot, float scale) {
        float half = data.getBarWidth() * slot / 2;
        for (Entry e : set.getValues()) {
            float x = (e.getX() + 0.5f) * slot;
            canvas.drawRect(x - half, getHeight() - e.getY() * scale, x + half, getHeight(), paint);
        }
    }
}
