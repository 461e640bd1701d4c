/*
 * Shows a two-page tabbed pager of degree types, each page a fragment, and is opened for a result
 * by the caller. startActivityForResult passes a fromPersonal flag that onCreate reads into
 * mFromPersonal. SubjectAdapter hands that flag to each page fragment it creates. The tab strip
 * takes its labels from pagerTitle through the adapter's getPageTitle.
 */
package com.torlevio.student_client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

public class SubjectActivity extends BaseActivity {

    @Bind(R.id.subject_subjects)
    ViewPager mSubjectSubjects;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.subject_tab)
    TabLayout mSubjectTab;
    private boolean mFromPersonal;
    /**
     * Available to callers as a request code; startActivityForResult itself uses whatever
     * requsetCode it is given.
     */
    public static final int REQUSET_CODE_SUBJECT = 2;

    public static void startActivityForResult(Activity activity, boolean fromPersonal, int requsetCode) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtra("fromPersonal", fromPersonal);
        activity.startActivityForResult(intent, requsetCode);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_subject, null);
    }

    /**
     * The order must match getItem: index 0 labels the first fragment and index 1 the second.
     */
    private final String[] pagerTitle = {"学术硕士", "专业硕士"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("报考专业");
        final SubjectAdapter subjectAdapter = new SubjectAdapter(getSupportFragmentManager());
        mSubjectSubjects.setAdapter(subjectAdapter);
        mSubjectTab.setupWithViewPager(mSubjectSubjects);
        // If the extra is missing, the flag defaults to false.
        mFromPersonal = getIntent().getBooleanExtra("fromPersonal", false);
    }

    @OnClick(R.id.register_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            default:
                break;
        }
    }

    public class SubjectAdapter extends FragmentPagerAdapter {
        public SubjectAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the two-entry array covers
            // every one.
            return pagerTitle[position];

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment yet for that
            // position. Each new page is built with the current mFromPersonal.
            Fragment fragment = null;
            switch (position) {
                case 0: //学术硕士
                    fragment = new AcademicMasterFragment(mFromPersonal);
                    break;
                case 1: //专业硕士
                    fragment = new MasterFragment(mFromPersonal);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This must equal both the number of cases in getItem and the number of entries in
            // pagerTitle.
            return 2;
        }
    }
}
