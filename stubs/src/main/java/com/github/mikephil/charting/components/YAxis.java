/*
 * Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, a JitPack library not served
 * here). A vertical axis, on the left or the right side; a data set is scaled by the one it
 * depends on.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    protected float spaceFraction() {
        return 0.1f;
    }
}
