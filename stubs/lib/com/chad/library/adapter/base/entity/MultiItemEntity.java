// Stand-in for the RecyclerView adapter helper library: an item that tells BaseMultiItemQuickAdapter which layout it uses.
package com.chad.library.adapter.base.entity;

public class MultiItemEntity {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
