/*
 * Builds the header shown above the question list, which shows up to three pinned questions and
 * opens the detail screen for the one tapped. The constructor inflates and binds the layout, then
 * collects the three containers and text views into parallel arrays so that slot i shows
 * mTopList.get(i). mTopList is the fragment's own list instance, so refreshData redraws whatever
 * the fragment last put in it. getView hands the inflated root to the adapter as a header.
 */
package com.torlevio.student_client.qa;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.qa.entity.QuestionEntity;

import java.util.List;

public class QAFragmentHeaderView {

    private Context mContext;
    private List<QuestionEntity.Top> mTopList;
    private View mView;
    private QAFragment mQaFragment;

    @Bind(R.id.rl_root_container)
    RelativeLayout rlRootContainer;
    @Bind(R.id.rl_top_container2)
    RelativeLayout rlTopContainer2;
    @Bind(R.id.rl_top_container1)
    RelativeLayout rlTopContainer1;
    @Bind(R.id.rl_container)
    RelativeLayout rlContainer;
    @Bind(R.id.rl_top_container0)
    RelativeLayout rlTopContainer0;
    @Bind(R.id.tv_top0)
    TextView tvTop0;
    @Bind(R.id.tv_top1)
    TextView tvTop1;
    @Bind(R.id.tv_top2)
    TextView tvTop2;

    private RelativeLayout[] rlTopContainers;
    private TextView[] tvTops;

    public QAFragmentHeaderView(Context context, List<QuestionEntity.Top> topList, QAFragment qaFragment) {
        this.mView = View.inflate(context, R.layout.fragment_qa_header, null);
        ButterKnife.bind(this, mView);

        // The arrays are built after bind because the fields are null before it; their order 0, 1,
        // 2 matches the list index.
        rlTopContainers = new RelativeLayout[]{rlTopContainer0, rlTopContainer1, rlTopContainer2};
        tvTops = new TextView[]{tvTop0, tvTop1, tvTop2};
        mContext = context;
        mTopList = topList;
        initData();
        mQaFragment = qaFragment;
    }

    private void initData() {
        if (mTopList != null && !mTopList.isEmpty()) {
            // count is the smaller of the list size and 3. Example: five pinned questions fill
            // three slots, two fill two, and the unused slots keep the layout's own visibility.
            int count = 3;
            if (mTopList.size() <= 3) {
                count = mTopList.size();
            }
            for (int i = 0; i < count; i++) {
                rlTopContainers[i].setVisibility(View.VISIBLE);
                tvTops[i].setText(mTopList.get(i).content);
            }
        } else {
            rlContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新置顶问题列表
     */
    public void refreshData() {
        int i;
        for (i = 0; i < rlTopContainers.length; i++) {
            // All three slots are hidden first so that a shorter list leaves no old slot showing.
            rlTopContainers[i].setVisibility(View.GONE);
        }
        // mTopList must not be null here, unlike in initData.
        rlContainer.setVisibility(mTopList.isEmpty() ? View.GONE : View.VISIBLE);

        int count = 3;
        if (mTopList.size() <= 3) {
            count = mTopList.size();
        }

        for (i = 0; i < count; i++) {
            rlTopContainers[i].setVisibility(View.VISIBLE);
            tvTops[i].setText(mTopList.get(i).content);
        }
    }

    /**
     * 置顶问题使用负数 position（-10、-11、-12），与列表中的 position 区分
     */
    @OnClick({R.id.rl_top_container0, R.id.rl_top_container1, R.id.rl_top_container2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_container0:
                // Slot i opens mTopList.get(i) and passes position -10 minus i. The list must
                // still hold that index when the slot is tapped.
                go2Detail(mTopList.get(0), -10);
                break;
            case R.id.rl_top_container1:
                go2Detail(mTopList.get(1), -11);
                break;
            case R.id.rl_top_container2:
                go2Detail(mTopList.get(2), -12);
                break;
        }
    }

    private void go2Detail(QuestionEntity.Top top, int position ) {
        // Only the question id goes to the detail screen.
        QADetail2Activity.startActivity(mContext, top.qid);
    }

    public View getView() {
        return mView;
    }

}
