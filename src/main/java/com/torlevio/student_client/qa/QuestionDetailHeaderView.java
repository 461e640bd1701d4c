/*
 * Builds the header shown above a question's details. It inflates the header layout, binds its
 * views and fills them from one question: nickname, avatar, time, rich text, a voice bubble, and
 * either up to three image thumbnails or one large image. The image URLs split in initImages are
 * kept so the click handlers can open a viewer at the tapped position, and a bubble click plays
 * the question's audio. Callers take the inflated view through getView and toggle the comment
 * title with showCommentTitle.
 */
package com.torlevio.student_client.qa;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ShowImageActivity2;
import com.torlevio.student_client.qa.entity.QuestionEntity;
import com.torlevio.student_client.qa.presenter.QAPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.RichTextUtils;

public class QuestionDetailHeaderView {

    @Bind(R.id.ll_images_container)
    LinearLayout mLlImagesContainer;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.iv1)
    ImageView mIv1;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_length)
    TextView mTvLength;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.iv_voice)
    ImageView mIvVoice;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.ll_comment_title)
    LinearLayout mLlCommentTitle;
    @Bind(R.id.tv_space)
    TextView mTvSpace;
    @Bind(R.id.iv_big)
    ImageView mIvBig;
    @Bind(R.id.bubble)
    RelativeLayout mBubble;
    @Bind(R.id.iv2)
    ImageView mIv2;
    @Bind(R.id.iv0)
    ImageView mIv0;

    private QADetail2Activity mActivity;
    private View mView;
    private QuestionEntity.Question mQuestion;
    /**
     * Null until initImages finds a non-empty images string; onClick checks this before opening
     * any image.
     */
    private String[] mImageUrls;
    /**
     * Cover height from the presenter. The large image uses twice this as its side, the thumbnail
     * row uses it as its height, and half of it is the height requested from the server for
     * thumbnails.
     */
    private int newHeigth;


    public QuestionDetailHeaderView(QADetail2Activity mActivity, QuestionEntity.Question question) {
        mView = View.inflate(mActivity, R.layout.question_detail_header_view, null);
        // Binding must come before initQuestion, which writes to every bound view.
        ButterKnife.bind(this, mView);
        this.mActivity = mActivity;
        this.mQuestion = question;
        initQuestion();

    }

    private void initQuestion() {

        //昵称
        mTvNickname.setText(mQuestion.nickname);
        // Teachers get one name color and every other user type the blue one; the comparison
        // ignores case.
        mTvNickname.setTextColor("teacher".equalsIgnoreCase(mQuestion.userType) ? mActivity.getResources().getColor(R.color.color_ff9a00) : mActivity.getResources().getColor(R.color.color_blue_1e7ab5));
        //头像
        ImageUtils.loadCircleImage(mActivity, mIvAvatar, mQuestion.avatar, R.mipmap.avatar_default);
        //时间
        mTvTime.setText(DateUtils.getTime3(mQuestion.createDate));
        //内容
        mTvContent.setText(RichTextUtils.getRichTextContent(mActivity, mQuestion.content, mTvContent));
        // An empty or null content string hides the text view entirely.
        mTvContent.setVisibility(TextUtils.isEmpty(mQuestion.content) ? View.GONE : View.VISIBLE);
        //语音长度
        mTvLength.setText(mQuestion.duration + "\"");
        mTvSpace.setText(AppUtils.getBubbleLength(mQuestion.duration));
        // Without an audio URL the bubble is hidden, which also keeps its click from firing.
        mBubble.setVisibility(TextUtils.isEmpty(mQuestion.audio) ? View.GONE : View.VISIBLE);

        //图片
        initImages();
    }

    private void initImages() {

        newHeigth = QAPresenter.getQaItemImgCoverHeight(mActivity);
        if (!TextUtils.isEmpty(mQuestion.images)) {

            //潜在bug 没有错误处理 如果images字符串不规范就会有问题
            mImageUrls = mQuestion.images.split(",");
            // Example with a cover height of 300: the large image is set to 600 by 600, and its
            // thumbnail URL asks for h_150 while the full URL is loaded as the main image.
            if (mImageUrls.length == 1) {
                mLlImagesContainer.setVisibility(View.GONE);
                mIvBig.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = mIvBig.getLayoutParams();
                layoutParams.width = newHeigth * 2;
                layoutParams.height = newHeigth * 2;
                mIvBig.setLayoutParams(layoutParams);

                ImageUtils.loadImageWithThumbnail(mActivity, mIvBig, mImageUrls[0] + "?x-oss-process=image/resize,h_" + (newHeigth / 2), mImageUrls[0], R.mipmap.placeholder_img_article);
            } else {//不止一张图片
                mIvBig.setVisibility(View.GONE);
                mLlImagesContainer.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mLlImagesContainer.getLayoutParams();
                layoutParams.height = newHeigth;
                mLlImagesContainer.setLayoutParams(layoutParams);

                int images;
                // At most three thumbnails are shown: five URLs show the first three, and two URLs
                // show the first two.
                if (mImageUrls.length > 3) {
                    images = 3;
                } else {
                    images = mImageUrls.length;
                }

                ImageView[] imageViews = new ImageView[3];
                imageViews[0] = mIv0;
                imageViews[1] = mIv1;
                imageViews[2] = mIv2;
                for (int i = 0; i < images; i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    // Each slot loads a server-resized copy at half the cover height as a
                    // thumbnail, alongside its full URL.
                    ImageUtils.loadImageWithThumbnail(mActivity, imageViews[i], mImageUrls[i] + "?x-oss-process=image/resize,h_" + (newHeigth / 2), mImageUrls[i], R.mipmap.placeholder_img_article);
                }
            }
        } else {
            // With no images, mImageUrls stays null, so image taps are ignored.
            mLlImagesContainer.setVisibility(View.GONE);
            mIvBig.setVisibility(View.GONE);
        }
    }


    public View getView() {
        return mView;
    }

    @OnClick({R.id.iv_avatar, R.id.iv0, R.id.iv1, R.id.iv_big, R.id.iv2})
    public void onClick(View view) {
        // the avatar does not depend on the question's images
        if (view.getId() != R.id.iv_avatar && (mImageUrls == null || mImageUrls.length <= 0)) {
            return;
        }
        switch (view.getId()) {//点击头像
            case R.id.iv_avatar:
                // Only teacher or EDUADMIN users, in any case, with a non-empty nickname open a
                // personal center, keyed by nickname. Taps on any other user's avatar do nothing.
                if ("teacher".equalsIgnoreCase(mQuestion.userType) || "EDUADMIN".equalsIgnoreCase(mQuestion.userType)) {
                    if (!TextUtils.isEmpty(mQuestion.nickname)) {
                        TeacherPersonalCenterActivity.startActivity(mActivity, mQuestion.nickname);//教授个人中心
                    }
                }
                //学生没有没有个人中心
                break;
            case R.id.iv0:
                // Each index check matches the number of thumbnails filled in initImages. The
                // viewer gets the full URL array, the tapped position and the thumbnail height.
                if (mImageUrls.length >= 1) {
                    ShowImageActivity2.startActivity(mActivity, mImageUrls, 0, newHeigth / 2);
                }
                break;
            case R.id.iv1:
                if (mImageUrls.length >= 2) {
                    ShowImageActivity2.startActivity(mActivity, mImageUrls, 1, newHeigth / 2);
                }
                break;
            case R.id.iv2:
                if (mImageUrls.length >= 3) {
                    ShowImageActivity2.startActivity(mActivity, mImageUrls, 2, newHeigth / 2);
                }
                break;
            case R.id.iv_big:
                // The large image is shown only for exactly one URL, so only then is that single
                // URL passed to the viewer.
                if (mImageUrls.length == 1) {
                    ShowImageActivity2.startActivity(mActivity, mImageUrls[0], newHeigth / 2);
                }
                break;
        }
    }

    @OnClick(R.id.bubble)
    public void onClick() {
        // The listener gets the question id and the voice icon, with null as its third argument.
        if (!TextUtils.isEmpty(mQuestion.audio)) {
            new QuestionVoicePlayClickListener(mActivity, mQuestion.audio, null).onClick(mQuestion.qid, mIvVoice);
        }
    }

    public void showCommentTitle(boolean ifShow) {
        // Called by the owning screen to show or hide the comment section title.
        mLlCommentTitle.setVisibility(ifShow ? View.VISIBLE : View.GONE);
    }
}
