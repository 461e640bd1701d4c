/*
 * Shows the user's questions as a sectioned list: question sections render through convertHead and
 * teacher-comment sections through convert. The comments follow the question they belong to in the
 * data list. Both methods look at the neighbouring items by layout position. Question rows group
 * dates against the previous question, and comment rows choose their background and bottom spacing
 * from whether the item before or after is a question. Tapping a question starts the detail screen
 * for a result through the fragment, passing the row position, so the result can update that row.
 */
package com.torlevio.student_client.qa.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.qa.MyQuestionFragment;
import com.torlevio.student_client.qa.QADetail2Activity;
import com.torlevio.student_client.qa.QuestionVoicePlayClickListener;
import com.torlevio.student_client.qa.entity.MyQuestion;
import com.torlevio.student_client.qa.entity.MyQuestionSection;
import com.torlevio.student_client.qa.entity.TeacherComment;
import com.torlevio.student_client.qa.presenter.MyQuestionPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.RichTextUtils;

import java.util.List;

public class MyQuestionAdapter extends BaseSectionQuickAdapter<MyQuestionSection>
{


    private MyQuestionFragment mMyQuestionFragment;
    private int mRequestCode;

    public MyQuestionAdapter(List<MyQuestionSection> data, MyQuestionFragment fragment, int requestCode)
    {
        // The first layout is for teacher-comment items and the second for question heads.
        super(R.layout.fragment_my_question_item_sub, R.layout.fragment_my_question_item, data);
        mMyQuestionFragment = fragment;//这里需要通过Fragment去调用starActivityForResult()方法
        mRequestCode = requestCode;
    }

    @Override
    protected void convertHead(final BaseViewHolder vh, MyQuestionSection mySection)
    {
        final MyQuestion question = mySection.myQuestion;


        vh.setText(R.id.tv_time, DateUtils.getTime4(question.createDate))
          .setText(R.id.tv_month, DateUtils.getMonth(question.createDate))
          .setText(R.id.tv_day, DateUtils.getDayOfMonth(question.createDate))
          .setText(R.id.tv_content, RichTextUtils.getIncludeAtContent(mContext, question.content))
          .setVisible(R.id.tv_content, !TextUtils.isEmpty(question.content))
          .setText(R.id.tv_comment_count, question.commentCount + "")
          .setText(R.id.tv_like_count, question.likeCount + "")
          .setText(R.id.tv_length, question.duration + "\"")
          .setText(R.id.tv_space, AppUtils.getBubbleLength(question.duration))
          .setVisible(R.id.bubble, !TextUtils.isEmpty(question.audio))
          .setOnClickListener(R.id.ll_content_container, new View.OnClickListener()
          {
              @Override
              public void onClick(View v)
              {
                  // Any voice clip still playing is stopped before leaving the list.
                  QuestionVoicePlayClickListener.stopCurrent();
                  // The layout position and request code go with the request, so the returned
                  // result can be tied back to this row.
                  QADetail2Activity.startActivityForResult(mContext, mMyQuestionFragment, question.qid,
                          vh.getLayoutPosition(), mRequestCode);
              }
          });

        LinearLayout llDate = (LinearLayout) vh.getView(R.id.ll_date);
        if (vh.getLayoutPosition() == 0)//第一条item
        {
            vh.setVisible(R.id.divider_line_long, true).setVisible(R.id.divider_line_short, false);
            llDate.setVisibility(View.VISIBLE);

        }
        else//非第一条item
        {
            // A previous item without a question is a comment. In that case this question is
            // treated like a same-day row: short divider and hidden date block.
            MyQuestionSection lastMyQuestionSection = (MyQuestionSection) getItem(vh.getLayoutPosition() - 1);
            if (lastMyQuestionSection.myQuestion != null)
            {
                if (!TextUtils.equals(DateUtils.getTime5(question.createDate), DateUtils.getTime5(lastMyQuestionSection.myQuestion.createDate)))//上一条和当前item的日期不相同
                {
                    vh.setVisible(R.id.divider_line_long, true).setVisible(R.id.divider_line_short, false);
                    llDate.setVisibility(View.VISIBLE);
                } else//日期相同
                {
                    vh.setVisible(R.id.divider_line_long, false).setVisible(R.id.divider_line_short, true);
                    llDate.setVisibility(View.INVISIBLE);
                }
            } else
            {
                vh.setVisible(R.id.divider_line_long, false).setVisible(R.id.divider_line_short, true);
                llDate.setVisibility(View.INVISIBLE);
            }

        }

        // Image handling below matches the comment list: one URL fills a square twice the base
        // size, and two or more fill up to three slots in a row of base height.
        int mNewHeigth = MyQuestionPresenter.getQaItemImgCoverHeight((Activity) mContext);
        LinearLayout llImagesContainer = vh.getView(R.id.ll_images_container);
        final ImageView ivBig = vh.getView(R.id.iv_big);
        ImageView iv0 = vh.getView(R.id.iv0);
        ImageView iv1 = vh.getView(R.id.iv1);
        ImageView iv2 = vh.getView(R.id.iv2);
        ImageView[] imageViews = {iv0, iv1, iv2};//为了循环设置，要做如下处理
        for (ImageView iv : imageViews) //先将三个view隐藏起来，后续再按需要显示
            iv.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(question.images))
        {
            // URLs are comma-separated. A trailing empty segment is dropped by split, so "a.jpg,"
            // still counts as one image.
            final String[] images = question.images.split(",");
            if (images.length == 1)//如果有一张图片
            {
                llImagesContainer.setVisibility(View.GONE);
                ivBig.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivBig.getLayoutParams();
                layoutParams.width = mNewHeigth * 2;
                layoutParams.height = mNewHeigth * 2;
                ivBig.setLayoutParams(layoutParams);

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

                int validLength = images.length > 3 ? 3 : images.length;
                for (int i = 0; i < validLength; i++)
                {
                    imageViews[i].setVisibility(View.VISIBLE);
                    String imgPicStrThumbnail = images[i] + "?x-oss-process=image/resize,h_" + (mNewHeigth / 2);
                    ImageUtils.loadImageWithThumbnail(mContext, imageViews[i], imgPicStrThumbnail, images[i], R.mipmap.placeholder_img_article);
                }
            }

        }
        else//没有图片
        {
            llImagesContainer.setVisibility(View.GONE);
            ivBig.setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(BaseViewHolder vh, MyQuestionSection mySection)
    {
        // Comment rows read teacherComment, not myQuestion, from the section.
        TeacherComment question = mySection.teacherComment;

        // The picture and voice markers are shown only as flags; no image or audio is loaded here.
        vh.setVisible(R.id.tv_view_pics, !TextUtils.isEmpty(question.images))
          .setVisible(R.id.ll_view_voice_container, !TextUtils.isEmpty(question.audio));


        // A comment directly under its question gets the question-joined background, and later
        // comments in the same group get the plain comment background. This reads position - 1, so
        // it relies on a comment never being the first item.
        MyQuestionSection mySectionLast = (MyQuestionSection) getItem(vh.getLayoutPosition() - 1);
        if (mySectionLast.myQuestion != null)
            vh.setBackgroundRes(R.id.root_layout, R.drawable.question_comment_bg);
        else
            vh.setBackgroundRes(R.id.root_layout, R.drawable.comment_bg_shape);


        // Bottom spacing is shown on the last item of the list and on the last comment before the
        // next question, which closes each group.
        if (vh.getLayoutPosition() == getData().size() - 1)//最后一条item
        {
            vh.setVisible(R.id.ll_space, true);
        } else//不是最后一条item
        {
            MyQuestionSection mySectionNext = (MyQuestionSection) getItem(vh.getLayoutPosition() + 1);
            if (mySectionNext.myQuestion != null)
                vh.setVisible(R.id.ll_space, true);
            else
                vh.setVisible(R.id.ll_space, false);

        }

        TextView tvTeacherComment2 = vh.getView(R.id.tv_teacher_comment2);
        // Reset first because views are recycled; only the no-text branch below shows this view
        // again.
        tvTeacherComment2.setVisibility(View.GONE);

        // With text, the main view shows the colored name prefix followed by the content. The
        // second view receives the name only, but stays hidden on this path.
        if (!TextUtils.isEmpty(question.content))
        {
            vh.setText(R.id.tv_teacher_comment, Html.fromHtml("<font color='#ff9a00'>" + question.name + ": </font>" + question.content))
              .setText(R.id.tv_teacher_comment2, Html.fromHtml("<font color='#ff9a00'>" + question.name + ": </font>"))
              .setVisible(R.id.tv_teacher_comment, true);

            if (TextUtils.isEmpty(question.images) && TextUtils.isEmpty(question.audio))//没图片也没语音的情况下,显示一次
                vh.setVisible(R.id.tv_teacher_comment2, false);


        } else
        {//只有图片、语音的情况

            // Without text, the main view is hidden. The name-only view is shown when there are
            // images or audio, and with neither, both views stay hidden.
            vh.setVisible(R.id.tv_teacher_comment, false);
            if (!TextUtils.isEmpty(question.images) || !TextUtils.isEmpty(question.audio))
                vh.setText(R.id.tv_teacher_comment2, Html.fromHtml("<font color='#1978b4'>" + question.name + ": </font>"))
                  .setVisible(R.id.tv_teacher_comment2, true);

        }

    }

}
