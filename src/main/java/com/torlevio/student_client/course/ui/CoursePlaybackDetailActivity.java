/*
 * Plays a course's lessons with the Aliyun VOD player and shows the course in three tabs:
 * schedule, detail and comments. onCreate reads the course id and title, starts the async
 * course-detail request, and wires up the pager, the surface, touch gestures, the player and the
 * seek bar. When the detail arrives, the first lesson's vodurl is prepared directly as a stream
 * URL, or, when it is a video id, only after STS credentials are fetched. Course data reaches the
 * tab fragments only through EventBus, and a lesson tapped in the list comes back as
 * CourseItemClickEvent, which replaces the player. Two Handlers keep the UI in step: one hides the
 * title and control bars five seconds after they appear, the other refreshes time labels and the
 * seek bar once a second. onStop saves and pauses, onResume restores, and onDestroy releases the
 * player, subscriptions and sticky events.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.course.StsResponse;
import com.torlevio.student_client.course.domain.CourseDetail;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.quanzi.KefuActivity;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.Formatter;
import com.torlevio.student_client.utils.PlayUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.VideoUtils;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CoursePlaybackDetailActivity extends BaseActivity {
    private static final String TAG = CoursePlaybackDetailActivity.class.getSimpleName();

    @Bind(R.id.course_playback_detail_pager)
    ViewPager mCoursePlaybackDetailPager;
    @Bind(R.id.course_playback_detail_tab)
    TabLayout mCoursePlaybackDetailTab;
    @Bind(R.id.course_playback_detail_video_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.course_playback_detail_title)
    TextView mCoursePlaybackDetailTitle;
    @Bind(R.id.course_playback_detail_back)
    ImageView mCoursePlaybackDetailBack;
    @Bind(R.id.course_playback_detail_title_control)
    LinearLayout mCoursePlaybackDetailTitleControl;
    @Bind(R.id.course_playback_detail_play)
    ImageView mCoursePlaybackDetailPlay;
    @Bind(R.id.course_playback_detail_playtime)
    TextView mCoursePlaybackDetailPlaytime;
    @Bind(R.id.course_playback_play_progress)
    SeekBar mCoursePlaybackPlayProgress;
    @Bind(R.id.course_playback_detail_totaltime)
    TextView mCoursePlaybackDetailTotaltime;
    @Bind(R.id.course_playback_detail_fullScreen)
    ImageView mCoursePlaybackDetailFullScreen;
    @Bind(R.id.course_kefu)
    ImageView mCourseKefu;

    @Bind(R.id.course_playback_detail_frame)
    FrameLayout mCoursePlaybackDetailFrame;
    @Bind(R.id.course_playback_detail_title_linear)
    LinearLayout mCoursePlaybackDetailTitleLinear;
    /**
     * This overlay is shown by showSlideView for slide kinds 0 and 1, with an icon, the target
     * time and the total duration. hideSlideView hides it again.
     */
    @Bind(R.id.media_controller_slide_left_right)
    LinearLayout mSlideContent;
    /**
     * This overlay is shared by the brightness and volume gestures; only its icon and percentage
     * text change between them.
     */
    @Bind(R.id.media_controller_slide_up_down)
    LinearLayout mSlideContentUpDown;
    @Bind(R.id.media_controller_slide_icon)
    ImageView mSlideIcon;
    @Bind(R.id.media_controller_slide_time_target)
    TextView mSlideTargetTime;
    @Bind(R.id.media_controller_slide_time)
    TextView mSlideTotleTime;
    @Bind(R.id.media_controller_slide_up_down_icon)
    ImageView mSlideUpDownIcon;
    @Bind(R.id.media_controller_slide_up_down_text)
    TextView mSlideUpDownText;
    /**
     * The order must match the cases in CourseViewPagerAdapter.getItem, because getPageTitle
     * indexes this array by the same position.
     */
    private String[] tabTitle = {"课表", "详情", "评论"};
    /**
     * This flag records whether the title and control bars are logically shown. The slide
     * animations use fillAfter and never change visibility, so the views stay VISIBLE while moved
     * off screen, and this flag is the only record of which way they were last moved.
     */
    private boolean mTitleAndControlVisibility = true;
    private TranslateAnimation mTranslateAnimationIn;
    private TranslateAnimation mTranslateAnimationOut;
    /**
     * This starts as true because the player autoplays. onLoadEnd reads it to restart after
     * buffering only when the user has not paused, and the play button reads it to choose between
     * pause and start.
     */
    private boolean isPlaying = true;
    private boolean isFullScreen;
    /**
     * This holds the surface's height in the small layout, captured when the course detail
     * arrives. toggleFullScreen passes it back to restore the small size, so it is 0 if that
     * response never succeeded.
     */
    private int mHeight;
    private AliyunVodPlayer aliyunVodPlayer;
    private boolean mBackPressed;
    /**
     * This is written in onStop and read in onResume. It is still null at the first onResume, so
     * nothing is forced then.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private String mCourseId;
    private TranslateAnimation mControlTranslateAnimationIn;
    private TranslateAnimation mControlTranslateAnimationOut;
    @Bind(R.id.course_playback_detail_img)
    TextView mCoursePlaybackDetailImg;
    // Message 0 hides the title bar and the control bar
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mCoursePlaybackDetailTitleControl.startAnimation(mControlTranslateAnimationOut);
                    mCoursePlaybackDetailTitleLinear.startAnimation(mTranslateAnimationOut);
                    // The flag flips at once, while the 200 ms slide-out animation is still
                    // running.
                    mTitleAndControlVisibility = false;
                    break;
            }
        }
    };
    /**
     * Any message, whatever its what, triggers a refresh. showVideoProgressInfo then queues the
     * next message, so the two together form a one-second loop that runs until stopUpdateTimer
     * removes the pending message.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };
    private Subscription mSubscribe;
    private Subscription mSubscribe1;
    private CourseDetail mCourseDetail;
    private long mCurrentPosition;
    private Subscription mStsSubscribe;

    /**
     * The two extras written here are the ones onCreate reads back under the same keys.
     */
    public static void startActivity(Activity activity, String courseId, String title) {
        Intent intent = new Intent(activity, CoursePlaybackDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_course_playback_detail, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any lesson click can arrive, because onEventMainThread is
        // the only way a lesson tapped in the schedule tab reaches the player.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        String title = intent.getStringExtra("title");
        mCoursePlaybackDetailTitle.setText(title);

        // The request is asynchronous, so mCourseDetail stays null for a while after this call.
        // Code such as onPageSelected and the touch handling must tolerate that.
        loadData(mCourseId);

        CourseViewPagerAdapter courseViewPagerAdapter = new CourseViewPagerAdapter(getSupportFragmentManager());
        mCoursePlaybackDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-sends the course directory to the schedule tab whenever it is selected again,
                // once loadData has set mCourseDetail.
                if (position == 0 && mCourseDetail != null) EventBus.getDefault().post(new Event.CourseDetailListEvent(mCourseDetail.getCourseDir()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mCoursePlaybackDetailPager.setAdapter(courseViewPagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        mCoursePlaybackDetailTab.setupWithViewPager(mCoursePlaybackDetailPager);
        // The player gets a display inside surfaceCreated, or on a lesson switch. The callback reads
        // the aliyunVodPlayer field at call time, so whichever player exists when a surface is
        // created receives it.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated");
                // This uses whichever player the field holds at call time. It relies on
                // initVodPlayer, further down in onCreate, having already run, since the surface
                // is created only after the window is laid out.
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged");
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed");
            }
        });

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The current player and the surface are passed on every touch event. The return
                // value tells Android whether PlayUtils consumed the event.
                return PlayUtils.newInstance().onTouchListener(CoursePlaybackDetailActivity.this, event, new PlayUtils.OnSlideListener() {
                    @Override
                    public void showSlideView(long position, int distance) {
                        // 0 and 1: seeking, 2: brightness, 3: volume
                        switch (distance) {
                            case 0:
                            case 1:
                                mSlideContent.setVisibility(View.VISIBLE);
                                // The duration is read fresh on each callback, so it follows the
                                // current lesson after a player swap.
                                long duration = aliyunVodPlayer.getDuration();
                                if (distance == 0) {
                                    mSlideIcon.setImageResource(R.mipmap.play_down_fast_forward);
                                } else {
                                    mSlideIcon.setImageResource(R.mipmap.play_fast_forward);
                                }
                                mSlideTargetTime.setText(VideoUtils.generatePlayTime(position));
                                mSlideTotleTime.setText(VideoUtils.generatePlayTime(duration));
                                break;
                            case 2:
                                mSlideUpDownIcon.setImageResource(R.mipmap.blightness);
                                mSlideContentUpDown.setVisibility(View.VISIBLE);
                                // This treats position as a brightness level out of 255. For
                                // example, 128 gives 100*128/255 = 50 in long arithmetic, shown as
                                // "50%".
                                mSlideUpDownText.setText((100 * position / 255) + "%");
                                break;
                            case 3:
                                // A level of 0 or below switches to the muted icon.
                                mSlideUpDownIcon.setImageResource(position <= 0 ? R.mipmap.voice_none : R.mipmap.voice);
                                mSlideContentUpDown.setVisibility(View.VISIBLE);
                                // This treats position as a volume step out of 15. For example, 7
                                // gives 700/15 = 46, shown as "46%".
                                mSlideUpDownText.setText((100 * position / 15) + "%");
                                break;
                        }
                    }

                    @Override
                    public void hideSlideView() {
                        mSlideContent.setVisibility(View.GONE);
                        mSlideContentUpDown.setVisibility(View.GONE);
                    }

                    @Override
                    public void toggleControlView() {

                        // Any pending auto-hide is cancelled first, so a hide that was due cannot
                        // undo the toggle.
                        mHandler.removeCallbacksAndMessages(null);
                        // The bars are animated only once they are VISIBLE, which
                        // onFirstFrameStart ensures. Before that, only the flag flips.
                        if (mCoursePlaybackDetailTitleControl.getVisibility() == View.VISIBLE) {
                            mCoursePlaybackDetailTitleControl.startAnimation(mTitleAndControlVisibility ?
                                    mControlTranslateAnimationOut : mControlTranslateAnimationIn);
                            mCoursePlaybackDetailTitleLinear.startAnimation(mTitleAndControlVisibility ?
                                    mTranslateAnimationOut : mTranslateAnimationIn);
                        }
                        mTitleAndControlVisibility = !mTitleAndControlVisibility;
                        // After showing the bars, a fresh five-second auto-hide is queued. For
                        // example, a tap at t=0 shows them and message 0 hides them at t=5 s
                        // unless another tap comes first.
                        if (mTitleAndControlVisibility) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }
                }, mSurfaceView, aliyunVodPlayer);
            }
        });
        // The player is created here, after the surface callback and touch listener are
        // registered, but before either can fire.
        initVodPlayer();
        mCoursePlaybackPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls from showVideoProgressInfo
                // arrive with fromUser false and are ignored, so the one-second refresh never
                // causes a seek.
                if (fromUser) {
                    // The seek bar's max is the player's duration, so progress is already a
                    // position in the same units that seekTo takes.
                    aliyunVodPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Measured heights are known only after the first layout pass, so the slide animations are
        // built here. The animation fields stay null until this runs.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the animations are built once
                // and not on every later layout.
                getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initAnimotion();
            }
        });
    }

    /**
     * This creates a new player and attaches all listeners. It runs from onCreate and again on
     * every lesson switch. The listeners read the aliyunVodPlayer field rather than a captured
     * instance, so they always act on the current player.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        aliyunVodPlayer.setAutoPlay(true);
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            public void onPrepared() {
                // Calling showVideoProgressInfo starts the one-second refresh loop as soon as
                // duration and position are known.
                showVideoProgressInfo();
                aliyunVodPlayer.start();
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            public void onError(int what, int extra, String msg) {
                Log.e(TAG, "失败！！！！原因：" + msg);
                // The position of -1 in this event is what tells listeners that playback failed.
                EventBus.getDefault().post(new Event.CoursePlayErrorEvent(-1));
                mCoursePlaybackDetailImg.setVisibility(View.GONE);
                mCurrentPosition = aliyunVodPlayer.getCurrentPosition();
                ToastUtil.showMessage("视频获取失败");
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            public void onCompletion() {
                Log.d(TAG, "播放结束--- ");
                // Completion only stops the refresh loop, so the labels and seek bar keep their
                // last values.
                stopUpdateTimer();
            }
        });
        aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(int percent) {
                Log.d(TAG, "缓冲进度更新--- " + percent);
            }
        });
        aliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            public void onLoadStart() {
                mCoursePlaybackDetailImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadEnd() {
                // The player is restarted after buffering only when the user has not paused, so a
                // pause made during loading is kept.
                if (isPlaying) {
                    aliyunVodPlayer.start();
                }
                mCoursePlaybackDetailImg.setVisibility(View.GONE);
            }

            @Override
            public void onLoadProgress(int progress) {

            }
        });

        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            public void onFirstFrameStart() {
                mCoursePlaybackDetailImg.setVisibility(View.GONE);
                mCoursePlaybackDetailTitleControl.setVisibility(View.VISIBLE);
                mCoursePlaybackDetailTitleLinear.setVisibility(View.VISIBLE);
                // When the bars are already shown, only the auto-hide timer is restarted.
                // Otherwise they slide back in first.
                if (mTitleAndControlVisibility) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                } else {
                    mCoursePlaybackDetailTitleControl.startAnimation(mControlTranslateAnimationIn);
                    mCoursePlaybackDetailTitleLinear.startAnimation(mTranslateAnimationIn);
                    mTitleAndControlVisibility = true;
                    mHandler.sendEmptyMessageDelayed(0, 5000);
                }

                // The first frame always counts as playing, so the button switches to the pause
                // icon.
                isPlaying = true;
                mCoursePlaybackDetailPlay.setImageResource(R.drawable.pause_selector);
            }
        });
        aliyunVodPlayer.enableNativeLog();
    }

    /**
     * The position and duration are read from the player and narrowed to int for Formatter and the
     * SeekBar API. Setting the max to the duration and the progress to the position keeps the
     * thumb proportional. The method reschedules itself through startUpdateTimer.
     */
    private void showVideoProgressInfo() {
        int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
        mCoursePlaybackDetailPlaytime.setText(Formatter.formatTime(curPosition));

        int duration = (int) aliyunVodPlayer.getDuration();
        mCoursePlaybackDetailTotaltime.setText(Formatter.formatTime(duration));

        mCoursePlaybackPlayProgress.setMax(duration);
        mCoursePlaybackPlayProgress.setProgress(curPosition);

        startUpdateTimer();
    }

    private void startUpdateTimer() {
        Log.d(TAG, "播放进度更新--- ");
        // Removing any pending tick before queuing a new one keeps at most one tick in flight. For
        // example, onPrepared and the timer both calling this within a second still give one
        // refresh per second.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * All four distances are taken from the measured height of the control bar. The title bar
     * slides up by that height and the control bar slides down by it. Each animation lasts 200 ms
     * and uses fillAfter, so each view stays where its animation ends.
     */
    private void initAnimotion() {
        mTranslateAnimationOut = new TranslateAnimation(0, 0, 0,
                -mCoursePlaybackDetailTitleControl.getMeasuredHeight());
        mTranslateAnimationOut.setDuration(200);
        mTranslateAnimationOut.setFillAfter(true);
        mTranslateAnimationIn = new TranslateAnimation(0, 0,
                -mCoursePlaybackDetailTitleControl.getMeasuredHeight(), 0);
        mTranslateAnimationIn.setDuration(200);
        mTranslateAnimationIn.setFillAfter(true);

        mControlTranslateAnimationOut = new TranslateAnimation(0, 0, 0,
                mCoursePlaybackDetailTitleControl.getMeasuredHeight());
        mControlTranslateAnimationOut.setDuration(200);
        mControlTranslateAnimationOut.setFillAfter(true);
        mControlTranslateAnimationIn = new TranslateAnimation(0, 0,
                mCoursePlaybackDetailTitleControl.getMeasuredHeight(), 0);
        mControlTranslateAnimationIn.setDuration(200);
        mControlTranslateAnimationIn.setFillAfter(true);
    }

    /**
     * This fetches the course detail off the main thread and handles the result on the main
     * thread. The response drives both the tabs, through events, and the first lesson's playback.
     */
    private void loadData(String courseId) {
        mSubscribe1 = ApiManager.getCourseDetailApi().getCourseDetail(ApiUtils.getAuthorization(this), courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDetail>() {
                    @Override
                    public void call(CourseDetail courseDetail) {
                        if (courseDetail != null) {
                            // The detail content is posted as a sticky event before the lesson
                            // list is checked, so the detail tab gets it even for a course with no
                            // lessons. Because the event is sticky, a fragment that registers
                            // later still receives it.
                            EventBus.getDefault().postSticky(new Event.CourseDetailEvent(courseDetail.getContent()));
                            mCourseDetail = courseDetail;
                            // vodurl is null when the course has no lessons, and otherwise comes
                            // from the first entry. The checks below then choose a toast, an STS
                            // request, or direct playback.
                            final String vodurl = mCourseDetail.getCourseDir() == null || mCourseDetail.getCourseDir().isEmpty() ? null : mCourseDetail.getCourseDir().get(0).getVodurl();
                            if (mCourseDetail.getCourseDir() == null || mCourseDetail.getCourseDir().isEmpty()) {
                                ToastUtil.showMessage("没有课程");
                            } else if (TextUtils.isEmpty(vodurl)) {
                                ToastUtil.showMessage("unknown video url");
                            } else {
                                // Anything that is not a stream URL is a video id that needs STS credentials
                                if (!(vodurl.startsWith("http") || vodurl.startsWith("rtmp") || vodurl.startsWith("https") || vodurl.startsWith("rtsp"))) {
                                    // Exchanges the video id for temporary STS credentials before
                                    // preparing.
                                    mStsSubscribe = ApiManager.getVideoStsApiApi().getSts(ApiUtils.getAuthorization(CoursePlaybackDetailActivity.this), vodurl).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<StsResponse>() {
                                                @Override
                                                public void call(StsResponse stsResponse) {
                                                    // The video id and the three credential values go to
                                                    // the STS overload of setPlaySource, which prepares
                                                    // the player asynchronously.
                                                    setPlaySource(vodurl, stsResponse.getAccessKeyId(), stsResponse.getAccessKeySecret(), stsResponse.getSecurityToken());
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    Log.e(CoursePlaybackDetailActivity.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                                                    mCoursePlaybackDetailImg.setVisibility(View.GONE);
                                                    ToastUtil.showMessage("视频获取失败");
                                                }
                                            });
                                }else {
                                    // An http, https, rtmp or rtsp address is handed to the player
                                    // as is, without credentials.
                                    setPlaySource(vodurl);
                                }
                                // The sticky lesson list lets the schedule tab build its list even
                                // when it registers after this post. The selection event marks
                                // lesson 0 as the one now loading.
                                EventBus.getDefault().postSticky(new Event.CourseDetailListEvent(courseDetail.getCourseDir()));
                                EventBus.getDefault().post(new Event.CoursePlaySetSelectedEvent(0));
                                // This is the surface's height at response time. It serves as the
                                // small-screen height that toggleFullScreen later restores.
                                mHeight = mSurfaceView.getMeasuredHeight();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This branch runs only when the course-detail request itself fails; STS
                        // failures have their own handler above.
                        ToastUtil.showMessage("网络异常");
                        Log.d("CoursePlaybackDetailAct", String.valueOf(throwable.getMessage()));
                    }
                });
    }


    /**
     * These ids must match the views the binder gives click listeners.
     */
    @OnClick({R.id.course_playback_detail_play, R.id.course_playback_detail_fullScreen, R.id.course_playback_detail_back,R.id.course_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_playback_detail_play:
                // Hiding the loading overlay on any play or pause tap keeps it from covering the
                // video.
                mCoursePlaybackDetailImg.setVisibility(View.GONE);
                if (isPlaying) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.course_playback_detail_fullScreen:
                toggleFullScreen();
                break;
            case R.id.course_playback_detail_back:
                // In full screen, the back button leaves full screen instead of closing the
                // screen.
                if (isFullScreen) {
                    toggleFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.course_kefu:
                // The argument comes from the preference key "kefu", or an empty string when it is
                // not set.
                KefuActivity.startActivity(this, PrefUtils.getString(this, "kefu", ""));
                break;
        }
    }

    private void pause() {
        mCoursePlaybackDetailPlay.setImageResource(R.drawable.play_selector);
        isPlaying = false;
        aliyunVodPlayer.pause();
    }

    private void start() {
        mCoursePlaybackDetailPlay.setImageResource(R.drawable.pause_selector);
        isPlaying = true;
        aliyunVodPlayer.start();
    }

    /**
     * Restoring the small screen uses the height saved in mHeight, while going full screen needs
     * no size.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            PlayUtils.newInstance().fullScreen2SmallScreen(this, mSurfaceView, mHeight);
            isFullScreen = false;
        } else {
            PlayUtils.newInstance().smallScreen2FullScreen(this, mSurfaceView);
            isFullScreen = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = true;
        // The hardware back key is consumed while in full screen, so it leaves full screen instead
        // of finishing the activity. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            toggleFullScreen();
            return handle;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayerState();
    }

    private void resumePlayerState() {
        // Only the Paused and Started states are restored. Any other saved state, or null, leaves
        // the player as it is.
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
        // The state is read before pausing, so a player that was playing is saved as Started and
        // restarted in onResume.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released, then the refresh loop is cancelled and its Handler
        // dropped, so no pending tick can reach the released player.
        aliyunVodPlayer.stop();
        aliyunVodPlayer.release();
        stopUpdateTimer();
        progressUpdateTimer = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The course's sticky events go with its screen, so the next course's tabs do not show them.
        EventBus.getDefault().removeStickyEvent(Event.CourseDetailEvent.class);
        EventBus.getDefault().removeStickyEvent(Event.CourseDetailListEvent.class);
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }

        // Unsubscribing keeps a late course-detail or STS response from running its callbacks on
        // the destroyed screen.
        if (mSubscribe1 != null && !mSubscribe1.isUnsubscribed()) {
            mSubscribe1.unsubscribe();
        }
        if(mStsSubscribe != null && !mStsSubscribe.isUnsubscribed() ){
            mStsSubscribe.unsubscribe();
        }
    }

    /**
     * This handles a lesson tapped in the schedule tab. The event's position indexes the same
     * course directory that was posted from loadData, so mCourseDetail must already be set. The
     * old player is thrown away and a new one is built for the chosen lesson.
     */
    public void onEventMainThread(Event.CourseItemClickEvent courseItemClickEvent) {
        int position = courseItemClickEvent.position;
        final String vodurl = mCourseDetail.getCourseDir().get(position).getVodurl();
        if (TextUtils.isEmpty(vodurl)) {
            ToastUtil.showMessage("unknown video url");
        } else {
            mCoursePlaybackDetailImg.setVisibility(View.VISIBLE);
            if (aliyunVodPlayer != null) {
                // The old player is stopped and released before the field is replaced, so only one
                // player exists at a time.
                aliyunVodPlayer.stop();
                aliyunVodPlayer.release();
            }
            aliyunVodPlayer = null;
            // The refresh loop is stopped here; onPrepared of the new player starts it again.
            stopUpdateTimer();
            initVodPlayer();
            // Any STS request still pending for an earlier lesson is cancelled, so its credentials
            // cannot prepare the new player with the wrong video.
            if (mStsSubscribe != null && !mStsSubscribe.isUnsubscribed()) {
                mStsSubscribe.unsubscribe();
            }
            if (!(vodurl.startsWith("http") || vodurl.startsWith("rtmp") || vodurl.startsWith("https") || vodurl.startsWith("rtsp"))){
                mStsSubscribe = ApiManager.getVideoStsApiApi().getSts(ApiUtils.getAuthorization(CoursePlaybackDetailActivity.this), vodurl).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<StsResponse>() {
                    @Override
                    public void call(StsResponse stsResponse) {
                        setPlaySource(vodurl, stsResponse.getAccessKeyId(), stsResponse.getAccessKeySecret(), stsResponse.getSecurityToken());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(CoursePlaybackDetailActivity.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                        mCoursePlaybackDetailImg.setVisibility(View.GONE);
                        ToastUtil.showMessage("视频获取失败");
                    }
                });
            } else {
                setPlaySource(vodurl);
            }
            // The surface already exists when a lesson is picked, so the new player gets it here.
            if (mSurfaceView != null) {
                mSurfaceView.setVisibility(View.GONE);
                mSurfaceView.setVisibility(View.VISIBLE);
                aliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
            }
        }
    }

    /**
     * This overload is used when url holds a video id rather than an address. The id and temporary
     * credentials are packed into an AliyunVidSts, and onPrepared fires once preparation finishes.
     */
    private void setPlaySource(final String url, final String akId, final String akSecret, final String scuToken) {
        AliyunVidSts mVidSts = new AliyunVidSts();
        mVidSts.setVid(url);
        mVidSts.setAcId(akId);
        mVidSts.setAkSceret(akSecret);
        mVidSts.setSecurityToken(scuToken);
        aliyunVodPlayer.prepareAsync(mVidSts);
    }

    /**
     * This overload wraps a playable address, such as an http or rtmp URL, in a local source with
     * no credentials.
     */
    private void setPlaySource(String url){
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(url);
        aliyunVodPlayer.prepareAsync(asb.build());
    }

    /**
     * Three fixed tabs are built: the schedule list, the course detail and the comments. getCount,
     * tabTitle and the cases in getItem must stay in step, and a position outside 0 to 2 makes
     * getItem return null.
     */
    public class CourseViewPagerAdapter extends FragmentPagerAdapter {


        public CourseViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position,
            // so each tab's fragment is normally built once.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // The schedule and comment tabs get the course id through their constructors.
                    // The detail tab gets its content only from the sticky CourseDetailEvent.
                    fragment = new CourseListFragment(mCourseId);
                    break;
                case 1:
                    fragment = new CourseDetailFragment();
                    break;
                case 2:
                    fragment = new CourseCommentFragment(mCourseId);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
