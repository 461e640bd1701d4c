/*
 * Plays a course's live or recorded video and runs a chat room next to it. onCreate builds the
 * message list and input menus, registers a chat event listener and wires the surface and touch
 * handlers. It then creates the player. loadData asks for the course's play data, picks the video
 * source and joins the chat room. Status tips, received messages and the user's own sent messages
 * all go into mUsers, which LiveMessageAdapter shows by item type. Play or pause state is kept in
 * the static EaseChatRowVoicePlayClickListener.isPlaying. The lifecycle methods pause, resume and
 * finally release the player and chat resources.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.domain.EaseEmojiconGroupEntity;
import com.easemob.easeui.model.EaseDefaultEmojiconDatas;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.easeui.utils.PrefUtils;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.easemob.exceptions.EaseMobException;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.StsResponse;
import com.torlevio.student_client.course.domain.CoursePalyData;
import com.torlevio.student_client.course.domain.User;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.PlayUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.LiveMessageChatPrimaryMenu;
import com.torlevio.student_client.widget.LiveMessageEmojiconMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveActivity extends BaseActivity {

    @Bind(R.id.input_menu)
    EaseChatInputMenu mInputMenu;
    @Bind(R.id.course_live_ijk)
    SurfaceView surfaceView;
    @Bind(R.id.course_live_tip)
    TextView mCourseLiveTip;
    @Bind(R.id.course_live_title_control)
    RelativeLayout mCourseLiveTitleControl;
    @Bind(R.id.course_live_title)
    TextView mCourseLiveTitle;
    @Bind(R.id.course_live_fullScreen)
    ImageView mCourseLiveFullScreen;
    @Bind(R.id.course_live_title_linear)
    LinearLayout mCourseLiveTitleLinear;
    @Bind(R.id.course_live_msg_list)
    RecyclerView mCourseLiveMsgList;
    @Bind(R.id.course_live_play)
    ImageView mCourseLivePlay;
    @Bind(R.id.live_msg_edit)
    EditText mLiveMsgEdit;
    @Bind(R.id.course_live_back)
    ImageView mCourseLiveBack;
    private LiveMessageAdapter mLiveMessageAdapter;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    private LiveMessageEmojiconMenu mLiveMessageEmojiconMenu;
    /**
     * Backing list of the message adapter. Item type 0 is a status tip, 1 a received message and 2
     * a message this user sent.
     */
    private ArrayList<User> mUsers;
    private String mChatRoomId;
    private String mNickname;
    /**
     * True while the video fills the screen. The back button and back key check it first and leave
     * full screen instead of closing.
     */
    private boolean isFullScreen;
    /**
     * Height of the video surface from the first layout pass. Used to restore the small-screen
     * size on leaving full screen.
     */
    private int mHeight;
    private AliyunVodPlayer aliyunVodPlayer;
    private AliyunDataSource.AliyunDataSourceBuilder mAliyunDataSourceBuilder;
    private String liveUrl;
    /**
     * Player state saved in onStop and read in onResume. It is null until the first onStop.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private String mCourseId;
    private Subscription mSubscribe;
    private InputMethodManager mImm;
    private boolean hasError;
    private Subscription mStsSubscribe;
    private EMEventListener mEventListener;

    /**
     * The course id travels in the "courseId" extra, which onCreate reads to load the play data.
     */
    public static void startActivity(Activity activity, String courseId) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }

    /**
     * Returns the activity_live layout to BaseActivity, inflated without a parent.
     */
    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.activity_live, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseLiveMsgList.setLayoutManager(new LinearLayoutManager(this));
        mCourseId = getIntent().getStringExtra("courseId");
        // Called before the adapter and player exist. This still works because the result is
        // delivered through AndroidSchedulers.mainThread, and that delivery cannot run until
        // onCreate has returned on the main thread.
        loadData(mCourseId);
        //消息列表
        mUsers = new ArrayList<>();
        // First row, item type 0, shown while the chat room is joined. loadData later adds a
        // success or failure tip after it.
        User users = new User("", "正在连接聊天服务器...", 0);
        users.setItemType(0);
        mUsers.add(users);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLiveMessageAdapter = new LiveMessageAdapter(mUsers);
        mCourseLiveMsgList.setAdapter(mLiveMessageAdapter);
        //昵称
        mNickname = PrefUtils.getString(this, "nickname", "");
        //输入框
        final LiveMessageChatPrimaryMenu liveMessageChatPrimaryMenu = new LiveMessageChatPrimaryMenu(this);
        mInputMenu.setCustomPrimaryMenu(liveMessageChatPrimaryMenu);
        //表情
        mLiveMessageEmojiconMenu = new LiveMessageEmojiconMenu(this);
        mInputMenu.setCustomEmojiconMenu(mLiveMessageEmojiconMenu);
        if (emojiconGroupList == null) {
            emojiconGroupList = new ArrayList<>();
            // A single emoji group, built from the default easeui emoji data, with ee_1 as its tab
            // icon.
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1,
                    Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
        mLiveMessageEmojiconMenu.init(emojiconGroupList);
        //layout
        mInputMenu.init(null);
        //输入框
        liveMessageChatPrimaryMenu.setOnSendClickListener(new LiveMessageChatPrimaryMenu.OnSendClickListener() {

            @Override
            public void sendMessage(EditText editText, String content) {
                // Empty text is ignored. createTextEMMessage returns null while the chat room id
                // is unknown, and then nothing is sent.
                if (!TextUtils.isEmpty(content)) {
                    EMMessage message = createTextEMMessage(content);
                    if (message != null) {
                        LiveActivity.this.sendMessage(editText, message);
                    }
                }
            }
        });
        //表情
        mLiveMessageEmojiconMenu.setOnSendListener(new LiveMessageEmojiconMenu.OnSendListener() {

            @Override
            public void send() {
                // The emoji menu's send button sends whatever text is in the primary menu's edit
                // box, not a separate value.
                String content = liveMessageChatPrimaryMenu.getEditText().getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    EMMessage message = createTextEMMessage(content);
                    if (message != null) {
                        sendMessage(liveMessageChatPrimaryMenu.getEditText(), message);
                    }
                }
            }
        });

        // Receives chat manager events for the whole session until onDestroy unregisters it.
        mEventListener = new EMEventListener() {
            @Override
            public void onEvent(final EMNotifierEvent event) {
                switch (event.getEvent()) {
                    case EventNewMessage:

                        // The handling is posted to the UI thread because it changes mUsers and
                        // notifies the adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EMMessage message = (EMMessage) event.getData();
                                EMMessage.ChatType chatType = message.getChatType();
                                if (chatType == EMMessage.ChatType.ChatRoom) {

                                    // Only chat room messages are shown, and their body is cast as
                                    // text. The sender's name comes from the "nickName" attribute
                                    // that createTextEMMessage sets. When that attribute is
                                    // missing, the exception path keeps the text with a blank
                                    // name.
                                    TextMessageBody body = (TextMessageBody) message.getBody();
                                    User user = null;
                                    try {
                                        user = new User(message.getStringAttribute("nickName"), body.getMessage(), 0);
                                        user.setItemType(1);
                                    } catch (EaseMobException e) {
                                        e.printStackTrace();
                                        user = new User("", body.getMessage(), 0);
                                        user.setItemType(1);
                                    }
                                    mUsers.add(user);
                                    mLiveMessageAdapter.notifyDataSetChanged();
                                    // Scrolls to the last index so the newest message stays in
                                    // view.
                                    mCourseLiveMsgList.scrollToPosition(mUsers.size() - 1);

                                }
                            }
                        });

                        break;
                    case EventOfflineMessage:
                        List<EMMessage> data = (List<EMMessage>) event.getData();
                        break;
                }

            }
        };
        EMChatManager.getInstance().registerEventListener(mEventListener);
        //消息列表假如响应触摸事件使表情vpager消失
        mCourseLiveMsgList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mInputMenu.onBackPressed();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mImm.hideSoftInputFromWindow(mLiveMsgEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        // The player draws only after surfaceCreated hands it the holder. surfaceChanged tells it
        // the size changed, for example after toggling full screen.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                aliyunVodPlayer.surfaceChanged();
            }

        });
        //获取视频高度
        getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout, so mHeight keeps the
                        // small-screen height and is not overwritten after entering full screen.
                        getWindow()
                                .getDecorView()
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        mHeight = surfaceView.getMeasuredHeight();
                    }
                });
        //设置控件监听
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the video toggles the play, full-screen and back controls together when
                // the finger lifts. Returning true is needed so the view keeps receiving the
                // gesture through ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCourseLivePlay.setVisibility(mCourseLivePlay.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                    mCourseLiveFullScreen.setVisibility(mCourseLiveFullScreen.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                    mCourseLiveBack.setVisibility(mCourseLiveBack.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                }
                return true;
            }
        });

        initVodPlayer();
    }

    private void loadData(String courseId) {
        //获取视频播放地址
        mSubscribe = ApiManager.getCoursePlayApi()
                .getCoursePlay(ApiUtils.getAuthorization(this), courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CoursePalyData>() {
                    @Override
                    public void call(CoursePalyData coursePalyData) {
                        // Stored before the source is chosen. createTextEMMessage refuses to send
                        // until this id is set.
                        mChatRoomId = coursePalyData.getChatRoomId();
                        // A live URL is preferred. The vod URL is used only when the live URL is
                        // empty.
                        if (!TextUtils.isEmpty(coursePalyData.getLiveurl())) {
                            liveUrl = coursePalyData.getLiveurl();
                            if (!TextUtils.isEmpty(liveUrl)) {
                                // Values with one of these prefixes are played as a stream URL.
                                // Anything else is treated as a video id that needs STS
                                // credentials before it can be played.
                                if (liveUrl.startsWith("http") || liveUrl.startsWith("rtmp") || liveUrl.startsWith("https") || liveUrl.startsWith("rtsp")) {
                                    setPlaySource(liveUrl);
                                } else {
                                    //获取STS
                                    mStsSubscribe = ApiManager.getVideoStsApiApi()
                                            .getSts(ApiUtils.getAuthorization(LiveActivity.this), liveUrl)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<StsResponse>() {
                                                @Override
                                                public void call(StsResponse stsResponse) {

                                                    // The credentials from the STS reply go with the
                                                    // video id to the vid-based setPlaySource.
                                                    setPlaySource(liveUrl, stsResponse.getAccessKeyId(), stsResponse.getAccessKeySecret(), stsResponse.getSecurityToken());

                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    mCourseLiveTip.setVisibility(View.VISIBLE);
                                                    mCourseLiveTip.setText("视频获取失败");
                                                    Log.e(LiveActivity.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                                                }
                                            });
                                }

                            }

                        } else if (!TextUtils.isEmpty(coursePalyData.getVodurl())) {

                            liveUrl = coursePalyData.getVodurl();
                            setPlaySource(liveUrl);

                        }
                        // Without a room id the chat cannot be joined, so a failure tip is added
                        // at once. Otherwise the join callbacks add the tip on the UI thread.
                        if (TextUtils.isEmpty(mChatRoomId)) {
                            User user = new User("", "聊天服务器连接失败", 0);
                            user.setItemType(0);
                            mUsers.add(user);
                            mLiveMessageAdapter.notifyItemInserted(1);
                        } else {
                            EMChatManager.getInstance().joinChatRoom(mChatRoomId, new EMValueCallBack<EMChatRoom>() {
                                @Override
                                public void onSuccess(final com.easemob.chat.EMChatRoom emChatRoom) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            User user = new User("", "聊天服务器连接成功", 0);
                                            user.setItemType(0);
                                            mUsers.add(user);
                                            mLiveMessageAdapter.notifyItemInserted(1);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            User user = new User("", "聊天服务器连接失败", 0);
                                            user.setItemType(0);
                                            mUsers.add(user);
                                            mLiveMessageAdapter.notifyItemInserted(1);
                                        }
                                    });
                                }
                            });
                        }

                    }
                }, new Action1<Throwable>() {
                    // On a network error only a toast appears. No source is prepared and no room
                    // is joined, so the list keeps the "connecting" tip.
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showMessage("网络异常");
                        Log.d("LiveActivity", String.valueOf(throwable.getMessage()));
                    }
                });

    }

    /**
     * Must run before any setPlaySource or surface callback, since both use aliyunVodPlayer.
     */
    private void initVodPlayer() {
        // 创建播放器
        aliyunVodPlayer = new AliyunVodPlayer(this);
        //准备成功监听
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts as soon as preparation finishes, with no user tap.
                aliyunVodPlayer.start();
            }
        });

        //播放失败监听
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                // On a playback error the tip is shown and the play data is fetched again. This
                // tells an ended broadcast apart from a failed one.
                mCourseLiveTip.setVisibility(View.VISIBLE);
                //判断推流状态
                ApiManager.getCoursePlayApi()
                        .getCoursePlay(ApiUtils.getAuthorization(LiveActivity.this), mCourseId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CoursePalyData>() {
                            @Override
                            public void call(CoursePalyData coursePalyData) {
                                // Any status other than "LIVE", in any letter case, is shown as
                                // the live having ended. For example, "live" counts as still live
                                // and gets the failure text.
                                if (!"LIVE".equalsIgnoreCase(coursePalyData.getStatus())) {
                                    mCourseLiveTip.setText("直播已结束");
                                } else {
                                    hasError = true;
                                    mCourseLiveTip.setText("视频获取失败");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mCourseLiveTip.setText("视频获取失败");
                            }
                        });

            }
        });

        //播放结束监听
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });

        //缓冲信息监听
        aliyunVodPlayer.setOnInfoListener(new IAliyunVodPlayer.OnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                // Shows the tip while buffering and hides it when buffering ends or rendering
                // starts.
                switch (i) {
                    //缓冲开始
                    case 701:
                        mCourseLiveTip.setVisibility(View.VISIBLE);
                        break;
                    //缓冲结束
                    case 702:
                        mCourseLiveTip.setVisibility(View.GONE);
                        // Playback is started again once buffering ends, unless the user has paused it.
                        if (EaseChatRowVoicePlayClickListener.isPlaying) {
                            aliyunVodPlayer.start();
                        }
                        break;
                    //开始渲染
                    case 3:
                        mCourseLiveTip.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //播放首帧显示监听
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                // The first frame marks the shared flag as playing and swaps the play button to
                // the pause icon, so the next tap pauses.
                EaseChatRowVoicePlayClickListener.isPlaying = true;
                mCourseLivePlay.setImageResource(R.drawable.pause_selector);
            }
        });

        //开启本地日志打印
        aliyunVodPlayer.enableNativeLog();

    }

    //设置sts播放
    private void setPlaySource(String name, String akId, String akSecret, String scuToken) {
        // Builds a vid source from the video id and the temporary STS key, secret and token.
        // prepareAsync then leads to onPrepared, which starts playback.
        AliyunVidSts mVidSts = new AliyunVidSts();
        mVidSts.setVid(name);
        mVidSts.setAcId(akId);
        mVidSts.setAkSceret(akSecret);
        mVidSts.setSecurityToken(scuToken);
        aliyunVodPlayer.prepareAsync(mVidSts);
    }

    //设置本地
    private void setPlaySource(String name) {
        // Used both for stream URLs and for the vod URL. The string is passed to the player as its
        // source.
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(name);
        aliyunVodPlayer.prepareAsync(asb.build());
    }

    private void sendMessage(final EditText editText, final EMMessage message) {
        // Only success adds the message to the list and clears the edit box. The progress and
        // error callbacks do nothing, so after a failed send the text stays in the box and no row
        // appears.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                notifyMessageList(message, mUsers, editText, mLiveMessageAdapter);
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onError(int arg0, String arg1) {
            }
        });
        // Runs right after the send is queued, so the keyboard closes whatever the send's result.
        mImm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Called from the send success callback. It builds the row first and then posts the list
     * changes to the UI thread.
     */
    private void notifyMessageList(final EMMessage message, final ArrayList<User> users, final EditText editText, final LiveMessageAdapter liveMessageAdapter) {
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        String content = txtBody.getMessage();
        final User user = new User("", content, 0);
        // Item type 2 uses the sent-message layout, which shows no name.
        user.setItemType(2);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                users.add(user);
                // The input is cleared only here, after a successful send.
                editText.setText("");
                liveMessageAdapter.notifyDataSetChanged();
                mCourseLiveMsgList.scrollToPosition(users.size() - 1);
            }
        });
    }

    //创建消息
    @NonNull
    private EMMessage createTextEMMessage(String content) {
        // Returns null when no chat room id is known yet, after a toast. Both send paths check for
        // null.
        EMMessage message;
        if (TextUtils.isEmpty(mChatRoomId)) {
            ToastUtil.showMessage("聊天室正在连接");
            message = null;
        } else {

            // Addressed to the chat room id with the chat-room type, so the receiving listener
            // accepts it.
            message = EMMessage.createTxtSendMessage(content, mChatRoomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            // Receivers read this attribute as the sender's display name.
            message.setAttribute("nickName", mNickname);
        }
        return message;
    }

    @OnClick({R.id.course_live_play, R.id.course_live_fullScreen, R.id.course_live_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_live_play:
                // The shared flag decides whether a tap pauses or starts. The first frame, start
                // and pause keep it in step with the button icon.
                if (EaseChatRowVoicePlayClickListener.isPlaying) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.course_live_fullScreen:
                toggleFullScreen();
                break;
            case R.id.course_live_back:
                // In full screen the back button only returns to small screen. Otherwise the
                // activity finishes only when mInputMenu.onBackPressed returns true.
                if (isFullScreen) {
                    toggleFullScreen();
                } else {
                    //返回
                    if (mInputMenu.onBackPressed()) {
                        finish();
                    }
                }
                break;
        }
    }

    private void pause() {
        mCourseLivePlay.setImageResource(R.drawable.play_selector);
        EaseChatRowVoicePlayClickListener.isPlaying = false;
        aliyunVodPlayer.pause();
    }

    private void start() {
        mCourseLivePlay.setImageResource(R.drawable.pause_selector);
        EaseChatRowVoicePlayClickListener.isPlaying = true;
        aliyunVodPlayer.start();
    }

    private void toggleFullScreen() {
        if (isFullScreen) {
            PlayUtils.newInstance().fullScreen2SmallScreen(this, surfaceView, mHeight);
            isFullScreen = false;
        } else {
            PlayUtils.newInstance().smallScreen2FullScreen(this, surfaceView);
            isFullScreen = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same order as the back button. Full screen is left first, and when
        // mInputMenu.onBackPressed returns false the key is consumed so the activity stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleFullScreen();
                return true;
            } else {
                //返回
                if (!mInputMenu.onBackPressed()) {
                    return true;
                }
            }
        }
        // Other keys, and a back key the menu allows, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayerState();
    }

    private void resumePlayerState() {
        // With the state from onStop, Started resumes playback and Paused stays paused. A null
        // state, as on the first resume, changes nothing.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        savePlayerState();
    }

    private void savePlayerState() {
        // The state is read before pausing. A player that was running is saved as Started and
        // restarts on resume even though it is paused here.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the activity is torn down. The chat listener
        // and room are released after super.onDestroy.
        aliyunVodPlayer.stop();
        aliyunVodPlayer.release();
        super.onDestroy();
        EMChatManager.getInstance().unregisterEventListener(mEventListener);
        EMChatManager.getInstance().leaveChatRoom(mChatRoomId);
        // Cancels the play-data and STS requests if they are still pending, so their callbacks do
        // not touch views after destroy.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        if (mStsSubscribe != null && !mStsSubscribe.isUnsubscribed()) {
            mStsSubscribe.unsubscribe();
        }
    }


    /**
     * Multi-type adapter over mUsers. Each User's item type selects its row layout.
     */
    public class LiveMessageAdapter extends BaseMultiItemQuickAdapter<User> {

        public LiveMessageAdapter(List<User> data) {
            super(data);
            // Type 0 is a status tip, 1 a received message and 2 a sent message. These match the
            // setItemType values used in this activity.
            addItemType(0, R.layout.live_msg_tip_layout);
            addItemType(1, R.layout.live_rec_msg_layout);
            addItemType(2, R.layout.live_send_msg_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, User user) {
            // The text is converted to an emoji-rendered span. Only received and sent rows use it,
            // while tips show the raw text.
            Spannable span = EaseSmileUtils.getSmiledText(LiveActivity.this, user.getMsg());
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    baseViewHolder.setText(R.id.live_msg_tip, user.getMsg());
                    break;
                case 1:
                    // Received rows show the sender's nickname next to the message. The nickname
                    // may be blank when the attribute was missing.
                    baseViewHolder.setText(R.id.live_msg_recevice_name, user.getName())
                            .setText(R.id.live_msg_recevice_msg, span);
                    break;
                case 2:
                    baseViewHolder.setText(R.id.live_msg_send_content, span);
                    break;
            }

        }
    }
}
