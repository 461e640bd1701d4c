package com.easemob.easeui.domain;

/**
 * EventBus events of the chat.
 */
public class EaseEvent {

    /**
     * A file sent into a group, to be kept among the teacher's highlights of that group.
     */
    public static class SendTeacherJinghuaEvent {
        public long filesize;
        public String filename;
        public String remoteUrl;
        public String hxGroupid;
    }
}
