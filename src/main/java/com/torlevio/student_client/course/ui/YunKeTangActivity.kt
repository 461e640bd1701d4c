/*
 * Runs a course video screen that plays a lesson video with the Aliyun VOD player above two tabbed
 * pages, a chat room and a course list. Picking an entry in the list calls play(), which releases
 * the old player, builds a new one and feeds it either a direct stream URL or a video id paired
 * with STS credentials fetched over Rx. Player callbacks drive the rest of the screen: preparing
 * starts a one-second loop that refreshes the time labels and seek bar, and the first frame shows
 * the title and control bars, which a delayed Handler message slides away after five seconds. The
 * play button, the buffering listener and the first-frame listener all share one static playing
 * flag held on EaseChatRowVoicePlayClickListener, and the player state is saved in onStop and
 * replayed in onResume.
 */
package com.torlevio.student_client.course.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.SeekBar

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVidSts
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.easemob.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.ext.message.TIMManagerExt
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseActivity
import com.torlevio.student_client.course.StsResponse
import com.torlevio.student_client.course.domain.CourseDetail
import com.torlevio.student_client.course.widget.CourseChatInput
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.manager.Event
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.Formatter
import com.torlevio.student_client.utils.PlayUtils
import com.torlevio.student_client.utils.ToastUtil
import com.torlevio.student_client.utils.VideoUtils

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_yun_ke_tang.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Screen that pairs a video player with a chat and course-list pager; see the overview for how
 * playback and the overlays interact.
 */
class YunKeTangActivity : BaseActivity() {
    override fun loadFrameView(): View {
        return View.inflate(this,R.layout.activity_yun_ke_tang,null)
    }
    companion object {
        /**
         * Launches the screen; onCreate reads back the two extras under the same "courseId" and
         * "chatRoomId" keys.
         */
        fun startActivity(context: Context,courseId:String,chatRoomId:String){
            val intent  = Intent(context,YunKeTangActivity::class.java)
            intent.putExtra("courseId",courseId)
            intent.putExtra("chatRoomId",chatRoomId)
            context.startActivity(intent)
        }
    }
    /**
     * Set to true only by the player's error listener.
     */
    var hasError :Boolean = false
    private var aliyunVodPlayer: AliyunVodPlayer?=null
    private var isFullScreen: Boolean = false
    var mChatFragment: YunKeTangChatFragment?=null
    private lateinit  var mTranslateAnimationOut :TranslateAnimation
    private lateinit  var mTranslateAnimationIn: TranslateAnimation
    private lateinit  var mControlTranslateAnimationOut :TranslateAnimation
    private lateinit  var mControlTranslateAnimationIn: TranslateAnimation
    private var mPlayerState: IAliyunVodPlayer.PlayerState? = null
    /**
     * Height of the video view while it is in its small layout, captured when the course list
     * loads and passed back when leaving full screen.
     */
    private var mHeight = 0
    private val TAG = YunKeTangActivity::class.java.simpleName
    var mTitleAndControlVisibility = true
    private var chatRoomId = ""
    private var subscription: Subscription? = null
    /**
     * Speeds cycled by the speed button; speedIndex 1 starts playback at 1.0, shown as "1.0X".
     */
    private val speeds = floatArrayOf(0.75f,1.0f,1.3f,1.5f,1.7f,2.0f)
    private var speedIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val courseId = intent.getStringExtra("courseId")
        chatRoomId = intent.getStringExtra("chatRoomId")
        //播放速度
        yunketang_play_speed.text = speeds[speedIndex].toString()+"X"
        yunketang_play_speed.setOnClickListener({
            // Cycling wraps around: from index 5 (2.0) the index becomes 6, exceeds size - 1 = 5,
            // and resets to 0 (0.75).
            speedIndex++
            if (speedIndex>speeds.size-1){
                speedIndex = 0
            }
            yunketang_play_speed.text = speeds[speedIndex].toString()+"X"
            aliyunVodPlayer?.setPlaySpeed(speeds[speedIndex])
        })
        //播放
        yunketang_video_view.holder.addCallback(object : SurfaceHolder.Callback {
            // A new player built before the surface exists receives its display here once the
            // surface is created.
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                Log.d(TAG, "surfaceCreated")
                // The player gets its display here, or in play() when a new player is built
                // after the surface exists.
                aliyunVodPlayer?.setDisplay(surfaceHolder)
            }

            override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.d(TAG, "surfaceChanged")
                aliyunVodPlayer?.surfaceChanged()
            }

            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                Log.d(TAG, "surfaceDestroyed")
            }
        })
        // A new PlayUtils helper interprets every touch, and the lambda returns whatever that
        // helper returns as the touch result.
        yunketang_video_view.setOnTouchListener({ _, motionEvent ->
            PlayUtils.newInstance()
                    .onTouchListener(this@YunKeTangActivity, motionEvent, object : PlayUtils.OnSlideListener {
                        override fun showSlideView(position: Long, distance: Int) {
                            when (distance) {
                                // horizontal slide: seek
                                0, 1 -> {
                                    // position is the target seek time; the label pair shows
                                    // target against total duration, which reads as 0 when there
                                    // is no player.
                                    media_controller_slide_left_right.visibility = View.VISIBLE
                                    var duration = 0L
                                    var tmpVidoe = aliyunVodPlayer
                                    if (tmpVidoe != null) {
                                        duration = tmpVidoe.duration
                                    }
                                    if (distance == 0) {
                                        media_controller_slide_icon.setImageResource(R.mipmap.play_down_fast_forward)
                                    } else {
                                        media_controller_slide_icon.setImageResource(R.mipmap.play_fast_forward)
                                    }
                                    media_controller_slide_time_target.text = VideoUtils.generatePlayTime(position)
                                    media_controller_slide_time.text = VideoUtils.generatePlayTime(duration)
                                }
                                // vertical slide: brightness
                                2 -> {
                                    media_controller_slide_up_down_icon.setImageResource(R.mipmap.blightness)
                                    media_controller_slide_up_down.visibility = View.VISIBLE
                                    // position is scaled against 255, so position 128 gives 12800
                                    // / 255 = 50 with integer division, shown as "50%".
                                    media_controller_slide_up_down_text.text = (position * 100 / 255).toString() + "%"
                                }
                                // vertical slide: volume
                                3 -> {
                                    media_controller_slide_up_down_icon.setImageResource(if (position <= 0) R.mipmap.voice_none else R.mipmap.voice)
                                    media_controller_slide_up_down.visibility = View.VISIBLE
                                    // position is scaled against 15, so position 6 gives 600 / 15
                                    // = 40, shown as "40%"; an icon for silence appears when
                                    // position is 0 or less.
                                    media_controller_slide_up_down_text.text = (position * 100 / 15).toString() + "%"
                                }
                            }
                        }

                        override fun hideSlideView() {
                            media_controller_slide_left_right.visibility = View.GONE
                            media_controller_slide_up_down.visibility = View.GONE
                        }

                        // Clears any pending auto-hide first so a timer from an earlier show
                        // cannot hide the bars right after this tap; the bars animate only while
                        // the control view is visible, and a fresh five-second auto-hide is queued
                        // whenever they end up shown.
                        override fun toggleControlView() {
                            mHandler.removeCallbacksAndMessages(null)
                            if (yunketang_control.visibility == View.VISIBLE) {
                                yunketang_control.startAnimation(if (mTitleAndControlVisibility) mControlTranslateAnimationOut else mControlTranslateAnimationIn)
                                yunketang_title_linear.startAnimation(if (mTitleAndControlVisibility) mTranslateAnimationOut else mTranslateAnimationIn)
                            }
                            mTitleAndControlVisibility = !mTitleAndControlVisibility
                            if (mTitleAndControlVisibility) {
                                mHandler.removeCallbacksAndMessages(null)
                                mHandler.sendEmptyMessageDelayed(0, 5000)
                            }
                        }
                    }, yunketang_video_view, aliyunVodPlayer)
        })
        yunketang_play_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only drags by the user seek; progress shares units with the player position
                    // because showVideoProgressInfo sets both max and progress from the player.
                    aliyunVodPlayer?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })
        // A player exists before any source is chosen, so the speed button and the surface
        // callback have something to act on.
        initVodPlayer()
        // The slide animations need measured heights, so they are built on the first global
        // layout, and the listener removes itself to run exactly once.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                window.decorView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                initAnimotion()
            }
        })
        initFragments(courseId,chatRoomId)
        initListenet()
        initTabsIndicator()
    }

    /**
     * Sets up the two pages; page 0 holds the chat room and every other position holds the course
     * list.
     */
    fun initFragments(courseId:String,chatRoomId: String) {
        yunketang_pagers.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            // Switching pages resets the chat input to NONE, closing whatever input panel the chat
            // page had open.
            override fun onPageSelected(position: Int) {
                mChatFragment?.apply {
                    mInput?.inputMode = CourseChatInput.InputMode.NONE
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        yunketang_pagers.adapter = object :FragmentPagerAdapter(supportFragmentManager){
            // The pager asks for a page here when it has to create it, and mChatFragment is
            // recorded at that moment so other handlers can reach the chat input.
            override fun getItem(position: Int): Fragment {
                 when(position){
                    0 -> {
                        val fragment = YunKeTangChatFragment()
                        val arg = Bundle()
                        arg.putString("chatRoomId",chatRoomId)
                        fragment.arguments = arg
                        mChatFragment = fragment
                        return fragment
                    }
                     else ->{
                         // Clicking a course entry starts its video, and the list finishing its
                         // load records the video view's current height for use when leaving full
                         // screen.
                         var courseListFragment = YunKeTangCourseListFragment(object :YunKeTangCourseListFragment.CallBack{
                             override fun onItemClick(pos: Int,data:CourseDetail.CourseDirEntity?) {
                                play(data)
                             }

                             override fun onLoaded(datas: List<CourseDetail.CourseDirEntity>) {
                                 mHeight = yunketang_video_view.measuredHeight
                             }

                         })
                         var arg = Bundle()
                         arg.putString("courseId",courseId)
                         courseListFragment.arguments = arg
                         return courseListFragment
                     }
                }
            }

            override fun getCount(): Int {
                return 2
            }

        }
    }
    /**
     * Tab titles in page order: index 0 matches the chat page and index 1 the course list.
     */
    var tabs :ArrayList<String> = arrayListOf("聊天室","课表")
    /**
     * Builds the tab strip: titles that fade between grey and green, a green underline as wide as
     * the title, and a tap on a title selecting that page; ViewPagerHelper keeps the strip in step
     * with paging.
     */
    private fun initTabsIndicator() {
        var commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#909090")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#25cb83")
                colorTransitionPagerTitleView.textSize = 14f
                colorTransitionPagerTitleView.text = tabs[index]
                colorTransitionPagerTitleView.setOnClickListener({
                    yunketang_pagers.currentItem = index
                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#25cb83"))
                indicator.lineHeight = 4f
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        yunketang_tabs.setNavigator(commonNavigator)
        ViewPagerHelper.bind(yunketang_tabs,yunketang_pagers)
    }

    /**
     * The back arrow leaves full screen first and finishes the screen only when already in the
     * small layout.
     */
    private fun initListenet() {
        yunketang_back.setOnClickListener({
            if (isFullScreen){
                toggleFullScreen()
            }else{
                finish()
            }
        })
        yunketang_play.setOnClickListener({
            yunketang_detail_img.visibility = View.GONE
            // The shared static flag stands for the current play state, so a tap toggles between
            // pause() and start().
            if (EaseChatRowVoicePlayClickListener.isPlaying){
                pause()
            }else{
                start()
            }
        })
        yunketang_fullScreen.setOnClickListener(({
            toggleFullScreen()
        }))
    }

    /**
     * Shows the play icon, clears the shared flag and pauses; start() does the opposite, and the
     * two must stay paired so the loading listener resumes playback only when appropriate.
     */
    private fun pause() {
        yunketang_play.setImageResource(R.drawable.play_selector)
        EaseChatRowVoicePlayClickListener.isPlaying = false
        aliyunVodPlayer?.pause()
    }

    private fun start() {
        yunketang_play.setImageResource(R.drawable.pause_selector)
        EaseChatRowVoicePlayClickListener.isPlaying = true
        aliyunVodPlayer?.start()
    }

    /**
     * Flips between layouts through PlayUtils, restoring the small view to the height recorded in
     * mHeight.
     */
    private fun toggleFullScreen() {
        if (isFullScreen) {
            PlayUtils.newInstance().fullScreen2SmallScreen(this, yunketang_video_view, mHeight)
            isFullScreen = false
        } else {
            PlayUtils.newInstance().smallScreen2FullScreen(this, yunketang_video_view)
            isFullScreen = true
        }
    }

    /**
     * Title animations move the title bar up by the control bar's height and back; control
     * animations move the control bar down by its own height and back, and fillAfter keeps each
     * bar where its animation ends.
     */
    private fun initAnimotion() {
        mTranslateAnimationOut = TranslateAnimation(0f, 0f, 0f, -yunketang_control.measuredHeight.toFloat())
        mTranslateAnimationOut.duration = 200
        mTranslateAnimationOut.fillAfter = true
        mTranslateAnimationIn = TranslateAnimation(0f, 0f, -yunketang_control.measuredHeight.toFloat(), 0f)
        mTranslateAnimationIn.duration = 200
        mTranslateAnimationIn.fillAfter = true

        mControlTranslateAnimationOut = TranslateAnimation(0f, 0f, 0f, yunketang_control.measuredHeight.toFloat())
        mControlTranslateAnimationOut.duration = 200
        mControlTranslateAnimationOut.fillAfter = true
        mControlTranslateAnimationIn = TranslateAnimation(0f, 0f, yunketang_control.measuredHeight.toFloat(), 0f)
        mControlTranslateAnimationIn.duration = 200
        mControlTranslateAnimationIn.fillAfter = true
    }
    /**
     * Starts the chosen lesson: it rejects an empty URL, then fully replaces the player instead of
     * reusing it, so callbacks and the progress loop always belong to the new instance.
     */
    fun play(courseDirEntity: CourseDetail.CourseDirEntity?) {
        val vodUri = courseDirEntity?.vodurl
        // A null entry or a null vodurl also counts as empty and stops here with a toast.
        if (TextUtils.isEmpty(vodUri)) {
            ToastUtil.showMessage("unknown video url")
            return
        }//销毁前一次的播放器
        // The cover image stays up until the first frame, the end of loading or an error hides it.
        yunketang_detail_img.visibility = View.VISIBLE
        var tmpVodPlayer = aliyunVodPlayer
        if (tmpVodPlayer != null) {
            tmpVodPlayer.stop()
            tmpVodPlayer.release()
        }
        // Cleared before initVodPlayer so nothing reaches the released player if building the new
        // one fails.
        aliyunVodPlayer = null
        //重新生成播放器
        stopUpdateTimer()
        // The progress loop is stopped before the new player starts it again from its prepared
        // listener.
        initVodPlayer()
        //设置播放源
        if (!TextUtils.isEmpty(vodUri)) {
            // A value starting with a stream scheme plays as a direct source; any other value,
            // such as a bare id, is treated as a video id for the STS path.
            if (vodUri!!.startsWith("http")
                    || vodUri.startsWith("rtmp")
                    || vodUri.startsWith("https")
                    || vodUri.startsWith("rtsp")) {
                setPlaySource(vodUri)
            } else {
                //使用Sts方式播放
                subscription?.unsubscribe()
                // Only the newest credential request is kept, so a quick second selection cancels
                // the first before its credentials reach the new player.
                subscription = ApiManager.getVideoStsApiApi().getSts(ApiUtils.getAuthorization(this),vodUri)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t: StsResponse ->
                            setPlaySource(vodUri,t.accessKeyId,t.accessKeySecret,t.securityToken)
                        },{t:Throwable->
                            Log.e(TAG,t.message ?:"")
                            // On failure to fetch credentials the cover is hidden and a toast is
                            // shown; the new player stays without a source.
                            yunketang_detail_img.visibility = View.GONE
                            ToastUtil.showMessage("视频获取失败")})
            }
        }
        // Hiding and re-showing the view can trigger the surface callback again, and a surface
        // that is already valid is handed to the new player directly.
        if(yunketang_video_view!=null){
            // Hiding and reshowing the view lets the surface callback run again. A surface that
            // already exists is also handed to the new player directly.
            yunketang_video_view.visibility = View.GONE
            yunketang_video_view.visibility = View.VISIBLE
            if (yunketang_video_view.holder.surface?.isValid == true) {
                aliyunVodPlayer?.setDisplay(yunketang_video_view.holder)
            }
        }
    }
    /**
     * Refreshes the time labels and seek bar from the player and then schedules itself again
     * through startUpdateTimer, forming a one-second loop; with no player both values read as 0.
     */
    private fun showVideoProgressInfo() {
        var curPosition =0
        var videoDuration = 0
        var tmpVodPlayer = aliyunVodPlayer
        if (tmpVodPlayer != null) {
            // Position and duration are narrowed from Long to Int because the seek bar and the
            // formatter take Int values.
            curPosition = tmpVodPlayer.currentPosition.toInt()
        }
        yunketang_playtime.text = Formatter.formatTime(curPosition)
        if (tmpVodPlayer != null) {
            videoDuration = tmpVodPlayer.duration.toInt()
        }
        yunketang_totaltime.text = Formatter.formatTime(videoDuration)
        // The seek bar range is the whole duration, so progress maps one-to-one to player
        // positions.
        yunketang_play_progress.max = videoDuration
        yunketang_play_progress.progress = curPosition
        startUpdateTimer()
    }
    /**
     * Message 0 on this handler is the tick of the progress loop; it is set to null in onDestroy,
     * after which the loop's helper methods must not run.
     */
    private var progressUpdateTimer:Handler?=object :Handler(){
        override fun handleMessage(msg: Message) {
            showVideoProgressInfo()
        }

    };
    private fun startUpdateTimer(){
        Log.d(TAG,"播放进度更新--- ")
        // Dropping any queued tick first keeps at most one pending tick, so repeated calls never
        // speed the loop up.
        progressUpdateTimer!!.removeMessages(0)
        progressUpdateTimer!!.sendEmptyMessageDelayed(0,1000)
    }
    private fun stopUpdateTimer(){
        progressUpdateTimer!!.removeMessages(0)
    }
    /**
     * Creates a player and connects its listeners to the screen; called once from onCreate and
     * again each time play() swaps players.
     */
    private fun initVodPlayer() {
        aliyunVodPlayer = AliyunVodPlayer(this)
        aliyunVodPlayer?.setAutoPlay(true)
        // On prepare the progress loop starts, playback begins and the chosen speed is applied
        // again, because a freshly built player does not carry over the speed from the previous
        // one.
        aliyunVodPlayer?.setOnPreparedListener({
                 showVideoProgressInfo()
            aliyunVodPlayer?.start()
            aliyunVodPlayer?.setPlaySpeed(speeds[speedIndex]) })
        // On a player error an event is posted with code -1, the cover is hidden, a toast is shown
        // and hasError is set.
        aliyunVodPlayer?.setOnErrorListener({ _: Int, _: Int, msg: String? ->
            Log.e(TAG,"失败！！！！原因：" + msg)
            EventBus.getDefault().post(Event.CoursePlayErrorEvent(-1))
            yunketang_detail_img.visibility = View.GONE
            ToastUtil.showMessage("视频获取失败")
            hasError = true
        })
        // When playback finishes the progress loop stops, so the labels and seek bar keep their
        // final values.
        aliyunVodPlayer?.setOnCompletionListener({
            Log.d(TAG,"播放结束--- ")
            stopUpdateTimer()
        })
        aliyunVodPlayer?.setOnBufferingUpdateListener({ i ->
            Log.d(TAG,"缓冲进度更新--- $i")

        })
        aliyunVodPlayer?.setOnLoadingListener(object :IAliyunVodPlayer.OnLoadingListener{
            // The cover image is shown for the whole time the player is buffering and hidden when
            // buffering ends.
            override fun onLoadEnd() {
                // The player is restarted when buffering ends, unless the user has paused it.
                if (EaseChatRowVoicePlayClickListener.isPlaying) {
                    aliyunVodPlayer?.start()
                }
                yunketang_detail_img.visibility = View.GONE
            }

            override fun onLoadStart() {
                yunketang_detail_img.visibility = View.VISIBLE
            }

            override fun onLoadProgress(percent: Int) {
            }

        })
        // The first frame reveals both bars and then queues the five-second auto-hide; bars that
        // were hidden slide back in first.
        aliyunVodPlayer?.setOnFirstFrameStartListener({
            yunketang_detail_img.visibility = View.GONE
            yunketang_control.visibility = View.VISIBLE
            yunketang_title_linear.visibility = View.VISIBLE
            if (mTitleAndControlVisibility) {
                mHandler.removeCallbacksAndMessages(null)
                mHandler.sendEmptyMessageDelayed(0, 5000)
            } else {
                yunketang_control.startAnimation(mControlTranslateAnimationIn)
                yunketang_title_linear.startAnimation(mTranslateAnimationIn)
                mTitleAndControlVisibility = true
                mHandler.sendEmptyMessageDelayed(0, 5000)
            }
            // Marks playback as running so the play button and the loading listener treat the
            // video as playing.
            EaseChatRowVoicePlayClickListener.isPlaying = true
            yunketang_play.setImageResource(R.drawable.pause_selector)
        })
        aliyunVodPlayer?.enableNativeLog()
    }
    /**
     * Plays a direct URL.
     */
    private fun setPlaySource(vid: String) {
        val asb = AliyunLocalSource.AliyunLocalSourceBuilder()
        asb.setSource(vid)
        aliyunVodPlayer?.prepareAsync(asb.build())
    }
    /**
     * Plays a video id with a play-auth string.
     */
    private fun setPlaySource(vid: String, playAuth: String) {
        val aliyunPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
        aliyunPlayAuthBuilder.setVid(vid)
        aliyunPlayAuthBuilder.setPlayAuth(playAuth)
        aliyunVodPlayer?.prepareAsync(aliyunPlayAuthBuilder.build())
    }
    /**
     * Plays a video id with temporary STS credentials from the credential request in play().
     */
    private fun setPlaySource(vid: String, akId: String, akSecret: String, scuToken: String) {
        val mVidSts = AliyunVidSts()
        mVidSts.vid = vid
        mVidSts.acId = akId
        mVidSts.akSceret = akSecret
        mVidSts.securityToken = scuToken
        aliyunVodPlayer?.prepareAsync(mVidSts)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val result: Boolean
        //全屏模式下：返回键退出全屏不不finish activviy
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            // The back key in full screen only returns to the small layout and is consumed, so the
            // screen stays open.
            toggleFullScreen()
            result = true
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        resumePlayerState()
    }
    /**
     * Replays the state saved in onStop; the state starts null, so the first onResume does
     * nothing.
     */
    private fun resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            //如果之前是暂停状态
            aliyunVodPlayer?.pause()
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            //如果之前是播放状态
            aliyunVodPlayer?.start()
        }
    }
    /**
     * Message 0 is the auto-hide timer for the title and control bars.
     */
    val mHandler :Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
        when(msg.what){
            0 ->{
                // Slides both bars out and marks them hidden, so the next tap on the video slides
                // them back in.
                yunketang_control.startAnimation(mControlTranslateAnimationOut)
                yunketang_title_linear.startAnimation(mTranslateAnimationOut)
                mTitleAndControlVisibility = false
            }
            else ->{}
        }
        }
    }
    override fun onStop() {
        super.onStop()
        savePlayerState()
    }
    /**
     * Records the player state before pausing, so onResume can tell a video the user paused apart
     * from one paused here.
     */
    private fun savePlayerState() {
        mPlayerState = aliyunVodPlayer?.playerState
        if (aliyunVodPlayer?.isPlaying  == true) {
            aliyunVodPlayer?.pause()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling and clears the chat input mode.
        mChatFragment?.apply {
            mInput?.inputMode = CourseChatInput.InputMode.NONE
        }
    }

    /**
     * Leaves the chat group and deletes its local conversation and messages, then releases the
     * player, stops the progress loop, drops the timer handler and cancels any pending credential
     * request before the superclass cleanup.
     */
    override fun onDestroy() {
        TIMGroupManager.getInstance().quitGroup(chatRoomId,object :TIMCallBack{
            override fun onSuccess() {
                Log.e(this@YunKeTangActivity.javaClass.simpleName, "quite success")
            }

            override fun onError(code: Int, des: String?) {
                Log.e(this@YunKeTangActivity.javaClass.simpleName, "quite error:$des")
            }

        })
        TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group,chatRoomId)
        // Stop comes before release, the same order play() uses when replacing a player.
        aliyunVodPlayer?.stop()
        aliyunVodPlayer?.release()
        stopUpdateTimer()
        // Cleared after stopUpdateTimer, which relies on the handler still existing.
        progressUpdateTimer = null
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
