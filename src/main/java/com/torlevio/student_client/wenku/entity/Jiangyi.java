package com.torlevio.student_client.wenku.entity;

public class Jiangyi {

    /**
     * id : 4
     * name : 附件备注字段123123
     * type : doc
     * createDate : 1479087595000
     */

    public int id;
    public String name; //文件名称
    public String type; //文件类型
    public long createDate; //文件创建时间
    public String downUrl;  //文件下载地址
    public String htmlUrl;  //文件预览地址
    public String downloadStatus;//下载状态，未下载，下载中，暂停3个状态
    /**
     * Set by JiangyiPresenter: 0 with no download record, -1 when the stored progress is 0.
     */
    public int progress;//下载进度
    public long fileLength;
}
