/*
 * Stands in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, a JitPack library not
 * served here). Told when the user taps a tab: onTabSelect for a new tab, onTabReselect for the
 * tab already selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
