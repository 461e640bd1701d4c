package com.torlevio.student_client.setting.domin;

/**
 * One collected document of GET collect; entityId is the book id, id the collection record.
 */
public class MineCollection {

    private int id;
    private int entityId;
    private String title;
    private String url;
    private String fileType;
    private long createDate;

    public int getId() {
        return id;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }

    public long getCreateDate() {
        return createDate;
    }
}
