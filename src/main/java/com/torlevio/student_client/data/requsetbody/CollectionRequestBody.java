/*
 * Serialises one collected item as five string fields named like their JSON keys and set once in
 * the constructor; every value, entityId included, is sent as a string.
 */
package com.torlevio.student_client.data.requsetbody;

/**
 * JSON body of POST collect: one collected document.
 */
public class CollectionRequestBody {

    private String title;
    private String url;
    private String entityId;
    private String type;
    private String fileType;

    public CollectionRequestBody(String title, String url, String entityId, String type, String fileType) {
        this.title = title;
        this.url = url;
        this.entityId = entityId;
        this.type = type;
        this.fileType = fileType;
    }
}
