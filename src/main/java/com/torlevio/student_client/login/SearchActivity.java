/*
 * Lets the user filter a given University's entries by name and return one pick to the caller,
 * while keeping a comma-separated search history in preferences. The caller passes the University
 * and how many entries are already selected, and onCreate loads the stored history into a list.
 * Each text change waits a second, then scans every group's entries for a substring match, shows
 * the results and appends the query to the stored history. Tapping a result returns it with
 * RESULT_OK unless three are already selected, and tapping a history row puts that text back in
 * the edit box, which starts a new search.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.search_history_list)
    ListView searchHistoryList;
    @Bind(R.id.search_list)
    RecyclerView mSearchList;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_cancel)
    TextView mSearchCancel;
    @Bind(R.id.search_del)
    ImageView mSearchDel;
    @Bind(R.id.search_none)
    TextView mSearchNone;
    private SearchUniAdapter mSearchUniAdapter;
    /**
     * Latest edit text, read when the delayed search runs rather than when it was posted.
     */
    private String mSearchText;
    private ArrayList<University.TounivsEntity.TounivEntity> mUnis = new ArrayList<>();
    private Handler mHandler = new Handler();
    private List<University.TounivsEntity> mTounivs;
    private SearchHistoryAdapter mSearchHistoryUniAdapter;

    /**
     * Loaded in stored order; the delete button moves its text to the front. The history adapter
     * holds this same list, so changes show after notifyDataSetChanged.
     */
    private List<String> mHistorys = new ArrayList<>();
    private String mSearch_history;
    private StringBuilder mStringBuilder;
    private University mUniversity;
    /**
     * How many entries the caller already has; at 3 or more, tapping a result only shows a toast.
     */
    private int mSelectedCount;

    /**
     * Opens the screen for a result with request code 3; the caller gets the chosen entry under
     * "selectedUni" when the result is RESULT_OK.
     */
    public static void startActivity(Activity activity, University university, int selectedCount) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("university", university);
        intent.putExtra("selectedCount", selectedCount);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_search, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarColor(this, android.R.color.black);

        mSearchEdit.addTextChangedListener(this);

        Intent intent = getIntent();
        // mUniversity is dereferenced right away, so callers must supply the "university" extra,
        // as startActivity does.
        mUniversity = (University) intent.getSerializableExtra("university");
        mSelectedCount = intent.getIntExtra("selectedCount", 0);


        mTounivs = mUniversity.getTounivs();

        mSearchList.setLayoutManager(new LinearLayoutManager(this));

        mStringBuilder = new StringBuilder();
        // History is one comma-separated string, so "a,b" loads as rows a and b; an empty string
        // keeps the list hidden.
        mSearch_history = PrefUtils.getString(this, "search_history", "");
        if (!TextUtils.isEmpty(mSearch_history)) {
            String[] split = mSearch_history.split(",");
            mHistorys.addAll(Arrays.asList(split));
            searchHistoryList.setVisibility(View.VISIBLE);
        } else {
            searchHistoryList.setVisibility(View.GONE);
        }
        mSearchHistoryUniAdapter = new SearchHistoryAdapter(mHistorys);
        View searchHead = View.inflate(this, R.layout.search_uni_head_layout, null);
        View searchFoot = View.inflate(this, R.layout.search_uni_foot_layout, null);
        TextView cleanHistory = (TextView) searchFoot.findViewById(R.id.search_uni_foot_clean_history);
        // Clearing empties both the shown list and the stored string, so the next search starts
        // the history afresh.
        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistorys.clear();
                mSearchHistoryUniAdapter.notifyDataSetChanged();
                searchHistoryList.setVisibility(View.GONE);
                mSearchNone.setVisibility(View.GONE);
                PrefUtils.putString(SearchActivity.this, "search_history", "");
            }
        });
        // Header and footer are added before setAdapter, as older ListView versions require; the
        // header shifts item positions down by one.
        searchHistoryList.addHeaderView(searchHead);
        searchHistoryList.addFooterView(searchFoot);
        searchHistoryList.setAdapter(mSearchHistoryUniAdapter);
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header, the last one the footer
                if (position < 1 || position > mHistorys.size()) {
                    return;
                }
                // With one header row, list position p maps to mHistorys index p-1, so position 1
                // is the first history entry; setting the text fires afterTextChanged and so
                // reruns the search.
                String content = mHistorys.get(position - 1);
                mSearchEdit.setText(content);
            }
        });
    }

    @OnClick({R.id.search_del, R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_del:
                // On delete, non-empty text moves to the front of the in-memory history, and an
                // older copy is removed first so the text appears once; the stored string is not
                // changed here.
                String trim = mSearchEdit.getText().toString();
                if (!TextUtils.isEmpty(trim)) {

                    if (mHistorys != null) {
                        if (!mHistorys.contains(trim)) {
                            mHistorys.add(0, trim);
                        } else {
                            mHistorys.remove(trim);
                            mHistorys.add(0, trim);
                        }
                    }
                    if (mSearchHistoryUniAdapter != null) {
                        mSearchHistoryUniAdapter.notifyDataSetChanged();
                    }
                }
                // setText("") triggers afterTextChanged at once, which hides the history list; the
                // visibility calls after it show the history again, and the delayed search then
                // stops early on the blank text.
                mSearchEdit.setText("");
                mSearchList.setVisibility(View.GONE);
                searchHistoryList.setVisibility(View.VISIBLE);
                mSearchNone.setVisibility(View.GONE);
                break;
            case R.id.search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change hides the history and clears old results right away, before the delayed
        // search refills mUnis.
        mSearchNone.setVisibility(View.GONE);
        searchHistoryList.setVisibility(View.GONE);
        mSearchText = mSearchEdit.getText().toString();
        mUnis.clear();
        if (mSearchUniAdapter != null) {
            mSearchUniAdapter.notifyDataSetChanged();
        }
        // Earlier posts are not cancelled, so each keystroke's runnable runs after a second, all
        // reading the latest mSearchText; the contains check on mUnis keeps repeated runs from
        // listing an entry twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Empty or blank text updates no result list and writes no history.
                if (TextUtils.isEmpty(mSearchText.trim())) {
                    return;
                }

                mSearchText = mSearchText.trim();

                for (int i = 0; i < mTounivs.size(); i++) {
                    University.TounivsEntity tounivsEntity = mTounivs.get(i);
                    List<University.TounivsEntity.TounivEntity> tounivs = tounivsEntity.getTounivs();
                    for (int j = 0; j < tounivs.size(); j++) {
                        University.TounivsEntity.TounivEntity tounivEntity = tounivs.get(j);
                        // The match is a case-sensitive substring test on the name, applied to
                        // every entry of every group.
                        if (tounivEntity.getName().contains(mSearchText)) {
                            if (!mUnis.contains(tounivEntity)) {
                                mUnis.add(tounivEntity);
                            }
                        }
                    }
                }
                mSearchList.setVisibility(View.VISIBLE);

                // The stored string is reread so that history written by earlier runs is kept.
                mSearch_history = PrefUtils.getString(SearchActivity.this, "search_history", "");
                mStringBuilder = new StringBuilder(mSearch_history);

                if (mUnis.size() == 0) {
                    mSearchNone.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                } else {
                    mSearchNone.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                    // A new adapter is built over mUnis for each non-empty result.
                    mSearchUniAdapter = new SearchUniAdapter(SearchActivity.this, mUnis);
                    mSearchList.setAdapter(mSearchUniAdapter);
                    mSearchUniAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (mSelectedCount >= 3) {
                                ToastUtil.showMessage("已经选择3个");
                            } else {
                                // Position indexes mUnis directly, since no header is added to
                                // this adapter here.
                                University.TounivsEntity.TounivEntity tounivEntity = mUnis.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("selectedUni", tounivEntity);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }
                /****以下记录搜索历史*********************************************************************************************************************************/

                if (!("," + mSearch_history + ",").contains("," + mSearchText + ",")) {
                    if (!TextUtils.isEmpty(mSearch_history)) {
                        mStringBuilder.append(",");
                    }
                    mStringBuilder.append(mSearchText);
                }
                PrefUtils.putString(SearchActivity.this, "search_history", mStringBuilder.toString());
            }
        }, 1000);
    }

    /**
     * List adapter over the shared history list; it inflates a fresh row for each getView call.
     */
    public class SearchHistoryAdapter extends BaseAdapter {

        private List<String> mData;

        public SearchHistoryAdapter(List<String> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SearchActivity.this, R.layout.study_center_item, null);
            TextView historyName = (TextView) view.findViewById(R.id.study_center_text);
            historyName.setText(mData.get(position));
            return view;
        }
    }

    /**
     * Result adapter that shows each name with every occurrence of the trimmed query wrapped in a
     * coloured font tag, rendered by Html.fromHtml; a name "abab" searched with "b" shows both b's
     * coloured.
     */
    public class SearchUniAdapter extends BaseQuickAdapter<University.TounivsEntity.TounivEntity> {

        public SearchUniAdapter(Context context, List<University.TounivsEntity.TounivEntity> data) {
            super(R.layout.study_center_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, University.TounivsEntity.TounivEntity tounivEntity) {
            String name = tounivEntity.getName();
            baseViewHolder.setText(R.id.study_center_text, Html.fromHtml(
                    name.replace(mSearchEdit.getText().toString().trim(), "<font color='#25cb83'>" + mSearchEdit.getText().toString().trim() + "</font>")));
        }
    }
}
