/*
 * Shows a voice clip in a chat row. It either wraps an existing message or builds a new one
 * holding a single TIMSoundElem from a recorded file path and duration. showMessage shows the clip
 * length followed by a double-quote mark and widens the bubble with spaces in proportion to the
 * length. It hands bubble clicks to VoicePlayClickListener, and its static playing state decides
 * whether this row shows the running animation.
 */
package im.chat.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;

import im.chat.adapter.ChatAdapter;
import im.widget.VoicePlayClickListener;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * The sound element becomes element 0, which is the element showMessage reads.
     */
    public VoiceMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void showMessage(final Context context, BaseViewHolder holder, boolean isLastMsg, final ChatAdapter adapter) {
        super.showMessage(context, holder, isLastMsg, adapter);

        final ImageView ivVoice = (ImageView) holder.getView(R.id.iv_voice);

        // 长度
        final TIMSoundElem soundElem = (TIMSoundElem) message.getElement(0);
        // The duration is truncated to an int; this value drives both the label and the bubble
        // width.
        int length = (int) soundElem.getDuration();
        holder.setText(R.id.tv_length, length + "\"");
        holder.setOnClickListener(R.id.bubble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoicePlayClickListener(context, message, soundElem, ivVoice, adapter).onClick(ivVoice);
            }
        });
        // Maps length to width units: 3–10 gives 1–8, and 11–60 adds one unit per further 10 (35 →
        // 8 + 25/10 = 10). Above 60 the width caps at 13, and 2 or less gives 0.
        if (length > 2 && length <= 10) {
            setBubbleLength(length - 2);
        } else if (length > 10 && length <= 60) {
            setBubbleLength(8 + (length - 10) / 10);
        } else if (length > 60) {
            setBubbleLength(13);
        } else {
            setBubbleLength(0);
        }

        if (!isSelf()) {
            // 接收的消息
            holder.setVisible(R.id.iv_unread_voice, false);
        }
        // 语音消息播放动画
        if (VoicePlayClickListener.playMsgId != null
                && VoicePlayClickListener.playMsgId.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
            ivVoice.setImageResource(message.isSelf() ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
            // The cast requires the voice icon resource to be an animation-list drawable.
            AnimationDrawable voiceAnimation = (AnimationDrawable) ivVoice.getDrawable();
            voiceAnimation.start();
        } else {
            ivVoice.setImageResource(message.isSelf() ? R.mipmap.my_chatto_voice_playing : R.mipmap.my_chatfrom_voice_playing);
        }

        showStatus(holder);
    }


    /**
     * 设置长度
     */
    private void setBubbleLength(int num) {
        // Each unit adds two spaces, plus three fixed spaces, so 13 units give 29 spaces.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < num; i++) {
            builder.append("  ");
        }
        // Relies on the inherited mHolder pointing at the row being bound.
        TextView tvSpace = (TextView) mHolder.getView(R.id.tv_space);
        tvSpace.setText(builder.toString() + "   ");
    }

    @Override
    public String getSummary() {
        // A revoke summary takes precedence; otherwise the generic voice summary string is used.
        String str = getRevokeSummary();
        if(str == null)
            str = CommonApplication.getContext().getString(com.tencent.qcloud.R.string.summary_voice);
        return str;
    }

    @Override
    public void save() {

    }
}
