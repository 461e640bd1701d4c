/*
 * Binds question comments to list rows, drawing each one's author, time, rich text, voice bubble
 * and up to three images, and wiring its clicks. convert fills a recycled row from one
 * QuestionComment. It reads the shared static playback state of QuestionVoicePlayClickListener to
 * decide whether the voice icon animates. The owner's delete arrow leads through two dialogs to
 * deleteComment, which posts the removal, updates the adapter list and reports the new count to
 * the detail activity. setPicClickListener opens the image viewer for the thumbnail tapped.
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
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.generic.domain.CommonResponse;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.QADetail2Activity;
import com.torlevio.student_client.qa.QuestionDialog;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.TeacherPersonalCenterActivity;
import com.torlevio.student_client.qa.entity.QuestionComment;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.DialogUtils;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.RichTextUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;
import com.torlevio.student_client.widget.NormalDialog;

import java.util.List;

public class QACommentAdapter extends BaseQuickAdapter<QuestionComment> {

    /**
     * Cover height from QAPresenter, recomputed on every convert; the image click listeners read
     * this field when tapped, so they use the latest value, not the one from their own bind.
     */
    private int newHeigth;
    /**
     * Told the remaining comment count after a delete; stays null when the other constructor is
     * used, and then the count update is skipped.
     */
    private QADetail2Activity mQaDetail2Activity;

    public QACommentAdapter(QADetail2Activity activity, int layoutResId, List<QuestionComment> data) {
        super(layoutResId, data);
        mQaDetail2Activity = activity;
    }

    /**
     * The Context argument is not stored; only the layout id and list go to the base class.
     */
    public QACommentAdapter(Context context, int pos_qa_list_item, List<QuestionComment> questionComments) {
        super(pos_qa_list_item,questionComments);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionComment item) {
        final ImageView voice_iv = helper.getView(R.id.iv_voice);
        // Nickname colour: a userType of "teacher" (any case) gets one colour and every other type
        // the other. tv_length shows the duration with a trailing quote mark, e.g. 15 gives 15".
        // The bubble shows only when audio is non-empty. The arrow shows only when the stored
        // nickname equals the comment's; if both are null it also shows.
        helper.setText(R.id.tv_nickname, item.nickname)
                .setTextColor(R.id.tv_nickname, !"teacher".equalsIgnoreCase(item.userType) ? mContext.getResources().getColor(R.color.color_blue_1e7ab5) : mContext.getResources().getColor(R.color.color_ff9a00))
                .setText(R.id.tv_time, DateUtils.getTime3(item.createDate))
                .setText(R.id.tv_content, RichTextUtils.getRichTextContent(mContext, item.content, helper.<TextView>getView(R.id.tv_content)))
                .setVisible(R.id.tv_content, !TextUtils.isEmpty(item.content))
                .setText(R.id.tv_length, item.duration + "\"")
                .setText(R.id.tv_space, AppUtils.getBubbleLength(item.duration))
                .setVisible(R.id.bubble, !TextUtils.isEmpty(item.audio))
                .setVisible(R.id.iv_arrow_down, TextUtils.equals(PrefUtils.getString(mContext, "nickname", null), item.nickname))
                .setOnClickListener(R.id.iv_arrow_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion takes two steps: the question dialog's delete action opens a
                        // confirm dialog, and only its confirm calls deleteComment.
                        DialogUtils.showQuestionDialog(mContext, new QuestionDialog.OnClickListener() {
                            @Override
                            public void onDelete() {
                                DialogUtils.showNormalDialog(mContext, "是否删除此评论?", new NormalDialog.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteComment(item);
                                    }
                                });
                            }
                        });
                    }
                })
                .setOnClickListener(R.id.bubble, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new player listener is built per tap and keyed by item.id, with
                        // voice_iv, so it can animate this row's icon.
                        if (!TextUtils.isEmpty(item.audio)) {
                            new QuestionVoicePlayClickListener(mContext, item.audio, QACommentAdapter.this).onClick(item.id, voice_iv);
                        }
                    }
                })
                .setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only teacher or EDUADMIN authors with a nickname open a profile; taps on
                        // other avatars do nothing.
                        if (("teacher".equalsIgnoreCase(item.userType) || "EDUADMIN".equalsIgnoreCase(item.userType)) && !TextUtils.isEmpty(item.nickname)) {
                            TeacherPersonalCenterActivity.startActivity(mContext, item.nickname);
                        }
                    }
                })
        .setOnClickListener(R.id.root_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // Circular avatar with a default image used as the placeholder.
        ImageUtils.loadCircleImage(mContext, iv_avatar, item.avatar, R.mipmap.avatar_default);

        // Playback state is static and rows are recycled, so every bind must reset the icon. Only
        // the row whose id matches the playing comment restarts the animation; all others get the
        // still frame. Otherwise a reused row could keep animating for a different comment.
        if (QuestionVoicePlayClickListener.mQid == item.id) {//处在播放状态，刷新的时候播放动画
            if (QuestionVoicePlayClickListener.mIsPlaying) {
                voice_iv.setImageResource(R.drawable.voice_play_anim);
                ((AnimationDrawable) voice_iv.getDrawable()).start();
            } else {
                voice_iv.setImageResource(R.mipmap.question_voice_playing3);
            }
        } else {
            voice_iv.setImageResource(R.mipmap.question_voice_playing3);
        }

        //图片显示
        LinearLayout ll_images_container = (LinearLayout) helper.getView(R.id.ll_images_container);
        final ImageView iv_big = (ImageView) helper.getView(R.id.iv_big);

        ImageView[] iv = new ImageView[3];
        iv[0] = (ImageView) helper.getView(R.id.iv0);
        iv[1] = (ImageView) helper.getView(R.id.iv1);
        iv[2] = (ImageView) helper.getView(R.id.iv2);

        // Hide all three slots first so a recycled row drops earlier images. INVISIBLE keeps each
        // slot's space, so two images stay in the first two positions.
        for (int i = 0; i < iv.length; i++) {
            iv[i].setVisibility(View.INVISIBLE);
        }

        // The cast requires mContext to be an Activity.
        newHeigth = QAPresenter.getQaItemImgCoverHeight((Activity) mContext);
        if (!TextUtils.isEmpty(item.images)) {
            // Image URLs arrive as one comma-separated string, e.g. "a.jpg,b.jpg" gives two
            // entries.
            final String[] images = item.images.split(",");
            if (images.length == 1) {
                //如果只有一张图片
                ll_images_container.setVisibility(View.GONE);
                iv_big.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params1 = iv_big.getLayoutParams();
                // A single image is shown as a square of twice the cover height, e.g. cover 200
                // gives 400x400. The thumbnail URL asks for a resize to height newHeigth/2 (100)
                // while the full URL loads.
                params1.width = 2 * newHeigth;
                params1.height = 2 * newHeigth;
                iv_big.setLayoutParams(params1);
                ImageUtils.loadImageWithThumbnail(mContext, iv_big, images[0] + "?x-oss-process=image/resize,h_" + (newHeigth / 2), images[0], R.mipmap.placeholder_img_article);
            } else {
                //超过一张图片
                iv_big.setVisibility(View.GONE);
                ll_images_container.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = ll_images_container.getLayoutParams();
                params.height = newHeigth;
                ll_images_container.setLayoutParams(params);

                // At most three thumbnails are shown, e.g. five images show the first three. The
                // click listeners still get the full array, so the viewer can page through all
                // five.
                int len = images.length > 3 ? 3 : images.length;
                for (int i = 0; i < len; i++) {
                    iv[i].setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithThumbnail(mContext, iv[i], images[i] + "?x-oss-process=image/resize,h_" + (newHeigth / 2), images[i], R.mipmap.placeholder_img_article);
                }
            }

            // Listeners are rebound on each bind so they capture this item's images, not those of
            // the row's previous item.
            setPicClickListener(helper, images);
        } else {
            // No images: both layouts are hidden.
            ll_images_container.setVisibility(View.GONE);
            iv_big.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading overlay and posts the delete for the comment's id with the auth header and
     * no body. Both callbacks hide the overlay, so it never stays up after a reply.
     */
    private void deleteComment(final QuestionComment item) {
        WindowManagerUtils.newInstance().showLoadingProgress();
        HttpManager.newInstances().accessNetPost(UrlManager.deleteComment(item.id), UrlManager.getHeader(), null, new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String result) {
                WindowManagerUtils.newInstance().hideLoadingProgress();
                CommonResponse commonResponse = GsonUtils.json2Bean(result, CommonResponse.class);
                // Success only when the reply parses and its msg equals "success" in any case; a
                // reply that fails to parse counts as failure.
                if (commonResponse != null && "success".equalsIgnoreCase(commonResponse.msg)) {
                    ToastUtil.showMessage("删除成功");
                    // Removes the item from the list, redraws the whole list and passes the new
                    // size on, e.g. four comments become three.
                    mData.remove(item);
                    notifyDataSetChanged();
                    if (mQaDetail2Activity != null) {
                        mQaDetail2Activity.updateCommentCount(mData.size());
                    }
                }else{
                    ToastUtil.showMessage("删除失败");
                }
            }

            @Override
            public void onError(String result) {
                WindowManagerUtils.newInstance().hideLoadingProgress();
                ToastUtil.showMessage("删除失败");
            }
        });
    }

    /**
     * Each listener checks the array length before opening the viewer at its index. newHeigth/2 is
     * read at tap time.
     */
    private void setPicClickListener(BaseViewHolder helper, final String[] images) {
        helper.setOnClickListener(R.id.iv_big, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large image view opens the single-URL viewer only when there is exactly one
                // image.
                if (images.length == 1) {
                    ShowImageActivity2.startActivity(mContext, images[0], newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid thumbnails open the array viewer at 0, 1 or 2, so the viewer starts on
                // the image that was tapped.
                if (images.length >= 1) {
                    ShowImageActivity2.startActivity(mContext, images, 0, newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.length >= 2) {
                    ShowImageActivity2.startActivity(mContext, images, 1, newHeigth / 2);
                }
            }
        }).setOnClickListener(R.id.iv2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.length >= 3) {
                    ShowImageActivity2.startActivity(mContext, images, 2, newHeigth / 2);
                }
            }
        });
    }
}
