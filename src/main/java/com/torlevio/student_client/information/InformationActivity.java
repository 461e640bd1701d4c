/*
 * Hosts the information home screen by inflating a layout with an fl_root container and adding a
 * new InformationFragment into it on first creation.
 */
package com.torlevio.student_client.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.utils.AppUtils;

/**
 * 信息首页
 */

public class InformationActivity extends BaseActivity{

    private InformationFragment informationFragment;
    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_information, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            informationFragment = new InformationFragment();
            AppUtils.addFragment(getSupportFragmentManager(), informationFragment, R.id.fl_root);
        }
    }
}
