package com.torlevio.student_client.quanzi.bean;

/**
 * One joined group; hxGroupid is the key under which its name, avatar and type are cached.
 */
public class MyQuanzi {
    public String ownerId;//所有者id
    public String hxGroupid;//群组环信id
    public String attentionTime;//入圈时间
    public String imgUrl;//头像Url
    public String groupName;//群组名称
    public String summary;//群组简介
    public String qzType;//类型
    public String userType;//用户类型
    public boolean banned;//是否被封
}
