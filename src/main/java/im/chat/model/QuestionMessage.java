/*
 * Wraps a chat message whose first element carries a JSON quiz payload. The constructor decodes
 * that payload into a Question once. showMessage then draws the question kind and answer state and
 * wires the bubble click. The answer state lives in the message's custom string, read and written
 * through TIMMessageExt as JSON holding a state and a result. Both drawing and clicking read that
 * state, and both may rewrite it to the overtime state once the deadline has passed. A click opens
 * either a quick-answer dialog or the full answer screen, chosen by the type field.
 */
package im.chat.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.utils.DateUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.timchat.AnswerActivity;
import com.torlevio.student_client.timchat.QuickAnswerDialogFragment;
import com.torlevio.student_client.timchat.entity.Question;
import com.torlevio.student_client.timchat.entity.QuestionMessageCustom;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import im.chat.ChatActivity;
import im.chat.adapter.ChatAdapter;
import im.db.dao.UserDao;
import im.db.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题消息
 */
public class QuestionMessage extends Message {
    /**
     * Set in parse: "0", "1" and "2" map to the judgement, single-choice and multiple-choice
     * labels in msgTypeStr; any other value leaves msgTypeStr null.
     */
    private String msgType;
    private String msgTypeStr;
    private String type;
    private int voteId;
    /**
     * Answer window passed to DateUtils.isAnswerOvertime; it becomes 5 when the payload has no
     * duration.
     */
    private int duration;
    private Question question;

    public QuestionMessage(TIMMessage message) {
        this.message = message;
        parse();
    }

    //根据消息内容计算消息的描述信息
    private void parse() {
        // Requires element 0 to be a TIMCustomElem; any other element type throws
        // ClassCastException here, outside both try blocks.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);

        // A decode failure is only printed, so the string fields stay null and voteId stays 0.
        try {
            String data = new String(elem.getData(), "UTF-8");
            question = GsonUtils.json2Bean(data, Question.class);
            msgType = question.msgType;
            voteId = question.voteId;
            type = question.type;
            if ("0".equals(msgType)) {
                msgTypeStr = "判断";
            } else if ("1".equals(msgType)) {
                msgTypeStr = "单选";
            } else if ("2".equals(msgType)) {
                msgTypeStr = "多选";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If decoding left question null, reading question.duration throws and is swallowed, so
        // duration stays 0 instead of the default 5.
        try {
            if(!TextUtils.isEmpty(question.duration)) {
                // A non-numeric duration throws NumberFormatException, which is swallowed and
                // leaves duration at 0.
                duration = Integer.parseInt(question.duration);
            } else {
                duration = 5;
            }
        }catch(Exception e) {
        }

    }

    @Override
    public void showMessage(final Context context, BaseViewHolder holder, boolean isLastMsg, final ChatAdapter adapter) {
        super.showMessage(context, holder, isLastMsg, adapter);

        holder.setText(R.id.tv_answer_type, msgTypeStr);

        // The timestamp is multiplied by 1000 before the overtime check, which takes milliseconds.
        long msgTime = message.timestamp();
        TIMMessageExt timMessageExt = new TIMMessageExt(message);
        String customStr = timMessageExt.getCustomStr();
        // An empty or unparsable custom string gives a null custom, and a null state is treated as
        // not yet answered.
        QuestionMessageCustom custom = GsonUtils.json2Bean(customStr, QuestionMessageCustom.class);
        final String answer_state = custom == null ? null : custom.answer_state;
        // Checking completion first means an answered question never shows as expired, however old
        // it is.
        if(EaseConstant.ANSWER_STATE_COMPLETE.equals(answer_state)) {
            holder.setText(R.id.tv_answer_state, "答题任务已完成")
                    .setVisible(R.id.tv_answer_state, true);
        }else if(DateUtils.isAnswerOvertime(msgTime * 1000, duration)) { //答题过期
            holder.setText(R.id.tv_answer_state, "答题任务已失效")
                    .setVisible(R.id.tv_answer_state, true);

            // Writes the overtime state only once and keeps any earlier result, or an empty string
            // when there is none. The local answer_state keeps its old value for this bind.
            if(!EaseConstant.ANSWER_STATE_OVERTIME.equals(answer_state)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant.ANSWER_STATE_OVERTIME);
                    json.put(EaseConstant.ANSWER_ATTRIBUTE_RESULT, custom == null ? "" : custom.answer_result);
                    customStr = json.toString();
                    timMessageExt.setCustomStr(customStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            holder.setVisible(R.id.tv_answer_state, false);
        }

        showStatus(holder);

        // The listener captures answer_state, custom and timMessageExt from this bind, so later
        // state changes are seen only after the row is bound again.
        holder.setOnClickListener(R.id.bubble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EaseConstant.ANSWER_STATE_COMPLETE.equals(answer_state)) {
                    if(EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
                        ToastUtil.showMessage("快捷答题已完成");
                        return;
                    }
                } else if(EaseConstant.ANSWER_STATE_OVERTIME.equals(answer_state)) {
                    if(EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
                        ToastUtil.showMessage("快捷答题已失效");
                        return;
                    }
                } else {
                    //答题过期
                    if(DateUtils.isAnswerOvertime(message.timestamp() * 1000, duration)) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant.ANSWER_STATE_OVERTIME);
                            json.put(EaseConstant.ANSWER_ATTRIBUTE_RESULT, custom == null ? "" : custom.answer_result);
                            timMessageExt.setCustomStr(json.toString());
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
                            ToastUtil.showMessage("快捷答题已失效");
                            return;
                        }
                    }
                }

                // Without a question kind no answer UI is opened; this also keeps the
                // Integer.parseInt below from receiving an empty value.
                if(TextUtils.isEmpty(msgType)) {
                    return;
                }

                //快捷答题弹出的对话框
                if(EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
                    // Requires a ChatActivity registered in ActivityCollector, because the dialog
                    // is shown on its fragment manager.
                    ChatActivity activity = (ChatActivity) ActivityCollector.getActivity(ChatActivity.class);
                    QuickAnswerDialogFragment dialog = new QuickAnswerDialogFragment(context, message, adapter, Integer.parseInt(msgType), voteId);
                    dialog.show(activity.getFragmentManager(), "QuickAnswerDialogFragment");
                } else { //普通答题
                    UserDao userDao = UserDao.getInstance(context);
                    User user = userDao.query(message.getSender());
                    // Falls back to the sender id when there is no local contact or its nickname
                    // is empty; the avatar falls back to an empty string.
                    String nn = (user != null && !TextUtils.isEmpty(user.nickname)) ? user.nickname : message.getSender();
                    String avatar = (user != null && !TextUtils.isEmpty(user.avatar)) ? user.avatar : "";

                    AnswerActivity.startActivity(context, message, adapter, question, nn, avatar);
                }
            }
        });
    }

    @Override
    public String getSummary() {
        // For example, msgType "1" gives "[单选题]", and an unknown kind gives "[答题]".
        return !TextUtils.isEmpty(msgTypeStr) ? "[" + msgTypeStr + "题]" : "[答题]";
    }

    @Override
    public void save() {

    }


}
