/*
 * Plain data holder pairing one circle's details, such as name, cover, type, IM group id and ban
 * flag, with an agent's name, address and phone.
 */
package com.torlevio.student_client.quanzi.bean;

public class NoQuanziInfo {
    public Qzinfo qzinfo;
    public Agentinfo agentinfo;

    public class Qzinfo {
        public String attentionTime;
        public String imgUrl;//封面Url
        public String ownerId;//所有者id
        public String groupName;//群组名称
        public String qzType;//类型
        public String hxGroupid;//群组环信id
        public String groupDesc;//群组简介
        public boolean banned;//是否被封
    }

    public class Agentinfo {
        public String name;
        public String address;
        public String phone;
    }
}
