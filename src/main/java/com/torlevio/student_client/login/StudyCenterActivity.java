/*
 * Lets the user pick a study center from a list loaded by StudyCenterPresenter and returns the
 * choice to the calling activity as a result. onCreate creates the presenter and the list's layout
 * manager, and onResume asks the presenter to load. The presenter then calls back into
 * setLoadingIndicator, showStudyCenter or showErrorUI. Tapping a row puts the chosen name and
 * agentId on the intent, sets RESULT_OK and finishes. The back button finishes without setting a
 * result.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.StudyCenter;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;

import java.util.List;

public class StudyCenterActivity extends BaseActivity implements StudyCenterContract.View, View.OnClickListener {

    @Bind(R.id.study_center_list)
    RecyclerView mStudyCenterList;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    private StudyCenterPresenter mStudyCenterPresenter;
    private StudyCenterListAdapter mStudyCenterListAdapter;
    private List<StudyCenter> mData;

    /**
     * 开启该活动
     *
     * @param activity
     */
    public static void startActivityResult(Activity activity) {
        Intent intent = new Intent(activity, StudyCenterActivity.class);
        // The caller's onActivityResult receives request code 1 for this screen.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_study_center, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("学习中心");
        mStudyCenterPresenter = new StudyCenterPresenter(this);
        mStudyCenterList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is fetched again each time the
        // screen comes back to the foreground.
        mStudyCenterPresenter.start();
    }

    @Override
    public void showErrorUI(String msg) {
        // The toast text is fixed, so the message passed in by the presenter is not shown.
        ToastUtil.showMessage("学习中心获取失败，请稍后再试");
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            WindowManagerUtils.newInstance().showLoadingProgress();
        } else {
            WindowManagerUtils.newInstance().hideLoadingProgress();
        }
    }

    @Override
    public void showStudyCenter(List<StudyCenter> data) {
        // Each call replaces both mData and the adapter, so a reload shows only the newest list.
        this.mData = data;
        mStudyCenterListAdapter = new StudyCenterListAdapter(this, mData);
        mStudyCenterListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mData, the same list the adapter displays, so the third row
                // maps to the third study center.
                String name = mData.get(position).getName();
                int agentId = mData.get(position).getAgentId();
                // Reuses the intent that started this activity as the result intent. The caller
                // reads "studyCenterName" and "agentId" from it when the result is RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("studyCenterName",name);
                intent.putExtra("agentId",agentId);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        mStudyCenterList.setAdapter(mStudyCenterListAdapter);
    }

    @OnClick(R.id.register_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(StudyCenterContract.Presenter presenter) {

    }

    /**
     * Binds each StudyCenter to one study_center_item row and sets only its name text.
     */
    class StudyCenterListAdapter extends BaseQuickAdapter<StudyCenter> {

        public StudyCenterListAdapter(Context context, List<StudyCenter> data) {
            super(R.layout.study_center_item, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCenter studyCenters) {
            baseViewHolder.setText(R.id.study_center_text, studyCenters.getName());
        }
    }
}
