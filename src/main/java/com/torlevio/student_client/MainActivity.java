/*
 * Hosts five tab fragments behind a RadioGroup. When created, it fetches the user's start-up data
 * and then logs in to the IM service. Each tab fragment is made the first time its button is
 * checked and added under the tag "tab" + index. After that it is only hidden or shown, so it
 * keeps its state. The home tab at index 0 is also told when to cycle its banner and whether
 * system messages are unread.
 */
package com.torlevio.student_client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.utils.PrefUtils;
import com.tencent.imsdk.TIMConnListener;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.home.HomeFragment;
import com.torlevio.student_client.home.SystemMessageFragment;
import com.torlevio.student_client.generic.domain.Init;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.qa.QAFragment;
import com.torlevio.student_client.quanzi.MyQuanziFragment;
import com.torlevio.student_client.setting.MyFragment;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.HxCommonHelper;
import com.torlevio.student_client.utils.ToastUtil;

import im.manager.TimInitHelper;
import im.manager.TimLoginHelper;

/**
 * The main screen: the home, Q&A, circle, "mine" and system message tabs.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order here sets the index used by tabs[], createTab and the "tab" + i tags. Index 0 must
     * stay the home tab, because showTab and onResume cast tabs[0] to HomeFragment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_qa, R.id.main_tab_quanzi, R.id.main_tab_my, R.id.main_tab_message};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup mTabGroup;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing MainActivity and hands
        // the intent to that instance rather than starting a second one.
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
        for (int i = 0; i < TAB_IDS.length; i++) {
            // When the activity is recreated, the FragmentManager restores the fragments it had.
            // Looking them up by tag picks them up, so showTab does not add a duplicate on top. A
            // tab that was never opened gives null.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // This must come after the listener is set: checking the button runs onCheckedChanged and
        // then showTab(0), which creates the home tab.
        mTabGroup.check(R.id.main_tab_home);
        loadInit();
    }

    /**
     * The user's start-up data (IM account, profile, customer service, sign-up state), then the IM log-in.
     */
    private void loadInit() {
        HttpManager.newInstances().accessNetGet(UrlManager.init(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                // json2Bean may give null for a response it cannot parse. In that case nothing is
                // stored and the Hx log-in is skipped, but loginIm still runs.
                Init init = GsonUtils.json2Bean(response, Init.class);
                if (init != null) {
                    PrefUtils.putString(MainActivity.this, "mid", init.memberId);
                    PrefUtils.putString(MainActivity.this, "userType", init.userType);
                    PrefUtils.putString(MainActivity.this, "nickname", init.nickname);
                    PrefUtils.putString(MainActivity.this, "avatar", init.avatar);
                    PrefUtils.putString(MainActivity.this, "hxUsername", init.hxUsername);
                    PrefUtils.putString(MainActivity.this, "kefu", init.kefu);
                    PrefUtils.putString(MainActivity.this, "tomajor", init.tomajor);
                    PrefUtils.putString(MainActivity.this, "tounivs", init.tounivs);
                    // true is stored as "hasSignUp" and false as an empty string, so readers must
                    // test for that exact string.
                    PrefUtils.putString(MainActivity.this, "signUp", init.baoming ? "hasSignUp" : "");
                    HxCommonHelper.loginHx(init.hxUsername, init.hxPassword);
                }
                // loginIm is called on success and also from onError, so the IM log-in is tried
                // whether or not the start-up data arrived.
                loginIm();
            }

            @Override
            public void onError(String msg) {
                loginIm();
            }
        });
    }

    private void loginIm() {
        // The connection listener is set before login, so connection changes caused by the log-in
        // are logged.
        TimInitHelper.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.d("MainActivity", "IM connected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.d("MainActivity", "IM disconnected: " + desc);
            }
        });
        TimLoginHelper.login(this, new TimLoginHelper.TimLoginCallback() {
            @Override
            public void onSuccess() {
                TimInitHelper.setMyProfile(MainActivity.this);
            }

            @Override
            public void onError() {
                ToastUtil.showMessage("聊天服务登录失败");
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id to its tab index. An id that is not in TAB_IDS does nothing.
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
        // Index 0 to 4 follow the order of TAB_IDS. When this returns null, showTab hides every
        // tab and shows none, so the content area is left empty.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new QAFragment();
            case 2:
                return new MyQuanziFragment();
            case 3:
                return new MyFragment();
            case 4:
                return new SystemMessageFragment();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing tab before showing one keeps exactly one tab visible. For example,
        // the first switch from home to Q&A hides tabs[0], creates the QAFragment, adds it as
        // "tab1" and shows it.
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index], "tab" + index);
            }
        }
        if (tabs[index] != null) {
            transaction.show(tabs[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved.
        // The change may then be missing if the activity is restored from that saved state.
        transaction.commitAllowingStateLoss();
        // The banner cycles only while index 0 is the tab being shown; choosing any other tab
        // stops it.
        if (tabs[0] != null) {
            ((HomeFragment) tabs[0]).cycleBanner(index == 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread messages in the "sysmessage" conversation drive the home tab's unread mark. A
        // null conversation counts as none unread.
        EMConversation sysMessage = EMChatManager.getInstance().getConversation("sysmessage");
        if (tabs[0] != null) {
            ((HomeFragment) tabs[0]).refreshUnread(sysMessage != null && sysMessage.getUnreadMsgCount() > 0);
            // The home tab stops its banner when paused: it cycles again while the home tab is shown.
            ((HomeFragment) tabs[0]).cycleBanner(!tabs[0].isHidden());
        }
    }

    /**
     * Checking the button runs the same path as a tap, through onCheckedChanged to showTab(2).
     */
    public void jump2Quanzi() {
        mTabGroup.check(R.id.main_tab_quanzi);
    }
}
