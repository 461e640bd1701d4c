// Stand-in for the EaseUI library: the chat extras, chat types and message attribute keys/values the app reads and writes.
package com.easemob.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String MSG_ATTRIBUTE_NICKNAME = "nickname";
    public static final String MSG_ATTRIBUTE_AVATAR = "avatar";

    // Question attributes: the same names as the fields of the question payload (timchat.entity.Question).
    public static final String ANSWER_ATTRIBUTE_ID = "voteId";
    public static final String ANSWER_ATTRIBUTE_TYPE = "type";
    public static final String ANSWER_ATTRIBUTE_MSGTYPE = "msgType";
    public static final String ANSWER_ATTRIBUTE_TITLE = "title";
    public static final String ANSWER_ATTRIBUTE_OPTIONA = "optionA";
    public static final String ANSWER_ATTRIBUTE_OPTIONB = "optionB";
    public static final String ANSWER_ATTRIBUTE_OPTIONC = "optionC";
    public static final String ANSWER_ATTRIBUTE_OPTIOND = "optionD";
    public static final String ANSWER_ATTRIBUTE_DURATION = "duration";
    // Read back by Gson into QuestionMessageCustom.answer_state / answer_result.
    public static final String ANSWER_ATTRIBUTE_STATE = "answer_state";
    public static final String ANSWER_ATTRIBUTE_RESULT = "answer_result";

    public static final String ANSWER_STATE_COMPLETE = "complete";
    public static final String ANSWER_STATE_OVERTIME = "overtime";

    public static final String MSG_TYPE_QUESTION = "question";
    public static final String MSG_TYPE_QUICK_QUESTION = "quick_question";
}
