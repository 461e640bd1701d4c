/*
 * Second list screen of the chain. It shows the ZhuanyesEntity items passed from XueKeActivity
 * and, on a tap, sends the chosen item's name and code onward. startActivityForResult writes the
 * list, title and flag under keys that onCreate reads back. onCreate reuses XueKeActivity's layout
 * and fills it through ZhuanyeAdapter. onItemClick uses the flag to choose PersonalActivity or
 * RegisterStep2Activity as the next screen.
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
import com.torlevio.student_client.login.adapter.ZhuanyeAdapter;
import com.torlevio.student_client.setting.PersonalActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 注册第一步与个人中心通用
 * 专业列表页面
 */
public class ZhuanyeActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.xueke)
    RecyclerView mMaster;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.tv_title_back_title)
    TextView mTitleBackTitle;
    public static final int REQUEST_CODE = 1;

    private List<Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity> mZhuanyesEntities;
    private boolean mFromPersonal;

    /**
     * Same Serializable rule as in XueKeActivity: the list passed in must be a serializable List
     * implementation, or the cast below throws.
     */
    public static void startActivityForResult(Activity activity, int requsetCode, List<Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity> zhuanyes, String title, boolean mFromPersonal) {
        Intent intent = new Intent(activity, ZhuanyeActivity.class);
        intent.putExtra("zhuanye", (Serializable) zhuanyes);
        intent.putExtra("title", title);
        // The flag's key here is "mFromPersonal", not XueKeActivity's "fromPersonal", and onCreate
        // must read exactly this key.
        intent.putExtra("mFromPersonal", mFromPersonal);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected View loadFrameView() {
        // The layout is activity_xueke_layout, so the ids bound here (xueke, register_back, the
        // title text) are the same views XueKeActivity uses.
        View view = View.inflate(this, R.layout.activity_xueke_layout, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mMaster.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        // The value is null if the activity was started without the "zhuanye" extra.
        mZhuanyesEntities = (List<Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity>) intent.getSerializableExtra("zhuanye");
        String title = intent.getStringExtra("title");
        mTitleBackTitle.setText(title);
        // When the extra is missing the flag defaults to false, so taps go to the registration
        // step.
        mFromPersonal = intent.getBooleanExtra("mFromPersonal", false);

        ZhuanyeAdapter zhuanyeAdapter = new ZhuanyeAdapter(this, R.layout.academic_item_layout, mZhuanyesEntities);
        mMaster.setAdapter(zhuanyeAdapter);
        zhuanyeAdapter.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, int i) {
        // i indexes mZhuanyesEntities as shown by the adapter, one row per entry.
        Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity zhuanyesEntity = mZhuanyesEntities.get(i);
        // True only when the chain began with the personal-center flag set. Both branches pass the
        // same name/code pair and leave this activity on the stack.
        if (mFromPersonal) {
            PersonalActivity.startActivity(this,zhuanyesEntity.getName(),zhuanyesEntity.getCode());
        } else {
            RegisterStep2Activity.startActivity(this, zhuanyesEntity.getName(), zhuanyesEntity.getCode());
        }
    }

    @OnClick({R.id.register_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
        }
    }
}
