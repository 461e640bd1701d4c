/*
 * Lets the user pick target universities from a grouped list parsed from a bundled JSON asset,
 * shows the picks as chips in a grid above the list, and returns them to the caller. Callers start
 * it with either a serialized list or a comma-separated string of names, and either form seeds the
 * initial selection once loading finishes. The asset is parsed on an IO thread and handed to the
 * main thread, where the group adapter, the chip adapter and the list and chip listeners are
 * created. Anything touching mUniversity or the expandable adapter works only after that callback.
 * mSelectedUniversities is the shared selection that the chip grid, the count label, the search
 * result and the confirm button all read or change.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.login.adapter.UniversityExpandableAdapter;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.NoScrollgridView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UniversityActivity extends BaseActivity {

    @Bind(R.id.university_child_tip)
    TextView mUniversityChildTip;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;

    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.university_university)
    ExpandableListView mUniversityUniversity;
    @Bind(R.id.title_title_right)
    TextView mTitleTitleRight;
    private ArrayList<List<University.TounivsEntity.TounivEntity>> mChilds;
    private Intent mIntent;

    /**
     * Passes the current picks as a Serializable extra, so the list handed in must itself
     * implement Serializable or the cast fails. onCreate reads it back under the same key.
     */
    public static void startActivityForResult(Activity activity, List<University.TounivsEntity.TounivEntity> selectedUniversities, int requestCode) {
        Intent intent = new Intent(activity, UniversityActivity.class);
        intent.putExtra("selectedUniversities", (Serializable) selectedUniversities);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Alternative entry that takes the picks as a comma-separated string of names. loadData
     * matches each name case-insensitively against every entry in the asset.
     */
    public static void startActivityForResult(Activity activity, String universities, int requestCode) {
        Intent intent = new Intent(activity, UniversityActivity.class);
        intent.putExtra("stringSelectedUniversities", universities);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.activity_university, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("报考院校");
        mTitleTitleRight.setVisibility(View.VISIBLE);
        mTitleTitleRight.setText("确定");
        // mIntent has to be set before loadData, because the asynchronous callback reads the
        // string extra from it.
        mIntent = getIntent();
        // Replaces the field's empty default. If the caller used the string form, this becomes
        // null, and the load callback handles that by creating the list on the first match.
        selectedUniversities = (List<University.TounivsEntity.TounivEntity>) mIntent.getSerializableExtra("selectedUniversities");
        // The search box, count label and chip grid live in a header added to the expandable list,
        // so they scroll with it. They must be found here, before loadData, whose callback fills
        // them.
        View view = View.inflate(this, R.layout.yuanxiao_search_header_layout, null);
        mUniversitySerach = (TextView) view.findViewById(R.id.university_serach);
        mUniversitySelectedCount = (TextView) view.findViewById(R.id.university_selected_count);
        mUniversitySelectedUniversity = (NoScrollgridView) view.findViewById(R.id.university_selected_university);
        mUniversitySerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the search screen the parsed data and the current number of picks.
                // mUniversity is set only once the asset load has delivered.
                SearchActivity.startActivity(UniversityActivity.this, mUniversity, mSelectedUniversities.size());
            }
        });
        mUniversityUniversity.addHeaderView(view);
        mUniversitySelectedUniversity.setNumColumns(2);
        // Loading is asynchronous, so onCreate returns before any adapter exists.
        loadData();

    }

    private TextView mUniversitySelectedCount;
    private NoScrollgridView mUniversitySelectedUniversity;
    private ChildAdapter mSelectedChildAdapter;
    private TextView mUniversitySerach;
    private University mUniversity;
    private UniversityExpandableAdapter mUniversityExpandableAdapter;
    private List<University.TounivsEntity.TounivEntity> mTempChildData = new ArrayList<>();

    /**
     * Each long-pressed label is compared with this value. Because it stays empty, an empty label
     * never raises the tip.
     */
    String preContent = "";
    /**
     * Message 0, posted two seconds after the tip's slide-in ends, hides the tip. Removing pending
     * messages at the next long press cancels that hide.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mUniversityChildTip.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Parses touniv.json off the main thread with Gson and emits one University. On an IOException
     * nothing is emitted and the list stays empty. The stream is closed in finally either way.
     */
    private void loadData() {
        Observable.create(new Observable.OnSubscribe<University>() {
            @Override
            public void call(Subscriber<? super University> subscriber) {
                AssetManager assets = getAssets();
                InputStream is = null;
                try {
                    is = assets.open("touniv.json");
                    Gson gson = new Gson();
                    University university = gson.fromJson(new InputStreamReader(is), University.class);
                    subscriber.onNext(university);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(is);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<University>() {
                    @Override
                    public void call(University university) {
                        mUniversity = university;
                        List<University.TounivsEntity> tounivs = university.getTounivs();
                        Iterator<University.TounivsEntity> iterator = tounivs.iterator();
                        String stringSelectedUniversities = mIntent.getStringExtra("stringSelectedUniversities");
                        // mChilds mirrors the group order: index i holds group i's entries, which
                        // is the shape the expandable adapter takes alongside the groups.
                        mChilds = new ArrayList<>();
                        while (iterator.hasNext()) {
                            University.TounivsEntity next = iterator.next();
                            List<University.TounivsEntity.TounivEntity> univs = next.getTounivs();
                            Iterator<University.TounivsEntity.TounivEntity> iterator1 = univs.iterator();
                            ArrayList<University.TounivsEntity.TounivEntity> childs = new ArrayList<>();
                            while (iterator1.hasNext()) {
                                University.TounivsEntity.TounivEntity next1 = iterator1.next();
                                childs.add(next1);
                                // Every entry is compared against each comma-separated name,
                                // ignoring case. For example, with "A,B" an entry named "a" is
                                // added once, while with "A,A" it is added twice, once per
                                // matching name.
                                if (!TextUtils.isEmpty(stringSelectedUniversities)) {
                                    mSplit = stringSelectedUniversities.split(",");
                                    for (int i = 0; i < mSplit.length; i++) {
                                        if (next1.getName().equalsIgnoreCase(mSplit[i])) {
                                            if (selectedUniversities == null) {
                                                selectedUniversities = new ArrayList<University.TounivsEntity.TounivEntity>();
                                            }
                                            selectedUniversities.add(next1);
                                        }
                                    }
                                }
                            }
                            mChilds.add(childs);
                        }
                        final List<University.TounivsEntity> tounivsEntities = university.getTounivs();

                        mUniversityExpandableAdapter = new UniversityExpandableAdapter(UniversityActivity.this, tounivsEntities, mChilds);
                        mUniversityUniversity.setAdapter(mUniversityExpandableAdapter);
                        mUniversityUniversity.setGroupIndicator(null);

                        // Preselected entries from either start form are marked in the group
                        // adapter, moved into mSelectedUniversities and then cleared from
                        // selectedUniversities. Nothing in this class refills that list
                        // afterwards, so a later child click rebuilds the selection from the
                        // adapter's list alone.
                        if (selectedUniversities != null && selectedUniversities.size() > 0) {
                            mUniversityExpandableAdapter.notifyAddChildDataSetChanged(selectedUniversities);
                            mSelectedUniversities.addAll(selectedUniversities);
                            selectedUniversities.clear();
                            mSelectedChildAdapter = new ChildAdapter(R.layout.university_selected_layout, mSelectedUniversities);
                            mUniversitySelectedUniversity.setAdapter(mSelectedChildAdapter);

                            // The label shows the pick count over a fixed 3; for example, two
                            // picks read "(2/3)". The 3 is only displayed and is not checked
                            // anywhere in this class.
                            mUniversitySelectedCount.setText("(" + mSelectedUniversities.size() + "/3)");
                        }

                        mUniversityExpandableAdapter.setOnChildItemClickListener(new UniversityExpandableAdapter.OnChildItemClickListener() {
                            @Override
                            public void onChildItemClick(int groupPosition, int childPosition, List<University.TounivsEntity.TounivEntity> tounivEntities) {
                                // Rebuilds the selection from the list the adapter passes, adding
                                // each entry not already present. For example, [A, B] with both
                                // new gives [A, B], group positions [g, g] and the label "(2/3)".
                                // Because of the clear, the selection ends up equal to the passed
                                // list with duplicates dropped.
                                mSelectedUniversities.clear();
                                mSelectedGroupPositions.clear();
                                if (selectedUniversities != null && selectedUniversities.size() > 0) {
                                    for (int j = 0; j < selectedUniversities.size(); j++) {
                                        mSelectedUniversities.add(selectedUniversities.get(j));
                                    }
                                }
                                for (int i = 0; i < tounivEntities.size(); i++) {
                                    // contains relies on the entity's equals, so duplicate
                                    // detection depends on how these entries compare.
                                    boolean contains = mSelectedUniversities.contains(tounivEntities.get(i));
                                    if (!contains) {
                                        mSelectedUniversities.add(tounivEntities.get(i));
                                        mSelectedGroupPositions.add(groupPosition);
                                    }
                                }
                                mUniversitySelectedCount.setText("(" + mSelectedUniversities.size() + "/3)");
                                // The chip grid gets a new adapter over the same list, so it
                                // redraws from the rebuilt selection.
                                mSelectedChildAdapter = new ChildAdapter(R.layout.university_selected_layout, mSelectedUniversities);
                                mUniversitySelectedUniversity.setAdapter(mSelectedChildAdapter);
                                mUniversityExpandableAdapter.notifyDataSetChanged();
                            }
                        });
                        mUniversityExpandableAdapter.setOnLongChildItemClickListener(new UniversityExpandableAdapter.OnLongChildItemClickListener() {

                            @Override
                            public void onLongChildItemClick(String s) {

                                //点击之前清空所有消息
                                handler.removeCallbacksAndMessages(null);
                                // Only a label different from preContent raises the tip. A tip
                                // that is already visible is cut off first, so the new slide
                                // starts from scratch.
                                if (!preContent.equalsIgnoreCase(s)) {
                                    //tip显示时，先清空动画
                                    if (mUniversityChildTip.getVisibility() == View.VISIBLE) {
                                        mUniversityChildTip.clearAnimation();
                                        mUniversityChildTip.setVisibility(View.GONE);
                                    }
                                    mUniversityChildTip.setText(s);
                                    mUniversityChildTip.setVisibility(View.VISIBLE);


                                    // Slides the tip up over 500 ms, starting offset downward by
                                    // the second value AppUtils.getScreenSize returns. Fill-after
                                    // holds it at its final place until the end callback clears
                                    // the animation.
                                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, AppUtils.getScreenSize(UniversityActivity.this)[1], 0);
                                    translateAnimation.setDuration(500);
                                    translateAnimation.setFillAfter(true);


                                    mUniversityChildTip.startAnimation(translateAnimation);
                                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Clearing the finished animation leaves the tip
                                            // visible where it is, and message 0 later hides it.
                                            mUniversityChildTip.clearAnimation();
                                            //两秒后隐藏tip，除非消息在此之前被移除
                                            handler.sendEmptyMessageDelayed(0, 2000);

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                }

                            }

                            @Override
                            public void onLongChildItemClickUp() {
                                // Releasing the long press hides the tip at once. A hide message
                                // that is already queued stays pending and later acts on an
                                // already hidden view.
                                mUniversityChildTip.clearAnimation();
                                mUniversityChildTip.setVisibility(View.GONE);
                            }
                        });
                        // The chip listener is set only after the data loads, because it searches
                        // mUniversity.
                        setSelectedListener();
                    }
                });
    }

    /**
     * Shared selection. The chip adapter is built over this very list, so changes made to it
     * appear in the grid after notifyDataSetChanged.
     */
    private List<University.TounivsEntity.TounivEntity> mSelectedUniversities = new ArrayList<>();
    /**
     * Maps a group position to the child positions to highlight. ChildAdapter reads it only for
     * the child-item layout.
     */
    private SparseArray<ArrayList<Integer>> mSelectedUniversityPosition = new SparseArray<>();
    /**
     * Holds one entry per pick added during a child click, giving that pick's group position. It
     * is cleared on every child click.
     */
    private List<Integer> mSelectedGroupPositions = new ArrayList<>();
    private String[] mSplit;
    /**
     * Initial picks from the caller, filled from the list extra or the string extra and emptied
     * once they are merged into mSelectedUniversities.
     */
    private List<University.TounivsEntity.TounivEntity> selectedUniversities = new ArrayList<>();

    /**
     * Tapping a chip removes that pick and updates the count. It then finds the pick's group and
     * child index by case-insensitive name and asks the group adapter to refresh just that child.
     */
    private void setSelectedListener() {
        mUniversitySelectedUniversity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mSelectedUniversities.get(position).getName();
                if (mSelectedUniversities.size() > 0) {
                    mSelectedUniversities.remove(position);
                    if (mSelectedChildAdapter != null) {
                        mSelectedChildAdapter.notifyDataSetChanged();
                        mUniversitySelectedCount.setText("(" + mSelectedUniversities.size() + "/3)");
                    }
                }
                // Both stay -1 when no name matches, and the adapter then receives -1 for each.
                int groupPosition = -1;
                int childPosition = -1;
                List<University.TounivsEntity> tounivs = mUniversity.getTounivs();
                for (int i = 0; i < tounivs.size(); i++) {
                    University.TounivsEntity tounivsEntity = tounivs.get(i);
                    List<University.TounivsEntity.TounivEntity> tounivEntities = tounivsEntity.getTounivs();
                    for (int j = 0; j < tounivEntities.size(); j++) {
                        University.TounivsEntity.TounivEntity tounivEntity = tounivEntities.get(j);
                        if (tounivEntity.getName().equalsIgnoreCase(name)) {
                            groupPosition = i;
                            childPosition = j;
                            // break ends only the scan of the current group. The outer loop keeps
                            // going, so a matching name in a later group overwrites both
                            // positions.
                            break;
                        }
                    }
                }
                //仅刷新指定数据
                mUniversityExpandableAdapter.notifyChildDataSetChanged(groupPosition, childPosition);
            }
        });
    }

    @OnClick({R.id.register_back, R.id.title_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.title_title_right:
                Intent intent = new Intent();
                if (mSelectedUniversities.size() == 0) {
                    ToastUtil.showMessage("至少选择一个院校");
                } else {
                    intent.putExtra("universities", (Serializable) mSelectedUniversities);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Request code whose result carries one entity under "selectedUni".
     */
    public static final int REQUSET_CODE_SUBJECT = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores a picked entity that is already in the selection. Otherwise the entity is
        // appended and shown as a chip, creating the chip adapter if no preselection made one, and
        // it is marked in the group list as a one-element addition.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSET_CODE_SUBJECT:
                    University.TounivsEntity.TounivEntity tounivEntity = (University.TounivsEntity.TounivEntity) data.getSerializableExtra("selectedUni");
                    if (mSelectedUniversities.contains(tounivEntity)) {
                        break;
                    }
                    mSelectedUniversities.add(tounivEntity);
                    if (mSelectedChildAdapter != null) {
                        mSelectedChildAdapter.notifyDataSetChanged();
                    } else {
                        mSelectedChildAdapter = new ChildAdapter(R.layout.university_selected_layout, mSelectedUniversities);
                        mUniversitySelectedUniversity.setAdapter(mSelectedChildAdapter);
                    }
                    ArrayList<University.TounivsEntity.TounivEntity> tounivEntities = new ArrayList<>();
                    tounivEntities.add(tounivEntity);

                    mUniversityExpandableAdapter.notifyAddChildDataSetChanged(tounivEntities);
                    mUniversitySelectedCount.setText("(" + mSelectedUniversities.size() + "/3)");
                    break;
            }

        }
    }

    /**
     * Backs the chip grid. It keeps a reference to the list it is given, so it reflects later
     * changes to mSelectedUniversities once notified.
     */
    public class ChildAdapter extends BaseAdapter {
        private List<University.TounivsEntity.TounivEntity> data;
        private int mLayout;

        public ChildAdapter(int layout, List<University.TounivsEntity.TounivEntity> data) {
            this.data = data;
            this.mLayout = layout;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView, so no text color carries
            // over from an earlier row.
            View view = View.inflate(UniversityActivity.this, mLayout, null);
            TextView childName = (TextView) view.findViewById(R.id.university_item_child_text);
            childName.setText(data.get(position).getName());
            // Highlighting applies only to the child-item layout: a position listed under
            // selectedGroupPosition in mSelectedUniversityPosition turns the name green.
            if (mLayout == R.layout.university_item_child_layout) {
                for (int i = 0; i < mSelectedUniversityPosition.size(); i++) {
                    int key = mSelectedUniversityPosition.keyAt(i);
                    if (key == selectedGroupPosition) {
                        ArrayList<Integer> integers = mSelectedUniversityPosition.valueAt(i);
                        for (int j = 0; j < integers.size(); j++) {
                            Integer integer = integers.get(j);
                            // integer is unboxed for the comparison with position.
                            if (integer == position) {
                                childName.setTextColor(getResources().getColor(R.color.color_25cb83));
                            }
                        }
                    }
                }
            }

            return view;
        }
    }

    private int mPreGroupPosition = -1;
    /**
     * Group key that ChildAdapter looks up in mSelectedUniversityPosition. It starts at -1.
     */
    private int selectedGroupPosition = -1;
}
