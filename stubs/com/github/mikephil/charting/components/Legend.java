// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_CENTER }

    public enum LegendForm { LINE }

    /**
     * Ignored in this stub.
     */
    public void setPosition(LegendPosition position) { }
    public void setForm(LegendForm form) { }
}
