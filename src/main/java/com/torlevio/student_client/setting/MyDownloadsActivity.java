/*
 * Shows the user's downloads in tabs and the current storage usage. onCreate registers this
 * activity as an observer with the shared DownloadManager, puts the downloads adapter on the pager
 * and links the tab strip to it. onDestroy unregisters it, so the manager does not keep notifying
 * a finished activity. The size label is filled once at start. After that, it is refreshed only
 * when a notification reports a book at progress 100. Notifications at any other progress are
 * ignored.
 */
package com.torlevio.student_client.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.setting.adapter.MyDownloadsAdapter;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.wenku.download.DownloadContract;
import com.torlevio.student_client.wenku.download.DownloadManager;
import com.torlevio.student_client.wenku.entity.BookList;

public class MyDownloadsActivity extends BaseActivity implements DownloadContract.Observer {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.tv_space_size)
    TextView tv_space_size;

    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.activity_my_downloads, null);
        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadManager.getInstance(this).add(this);
        // The adapter uses the support fragment manager, so the pages are fragments owned by this
        // activity.
        MyDownloadsAdapter adapter = new MyDownloadsAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        setNowSpaceSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(this).remove(this);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        onBackPressed();
    }
    public void setNowSpaceSize(){
        tv_space_size.setText(FileUtils.getNowSpaceSize());
    }
    @Override
    public void notifyItem(BookList.Book downloadFile,String message) {
        if (downloadFile.progress==100){
            setNowSpaceSize();
        }
    }
}
