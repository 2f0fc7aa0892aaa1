/*
 * Stands in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, a JitPack library not served
 * here). The chart's legend; the app only turns it off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
