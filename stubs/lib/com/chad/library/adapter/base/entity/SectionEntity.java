// Stand-in for the RecyclerView adapter helper library: an item that is either a section head or a row of BaseSectionQuickAdapter.
package com.chad.library.adapter.base.entity;

public class SectionEntity {
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
