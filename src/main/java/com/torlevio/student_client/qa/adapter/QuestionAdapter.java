/*
 * Binds each question in the list to a row showing author, time, rich-text content, comment and
 * like counts, a voice bubble, up to three images and the teacher comments, and wires its taps.
 * Likes and deletes go to the server, and only a matching server reply changes the row's entry in
 * the backing list and refreshes it. Voice rows read the static playback fields of
 * QuestionVoicePlayClickListener on every bind, so recycled rows animate only for the question
 * that is playing. The context is cast to Activity for image sizing and for opening the detail
 * screen, so it must be one.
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
import com.torlevio.student_client.generic.domain.CommonResponse;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.QADetail2Activity;
import com.torlevio.student_client.qa.QAFragment;
import com.torlevio.student_client.qa.QuestionDialog;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.TeacherPersonalCenterActivity;
import com.torlevio.student_client.qa.entity.LikeResponse;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.RichTextUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;
import com.torlevio.student_client.widget.NormalDialog;

import com.linearlistview.LinearListView;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionEntity.Question> {
    private Context mContext;
    private int mRequestCode;
    private QAFragment mQaFragment;
    /**
     * Recomputed on every bind. It is the row height of the multi-image strip, half of each side
     * of the single-image square, and twice the thumbnail height requested. The picture click
     * listeners read it when tapped, not when bound.
     */
    private int mNewHeigth;

    public QuestionAdapter(Context context, List<QuestionEntity.Question> data, QAFragment qaFragment, int requestCode) {
        super(R.layout.fragment_qa_item, data);
        mContext = context;
        // The caller's list itself is kept, so the removal in deleteQuestion also changes the list
        // the caller holds.
        mData = data;
        mQaFragment = qaFragment;
        mRequestCode = requestCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionEntity.Question item) {
        final QuestionEntity.Question question = item;
        // Layout position counts header views, so they are subtracted to get an index into the
        // data. With one header, layout position 3 is data index 2. The listeners below keep this
        // bind-time index, and doLike adds the header count back when refreshing.
        final int position = helper.getLayoutPosition() - getHeaderViewsCount();
        final ImageView ivVoice = helper.getView(R.id.iv_voice);
        // Teacher names are coloured orange and everyone else blue. The length label is the
        // duration followed by a double quote, the bubble is hidden when there is no audio, and
        // the overflow arrow appears only on the user's own question.
        helper.setText(R.id.tv_nickname, question.nickname)
                .setTextColor(R.id.tv_nickname, "teacher".equalsIgnoreCase(question.userType) ?
                        mContext.getResources().getColor(R.color.color_ff9a00) : mContext.getResources().getColor(R.color.color_blue_1e7ab5))
                .setText(R.id.tv_time, DateUtils.getTime(question.createDate))
                .setText(R.id.tv_content, RichTextUtils.getRichTextContent(mContext, question.content, helper.<TextView>getView(R.id.tv_content)))
                .setVisible(R.id.tv_content, !TextUtils.isEmpty(question.content))
                .setText(R.id.tv_comment_count, question.commentCount + "")
                .setText(R.id.tv_like_count, question.likeCount + "")
                .setText(R.id.tv_length, question.duration + "\"")
                .setText(R.id.tv_space, AppUtils.getBubbleLength(question.duration))
                .setVisible(R.id.bubble, !TextUtils.isEmpty(question.audio))
                .setImageResource(R.id.iv_like, question.liked ? R.mipmap.icon_qa_like_pressed : R.mipmap.icon_qa_like_normal)
                .setVisible(R.id.iv_arrow_down, question.own)
                .setOnClickListener(R.id.iv_arrow_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arrow opens a menu whose delete entry asks for confirmation before
                        // anything is sent to the server.
                        DialogUtils.showQuestionDialog(mContext, new QuestionDialog.OnClickListener() {
                            @Override
                            public void onDelete() {
                                DialogUtils.showNormalDialog(mContext, "是否删除此问答?", new NormalDialog.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteQuestion(question);
                                    }
                                });
                            }
                        });
                    }
                })
                .setOnClickListener(R.id.bubble, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new player listener is built on each tap with the audio URL and this
                        // adapter, and playback is keyed by the question id.
                        if (!TextUtils.isEmpty(question.audio)) {
                            QuestionVoicePlayClickListener listener = new QuestionVoicePlayClickListener(
                                    mContext, question.audio, QuestionAdapter.this);
                            listener.onClick(question.qid, ivVoice);
                        }
                    }
                })
                .setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only authors of type teacher or EDUADMIN (any case) with a non-empty
                        // nickname open a profile page; other avatars ignore taps.
                        if (("teacher".equalsIgnoreCase(question.userType) || "EDUADMIN".equalsIgnoreCase(question.userType)) && !TextUtils.isEmpty(question.nickname)) {
                            TeacherPersonalCenterActivity.startActivity(mContext, question.nickname);
                        }
                    }
                })
                .setOnClickListener(R.id.ll_like_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLike(question.qid, position);
                    }
                });
        setTeacherComment(helper, question);

        //音频动画
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageUtils.loadCircleImage(mContext, ivAvatar, question.avatar, R.mipmap.avatar_default_circle);
        // Recycled rows must be reset on every bind. Only the row whose qid equals the static mQid
        // while mIsPlaying is set gets the running animation, and every other row shows the still
        // frame.
        if (QuestionVoicePlayClickListener.mQid == question.qid && QuestionVoicePlayClickListener.mIsPlaying) {
            ivVoice.setImageResource(R.drawable.voice_play_anim);
            final AnimationDrawable voiceAnim = (AnimationDrawable) ivVoice.getDrawable();
            voiceAnim.start();
        } else {
            ivVoice.setImageResource(R.mipmap.question_voice_playing3);
        }

        mNewHeigth = QAPresenter.getQaItemImgCoverHeight((Activity) mContext);
        final LinearLayout llImagesContainer = helper.getView(R.id.ll_images_container);
        final ImageView ivBig = helper.getView(R.id.iv_big);
        final ImageView iv0 = helper.getView(R.id.iv0);
        final ImageView iv1 = helper.getView(R.id.iv1);
        final ImageView iv2 = helper.getView(R.id.iv2);
        final ImageView[] imageViews = new ImageView[]{iv0, iv1, iv2};
        // All three small image views are hidden first so that a recycled row that showed more
        // images does not keep stale ones. INVISIBLE keeps their slots in the strip.
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(question.images)) {
            // The images field is a comma-separated list of URLs.
            String[] imageUrls = question.images.split(",");
            // A single image goes in the big view as a square of twice the cover height. For
            // height 200 it is 400×400, and a thumbnail with the query h_100 loads before the full
            // URL.
            if (imageUrls.length == 1) {
                llImagesContainer.setVisibility(View.GONE);
                ivBig.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = ivBig.getLayoutParams();
                params.width = mNewHeigth * 2;
                params.height = mNewHeigth * 2;
                ivBig.setLayoutParams(params);
                ImageUtils.loadImageWithThumbnail(mContext, ivBig,
                        imageUrls[0] + "?x-oss-process=image/resize,h_" + mNewHeigth / 2,
                        imageUrls[0], R.mipmap.placeholder_img_article);
            } else {
                ivBig.setVisibility(View.GONE);
                llImagesContainer.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = llImagesContainer.getLayoutParams();
                params.height = mNewHeigth;
                llImagesContainer.setLayoutParams(params);

                // At most three images are shown. Five URLs show the first three, and two URLs
                // leave the third view invisible.
                int imageCount = imageUrls.length > 3 ? 3 : imageUrls.length;
                for (int i = 0; i < imageCount; i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithThumbnail(mContext, imageViews[i],
                            imageUrls[i] + "?x-oss-process=image/resize,h_" + mNewHeigth / 2,
                            imageUrls[i], R.mipmap.placeholder_img_article);
                }
            }

            //图片点击事件
            setPicClickListener(helper, imageUrls);
        } else {
            llImagesContainer.setVisibility(View.GONE);
            ivBig.setVisibility(View.GONE);
        }

        //条目Item点击
        helper.setOnClickListener(R.id.root_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice playback is stopped before leaving the list. The detail screen starts for
                // a result with the counts, like state, request code, fragment and data index, so
                // the caller can update this row.
                QuestionVoicePlayClickListener.stopCurrent();
                QADetail2Activity.startActivityForResult((Activity) mContext,
                        question.url, question.qid, question.commentCount, question.likeCount,
                        question.liked, mRequestCode, mQaFragment, position, question);
            }
        });
    }

    private void setTeacherComment(BaseViewHolder helper, QuestionEntity.Question item) {
        String teacherComments = item.teacherComment;
        String teacherImages = item.teacherImages;
        String teacherAudio = item.teacherAudio;

        TextView tvTeacherComment = helper.getView(R.id.tv_teacher_comment);
        TextView tvTeacherComment2 = helper.getView(R.id.tv_teacher_comment2);
        ImageView ivViewVoice = helper.getView(R.id.iv_view_voice);
        // Only the teacherComments list is used here. A new nested adapter is built on every bind,
        // and the list view is hidden when there are no comments, null or empty.
        if (item.teacherComments != null && !item.teacherComments.isEmpty()) {
            helper.setVisible(R.id.llv_teacher_comments, true);
            LinearListView llvTeacherComments = helper.getView(R.id.llv_teacher_comments);
            QuestionItemTeacherCommentAdapter2 adapter = new QuestionItemTeacherCommentAdapter2(mContext, item.teacherComments);
            llvTeacherComments.setAdapter(adapter);
        }else {
            helper.setVisible(R.id.llv_teacher_comments, false);
        }
    }

    /**
     * Each listener keeps the URL array of this bind and checks its length, so tapping a slot with
     * no URL does nothing. The big view opens its one image, and each small view opens the whole
     * array at its own index.
     */
    private void setPicClickListener(BaseViewHolder helper, final String imageUrls[]) {
        helper.setOnClickListener(R.id.iv_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrls.length == 1) {
                    ShowImageActivity2.startActivity(mContext, imageUrls[0], mNewHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrls.length >= 1) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 0, mNewHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrls.length >= 2) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 1, mNewHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrls.length >= 3) {
                    ShowImageActivity2.startActivity(mContext, imageUrls, 2, mNewHeigth / 2);
                }
            }
        });
    }

    /**
     * The server toggles the like. Its message sets the direction: increase_like adds one and
     * marks the row liked, and remove_like subtracts one and unmarks it. The header count is added
     * back for the refresh, so data index 0 with two headers refreshes adapter position 2.
     */
    private void doLike(final int qid, final int position) {
        QAPresenter.like(qid, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                LikeResponse likeResponse = GsonUtils.json2Bean(response, LikeResponse.class);
                if (likeResponse != null) {
                    if ("increase_like".equalsIgnoreCase(likeResponse.msg)) {
                        getItem(position).likeCount++;
                        getItem(position).liked = true;
                        notifyItemChanged(getHeaderViewsCount() + position);
                        ToastUtil.showMessage("已点赞");
                    } else if ("remove_like".equalsIgnoreCase(likeResponse.msg)) {
                        getItem(position).likeCount--;
                        getItem(position).liked = false;
                        notifyItemChanged(getHeaderViewsCount() + position);
                        ToastUtil.showMessage("已取消点赞");
                    }
                } else {
                    ToastUtil.showMessage("异常请稍后重试");
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showMessage("异常请稍后重试");
            }
        });
    }

    private void deleteQuestion(final QuestionEntity.Question question) {
        // The loading overlay shown here is hidden first on both the success and the error path,
        // so it never stays on screen.
        WindowManagerUtils.newInstance().showLoadingProgress();
        HttpManager.newInstances().accessNetPost(UrlManager.deleteQuestion(question.qid),
                UrlManager.getHeader(), null, new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        CommonResponse commonResponse = GsonUtils.json2Bean(response, CommonResponse.class);
                        // The message must equal "success" (any case). Only then is the question
                        // removed by object identity and the whole list refreshed, because the
                        // positions of every later row shift.
                        if (commonResponse != null && "success".equalsIgnoreCase(commonResponse.msg)) {
                            ToastUtil.showMessage("删除成功");
                            mData.remove(question);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showMessage("删除失败");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        ToastUtil.showMessage("删除失败");
                    }
                });
    }
}
