// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart view; keeps data, axes, legend and description, and draws the entries plainly on invalidate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<D extends ChartData<? extends IDataSet>> extends View {
    protected D data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(30);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() { return data; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * Touch, drag and scale switches are ignored in this stub; MPAndroidChart uses them to allow
     * or block gestures.
     */
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }

    /**
     * Unlike MPAndroidChart, which animates the entries in along x over the duration, this stub
     * ignores the duration and redraws at once.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Axes, legend and description are stored but never drawn in this stub, unlike MPAndroidChart;
     * only the data sets are painted, scaled so x spans 0 to maxX and y spans 0 to maxY.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float maxX = 0, maxY = 0;
        if (data != null) for (IDataSet set : data.getDataSets())
            for (Entry e : set.getValues()) {
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        if (data == null || data.getDataSets().isEmpty()) {
            canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
            return;
        }
        canvas.concat(viewPortHandler.getMatrixTouch());
        float slot = getWidth() / (maxX + 1), scale = maxY > 0 ? getHeight() / maxY : 0;
        for (IDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            drawSet(canvas, set, slot, scale);
        }
    }

    /** Draws one set: x at (x + 0.5) * slot, y at height - y * scale. */
    protected abstract void drawSet(Canvas canvas, IDataSet set, float slot, float scale);
}
