/*
 * Shows a given list of teachers in a vertical RecyclerView. newInstance stores the list and a
 * list type in the arguments bundle, initFragmentView inflates and binds the layout and reads them
 * back, and loadData builds the adapter from them. initFragmentView must therefore run before
 * loadData, which relies on both fields and the bound list view.
 */
package com.torlevio.student_client.qa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.qa.adapter.TeacherAdapter;
import com.torlevio.student_client.qa.entity.Teacher;

import java.io.Serializable;
import java.util.List;

/**
 * 老师列表的fragment
 */
public class TeacherFragment extends BaseLazyFragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<Teacher> mTeacherList;

    private int mTeacherListType;

    private TeacherAdapter mTeacherAdapter;

    public static TeacherFragment newInstance(List<Teacher> teacherList,int teacherListType) {
        TeacherFragment fg = new TeacherFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass a List implementation that is Serializable, such as
        // ArrayList.
        args.putSerializable("teacher_list",(Serializable)teacherList);
        args.putInt("teacher_list_type",teacherListType);
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected View initFragmentView() {
        View v = View.inflate(context, R.layout.fragment_teacher, null);
        ButterKnife.bind(this, v);
        mTeacherList = (List<Teacher>) getArguments().getSerializable("teacher_list");
        // Falls back to -1 when no type was stored.
        mTeacherListType = getArguments().getInt("teacher_list_type",-1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        return v;
    }

    @Override
    protected void loadData() {
        mTeacherAdapter = new TeacherAdapter(context, mTeacherList,mTeacherListType);
        mRecyclerView.setAdapter(mTeacherAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field once the fragment's view is gone.
        ButterKnife.unbind(this);
    }
}
