/*
 * Stands in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, a JitPack library not
 * served here). One tab of a CommonTabLayout: its title and its icons for the selected and the
 * unselected state.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
