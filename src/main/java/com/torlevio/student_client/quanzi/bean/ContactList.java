/*
 * Holds a contact list as a sign-up flag plus contacts; the presenter reads each contact's type to
 * key it by IM group id or username.
 */
package com.torlevio.student_client.quanzi.bean;

import java.util.List;

public class ContactList {
    public boolean baoming;
    public List<Contact> contacts;

    public class Contact {
        public String type;
        public String groupId;//群组id
        public String hxUsername;//用户名
        public String hxGroupid;//群组环信id
        public int attentionCount;//群组人数
        public String name;//名称
        public String notice;//简介
        public String avatar;//头像
    }
}
