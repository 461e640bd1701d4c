package com.torlevio.student_client.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.ArticleDetailActivity;
import com.torlevio.student_client.information.entity.ArticleSearch;
import com.torlevio.student_client.information.entity.WenKuSearch;
import com.torlevio.student_client.information.mvp.InfoSearchContract;
import com.torlevio.student_client.information.mvp.InfoSearchPresenter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.wenku.BookDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Search screen for the type passed in "searchType". It swaps between the hot-keyword grid, the
 * result list and an empty view, and clears the empty view while the user types.
 */
public class InfoSearchActivity extends BaseActivity implements InfoSearchContract.InfoSearchView, TextWatcher {

    @Bind(R.id.info_search_hot)
    RecyclerView mInfoSearchHot;
    @Bind(R.id.info_search_none)
    RelativeLayout mInfoSearchNone;
    @Bind(R.id.info_search_list)
    RecyclerView mInfoSearchList;
    @Bind(R.id.info_search_none_loading)
    ProgressBar mInfoSearchNoneLoading;
    @Bind(R.id.info_search_edit)
    EditText mInfoSearchEdit;
    @Bind(R.id.info_search_cancel)
    TextView mInfoSearchCancel;
    @Bind(R.id.info_search_del)
    ImageView mInfoSearchDel;
    private InfoSearchPresenter mInfoSearchPresenter;
    private InfoSearchResultAdapter mInfoSearchResultAdapter;
    private WenKuSearchResultAdapter mWenKuSearchResultAdapter;
    private View mHeadView;
    private InputMethodManager mImm;//输入管理器
    /**
     * Read from the "searchType" extra. It stays -1 when the launcher omits it, and is passed
     * unchanged with every presenter request.
     */
    private int mSearchType;
    public static void startActivity(Activity context, int type) {
        Intent mIntent = new Intent(context, InfoSearchActivity.class);
        mIntent.putExtra("searchType", type);
        context.startActivity(mIntent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_info_search, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, android.R.color.black);

        mInfoSearchPresenter = new InfoSearchPresenter(this);
        // -1 is the fallback when the extra is missing; it is still sent to the presenter as the
        // type.
        mSearchType = getIntent().getIntExtra("searchType", -1);
        mInfoSearchPresenter.loadHotKeyWord(mSearchType);
        mInfoSearchEdit.addTextChangedListener(this);

        mInfoSearchList.setLayoutManager(new LinearLayoutManager(this));
        // Inflated once and shared as the header of whichever result adapter is created first.
        mHeadView = View.inflate(this, R.layout.info_search_head, null);

        //初始化输入管理器
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //将editText的回车改为搜索
        mInfoSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Both the IME send action and a hardware Enter key start a search. The trimmed
                // text is sent even when it is empty.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    mInfoSearchPresenter.loadSearchList(mInfoSearchEdit.getText().toString().trim(), mSearchType);
                    mImm.hideSoftInputFromWindow(mInfoSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

    }

    @OnClick({R.id.info_search_del, R.id.info_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing restores the hot-keyword grid and hides both the result list and the empty
            // view.
            case R.id.info_search_del:
                mInfoSearchHot.setVisibility(View.VISIBLE);
                mInfoSearchNone.setVisibility(View.GONE);
                mInfoSearchList.setVisibility(View.GONE);
                mInfoSearchEdit.setText("");
                break;
            case R.id.info_search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void showHotKeyWord(final List<String> hotKeyWord) {
        // Three columns. The span lookup below makes position 0, the header, fill a whole row, so
        // keywords sit three to a row beneath it.
        final GridLayoutManager mManager = new GridLayoutManager(this, 3);
        mInfoSearchHot.setLayoutManager(mManager);

        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i == 0 ? 3 : 1;
            }
        });
        InfoSearchHotAdapter mInfoSearchHotAdapter = new InfoSearchHotAdapter(this, R.layout.info_search_hot_layout, hotKeyWord);
        View mHot = View.inflate(this, R.layout.info_search_hot_key_word_head, null);
        mInfoSearchHotAdapter.addHeaderView(mHot);
        mInfoSearchHot.addItemDecoration(new SpaceItemDecoration());
        mInfoSearchHot.setAdapter(mInfoSearchHotAdapter);

        mInfoSearchHotAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Put the keyword in the box and move the cursor to its end, so the search reads
                // the same text the user now sees.
                mInfoSearchEdit.setText(hotKeyWord.get(i));
                mInfoSearchEdit.setSelection(hotKeyWord.get(i).length());
                mInfoSearchPresenter.loadSearchList(mInfoSearchEdit.getText().toString().trim(), mSearchType);
            }
        });
    }

    @Override
    public void showInfoSearchList(final List<ArticleSearch> searchResult) {
        mInfoSearchNone.setVisibility(View.GONE);
        mInfoSearchHot.setVisibility(View.GONE);
        mInfoSearchList.setVisibility(View.VISIBLE);
        // The adapter is built once and refilled afterwards, so the header view is added only one
        // time.
        if (mInfoSearchResultAdapter == null) {
            mInfoSearchResultAdapter = new InfoSearchResultAdapter(this, R.layout.info_search_item_layout, searchResult);
            mInfoSearchResultAdapter.addHeaderView(mHeadView);
            mInfoSearchList.setAdapter(mInfoSearchResultAdapter);
        } else {
            mInfoSearchResultAdapter.setNewData(searchResult);
            mInfoSearchResultAdapter.notifyDataSetChanged();
        }
        // Set again on every call because the listener holds the list it was given; resetting it
        // makes clicks index the newest results.
        mInfoSearchResultAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                ArticleSearch article = searchResult.get(i);
                ArticleDetailActivity.startActivity(InfoSearchActivity.this, article.getUrl(), article.getTitle(), "", article.getImgUrl(), article.getAid());
            }
        });
    }

    @Override
    public void showWenkuSearchList(final List<WenKuSearch.RowsEntity> searcheResult) {
        mInfoSearchNone.setVisibility(View.GONE);
        mInfoSearchHot.setVisibility(View.GONE);
        mInfoSearchList.setVisibility(View.VISIBLE);
        if (mWenKuSearchResultAdapter == null) {
            mWenKuSearchResultAdapter = new WenKuSearchResultAdapter(this, R.layout.info_search_item_layout, searcheResult);
            mWenKuSearchResultAdapter.addHeaderView(mHeadView);
            mInfoSearchList.setAdapter(mWenKuSearchResultAdapter);
        } else {
            mWenKuSearchResultAdapter.setNewData(searcheResult);
            mWenKuSearchResultAdapter.notifyDataSetChanged();
        }
        TextView mSearchHead = (TextView) mHeadView.findViewById(R.id.search_head);
        mSearchHead.setText("资料");
        // Set again on every call so clicks index the list from this search and not an earlier
        // one.
        mWenKuSearchResultAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                WenKuSearch.RowsEntity rowsEntity = searcheResult.get(i);
                BookDetailActivity.startActivity(InfoSearchActivity.this, rowsEntity.getTitle(), rowsEntity.getFiletype(), rowsEntity.getHtmlurl(), rowsEntity.getBid());
            }
        });



    }

    @Override
    public void showNoSearchList() {
        mInfoSearchNone.setVisibility(View.VISIBLE);
        mInfoSearchHot.setVisibility(View.GONE);
        mInfoSearchList.setVisibility(View.GONE);
    }

    @Override
    public void showErrorInfo(String errorMsg) {

    }

    @Override
    public void showloading(boolean active) {
        mInfoSearchNoneLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().equalsIgnoreCase(s.toString())) {
            mInfoSearchNone.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel its pending requests once the screen is gone.
        mInfoSearchPresenter.cancle();
    }

    public class InfoSearchHotAdapter extends BaseQuickAdapter<String> {
        public InfoSearchHotAdapter(Context context, int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.info_search_hot_item, item);
        }
    }

    public class InfoSearchResultAdapter extends BaseQuickAdapter<ArticleSearch> {
        public InfoSearchResultAdapter(Context context, int layoutResId, List<ArticleSearch> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleSearch item) {
            String title = item.getTitle();

            // Each space-separated word of the query is wrapped in a green font tag and shown
            // through Html.fromHtml. For the query "math exam", the title "math exam tips" renders
            // both words green. Matching is case-sensitive, and the empty pieces left by repeated
            // spaces are skipped.
            String[] words = mInfoSearchEdit.getText().toString().trim().split(" ");
            for (int i = 0; i < words.length; i++) {
                if (!TextUtils.isEmpty(words[i])) {
                    title = title.replace(words[i].trim(),"\u0001" + words[i].trim() + "\u0002");
                }
            }
            title = title.replace("\u0001", "<font color='#25cb83'>").replace("\u0002", "</font>");

            // The date shown is the part before the first space with everything up to its first
            // '-' removed, so "YYYY-MM-DD hh:mm" displays as "MM-DD".
            helper.setText(R.id.info_search_item_title, Html.fromHtml(title))
                    .setText(R.id.info_search_item_time, item.getDate().split(" ")[0].substring(item.getDate().split(" ")[0].indexOf("-")+1))
                    .setText(R.id.info_search_item_reader, item.getViewNum() + "人已读");
        }
    }

    public class WenKuSearchResultAdapter extends BaseQuickAdapter<WenKuSearch.RowsEntity> {
        public WenKuSearchResultAdapter(Context context, int layoutResId, List<WenKuSearch.RowsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WenKuSearch.RowsEntity item) {
            SimpleDateFormat mSdf = new SimpleDateFormat("MM-dd");
            String mTime = mSdf.format(new Date(item.getCtime()));
            String title = item.getTitle();

            // Same highlighting as the article list: every non-empty query word in the title turns
            // green.
            String[] words = mInfoSearchEdit.getText().toString().trim().split(" ");
            for (int i = 0; i < words.length; i++) {
                if (!TextUtils.isEmpty(words[i])) {
                    title = title.replace(words[i].trim(),"\u0001" + words[i].trim() + "\u0002");
                }
            }
            title = title.replace("\u0001", "<font color='#25cb83'>").replace("\u0002", "</font>");
            // Document rows hide the time view and show only the title and read count.
            helper.getView(R.id.info_search_item_time).setVisibility(View.GONE);
            helper.setText(R.id.info_search_item_title, Html.fromHtml(title))
                    .setText(R.id.info_search_item_reader, item.getViewnum() + "人已读");
        }
    }

    /**
     * Gives every cell of the hot-keyword grid, header included, 14px on the left and 30px below.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 14;
            outRect.bottom = 30;
            outRect.set(14, 0, 0, 30);
        }

    }
}
