/*
 * Pages through a list of words with one WordDetailFragment per page, supplied by
 * WordDetailListAdapter, and shows a current/total counter with previous and next labels. Callers
 * use the static starters to pass a title, the list, a start position and optionally a type, and
 * onCreate reads these to build the pager. The header's right icon toggles the word_play_auto
 * preference, which each fragment reads again when it becomes visible. On back, the result carries
 * the current page index unless the type is 1 or 2.
 */
package com.torlevio.student_client.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.word.adapter.WordDetailListAdapter;
import com.torlevio.student_client.word.entity.Word;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordDetailListActivity extends BaseActivity {

    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.header_right)
    ImageView mIvRight;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.header_title)
    TextView mTvTitle;
    @Bind(R.id.tv_current)
    TextView mTvCurrent;

    private List<Word> mWordList = new ArrayList<>();
    private WordDetailListAdapter mAdapter;
    private int mPosition;
    private int mType;
    private boolean mIsAutoPlay;

    public static void startActivityForResult(Context context, Fragment fragment, String title, List<Word> wordList, int position, int type, int requestCode) {
        Intent intent = new Intent(context, WordDetailListActivity.class);
        intent.putExtra("title", title);
        // The cast requires the list passed in to be a Serializable implementation such as
        // ArrayList.
        intent.putExtra("wordList", (Serializable) wordList);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload puts no type extra, so onCreate reads type as 0 and onBackPressed returns the
     * page index.
     */
    public static void startActivityForResult(Context context, Fragment fragment, String title, List<Word> wordList, int position, int requestCode) {
        Intent intent = new Intent(context, WordDetailListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("wordList", (Serializable) wordList);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_word_detail_list, null);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the fragments' events; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mTvTitle.setText(getIntent().getStringExtra("title"));
        mWordList.addAll((List) getIntent().getSerializableExtra("wordList"));
        mPosition = getIntent().getIntExtra("position", 0);
        mType = getIntent().getIntExtra("type", 0);
        // position is zero-based and the counter is one-based: position 0 shows "1".
        mTvCurrent.setText((mPosition + 1) + "");
        mTvCount.setText(mWordList.size() + "");
        mIsAutoPlay = PrefUtils.getBoolean(this, "word_play_auto", true);
        mIvRight.setImageResource(mIsAutoPlay ? R.mipmap.auto_play_open : R.mipmap.auto_play_off);
        initViewPager();
    }

    private void initViewPager() {
        // A limit equal to the list size keeps every page's fragment alive. With 20 words, all 20
        // stay created, so each keeps its player and counts.
        mViewPager.setOffscreenPageLimit(mWordList.size());
        mAdapter = new WordDetailListAdapter(this, getSupportFragmentManager(), mWordList, mType);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvCurrent.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the start page after the adapter and listener are attached; the counter already
        // shows that page from onCreate.
        mViewPager.setCurrentItem(mPosition);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.header_back, R.id.tv_last, R.id.tv_next, R.id.header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                // On the first page the previous label does nothing.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.tv_next:
                if (mViewPager.getCurrentItem() != mViewPager.getChildCount() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.header_right:
                // Only the preference is saved here; the open page does not start or stop playing,
                // and the fragments pick up the new value when they next become visible.
                mIsAutoPlay = !mIsAutoPlay;
                mIvRight.setImageResource(mIsAutoPlay ? R.mipmap.auto_play_open : R.mipmap.auto_play_off);
                PrefUtils.putBoolean(this, "word_play_auto", mIsAutoPlay);
                ToastUtil.showMessage(mIsAutoPlay ? "自动发音已开启" : "自动发音已关闭");
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBackPressed() {
        // Types 1 and 2 return RESULT_OK with no data. Any other type, including the default 0,
        // returns the current page under "index", so the caller can move its own list to the last
        // word viewed.
        switch (mType) {
            case 1:
            case 2:
                setResult(RESULT_OK);
                break;
            default:
                setResult(RESULT_OK, new Intent().putExtra("index", mViewPager.getCurrentItem()));
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event.WordAddOrRemoveWrongWordEvent event) {

    }
}
