/*
 * Binds MyQuestion items into timeline rows for a teacher's question list: a date header with
 * dividers, rich text, counts, a voice bubble, one large or up to three small pictures, and a
 * nested list of teacher comments. convert fills every part of a recycled row on each bind and
 * resets visibility first where earlier state could leak. Static fields of
 * QuestionVoicePlayClickListener hold the playback state and decide whether a row's icon animates.
 * Tapping the content stops playback and opens QADetail2Activity for a result through the owning
 * fragment with the stored request code.
 */
package com.torlevio.student_client.qa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.qa.QADetail2Activity;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.TeacherQuestionFragment;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.qa.presenter.TeacherQuestionPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.RichTextUtils;

import com.linearlistview.LinearListView;

import java.util.List;

public class TeacherQuestionAdapter extends BaseQuickAdapter<MyQuestion> {
    private Context mContext;

    /**
     * Square cell size from TeacherQuestionPresenter, rewritten on every convert and read by the
     * picture click listeners when they fire.
     */
    private int newHeigth;
    private TeacherQuestionFragment mQaFragment;
    private int mRequestCode;
    private int mCurrentPosition;
    private MyQuestion mCurrentQuestion;

    public TeacherQuestionAdapter(Context context, List<MyQuestion> data, TeacherQuestionFragment qaFragment, int requestCode) {
        super(R.layout.fragment_teacher_question_item, data);
        this.mContext = context;
        this.mQaFragment = qaFragment;
        this.mRequestCode = requestCode;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyQuestion question) {
        ImageView ivVoice = holder.getView(R.id.iv_voice);
        // tv_length shows the duration followed by a double-quote mark, e.g. 15 gives 15", and
        // tv_space gets AppUtils.getBubbleLength of the duration; the bubble is visible only when
        // the question has audio.
        holder.setText(R.id.tv_time, DateUtils.getTime4(question.createDate))
                .setText(R.id.tv_month, DateUtils.getMonth(question.createDate))
                .setText(R.id.tv_day, DateUtils.getDayOfMonth(question.createDate))
                .setText(R.id.tv_content, RichTextUtils.getRichTextContent(mContext, question.content, (TextView) holder.getView(R.id.tv_content)))
                .setVisible(R.id.tv_content, !TextUtils.isEmpty(question.content))
                .setText(R.id.tv_comment_count, question.commentCount + "")
                .setText(R.id.tv_like_count, question.likeCount + "")
                .setText(R.id.tv_length, question.duration + "\"")
                .setText(R.id.tv_space, AppUtils.getBubbleLength(question.duration))
                .setVisible(R.id.bubble, !TextUtils.isEmpty(question.audio))
                .setOnClickListener(R.id.bubble, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bubble's listener checks for audio again and starts a new player
                        // keyed by qid, passing this adapter and the row's icon.
                        if (!TextUtils.isEmpty(question.audio)) {
                            new QuestionVoicePlayClickListener(mContext, question.audio, TeacherQuestionAdapter.this)
                                    .onClick(question.qid, ivVoice);
                        }
                    }
                })
                .setOnClickListener(R.id.ll_like_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        LinearLayout llDate = (LinearLayout) holder.getView(R.id.ll_date);
        // Rows form a date timeline: the first row always shows its date and no divider, and each
        // later row compares the getTime5 result of its date with that of the previous item.
        if (holder.getLayoutPosition() == 0) { //第一条数据
            holder.setVisible(R.id.divider_line_long, false)
                    .setVisible(R.id.divider_line_short, false);
            llDate.setVisibility(View.VISIBLE);
        } else { //非第一条数据
            MyQuestion lastQuestion = getItem(holder.getLayoutPosition() - 1);
            // A different value starts a new group with the long divider and a visible date. The
            // same value gets the short divider and an INVISIBLE date, which still takes its space
            // so rows stay aligned. E.g. two questions with equal getTime5 results show the date
            // only on the first.
            if (lastQuestion != null && !TextUtils.equals(DateUtils.getTime5(question.createDate),
                    DateUtils.getTime5(lastQuestion.createDate))) { //对比本条的日期和它前面一条的日期
                holder.setVisible(R.id.divider_line_long, true)
                        .setVisible(R.id.divider_line_short, false);
                llDate.setVisibility(View.VISIBLE);
            } else {
                holder.setVisible(R.id.divider_line_long, false)
                        .setVisible(R.id.divider_line_short, true);
                llDate.setVisibility(View.INVISIBLE);
            }
        }

        setTeacherComment(holder, question);

        // Only the row whose qid matches the one the shared player is playing gets the animated
        // icon; the rest get the still icon, which also clears an animation left on a recycled
        // row.
        if (QuestionVoicePlayClickListener.mQid == question.qid && QuestionVoicePlayClickListener.mIsPlaying) {
            ivVoice.setImageResource(R.drawable.voice_play_anim);
            AnimationDrawable voiceAnim = (AnimationDrawable) ivVoice.getDrawable();
            voiceAnim.start();
        } else {
            ivVoice.setImageResource(R.mipmap.question_voice_playing3);
        }

        // The cast requires mContext to be an Activity.
        newHeigth = TeacherQuestionPresenter.getQaItemImgCoverHeight((Activity) mContext);

        LinearLayout llImagesContainer = holder.getView(R.id.ll_images_container);
        ImageView ivBig = holder.getView(R.id.iv_big);
        final ImageView iv0 = holder.getView(R.id.iv0);
        final ImageView iv1 = holder.getView(R.id.iv1);
        final ImageView iv2 = holder.getView(R.id.iv2);
        ImageView[] imageViews = new ImageView[]{ //隐藏三个小图
                iv0, iv1, iv2
        };
        // All three small views are hidden first so a recycled row never keeps pictures from an
        // earlier question.
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(question.images)) { //设置图片
            // images is comma-separated; one URL uses the big view, and two or more use the
            // three-slot strip.
            final String[] imageUrls = question.images.split(",");
            if (imageUrls.length == 1) { //一张图片
                llImagesContainer.setVisibility(View.GONE); //隐藏三小图
                ivBig.setVisibility(View.VISIBLE); //显示大图

                ViewGroup.LayoutParams layoutParams = ivBig.getLayoutParams();
                // The big view is a square twice the cell size, e.g. a 200 cell gives 400 by 400.
                layoutParams.width = newHeigth * 2;
                layoutParams.height = newHeigth * 2;
                ivBig.setLayoutParams(layoutParams);

                // Passes the URL with a resize query asking for half the cell height, 100 for a
                // 200 cell, together with the plain URL and a placeholder.
                ImageUtils.loadImageWithThumbnail(mContext, ivBig, imageUrls[0] + "?x-oss-process=image/resize,h_" + (newHeigth / 2),
                        imageUrls[0], R.mipmap.placeholder_img_article);

            } else { //多张图片
                ivBig.setVisibility(View.GONE); //隐藏大图
                llImagesContainer.setVisibility(View.VISIBLE); //显示三小图

                ViewGroup.LayoutParams layoutParams = llImagesContainer.getLayoutParams();
                layoutParams.height = newHeigth;
                llImagesContainer.setLayoutParams(layoutParams);

                // At most three pictures show; five URLs fill iv0 to iv2 only, though the click
                // listeners still receive all five.
                int imageCount = imageUrls.length > 3 ? 3 : imageUrls.length;
                for (int i = 0; i < imageCount; i++) { //设置图片
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithThumbnail(mContext, imageViews[i], imageUrls[i] + "?x-oss-process=image/resize,h_" + (newHeigth / 2),
                            imageUrls[i], R.mipmap.placeholder_img_article);
                }
            }

            setPicClickListener(holder, imageUrls);

        } else { //不设置图片
            llImagesContainer.setVisibility(View.GONE);
            ivBig.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.ll_content_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the detail screen opens, and the row position is read
                // at click time, not at bind time.
                QuestionVoicePlayClickListener.stopCurrent();
                QADetail2Activity.startActivityForResult(mContext, mQaFragment, question.qid, holder.getLayoutPosition(), mRequestCode);
            }
        });
    }

    /**
     * A new QuestionItemTeacherCommentAdapter2 is built on every bind over the question's own
     * comment list; a null or empty list hides the nested view instead.
     */
    private void setTeacherComment(BaseViewHolder holder, MyQuestion question) {
        if (question.teacherComments != null && !question.teacherComments.isEmpty()) {
            holder.setVisible(R.id.llv_teacher_comments, true);
            LinearListView llvTeacherComments = holder.getView(R.id.llv_teacher_comments);
            QuestionItemTeacherCommentAdapter2 adapter = new QuestionItemTeacherCommentAdapter2(
                    mContext, question.teacherComments);
            llvTeacherComments.setAdapter(adapter);
        } else {
            holder.setVisible(R.id.llv_teacher_comments, false);
        }
    }

    /**
     * Each listener checks the URL count before opening the viewer, so a tap on a slot with no
     * picture does nothing. The big view opens the single URL, and a small view opens the whole
     * list at its own index 0, 1 or 2. Each uses half of newHeigth as it stands at click time.
     */
    private void setPicClickListener(BaseViewHolder holder, final String[] imageUrls) {
        holder.setOnClickListener(R.id.iv_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示大图
                if (imageUrls.length == 1) {
                    ShowImageActivity2.startActivity(mContext, imageUrls[0], newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示大图
                if (imageUrls.length >= 1) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 0, newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示大图
                if (imageUrls.length >= 2) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 1, newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示大图
                if (imageUrls.length >= 3) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 2, newHeigth / 2);
                }
            }
        });
    }
}
