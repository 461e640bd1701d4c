/*
 * Shows a course's lessons as a numbered list and tracks the selected row. The lessons arrive as a
 * sticky CourseDetailListEvent, and each arrival builds a new adapter over that list. Tapping a
 * row restores the default colours of the old row and marks the new one. The tap then posts
 * CourseItemClickEvent with the row position. CoursePlaySetSelectedEvent marks a row chosen
 * elsewhere. After a CoursePlayErrorEvent, tapping the current row posts the click again. The
 * fragment registers with EventBus when its view is made and in onStart, and unregisters in
 * onStop.
 */
package com.torlevio.student_client.course.ui;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.course.domain.CourseDetail;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 课程列表
 */

@SuppressLint("ValidFragment")
public class CourseListFragment extends BaseFragment {

    private String courseId;
    private RecyclerView mRecyclerView;
    /**
     * -1 means no row is selected; otherwise it is the last tapped or externally set position.
     */
    private int mSelected = -1;
    /**
     * The position selected before the latest tap, used to reset that row's colours.
     */
    private int mOldSelected;
    /**
     * Set by a play error and never cleared in this class, so from then on even a tap on the
     * selected row posts the click event again.
     */
    private boolean hasError;
    private CoursePlaybackAdapter mCoursePlaybackAdapter;
    private CourseDecoration mCourseDecoration;
    private List<CourseDetail.CourseDirEntity> mCourseDirEntityList;

    public CourseListFragment(String courseId) {
        this.courseId = courseId;
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected View initFragmentView() {
        LinearLayout linearLayout = new LinearLayout(getActivity());

        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sticky, as the course's lessons may have come before this page was made.
        EventBus.getDefault().registerSticky(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A 24 px top gap; because padding does not clip, rows scroll through it instead of being
        // cut off at the padding edge.
        mRecyclerView.setPadding(0, 24, 0, 0);
        mRecyclerView.setClipToPadding(false);//此属性允许childrens在padding中超出滚动框
        mRecyclerView.setClipChildren(false);

        linearLayout.addView(mRecyclerView, layoutParams);
        return linearLayout;
    }

    public void onEventMainThread(Event.CourseDetailListEvent event) {
        mCourseDirEntityList = event.mCourseDirEntityList;
        setContent(mCourseDirEntityList);
    }

    private void setContent(final List<CourseDetail.CourseDirEntity> courseDirEntityList) {
        mCoursePlaybackAdapter = new CoursePlaybackAdapter(R.layout.course_detail_item_layout, courseDirEntityList);
        // One decoration instance is reused across list events, and added once.
        if (mCourseDecoration == null)
            mCourseDecoration = new CourseDecoration();
        // Removing before adding keeps one copy of the decoration when another list event arrives;
        // otherwise two events would leave a 40 px gap under each row.
        mRecyclerView.removeItemDecoration(mCourseDecoration);
        mRecyclerView.addItemDecoration(mCourseDecoration);
        mRecyclerView.setAdapter(mCoursePlaybackAdapter);
        // Keeps the selected row in view when a new list replaces the adapter.
        if (mSelected != -1)
            mRecyclerView.scrollToPosition(mSelected);
        mCoursePlaybackAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                //记录旧的点击位置
                mOldSelected = mSelected;
                //记录新的点击位置
                mSelected = i;
                // With mSelected 2, tapping row 2 does nothing unless hasError is set, while
                // tapping row 5 resets row 2, marks row 5 and posts position 5.
                if (mOldSelected != mSelected || hasError) {

                    // On the first tap the old position is -1, so there is no row to reset.
                    if (mOldSelected != -1) {
                        CourseDetail.CourseDirEntity entity = courseDirEntityList.get(mOldSelected);
                        entity.setDefaultColor();
                        mCoursePlaybackAdapter.notifyItemChanged(mOldSelected);
                    }
                    CourseDetail.CourseDirEntity entity = courseDirEntityList.get(i);
                    entity.setSelectedColor();
                    mCoursePlaybackAdapter.notifyItemChanged(i);
                    EventBus.getDefault().post(new Event.CourseItemClickEvent(i));
                }
            }
        });
    }

    public void onEventMainThread(Event.CoursePlayErrorEvent event) {

        hasError = true;
    }

    /**
     * Uses the event's position directly as an index, so a lesson list must already have arrived;
     * the previously selected row is not reset here.
     */
    public void onEventMainThread(Event.CoursePlaySetSelectedEvent event) {
        mSelected = event.selectedPosition;

        CourseDetail.CourseDirEntity entity = mCourseDirEntityList.get(mSelected);
        entity.setSelectedColor();
        mCoursePlaybackAdapter.notifyItemChanged(mSelected);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public class CoursePlaybackAdapter extends BaseQuickAdapter<CourseDetail.CourseDirEntity> {
        public CoursePlaybackAdapter(int layoutResId, List<CourseDetail.CourseDirEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CourseDetail.CourseDirEntity courseDirEntity) {
            TextView triangleView = baseViewHolder.getView(R.id.course_detail_item_triangle);
            triangleView.setTextColor(courseDirEntity.getTipNumberColor());
            StringBuilder stringBuilder = new StringBuilder();
            // Pads to two digits: position 0 shows "01", position 9 shows "10" and position 99
            // shows "100".
            if (baseViewHolder.getAdapterPosition() + 1 < 10)
                stringBuilder.append("0");
            stringBuilder.append(baseViewHolder.getAdapterPosition() + 1);
            triangleView.setText(stringBuilder.toString());

            // The colours come from the entity, so after setSelectedColor or setDefaultColor,
            // notifyItemChanged redraws the row in its new state.
            baseViewHolder
                    .setText(R.id.course_detail_item_title, courseDirEntity.getName())
                    .setText(R.id.course_detail_item_time, StringUtils.stringForTime((int) courseDirEntity.getDuration()))

                    .setTextColor(R.id.course_detail_item_title, courseDirEntity.getTitleColor())
                    .setTextColor(R.id.course_detail_item_time, courseDirEntity.getTimeColor())
                    .setBackgroundColor(R.id.course_detail_item, courseDirEntity.getBackgroundColor());
        }
    }

    public class CourseDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 20 px gap below every row and no other offset.
            outRect.set(0, 0, 0, 20);
        }
    }
}
