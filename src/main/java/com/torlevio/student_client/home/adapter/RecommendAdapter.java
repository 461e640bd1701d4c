/*
 * Binds each recommended course to a row of the fragment_home_item_article layout, showing its
 * title, a teacher label and a cover image. Tapping a row opens CoursePlaybackDetailActivity with
 * that course's id and title. The constructor hands the list to BaseQuickAdapter and registers the
 * click listener right away, so no further setup is needed. The context is cast to Activity on
 * click, so it must be an Activity.
 */
package com.torlevio.student_client.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.course.ui.CoursePlaybackDetailActivity;
import com.torlevio.student_client.home.HomeFragment;
import com.torlevio.student_client.home.entity.Home;
import com.torlevio.student_client.widget.CycleBanner;

import java.util.List;

/**
 * 热门推荐adapter
 */
public class RecommendAdapter extends BaseQuickAdapter<Home.Course> {
    private Context context;
    private List<Home.Course> dataList;
    private CycleBanner cycleBanner;
    private HomeFragment homeFragment;

    public RecommendAdapter(HomeFragment homeFragment, Context context, List<Home.Course> dataList) {
        super(R.layout.fragment_home_item_article, dataList);
        this.homeFragment = homeFragment;
        this.context = context;
        this.dataList = dataList;
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder holder, Home.Course course) {
        holder.setText(R.id.tv_course_name, course.title)
                .setText(R.id.tv_teacher, "主讲：" + course.teacher);
        ImageView imageView = holder.getView(R.id.iv_cover);
        // The placeholder image shows while the cover loads, and also when courseImg is missing.
        ImageUtils.loadImageNoAnim(context, imageView, course.courseImg, R.mipmap.placeholder_img_article);
    }

    private void initListener() {
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position from the click maps straight into the adapter's data list.
                Home.Course course = (Home.Course) getItem(position);
                // The int id is turned into a string by concatenation, for example 42 becomes
                // "42".
                CoursePlaybackDetailActivity.startActivity((Activity) context, course.id + "", course.title);
            }
        });
    }
}
