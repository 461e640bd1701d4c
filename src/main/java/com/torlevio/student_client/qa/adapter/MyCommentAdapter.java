/*
 * Renders each of the user's comments as a list row: a header line naming the question's author
 * with the question text and image/audio markers, the comment's time, text, voice bubble and up to
 * three images. Rows on the same day as the row above hide their date block and use a short
 * divider, so one date heads each day's group. Tapping the content opens the question's detail
 * screen. The adapter's context must be an Activity, because the image height is derived from it.
 */
package com.torlevio.student_client.qa.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.torlevio.student_client.qa.QADetail2Activity;
import com.torlevio.student_client.qa.entity.MyComment;
import com.torlevio.student_client.qa.presenter.MyCommentPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.RichTextUtils;
import com.torlevio.student_client.widget.VerticalImageSpan;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<MyComment>
{

    public MyCommentAdapter(List<MyComment> myCommentList)
    {
        super(R.layout.fragment_my_comment_item, myCommentList);
    }

    @Override
    protected void convert(BaseViewHolder vh, MyComment myComment)
    {
        final MyComment.Question question = myComment.question;

        TextView tvQuestionContent = vh.getView(R.id.tv_question_content);
        // The header starts with "回答", the question author's nickname in a colored font tag, and
        // "问题："; the question text follows via append, not a separate view.
        Spanned span = Html.fromHtml("回答<font color='#1978b4'>" + question.nickname + "</font>" + "问题：");

        //添加表情符或@符
        tvQuestionContent.setText(span);
        // Empty or null question content becomes an empty string, so the header still renders
        // without text.
        tvQuestionContent.append(RichTextUtils.getIncludeAtContent(mContext, Html.fromHtml(TextUtils.isEmpty(question.content) ? "" : question.content).toString()));

        // Three spaces separate the text from the image/audio markers, and only when both text and
        // at least one marker exist.
        if (!TextUtils.isEmpty(question.images) || !TextUtils.isEmpty(question.audio))//有图片或语音时才在此添加
        {
            if (!TextUtils.isEmpty(question.content))
                tvQuestionContent.append("   ");//让文字和语音、图片隔开一下
        }


        if (!TextUtils.isEmpty(question.images))//有图片时添加一个icon
        {
            SpannableString ss = new SpannableString("icon图片 ");
            VerticalImageSpan span1 = new VerticalImageSpan(mContext, R.mipmap.icon_pic_gray);
            // Span 0..4 covers exactly the four characters "icon" and draws the gray picture icon
            // in their place, leaving "图片 " as visible text.
            ss.setSpan(span1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvQuestionContent.append(ss);
        }
        if (!TextUtils.isEmpty(question.audio))//有语音内容时才添加一个语音icon
        {
            // Duration is shown with a trailing quote mark; for example, duration 12 gives
            // "icon语音12\"", displayed as the audio icon followed by 语音12".
            SpannableString ss = new SpannableString("icon语音" + question.duration + "\"");
            VerticalImageSpan span2 = new VerticalImageSpan(mContext, R.mipmap.icon_audio_gray);
            ss.setSpan(span2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvQuestionContent.append(ss);
        }


        // The time, month and day views are all derived from the same createDate. The text view is
        // hidden when the comment text is empty, and the voice bubble is hidden when there is no
        // audio.
        vh.setText(R.id.tv_time, DateUtils.getTime4(myComment.createDate))
                .setText(R.id.tv_month, DateUtils.getMonth(myComment.createDate))
                .setText(R.id.tv_day, DateUtils.getDayOfMonth(myComment.createDate))
                .setText(R.id.tv_content, RichTextUtils.getIncludeAtContent(mContext, myComment.content))
                .setVisible(R.id.tv_content, !TextUtils.isEmpty(myComment.content))
                .setText(R.id.tv_length, myComment.duration + "\"")
                .setText(R.id.tv_space, AppUtils.getBubbleLength(myComment.duration))
                .setVisible(R.id.bubble, !TextUtils.isEmpty(myComment.audio))
                .setOnClickListener(R.id.ll_content_container, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        QADetail2Activity.startActivity(mContext, question.questionId);
                    }
                });


        LinearLayout llDate = (LinearLayout) vh.getView(R.id.ll_date);
        if (vh.getLayoutPosition() == 0)//第一条item
        {
            vh.setVisible(R.id.divider_line_long, true).setVisible(R.id.divider_line_short, false);
            llDate.setVisibility(View.VISIBLE);
        } else//非第一条item
        {
            // Rows are compared with the previous item by getTime5 of createDate. An equal value
            // shows the short divider and makes the date block INVISIBLE, which keeps its space so
            // rows stay aligned.
            MyComment lastMyComment = getItem(vh.getLayoutPosition() - 1);
            if (!TextUtils.equals(DateUtils.getTime5(myComment.createDate), DateUtils.getTime5(lastMyComment.createDate)))//上一条和当前item的日期不相同
            {
                vh.setVisible(R.id.divider_line_long, true).setVisible(R.id.divider_line_short, false);
                llDate.setVisibility(View.VISIBLE);
            } else//日期相同
            {
                vh.setVisible(R.id.divider_line_long, false).setVisible(R.id.divider_line_short, true);
                llDate.setVisibility(View.INVISIBLE);
            }

        }

        // Base image size from the presenter. The cast means the adapter fails if its context is
        // not an Activity.
        int mNewHeigth = MyCommentPresenter.getQaItemImgCoverHeight((Activity) mContext);
        LinearLayout llImagesContainer = vh.getView(R.id.ll_images_container);
        final ImageView ivBig = vh.getView(R.id.iv_big);
        ImageView iv0 = vh.getView(R.id.iv0);
        ImageView iv1 = vh.getView(R.id.iv1);
        ImageView iv2 = vh.getView(R.id.iv2);
        ImageView[] imageViews = {iv0, iv1, iv2};//为了循环设置，要做如下处理
        // All three slots are reset first because row views are recycled, so slots left visible
        // from another row would otherwise show stale images.
        for (ImageView iv : imageViews) //先将三个view隐藏起来，后续再按需要显示
            iv.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(myComment.images))
        {
            // images holds comma-separated URLs; one URL uses the large square view, and two or
            // more use the row of small views.
            final String[] images = myComment.images.split(",");
            if (images.length == 1)//如果有一张图片
            {
                llImagesContainer.setVisibility(View.GONE);
                ivBig.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivBig.getLayoutParams();
                // The single image gets a square of twice the base size; with a base of 200 the
                // view is 400×400 and the thumbnail URL asks for h_100.
                layoutParams.width = mNewHeigth * 2;
                layoutParams.height = mNewHeigth * 2;
                ivBig.setLayoutParams(layoutParams);

                // The query string asks the image host for a copy resized to half the base height,
                // loaded as a thumbnail before the full image.
                String bigPicUrlThumbnail = images[0] + "?x-oss-process=image/resize,h_" + (mNewHeigth / 2);
                ImageUtils.loadImageWithThumbnail(mContext, ivBig, bigPicUrlThumbnail, images[0], R.mipmap.placeholder_img_article);
            }
            else//如果有一张以上的图片
            {
                ivBig.setVisibility(View.GONE);
                llImagesContainer.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = llImagesContainer.getLayoutParams();
                layoutParams.height = mNewHeigth;
                llImagesContainer.setLayoutParams(layoutParams);

                // At most three images are shown; with five URLs only the first three fill
                // iv0–iv2, and slots without a URL stay invisible.
                int validLength = images.length > 3 ? 3 : images.length;
                for (int i = 0; i < validLength; i++)
                {
                    imageViews[i].setVisibility(View.VISIBLE);

                    String imgPicStrThumbnail = images[i] + "?x-oss-process=image/resize,h_" + (mNewHeigth / 2);
                    ImageUtils.loadImageWithThumbnail(mContext, imageViews[i], imgPicStrThumbnail, images[i], R.mipmap.placeholder_img_article);
                }
            }

        } else//没有图片
        {
            llImagesContainer.setVisibility(View.GONE);
            ivBig.setVisibility(View.GONE);
        }

    }
}
