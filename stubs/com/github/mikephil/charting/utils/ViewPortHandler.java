// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's zoom/pan matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // No clamping of scale or translation here, unlike MPAndroidChart.
        matrix.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrix;
    }

    public Matrix getMatrixTouch() {
        return matrix;
    }
}
