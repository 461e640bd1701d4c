/*
 * Adapts a list of TeacherComment entries to list rows, one inflated row per comment, and recycles
 * rows through a ViewHolder stored as the view's tag. getView binds a row in two steps: initData
 * decides which text, picture and voice views show and matches the voice icon to the shared
 * playback state on QuestionVoicePlayClickListener, then initListener wires the picture and voice
 * clicks. The list is kept by reference, so later changes to that list object show on the next
 * getView.
 */
package com.torlevio.student_client.qa.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.entity.TeacherComment;
import com.torlevio.student_client.qa.presenter.QAPresenter;

import java.util.List;

public class QuestionItemTeacherCommentAdapter2 extends BaseAdapter {
    private List<TeacherComment> mTeacherCommentList;
    private Context mContext;

    public QuestionItemTeacherCommentAdapter2(Context context, List<TeacherComment> teacherCommentList){
        mContext = context;
        mTeacherCommentList = teacherCommentList;
    }

    @Override
    public int getCount() {
        return mTeacherCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTeacherCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; the new holder goes into the view's
        // tag so a reused row skips the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.question_item_teacher_answer_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        initData(holder, (TeacherComment) getItem(position));
        initListener(holder, (TeacherComment) getItem(position));

        return convertView;
    }

    private void initData(ViewHolder holder, TeacherComment teacherComment){
        // Recycled rows keep their earlier visibility, so the row and the second label are reset
        // before the cases below; without this, a row hidden for an empty comment would stay
        // hidden when reused.
        holder.mView.setVisibility(View.VISIBLE);
        holder.mTvTeacherComment2.setVisibility(View.GONE);
        // With content, the name and the text share one label, e.g. name "A" and content "ok" give
        // the colored prefix "A: " followed by "ok".
        if (!TextUtils.isEmpty(teacherComment.content)){
            holder.mTvTeacherComment.setText(Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>" + teacherComment.content));
            holder.mTvTeacherComment.setVisibility(View.VISIBLE);

            holder.mTvTeacherComment2.setText(Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>"));
            if (TextUtils.isEmpty(teacherComment.images) && TextUtils.isEmpty(teacherComment.audio)){
                holder.mTvTeacherComment2.setVisibility(View.GONE);
            }
        }else {
            holder.mTvTeacherComment.setVisibility(View.GONE);
            // With no content, the row hides entirely when there is also no picture and no audio;
            // otherwise only the name prefix shows, ahead of the picture and voice indicators.
            if (TextUtils.isEmpty(teacherComment.images) && TextUtils.isEmpty(teacherComment.audio)){
                holder.mView.setVisibility(View.GONE);
            }else {
                holder.mTvTeacherComment2.setText(Html.fromHtml("<font color='#ff9a00'>" + teacherComment.name + ": </font>"));
                holder.mTvTeacherComment2.setVisibility(View.VISIBLE);
            }
        }

        holder.mTvViewPics.setVisibility(TextUtils.isEmpty(teacherComment.images) ? View.GONE : View.VISIBLE);
        holder.mLlViewVoiceContainer.setVisibility(TextUtils.isEmpty(teacherComment.audio) ? View.GONE : View.VISIBLE);

        // A matching URL during active playback means this row's audio is the one playing, so its
        // icon runs the animation and this adapter goes into the listener's static mBaseAdapter;
        // any other row gets the still icon.
        if (TextUtils.equals(QuestionVoicePlayClickListener.mPlayUrl, teacherComment.audio)  //播放地址相同
                && QuestionVoicePlayClickListener.mIsPlaying){                               //并且当前正在播放
            holder.mIvViewVoice.setImageResource(R.drawable.question_view_voice_play_anim);
            AnimationDrawable voiceAnim = (AnimationDrawable) holder.mIvViewVoice.getDrawable();
            voiceAnim.start();

            QuestionVoicePlayClickListener.mBaseAdapter = this;
        }else {
            holder.mIvViewVoice.setImageResource(R.mipmap.question_view_voice_playing3);
        }
    }

    private void initListener(ViewHolder holder, final TeacherComment teacherComment){
        holder.mTvViewPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // images is a comma-separated URL list, so "a,b" opens the viewer on two images
                // starting at index 0, at half the cover height from QAPresenter; the cast
                // requires mContext to be an Activity.
                ShowImageActivity2.startActivity(mContext, teacherComment.images.split(","), 0, QAPresenter.getQaItemImgCoverHeight((Activity) mContext) / 2);
            }
        });

        holder.mLlViewVoiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new listener for this audio URL and hands it the row's icon,
                // then stores this adapter in mBaseAdapter, the same field initData sets for a
                // playing row.
                new QuestionVoicePlayClickListener(mContext, teacherComment.audio, null,true).onClick(teacherComment.audio, holder.mIvViewVoice);
                QuestionVoicePlayClickListener.mBaseAdapter = QuestionItemTeacherCommentAdapter2.this;
            }
        });
    }

    public class ViewHolder {
        public View mView;
        @Bind(R.id.tv_teacher_comment2)
        TextView mTvTeacherComment2;
        @Bind(R.id.tv_view_pics)
        TextView mTvViewPics;
        @Bind(R.id.ll_view_voice_container)
        LinearLayout mLlViewVoiceContainer;
        @Bind(R.id.iv_view_voice)
        ImageView mIvViewVoice;
        @Bind(R.id.tv_teacher_comment)
        TextView mTvTeacherComment;

        public ViewHolder(View view){
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
