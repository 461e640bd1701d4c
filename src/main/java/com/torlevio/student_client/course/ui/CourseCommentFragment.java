/*
 * Lists a course's comments and lets the user post a new one. loadData fetches the list on an io
 * thread. On the main thread it sets a new adapter if items came back, or shows a toast if none
 * did. The write button opens CourseCommentEditFragment, and that dialog's handler posts the text
 * with the course id. Once the post answers, the handler shows a toast, calls loadData again and
 * dismisses the dialog. Both requests send the header from ApiUtils.getAuthorization.
 */
package com.torlevio.student_client.course.ui;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.course.domain.CourseComment;
import com.torlevio.student_client.course.domain.CourseCommentRequestBody;
import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class CourseCommentFragment extends BaseFragment {

    private RecyclerView mCoursecommentList;
    private String mCourseId;
    private RecyclerView mRecyclerView;

    /**
     * The id is used as a string for fetching, but posting parses it with Integer.valueOf, so it
     * must be numeric: "12" becomes 12, while "abc" throws NumberFormatException.
     */
    public CourseCommentFragment(String courseId) {
        this.mCourseId = courseId;
    }

    @Override
    protected void loadData() {
        ApiManager.getCourseCommentListApi()
                .getCourseCommentList(ApiUtils.getAuthorization(getContext()), mCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseComment>>() {
                    @Override
                    public void call(List<CourseComment> courseComments) {
                        // On a null or empty result the list keeps whatever adapter it already
                        // had, so older comments stay on screen while the toast shows.
                        if (courseComments != null && courseComments.size() != 0) {
                            // Each load builds a new adapter over the returned list instead of
                            // updating the old one.
                            CourseCommentAdapter courseCommentAdapter = new CourseCommentAdapter(R.layout.course_comment_item_layout, courseComments);
                            mCoursecommentList.setAdapter(courseCommentAdapter);
                        } else {
                            ToastUtil.showMessage("没有数据");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showMessage("网络异常");
                        // String.valueOf turns a null message into the text "null", which Log.d
                        // accepts.
                        Log.d("CourseCommentFragment", String.valueOf(throwable.getMessage()));
                    }
                });
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(getContext(), R.layout.course_comment_list_layout, null);
        mCoursecommentList = (RecyclerView) view.findViewById(R.id.course_omment_list);
        mCoursecommentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.info_comment_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CourseCommentEditFragment courseCommentEditFragment = new CourseCommentEditFragment();
                // The listener is set right after show(), on the same thread, so it is in place
                // before the dialog's confirm button can be tapped.
                courseCommentEditFragment.show(getChildFragmentManager(), "courseCommentFragment");
                courseCommentEditFragment.setOnCommentEditResultListener(new CourseCommentEditFragment.OnCommentEditHandlerListener() {
                    @Override
                    public void handler(String content) {
                        CourseCommentRequestBody commentRequestBody = new CourseCommentRequestBody(content, Integer.valueOf(mCourseId));
                        ApiManager.getCourseCommentApi()
                                .getCourseComment(ApiUtils.getAuthorization(getActivity()), commentRequestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                                    @Override
                                    public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                                        String res;
                                        // Status code 0 means success; any other code reports
                                        // failure, and both paths still reload the list and close
                                        // the dialog.
                                        if (msgAndStatusCodeResponseCap.getStatuscode() == 0) {
                                            res = "评论成功";
                                        } else {
                                            res = "评论失败";
                                        }
                                        Toast toast = Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        // Refetches the whole list so the new comment appears; a
                                        // successful post therefore sends two requests.
                                        loadData();
                                        courseCommentEditFragment.dismiss();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtil.showMessage("网络异常");
                                        Log.d("CourseCommentFragment", String.valueOf(throwable.getMessage()));
                                        // On a network error the dialog is closed too, and the
                                        // typed text is lost.
                                        courseCommentEditFragment.dismiss();
                                    }
                                });
                    }
                });

            }
        });
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public class CourseCommentAdapter extends BaseQuickAdapter<CourseComment> {
        public CourseCommentAdapter(int layoutResId, List<CourseComment> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CourseComment courseComment) {
            ImageView courseCommentImg = baseViewHolder.getView(R.id.info_comment_item_avatar);
            // Loads the avatar from the comment's value as a circular image.
            ImageUtils.newInstance().loadCircleBitmaps(getActivity(), courseCommentImg, courseComment.getAvatar());
            // The create date is formatted through DateUtils.getTime before it is shown.
            baseViewHolder.setText(R.id.info_comment_item_name, courseComment.getName())
                    .setText(R.id.info_comment_item_create_time, DateUtils.getTime(courseComment.getCreateDate()))
                    .setText(R.id.info_comment_item_content, courseComment.getContent());
        }
    }
}
