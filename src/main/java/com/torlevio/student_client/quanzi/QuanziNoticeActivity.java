/*
 * Shows a group's notice. startActivity passes the group id as an extra, onCreate sets the header
 * title and reads that id, and loadData looks up the matching record through ContactDao and puts
 * its notice text on screen. The text comes only from that local lookup, with no network request.
 */
package com.torlevio.student_client.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 *
 * 群公告展示界面
 */
public class QuanziNoticeActivity extends BaseActivity {
    @Bind(R.id.iv_owner_avatar)
    ImageView ivOwnerAvatar;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.header_title)
    TextView headerTile;
    @Bind(R.id.tv_owner_name)
    TextView tvOwnerName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    /**
     * Group id from the "groupId" extra; null if the activity is started without it.
     */
    private String mGroupId;

    /**
     * 启动页面
     */
    public static void startActivity(Activity activity,String groupId) {
        Intent intent = new Intent(activity, QuanziNoticeActivity.class);
        intent.putExtra("groupId",groupId);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_notice,null);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerTile.setText("群公告");
        mGroupId = getIntent().getStringExtra("groupId");
        loadData();
    }

    private void loadData() {
        // Lookup by group id; when no record is found, tvNotice keeps the text from its layout.
        ContactTable query = ContactDao.getInstance(this).query(mGroupId);
        if (query != null) {
            tvNotice.setText(query.notice);
        }
    }

    @OnClick(R.id.header_back)
    public void onClick() {
        // Behaves the same as the system back key.
        onBackPressed();
    }
}
