// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() { return data; }

    /**
     * Only the joining line is drawn here; MPAndroidChart also marks each entry with a circle by
     * default.
     */
    @Override
    protected void drawSet(Canvas canvas, IDataSet set, float slot, float scale) {
        Path path = new Path();
        boolean first = true;
        for (Entry e : set.getValues()) {
            float x = (e.getX() + 0.5f) * slot, y = getHeight() - e.getY() * scale;
            if (first) path.moveTo(x, y); else path.lineTo(x, y);
            first = false;
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
