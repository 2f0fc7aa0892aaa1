/*
 * Stands in for BaseRecyclerViewAdapterHelper (com.github.CymChad:BaseRecyclerViewAdapterHelper,
 * a JitPack library not served here). An item of a BaseMultiItemQuickAdapter: its item type picks
 * the layout the adapter inflates for it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
