/*
 * Binds comment rows in a list. Each row shows an avatar, nickname, content, creation time and
 * like count, and its like button sends a toggle request to one of two endpoints chosen by mFlag.
 * Requests run on the io scheduler and replies are handled on the main thread. There the reply
 * message decides whether the comment's count goes up or down, and then the whole list is redrawn.
 * mContext supplies the authorization header, images and colors.
 */
package com.torlevio.student_client.generic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.generic.domain.InfoComment;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.quanzi.bean.QuanziArticleCommentLike;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ImageUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InfoCommentAdapter extends BaseQuickAdapter<InfoComment> {
    private Context mContext;
    public static final int INFO_LIKE=0;
    public static final int QUANZI_LIKE=1;
    /**
     * Reassigned on every convert call, so it refers to the like-count view of the row bound most
     * recently; convert uses it right away to color that row's count.
     */
    private TextView mLickCount;
    private int mFlag;//0:咨询点赞，1:圈子点赞

    /**
     * flag should be INFO_LIKE or QUANZI_LIKE; with any other value the like button does nothing,
     * since the switch has no default.
     */
    public InfoCommentAdapter(Context context, int layoutResId, List<InfoComment> data,int flag) {
        super(layoutResId, data);
        mContext = context;
        mFlag = flag;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final InfoComment comment) {
        // A new listener is set on each bind, replacing the one from the holder's previous item,
        // so a click acts on the comment that row currently shows.
        LinearLayout like = baseViewHolder.getView(R.id.info_comment_item_like);
        mLickCount = baseViewHolder.getView(R.id.info_comment_item_like_count);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mFlag) {
                    case INFO_LIKE:
                        ApiManager.getInfoCommentLikeApi()
                                .getInfoCommentLikeApiData(ApiUtils.getAuthorization(mContext),comment.getCid(),comment.getSubjectId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                                    @Override
                                    public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponse) {
                                        // A reply message of increase_like, in any letter case,
                                        // means a like was recorded: the count rises by one and
                                        // the comment is marked liked. Every other message is
                                        // treated as an unlike, so a count of 5 becomes 4.
                                        if (msgAndStatusCodeResponse.getMsg().equalsIgnoreCase("increase_like")){
                                            comment.setPeekcount(comment.getPeekcount() + 1);
                                            comment.setIslike(true);
                                        }else{
                                            comment.setPeekcount(comment.getPeekcount() - 1);
                                            comment.setIslike(false);
                                        }
                                        // Rebinding the whole list runs convert again, which sets
                                        // the icon, color and count text from the updated comment.
                                        notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Failures are only logged; the comment and its view stay
                                        // unchanged.
                                        Log.d("ArticleDetailActivity",String.valueOf(throwable.getMessage()));
                                    }
                                });
                        break;
                    case QUANZI_LIKE:
                        ApiManager.getQuanziArticleCommentLikeApi()
                                .getQuanziArticleCommentResponse(ApiUtils.getAuthorization(mContext), String.valueOf(comment.getCid()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<QuanziArticleCommentLike>() {
                                    @Override
                                    public void call(QuanziArticleCommentLike quanziArticleCommentLike) {
                                        if (quanziArticleCommentLike.getMsg().equalsIgnoreCase("increase_like")){
                                            comment.setPeekcount(comment.getPeekcount() + 1);
                                            comment.setIslike(true);
                                        }else{
                                            comment.setPeekcount(comment.getPeekcount() - 1);
                                            comment.setIslike(false);
                                        }

                                        notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.d("InfoCommentAdapter", "quanzi comment like request failed", throwable);
                                    }
                                });
                        break;
                }
            }
        });
        ImageView imgC = baseViewHolder.getView(R.id.info_comment_item_avatar);
        ImageView like_img = baseViewHolder.getView(R.id.info_comment_item_like_img);
        ImageUtils.newInstance().loadCircleBitmaps(mContext,imgC,comment.getHeadPic());
        // The liked state picks both the icon and the count color, so the two agree for each row.
        if (comment.islike()){
            like_img.setImageResource(R.mipmap.comment_like_checked);
            mLickCount.setTextColor(mContext.getResources().getColor(R.color.color_25cb83));
        }else {
            like_img.setImageResource(R.mipmap.comment_like_normal);
            mLickCount.setTextColor(mContext.getResources().getColor(R.color.color_a8b2be));
        }
        // DateUtils formats the raw creation value before the four text fields are set in one
        // chain.
        String time = DateUtils.getTime(comment.getCreateDate());
        baseViewHolder.setText(R.id.info_comment_item_name, comment.getNickName())
                .setText(R.id.info_comment_item_content, comment.getContent())
                .setText(R.id.info_comment_item_like_count, String.valueOf(comment.getPeekcount()))
                .setText(R.id.info_comment_item_create_time,time);
    }

}
