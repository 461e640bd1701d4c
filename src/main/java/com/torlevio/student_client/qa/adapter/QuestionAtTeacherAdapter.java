/*
 * Hands an existing list of TeacherFragment instances to a ViewPager, one page per position.
 */
package com.torlevio.student_client.qa.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlevio.student_client.qa.TeacherFragment;

import java.util.List;

/**
 * One page per teacher tab of QuestionAtTeacherActivity; the titles are drawn by its MagicIndicator.
 */
public class QuestionAtTeacherAdapter extends FragmentPagerAdapter {

    private List<TeacherFragment> mTeacherFragmentList;

    public QuestionAtTeacherAdapter(Context context, FragmentManager fm, List<TeacherFragment> teacherFragmentList) {
        super(fm);
        // The list is kept by reference, so the page count follows its size.
        mTeacherFragmentList = teacherFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prepared fragment instead of creating one. FragmentPagerAdapter calls this
        // only when no fragment is attached yet for the position.
        return mTeacherFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTeacherFragmentList.size();
    }
}
