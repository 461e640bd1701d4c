/*
 * Lists the XuekesEntity items handed in by the caller and opens the ZhuanyeActivity list for the
 * one tapped. Callers go through startActivityForResult, which packs the list, a title and a
 * personal-center flag into the intent. onCreate reads those extras back, fills the RecyclerView
 * through XuekeAdapter and registers itself as the item listener. onItemClick passes on the tapped
 * item's zhuanyes, its name as the next title and the same flag, so the flag reaches the last
 * screen unchanged.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.Subjects;
import com.torlevio.student_client.login.adapter.XuekeAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 注册第一步与个人中心通用
 */
public class XueKeActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.tv_title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.xueke)
    RecyclerView mMaster;
    public static final int REQUEST_CODE = 1;
    private List<Subjects.ZhuanyeEntity.XuekesEntity> mXuekes;
    private boolean mFromPersonal;

    /**
     * The list is cast to Serializable, so it must be a serializable List such as ArrayList with
     * serializable elements; otherwise the cast throws ClassCastException. The three keys must
     * match the ones onCreate reads.
     */
    public static void startActivityForResult(Activity activity, int requsetCode, List<Subjects.ZhuanyeEntity.XuekesEntity> xuekes, String title, boolean isFromPersonal) {
        Intent intent = new Intent(activity, XueKeActivity.class);
        intent.putExtra("xuekes", (Serializable) xuekes);
        intent.putExtra("title", title);
        intent.putExtra("fromPersonal", isFromPersonal);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.activity_xueke_layout, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any field below is touched, because the fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);

        mMaster.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        // getSerializableExtra returns null when the key is absent, and that null would then reach
        // the adapter and the get call in onItemClick.
        mXuekes = (List<Subjects.ZhuanyeEntity.XuekesEntity>) intent.getSerializableExtra("xuekes");
        String title = intent.getStringExtra("title");
        mTitleBackTitle.setText(title);
        // A missing extra defaults to false, which sends the final tap down the registration
        // branch in ZhuanyeActivity.
        mFromPersonal = intent.getBooleanExtra("fromPersonal", false);

        XuekeAdapter xuekeAdapter = new XuekeAdapter(this, R.layout.academic_item_layout, mXuekes);
        mMaster.setAdapter(xuekeAdapter);
        xuekeAdapter.setOnRecyclerViewItemClickListener(this);

    }

    @OnClick({R.id.register_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // 跳转到专业的列表
        Subjects.ZhuanyeEntity.XuekesEntity xuekesEntity = mXuekes.get(i);
        List<Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity> zhuanyes = xuekesEntity.getZhuanyes();

        // An item with an empty zhuanyes list does nothing when tapped. getZhuanyes must not
        // return null, or size() throws.
        if (zhuanyes.size() != 0) {
            ZhuanyeActivity.startActivityForResult(this, REQUEST_CODE, zhuanyes, xuekesEntity.getName(), mFromPersonal);
        }

    }
}
