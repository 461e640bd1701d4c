/*
 * Lists words for one tab: those from queryKnow when the type is 1, or from queryUnKnow for mId
 * when it is 2. A tapped row or the start button opens the detail list. Arguments from newInstance
 * are read when the view is built. Type 1 loads at once in onActivityCreated, while other types
 * wait for a later loadData call. mData is the one list given to the adapter and to
 * WordDetailListActivity, and an OK result from that screen refreshes it in place.
 */
package com.torlevio.student_client.word;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.word.adapter.WordListAdapter;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.entity.Word;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词列表页
 */

public class WordListFragment extends BaseLazyFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_word_count)
    TextView mTvWordCount;

    /**
     * These are filled from the arguments in initFragmentView; mType picks the query, and any
     * value other than 1 or 2 leaves the list empty.
     */
    private String mTitle;
    private int mId;
    private int mType;
    private WordListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and to the detail screen, so it is cleared
     * and refilled rather than replaced.
     */
    private List<Word> mData = new ArrayList<>();
    // 请求码
    private final int REQUEST_WORD_DETAIL = 10;

    public static WordListFragment newInstance(String title, int id, int type) {
        WordListFragment fragment = new WordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(context, R.layout.fragment_new_word_list, null);
        ButterKnife.bind(this, view);
        // 注册EventBus
        EventBus.getDefault().register(this);
        mTitle = getArguments().getString("title");
        mId = getArguments().getInt("id");
        mType = getArguments().getInt("type");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mType == 1) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // The guard stops repeat calls from rebuilding the adapter, but an empty result leaves
        // mData empty, so the next call queries again.
        if (mAdapter == null || mData.isEmpty()) {
            switch (mType) {
                case 1:
                    mData.addAll(WordDao.getInstance(context).queryKnow());
                    break;
                case 2:
                    mData.addAll(WordDao.getInstance(context).queryUnKnow(mId));
                    break;
            }

            mTvWordCount.setText(mData.size() + "个单词");

            mAdapter = new WordListAdapter(mData);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the detail list at the tapped position with request code 10, so that
                    // onActivityResult can refresh on return.
                    WordDetailListActivity.startActivityForResult(context, WordListFragment.this, mTitle, mData, position, mType, REQUEST_WORD_DETAIL);
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mData.clear();
        switch (mType) {
            case 1:
                mData.addAll(WordDao.getInstance(context).queryKnow());
                break;
            case 2:
                mData.addAll(WordDao.getInstance(context).queryUnKnow(mId));
                break;
        }

        mTvWordCount.setText(mData.size() + "个单词");
        // This requires that loadData has already created mAdapter, since the method only notifies
        // the existing adapter.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_start)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_start:
                // Starts the detail list at position 0, even when mData is empty.
                WordDetailListActivity.startActivityForResult(context, this, mTitle, mData, 0, mType, REQUEST_WORD_DETAIL);
                break;
        }

    }

    /**
     * 接收加入或移除生词本事件
     *
     * @param event
     */
    public void onEventMainThread(Event.WordAddOrRemoveWrongWordEvent event) {
    }

    /**
     * 从单词详情列表界面返回后刷新数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this fragment's own request code triggers the reload; other
        // returns keep the current list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_WORD_DETAIL) {
            refreshData();
        }
    }
}
