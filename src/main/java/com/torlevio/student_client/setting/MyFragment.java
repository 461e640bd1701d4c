/*
 * The "mine" tab: it shows the user's avatar and nickname, and opens the personal, course, Q&A,
 * practice, homework, collection, download, check-in and settings screens. loadData creates a
 * PersonalPresenter, asks it for the profile with the stored authorization and registers for
 * EventBus events. The presenter calls back through showPersonal, which caches the profile and
 * fills the header. An avatar-changed event reloads the profile. onDestroy unregisters from
 * EventBus, and onDestroyView unbinds the views. Because of that, a profile reply that arrives
 * after the view is gone still updates mMine but skips the widgets.
 */
package com.torlevio.student_client.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.course.ui.MineCourseActivity;
import com.torlevio.student_client.data.domin.Mine;
import com.torlevio.student_client.homework.MineHomeworkActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.practice.MyErrorPracticeActivity;
import com.torlevio.student_client.qa.MyQAActivity;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

/**
 * @desc tab导航的“我的”模块
 */
public class MyFragment extends BaseFragment implements SettingContract.View {
    @Bind(R.id.setting_avatar)
    ImageView mSettingAvatar;
    @Bind(R.id.setting_collections)
    LinearLayout mSettingCollections;
    @Bind(R.id.setting_nickname)
    TextView mSettingNickname;
    @Bind(R.id.setting_personal)
    LinearLayout mSettingPersonal;
    @Bind(R.id.rl_mine_title_container)
    RelativeLayout mRlMineTitleContainer;
    private PersonalPresenter mPersonalPresenter;
    /**
     * mMine holds the latest profile. It stays null until the first successful load.
     */
    private Mine mMine;

    @OnClick({R.id.setting_collections, R.id.setting_personal,
            R.id.setting_avatar, R.id.ll_downloads, R.id.ll_setting, R.id.ll_mine_course,
            R.id.ll_my_question,R.id.ll_mine_error_practice,R.id.ll_mine_homework,R.id.ll_checkin})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_avatar:
            // The avatar and the personal row share one case. Before the profile has loaded, every
            // field passed on is an empty string.
            case R.id.setting_personal:
                String nickname = mMine == null ? "" : mMine.getNickname();
                String avatar = mMine == null ? "" : mMine.getAvatar();
                String toUnivs = mMine == null ? "" : mMine.getTounivs();
                String toMajor = mMine == null ? "" : mMine.getTomajor();
                String realname = mMine == null ? "" : mMine.getRealname();

                PersonalActivity.startActivity(getActivity(), nickname, avatar, toUnivs, toMajor, realname);
                break;
            case R.id.ll_mine_course:  //我的课程
                MineCourseActivity.Companion.startActivity(getContext());
                break;
            case R.id.ll_my_question:  //我的问答
                MyQAActivity.startActivity(context);
                break;
            case R.id.ll_mine_error_practice: //错题练习
                MyErrorPracticeActivity.Companion.startActivity(getContext());
                break;
            case R.id.ll_mine_homework: //我的作业
                MineHomeworkActivity.Companion.startActivity(getContext());
                break;
            case R.id.setting_collections:      //我的收藏
                MineCollectionsActivity.startActivity(getActivity());
                break;
            case R.id.ll_downloads:         //我的下载
                AppUtils.jump2Activity(getActivity(), MyDownloadsActivity.class, false);
                break;

            case R.id.ll_checkin:      //我的签到
                CheckInActivity.Companion.startActivity(getContext());
                break;
            case R.id.ll_setting:    //设置
                SettingActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    protected void loadData() {
        mPersonalPresenter = new PersonalPresenter(this);
        mPersonalPresenter.loadPersonal(ApiUtils.getAuthorization(getContext()));
        // Registration happens here rather than in onCreate. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initFragmentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_mine_layout, null);
        // Binding here lets the title container be resized before the view is returned.
        ButterKnife.bind(this, view);
        ViewGroup.LayoutParams layoutParams = mRlMineTitleContainer.getLayoutParams();
        // The header height is the screen width divided by 1.618. For example, a 1080-pixel-wide
        // screen gives 1080 / 1.618 ≈ 667.5, which the int cast truncates to 667.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 1.618);
        mRlMineTitleContainer.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void showPersonal(Mine mine) {
        // The profile is stored before the null check, so the personal screen still gets real
        // values even if the views were unbound.
        mMine = mine;
        // After onDestroyView, unbind sets these fields to null. Loading into them then would
        // throw.
        if (mSettingNickname == null || mSettingAvatar == null) {
            return;
        }
        ImageUtils.newInstance().loadCircleBitmaps(getActivity(), mSettingAvatar, mine.getAvatar());
        // The avatar address is also saved in preferences under the key "avatar", for reading
        // outside this fragment.
        PrefUtils.putString(getActivity(), "avatar", mine.getAvatar());
        mSettingNickname.setText(mine.getNickname());
    }

    @Override
    public void showErrorUI(String msg) {

    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    /**
     * EventBus calls onEventMainThread on the main thread, so the presenter is called from the UI
     * thread. Any ModifyAvatarEvent triggers a full profile reload.
     */
    public void onEventMainThread(Event.ModifyAvatarEvent event) {
        mPersonalPresenter.loadPersonal(ApiUtils.getAuthorization(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This binds the root view returned by the base class to the same fields again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. This is why showPersonal checks them for null.
        ButterKnife.unbind(this);
    }
}
