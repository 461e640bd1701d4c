package com.torlevio.student_client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.qa.QAFragment;

/**
 * The main screen: the home, Q&A, circle and "mine" tabs.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_qa, R.id.main_tab_quanzi, R.id.main_tab_my};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup mTabGroup;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_main, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        mTabGroup.setOnCheckedChangeListener(this);
        mTabGroup.check(R.id.main_tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    /**
     * The tab fragment at that place, or null while its area is not in the build.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1: return new QAFragment();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index]);
            }
        }
        if (tabs[index] != null) {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    public void jump2Quanzi() {
        mTabGroup.check(R.id.main_tab_quanzi);
    }
}
