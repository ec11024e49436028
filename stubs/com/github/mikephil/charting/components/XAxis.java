// Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Empty here; MPAndroidChart's XAxis keeps the position for drawing.
     */
    public void setPosition(XAxisPosition position) { }
}
