/*
 * Defines small payload classes that one part of the app creates and another part receives, each
 * carrying data such as subject lists, a chat message, course positions, refresh flags or
 * word-group state. Every constructor only stores its arguments; nothing here delivers the events,
 * checks values or holds shared state. Most fields are public and can be changed by whoever holds
 * the event, while a few flags are private and exposed only through read accessors.
 */
package com.torlevio.student_client.manager;

import com.easemob.chat.EMMessage;
import com.torlevio.student_client.course.domain.CourseDetail;
import com.torlevio.student_client.data.domin.Subjects;

import java.util.List;

/**
 * @ClassName:Event
 * @Description:事件
 */
public class Event {


    /********************文件传给其对应的Fragment*************************/
    //科目分类
    public static class MasterXuekeEvent {

        public List<Subjects.ZhuanyeEntity.XuekesEntity> mXuekesEntities;

        /**
         * Keeps the caller's list reference, not a copy, so items later added to or removed from
         * that list are seen by whoever reads this event.
         */
        public MasterXuekeEvent(List<Subjects.ZhuanyeEntity.XuekesEntity> mXuekesEntities) {
            this.mXuekesEntities = mXuekesEntities;
        }

        public List<Subjects.ZhuanyeEntity.XuekesEntity> getXuekesEntities() {
            return mXuekesEntities;
        }

    }

    public static class MasterEvent {

        public List<Subjects.ZhuanyeEntity> mZhuanyeEntitys;

        /**
         * Same reference handling as MasterXuekeEvent: the list of ZhuanyeEntity items stays
         * shared with the sender.
         */
        public MasterEvent(List<Subjects.ZhuanyeEntity> mZhuanyeEntitys) {
            this.mZhuanyeEntitys = mZhuanyeEntitys;
        }

        public List<Subjects.ZhuanyeEntity> getZhuanyeEntitys(){return mZhuanyeEntitys;}

    }

    public static class ChatMessageEvent {
        public EMMessage message;
        /**
         * Wraps a single chat message and passes the sender's instance through unchanged.
         */
        public ChatMessageEvent(EMMessage msg) {
            this.message = msg;
        }
    }

    public static class CourseDetailEvent {

        public String detail;

        public CourseDetailEvent(String detail) {
            this.detail = detail;
        }
    }

    public static class CourseDetailListEvent {

        public List<CourseDetail.CourseDirEntity> mCourseDirEntityList;

        /**
         * The directory list is stored as given; an empty or null list is accepted, since no check
         * is made.
         */
        public CourseDetailListEvent(List<CourseDetail.CourseDirEntity> courseDirEntityList){
            this.mCourseDirEntityList = courseDirEntityList;
        }
    }

    //条目点击
    public static class CourseItemClickEvent {

        public int position;

        public CourseItemClickEvent(int position) {
            this.position = position;
        }
    }

    public static class CoursePlayErrorEvent {

        /**
         * oldPosition is not set by the constructor, so it is 0 unless a holder of the event
         * assigns it through the public field.
         */
        public int selectedPosition;
        public int oldPosition;


        public CoursePlayErrorEvent(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    //选中课程
    public static class CoursePlaySetSelectedEvent {

        public int selectedPosition;

        public CoursePlaySetSelectedEvent(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    public static class MyQuanziRefreshEvent {

        /**
         * Private with a getter only, so a receiver cannot alter the flag once built;
         * HxLoginEvent, ModifyAvatarEvent, BuySuccessEvent and HotQuanziRefreshEvent follow the
         * same pattern.
         */
        private boolean ifRefresh;

        public MyQuanziRefreshEvent(boolean ifRefresh) {
            this.ifRefresh = ifRefresh;
        }

        public boolean ifRefresh(){
            return ifRefresh;
        }

    }

    public static class HxLoginEvent {

        private boolean ifLoginAgain;

        public HxLoginEvent(boolean ifLoginAgain) {
            this.ifLoginAgain = ifLoginAgain;
        }

        public boolean ifLoginAgain(){
            return ifLoginAgain;
        }

    }

    //定位老师
    public static class AtTeacherEvent {
        /**
         * The empty-string default is always replaced by the constructor argument, so passing null
         * leaves the field null.
         */
        public String teacherName = "";

        public AtTeacherEvent(String teacherName) {
            this.teacherName = teacherName;
        }
    }
    //跳转定位老师
    public static class GoToAtTeacherEvent {

        public String teacherName;

        public GoToAtTeacherEvent(String teacherName) {
            this.teacherName = teacherName;
        }
    }
    // 刷新问答列表
    public static class QAFragmentRefreshEvent {

        /**
         * Likewise the -1 default never survives construction; the field always holds the position
         * passed in.
         */
        public int position = -1;

        public QAFragmentRefreshEvent(int position) {
            this.position = position;
        }
    }

    //修改头像完成

    public static class ModifyAvatarEvent {

        private boolean changed;

        public boolean isChanged() {
            return changed;
        }

        public ModifyAvatarEvent(boolean changed) {
            this.changed = changed;
        }
    }

    public static class QuanziChangeEvent {

        public boolean isChanged;
        public boolean ifReloadData;

        /**
         * The two flags are stored independently, so any of the four true/false combinations can
         * be sent.
         */
        public QuanziChangeEvent(boolean isChanged,boolean ifReloadData) {
            this.isChanged = isChanged;
            this.ifReloadData = ifReloadData;
        }
    }

    public static class BuySuccessEvent {

        private boolean isSuccess;

        public boolean isSuccess() {
            return isSuccess;
        }

        public BuySuccessEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class HotQuanziRefreshEvent {

        private boolean ifRefresh;

        public HotQuanziRefreshEvent(boolean ifRefresh) {
            this.ifRefresh = ifRefresh;
        }

        public boolean ifRefresh(){
            return ifRefresh;
        }

    }

    public static class WenkuRefreshEvent {
       /**
        * Both strings are kept exactly as given, with no trimming or encoding.
        */
       public String tomajor,tounivs;

        public WenkuRefreshEvent(String tomajor,String tounivs) {
            this.tomajor = tomajor;
            this.tounivs = tounivs;
        }

    }

    public static class WordAddOrRemoveWrongWordEvent {

        public int type;
        public int position;

        /**
         * type is a plain int with no set of allowed values defined here, so sender and receiver
         * must agree on its meaning.
         */
        public WordAddOrRemoveWrongWordEvent(int type,int position) {
            this.type = type;
            this.position = position;
        }

    }

    public static class WordGroupCompleteEvent {


        public boolean isComplete;
        public int groupId;

        /**
         * A group id is carried even when isComplete is false; nothing ties the two values
         * together.
         */
        public WordGroupCompleteEvent(boolean isComplete,int groupId) {
            this.isComplete = isComplete;
            this.groupId = groupId;
        }

    }

    public static class QuestionAnswerNoticeEvent {


        public boolean isNotice;

        public QuestionAnswerNoticeEvent(boolean isNotice) {
            this.isNotice = isNotice;
        }

    }


}
