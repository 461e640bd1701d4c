/*
 * Builds each notice row with BaseQuickAdapter from a QuestionNotice: time and name, then the
 * reply text followed by inline markers for its pictures and audio, then the same for the question
 * it refers to. Each marker is a four-character placeholder covered by a VerticalImageSpan,
 * followed by an appended label.
 */
package com.torlevio.student_client.qa.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.qa.entity.QuestionNotice;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.RichTextUtils;
import com.torlevio.student_client.widget.VerticalImageSpan;

import java.util.List;

public class QuestionNoticeAdapter extends BaseQuickAdapter<QuestionNotice> {

    public QuestionNoticeAdapter(List<QuestionNotice> data) {
        super(R.layout.activity_question_notice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionNotice questionNotice) {
        holder.setText(R.id.tv_time, DateUtils.getTime3(questionNotice.createDate))
                .setText(R.id.tv_name, questionNotice.nickname);

        TextView tvAnswerContent = holder.getView(R.id.tv_answer_content);
        // setText replaces whatever a recycled row held, so the appends below always start from
        // the fresh content.
        tvAnswerContent.setText(RichTextUtils.getIncludeAtContent(mContext, questionNotice.content));
        // The three spaces separate text from the markers only when both exist; with no text, the
        // markers start the line.
        if ((!TextUtils.isEmpty(questionNotice.images) || !TextUtils.isEmpty(questionNotice.audio)) //有语音或图片
                && !TextUtils.isEmpty(questionNotice.content)){    //并且还有内容
            tvAnswerContent.append("   ");                          //则补齐位置
        }

        if (!TextUtils.isEmpty(questionNotice.images)){
            // The span covers all four characters, 0 to 4, so "icon" is drawn as the image and not
            // as text.
            SpannableString spanStr = new SpannableString("icon");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, R.mipmap.icon_pic_comment);
            spanStr.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAnswerContent.append(spanStr);
            tvAnswerContent.append(Html.fromHtml("<font color='#1e7ab5'>图片 </font>"));
        }

        if (!TextUtils.isEmpty(questionNotice.audio)){
            SpannableString spanStr = new SpannableString("icon");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, R.mipmap.question_view_voice_playing3);
            spanStr.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAnswerContent.append(spanStr);
            // The label carries the duration and a double-quote mark, so a duration of 12 shows as
            // 语音12".
            tvAnswerContent.append(Html.fromHtml("<font color='#1e7ab5'>语音" + questionNotice.duration +"\"</font>"));
        }

        // The question block repeats the same steps with gray icons and uncolored labels; question
        // must not be null, or the field reads below throw.
        QuestionNotice.Question question = questionNotice.question;
        TextView tvQuestionContent = holder.getView(R.id.tv_question_content);
        tvQuestionContent.setText(RichTextUtils.getIncludeAtContent(mContext, question.content));
        if ((!TextUtils.isEmpty(question.images) || !TextUtils.isEmpty(question.audio)) //有语音或图片
                && !TextUtils.isEmpty(question.content)){    //并且还有内容
            tvQuestionContent.append("   ");                          //则补齐位置
        }

        if (!TextUtils.isEmpty(question.images)){
            SpannableString spanStr = new SpannableString("icon");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, R.mipmap.icon_pic_gray);
            spanStr.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuestionContent.append(spanStr);
            tvQuestionContent.append("图片");
        }

        if (!TextUtils.isEmpty(question.audio)){
            SpannableString spanStr = new SpannableString("icon");
            VerticalImageSpan imageSpan = new VerticalImageSpan(mContext, R.mipmap.icon_audio_gray);
            spanStr.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuestionContent.append(spanStr);
            tvQuestionContent.append("语音");
        }
    }
}
