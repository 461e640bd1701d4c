/*
 * Lets a user compose a comment on a question from text, up to three pictures, one voice clip and
 * emoji, plus @teacher mentions for EDUADMIN users, then uploads the media and posts the comment.
 * A submit click starts a chain: submitImages optionally compresses each picture, and uploadImage
 * sends it to OSS. checkComplete then collects the returned URLs by position until all are in,
 * submitVoice uploads the clip if there is one, and postQuestion posts the JSON and finishes with
 * RESULT_OK on success. mImgPathList is shared by the grid adapter, the picker result and the
 * upload chain. An empty string in it is the add-picture placeholder, which must be removed before
 * uploading and is put back by update() after any failure.
 */
package com.torlevio.student_client.qa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.emoji.EmojiconMenu;
import com.easemob.easeui.utils.ImageUtils;
import com.easemob.easeui.utils.LogUtils;
import com.easemob.easeui.utils.PrefUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.generic.ShowImageActivity;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.PermissionUtils;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.AudioPlayer;
import com.torlevio.student_client.utils.FileUtils;
import com.torlevio.student_client.utils.GlideImageLoader;
import com.torlevio.student_client.utils.OssUtils;
import com.torlevio.student_client.utils.RichTextUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;
import com.torlevio.student_client.widget.VoiceRecorderView;

import de.greenrobot.event.EventBus;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <br> description：问答评论页面
 * <br> detail：评论可以有文字、图片、语音、@老师、表情
 */
public class QuestionCommentActivity extends BaseActivity {

    @Bind(R.id.title_back_text)
    TextView tvBack;
    @Bind(R.id.title_title_right)
    TextView tvRight;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_length)
    TextView mTvLength;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_voice_container)
    LinearLayout mLlVoiceContainer;
    @Bind(R.id.iv_voice)
    ImageView mIvVoice;
    @Bind(R.id.tv_space)
    TextView mTvSpace;
    @Bind(R.id.tv_at_teacher)
    TextView mTvAtTeacher;
    @Bind(R.id.title_title_tv)
    TextView tvTitle;
    @Bind(R.id.voice_recorder_view)
    VoiceRecorderView mVoiceRecorderView;
    @Bind(R.id.emojicon_menu)
    EmojiconMenu mEmojiconMenu;
    @Bind(R.id.rl_extend_container)
    RelativeLayout mRlExtendContainer;
    /**
     * Request code for ImageGridActivity; onActivityResult matches on it together with
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private final int REQUEST_CODE_SELECT_PIC = 100;
    /**
     * Request code whose RESULT_OK result carries voiceFilePath and voiceTimeLength extras,
     * handled in onActivityResult.
     */
    private final int REQUEST_CODE_EDIT_VOICE = 200;
    /**
     * Local picture paths in display order, plus at most one "" placeholder tile; the same list
     * object backs mAdapter.
     */
    private List<String> mImgPathList = new ArrayList<>();
    private List<String> mAllAtTeacherNameList = new ArrayList<>();
    private QuestionEditAdapter mAdapter;
    private ImagePicker mImagePicker;
    private AudioPlayer mAudioPlayer;
    private AnimationDrawable mVoiceAnim;
    /**
     * Clip length in seconds from the recorder; it is sent with the comment and reset to 0 when
     * the clip is deleted.
     */
    private int mVoiceTimeLength;
    /**
     * Path of the recorded clip, or null when there is none; isContentEmpty and submitVoice treat
     * null and "" alike.
     */
    private String mVoiceFilePath;
    private int mQid;//问题ID
    private boolean mImageNeedCompress = true;//图片是否开启压缩
    /**
     * Upload results keyed by picture index; a TreeMap keeps keys sorted, so URLs join in list
     * order however uploads finish.
     */
    private Map<Integer, String> mSubmittedMap = new TreeMap<>();//只为内部用

    /**
     * 启动方式1 startActivityForResult
     *
     * @param context
     * @param qid
     * @param requestCode
     */
    public static void startActivityForResult(Activity context, int qid, int requestCode) {
        // The qid extra is read in onCreate; if it is absent, mQid becomes -1.
        Intent intent = new Intent(context, QuestionCommentActivity.class);
        intent.putExtra("qid", qid);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_question_edit, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEventMainThread to receive AtTeacherEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        tvBack.setText("详情");
        tvBack.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("");
        tvRight.setText("发布");
        tvRight.setVisibility(View.VISIBLE);
        mTvAtTeacher.setVisibility(View.GONE);
        etContent.setHint("我也来说一句...");
        mQid = getIntent().getIntExtra("qid", -1);
        // Only users whose stored userType equals EDUADMIN, ignoring case, get the @teacher button
        // and the '@' watcher; everyone else keeps the button GONE from the line above.
        if ("EDUADMIN".equalsIgnoreCase(PrefUtils.getString(this, "userType", ""))) {
            mTvAtTeacher.setVisibility(View.VISIBLE);//管理员界面需要显示@老师的功能
            initEditText();//监听
        }
        // initImagePicker runs before initRecyclerView; later calls to update() rely on both
        // mImagePicker and mAdapter being set.
        initImagePicker();
        initRecyclerView();
        initAudioPlayer();
        initVoiceRecorderView();
        initEmojiconMenu();
        showKeyboard();
    }

    /**
     * 初始化表情菜单
     */
    private void initEmojiconMenu() {
        mEmojiconMenu.init(this, etContent);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // showSoftInput runs 100 ms later on this thread's Handler, after the focus request,
        // rather than straight away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputManager.showSoftInput(etContent, 0);
            }
        }, 100);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * 初始化语音录制View
     */
    private void initVoiceRecorderView() {
        mVoiceRecorderView.setRecordListener(new VoiceRecorderView.RecordListener() {
            @Override
            public void onVoiceRecorderPressed() {
                // Recording starts only after RECORD_AUDIO is granted; a denial shows a toast and
                // records nothing.
                new RxPermissions(QuestionCommentActivity.this).request(PermissionUtils.PERMISSION_RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            mVoiceRecorderView.startRecording();
                        } else {
                            ToastUtil.showMessage("录音或读写数据权限被禁止");
                        }
                    }
                });
            }

            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                // Keeps the clip for playback, deletion and upload; a new recording replaces the
                // previous path without deleting the old file.
                mVoiceFilePath = voiceFilePath;
                mVoiceTimeLength = voiceTimeLength;
                // Shows seconds with a trailing double quote, e.g. 12 gives 12".
                mTvLength.setText(voiceTimeLength + "\"");
                setBubbleLength(voiceTimeLength);
                mLlVoiceContainer.setVisibility(View.VISIBLE);
                // Hides the recorder panel so the finished clip bubble is what the user sees.
                mRlExtendContainer.setVisibility(View.GONE);
                ToastUtil.showMessage("录制完成");
            }

            @Override
            public void onVoiceRecordCancel() {
                ToastUtil.showMessage("录制取消");
            }
        });
    }

    /**
     * 编辑框监听
     */
    private void initEditText() {
        // Opens the teacher picker when the user types '@' at the end of the text.
        etContent.addTextChangedListener(new TextWatcher() {
            // Length before each edit, kept so afterTextChanged can tell an insertion from a
            // deletion.
            int beforeTextLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text grew and its last character is '@'. For example, "hi"
                // to "hi @" fires, while deleting back to a trailing '@' does not, nor does typing
                // '@' mid-text.
                if (s.length() > 0 && s.length() > beforeTextLength && s.charAt(s.length() - 1) == '@') {
                    QuestionAtTeacherActivity.startActivity(QuestionCommentActivity.this);
                }
            }
        });

    }

    /**
     * 初始化语音播放器并设置监听器
     */
    private void initAudioPlayer() {
        // Each player state drives the bubble icon: start begins the frame animation, and error,
        // stop or completion end it.
        mAudioPlayer = new AudioPlayer(this);
        mAudioPlayer.setPlayListener(new AudioPlayer.PlayListener() {
            @Override
            public void onStart() {
                showAnimation();
            }

            @Override
            public void onError() {
                stopAnimation();
            }

            @Override
            public void onStop() {
                stopAnimation();
            }

            @Override
            public void onComplete() {
                stopAnimation();
            }

        });
    }

    /**
     * 开启动画
     */
    private void showAnimation() {
        // Swaps in the animated drawable and keeps it in mVoiceAnim so stopAnimation can stop the
        // same instance.
        mIvVoice.setImageResource(R.drawable.voice_play_anim);
        mVoiceAnim = (AnimationDrawable) mIvVoice.getDrawable();
        mVoiceAnim.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Stops the animation and restores the still icon.
        mVoiceAnim.stop();
        mIvVoice.setImageResource(R.mipmap.question_voice_playing3);
    }

    /**
     * 初始化图片列表
     */
    private void initRecyclerView() {
        // Seeds the list with the "" placeholder, so the grid starts with a single add-picture
        // tile in 4 columns.
        mImgPathList.add("");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new QuestionEditAdapter(mImgPathList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 图片选择初始化
     */
    private void initImagePicker() {
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());
        // Starts at 3; update() later lowers it to 3 minus the pictures already chosen.
        mImagePicker.setSelectLimit(3);//选择上限
        mImagePicker.setCrop(false);//不裁剪
    }

    /**
     * One handler for all nine clickable views; it switches on the view id.
     */
    @OnClick({R.id.title_back_button, R.id.title_title_right, R.id.tv_at_teacher, R.id.et_content,
            R.id.bubble, R.id.iv_delete, R.id.iv_send_voice, R.id.iv_send_pic, R.id.iv_send_emoji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_button://返回
                finish();
                break;
            case R.id.et_content://点击输入框
                // Tapping the text box closes the voice/emoji panel so the keyboard and the panel
                // do not both show.
                if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
                    mRlExtendContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.bubble://播放语音
                // Plays the stored clip; the bubble is only visible while mLlVoiceContainer is
                // shown after a recording.
                mAudioPlayer.playByPath(mVoiceFilePath);
                break;
            case R.id.iv_delete://删除语音
                // Removes the clip file and clears every piece of clip state, so isContentEmpty
                // and submitVoice see no voice.
                FileUtils.deleteFile(mVoiceFilePath);
                mTvLength.setText("");
                mTvSpace.setText("");
                mVoiceFilePath = null;
                mVoiceTimeLength = 0;
                mLlVoiceContainer.setVisibility(View.GONE);
                mVoiceRecorderView.resetTime();
                break;
            case R.id.iv_send_voice://发送语音
                // A toggle: if the panel is open on the recorder it closes, and if it is open on
                // emoji it switches to the recorder.
                if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
                    if (mVoiceRecorderView.getVisibility() == View.VISIBLE) {
                        mRlExtendContainer.setVisibility(View.GONE);
                    } else {
                        mVoiceRecorderView.setVisibility(View.VISIBLE);
                        mEmojiconMenu.setVisibility(View.GONE);
                    }
                } else {
                    // With the panel closed, the keyboard is hidden first and the panel opens 100
                    // ms later.
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlExtendContainer.setVisibility(View.VISIBLE);
                            mVoiceRecorderView.setVisibility(View.VISIBLE);
                            mEmojiconMenu.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                break;
            case R.id.iv_send_pic://发送图片
                // Opens the picker and closes the panel; the picks come back in onActivityResult.
                selectPic();
                mRlExtendContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_send_emoji://发送表情
                if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
                    if (mEmojiconMenu.getVisibility() == View.VISIBLE) {
                        mRlExtendContainer.setVisibility(View.GONE);
                    } else {
                        mVoiceRecorderView.setVisibility(View.GONE);
                        mEmojiconMenu.setVisibility(View.VISIBLE);
                    }
                } else {
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlExtendContainer.setVisibility(View.VISIBLE);
                            mVoiceRecorderView.setVisibility(View.GONE);
                            mEmojiconMenu.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
                break;
            case R.id.tv_at_teacher://@老师
                QuestionAtTeacherActivity.startActivity(this);
                mRlExtendContainer.setVisibility(View.GONE);
                break;
            case R.id.title_title_right://提交
                // Nothing is sent unless there is text, a picture or a clip; otherwise the loading
                // overlay shows and the upload chain starts.
                if (isContentEmpty()) {
                    ToastUtil.showMessage("请编辑内容");
                } else {
                    WindowManagerUtils.newInstance().showLoadingProgress();
                    submitImages();
                }
                break;
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open voice/emoji panel; only a second press leaves the screen.
        if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
            mRlExtendContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * True only when the trimmed text is empty, the list holds nothing but the "" placeholder (or
     * is empty), and there is no clip path. Spaces alone count as empty text.
     */
    private boolean isContentEmpty() {
        return TextUtils.isEmpty(etContent.getText().toString().trim())
                && (mImgPathList.isEmpty() || (mImgPathList.size() == 1 && mImgPathList.contains("")))
                && TextUtils.isEmpty(mVoiceFilePath);
    }

    /**
     * 提交图片
     */
    private void submitImages() {
        // The placeholder must go before counting, or checkComplete would wait for one URL more
        // than will ever arrive.
        if (mImgPathList.contains("")) {
            mImgPathList.remove("");//去除占位图片
        }
        if (mImgPathList.isEmpty()) {
            // With no pictures, the chain moves straight on to the voice step with an empty image
            // string.
            submitVoice("");
        } else {
            // Clears results from an earlier attempt so old URLs are not counted toward this one.
            mSubmittedMap.clear();//先清空再添加
            int nextIndex = 0;
            for (final String imgPath : mImgPathList) {
                // Each upload carries its position, so its URL lands at that position in
                // mSubmittedMap.
                final int index = nextIndex++;
                final File imgFile = new File(imgPath);
                // Only files over 500 KB (512000 bytes) are compressed, to at most 1350x2400 at
                // quality 90. Compression runs on the io scheduler and delivers the file on the
                // main thread, and the compressed copy is what gets uploaded.
                if (mImageNeedCompress && imgFile.length() > 500 * 1024) {//并且图片大小大于500KB
                    final long startTime = System.currentTimeMillis();
                    new Compressor.Builder(this)
                            .setMaxWidth(1350.0F)
                            .setMaxHeight(2400.0F)
                            .setQuality(90)
                            .setDestinationDirectoryPath(FileUtils.getImageCompressCachePath())
                            .build()
                            .compressToFileAsObservable(imgFile)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File file) {
                                    long endTime = System.currentTimeMillis();
                                    LogUtils.i("image_compress_path", file.getAbsolutePath());
                                    LogUtils.i("image_compress_duration", "" + (endTime - startTime));
                                    uploadImage(index, file.getAbsolutePath());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A compression error hides the overlay and calls update(),
                                    // which puts the placeholder back so the user can retry.
                                    WindowManagerUtils.newInstance().hideLoadingProgress();
                                    ToastUtil.showMessage("评论失败，请稍后重试");
                                    update();
                                }
                            });
                } else {
                    uploadImage(index, imgPath);
                }
            }
        }
    }

    /**
     * 上传图片
     *
     * @param index
     * @param imgPath
     */
    private void uploadImage(final int index, String imgPath) {
        // Uploads under the question image folder; the callback gives the file's URL on success.
        OssUtils.upload(this, "exuefu/question/img/", imgPath, new OssUtils.UploadCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl) {
                checkComplete(index, fileUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Any failed upload clears the collected URLs and restores the placeholder through
                // update().
                WindowManagerUtils.newInstance().hideLoadingProgress();
                mSubmittedMap.clear();
                ToastUtil.showMessage("评论失败，请稍后重试");
                update();
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 检查是否已经全部添加到Map
     *
     * @param index
     * @param imgUrl
     */
    private synchronized void checkComplete(int index, String imgUrl) {
        // Picture uploads finish one by one and each adds its URL here. synchronized serialises
        // the additions, so only the call that makes the map as large as mImgPathList builds the
        // string.
        mSubmittedMap.put(index, imgUrl);
        if (mSubmittedMap.size() == mImgPathList.size()) {//全部图片上传完
            StringBuilder sb = new StringBuilder();
            // Keys come out sorted. For example, uploads finishing in the order 2, 0, 1 still give
            // "url0,url1,url2".
            for (int i : mSubmittedMap.keySet()) {
                sb.append(mSubmittedMap.get(i) + ",");
            }
            // Removes the trailing comma; the map is never empty here because mImgPathList is
            // non-empty on this path.
            sb.deleteCharAt(sb.length() - 1);
            submitVoice(sb.toString());
        }
    }

    /**
     * 提交语音
     *
     * @param images 图片地址
     */
    private void submitVoice(final String images) {
        // Without a clip, the comment is posted with an empty voice URL; otherwise the clip is
        // uploaded first and its URL is passed on.
        if (TextUtils.isEmpty(mVoiceFilePath)) {
            postQuestion(images, "");
        } else {
            OssUtils.upload(this, "exuefu/question/audio/", mVoiceFilePath, new OssUtils.UploadCallback() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl) {
                    //提交问题
                    postQuestion(images, fileUrl);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    WindowManagerUtils.newInstance().hideLoadingProgress();
                    ToastUtil.showMessage("评论失败，请稍后重试");
                    update();
                }

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });
        }
    }

    /**
     * 提交问答
     *
     * @param images   图片字符串
     * @param voiceUrl 语音路径
     */
    private void postQuestion(String images, String voiceUrl) {
        // Sends the text, mQid, the comma-joined image URLs, the voice URL and mVoiceTimeLength to
        // the comment endpoint.
        HttpManager.newInstances().accessNetPostJson(
                UrlManager.questionComment(),
                UrlManager.getHeader2(),
                UrlManager.questionCommentParams(etContent.getText().toString(), mQid, images, voiceUrl, mVoiceTimeLength),
                new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Starts empty, so a body that fails to parse, or has no msg, falls to the
                        // failure branch in finally.
                        String msg = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            msg = object.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            WindowManagerUtils.newInstance().hideLoadingProgress();
                            // Success requires msg to equal "success", ignoring case. The caller
                            // then gets RESULT_OK and this screen closes.
                            if ("success".equalsIgnoreCase(msg)) {
                                setResult(RESULT_OK);
                                finish();
                                ToastUtil.showMessage("评论成功");
                            } else {
                                ToastUtil.showMessage("评论失败");
                                update();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        ToastUtil.showMessage("评论失败");
                        update();
                    }
                });
    }

    /***
     * 刷新列表
     */
    private void update() {
        // Rebuilds the list after a change or a failed submit. The placeholder is re-added when
        // there are fewer than 3 pictures, and the picker limit is set to the slots left. For
        // example, [a, b] becomes [a, b, ""] with limit 1, and [a, b, c] stays as it is with limit
        // 0.
        if (!mImgPathList.contains("") && mImgPathList.size() < 3) {
            mImgPathList.add("");
        }
        int realImgCount;
        if (mImgPathList.contains("")) {
            realImgCount = mImgPathList.size() - 1;
        } else {
            realImgCount = mImgPathList.size();
        }
        mImagePicker.setSelectLimit(3 - realImgCount);
        mAdapter.notifyDataSetChanged();
        // The grid shows only when it holds more than the lone placeholder.
        recyclerView.setVisibility(mImgPathList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取选择图片地址及录音结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The placeholder is removed before appending the picks and re-added by update(), so it
        // stays the last tile. Entries with empty paths are skipped.
        if (requestCode == REQUEST_CODE_SELECT_PIC && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            mImgPathList.remove("");
            for (ImageItem imageItem : images) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    mImgPathList.add(imageItem.path);
                }
            }
            update();
            showKeyboard();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT_VOICE) {
            mVoiceFilePath = data.getStringExtra("voiceFilePath");
            int voiceTimeLength = data.getIntExtra("voiceTimeLength", 0);
            mVoiceTimeLength = voiceTimeLength;
            mTvLength.setText(voiceTimeLength + "\"");
            setBubbleLength(voiceTimeLength);
            mLlVoiceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据录音长度，设置bubble长度
     *
     * @param length
     */
    private void setBubbleLength(int length) {
        // Widens the bubble with spaces based on the clip length. Up to 2 s adds nothing; 3–10 s
        // add length−2 steps; 11–60 s add 8 plus one step per full 10 s over 10; beyond 60 s adds
        // 13. For example, 5 s gives 3 steps (9 spaces in all), and 35 s gives 8+2=10 steps (23
        // spaces). Each step is two spaces, and three more are always appended.
        int addLength = 0;
        if (length > 2 && length <= 10) {
            addLength = length - 2;
        } else if (length > 10 && length <= 60) {
            addLength = 8 + (length - 10) / 10;//每10秒增加一格
        } else if (length > 60) {
            addLength = 13;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addLength; i++) {
            sb.append("  ");
        }
        mTvSpace.setText(sb.toString() + "   ");
    }

    private void selectPic() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件监听
     *
     * @param event
     */
    public void onEventMainThread(Event.AtTeacherEvent event) {
        // A name already in the text is not inserted again. Otherwise "@name " goes in at the
        // cursor, and if the user had just typed '@' before the cursor, that '@' is deleted. For
        // example, "hi @" with the cursor at 4 first becomes "hi @@Li ", then "hi @Li ".
        if (!TextUtils.isEmpty(event.teacherName) && etContent.getText().toString().contains(event.teacherName)) {
            ToastUtil.showMessage("已经@" + event.teacherName);
        } else {
            int curIndex = etContent.getSelectionStart();
            etContent.getText().insert(curIndex, "@" + event.teacherName + " ");
            mAllAtTeacherNameList.add("@" + event.teacherName);
            if (curIndex >= 1 && etContent.getText().charAt(curIndex - 1) == '@') {
                etContent.getText().replace(curIndex - 1, curIndex, "");
            }
            // Re-applies spans for every recorded mention, not just the new one.
            RichTextUtils.setAtImageSpan(this, etContent, mAllAtTeacherNameList);
            showKeyboard();
        }
    }

    /**
     * 图片列表adapter
     */
    public class QuestionEditAdapter extends BaseQuickAdapter<String> {

        /**
         * Renders mImgPathList as grid tiles; it holds the same list object, so edits to the list
         * show after notifyDataSetChanged.
         */
        public QuestionEditAdapter(List<String> data) {
            super(R.layout.question_edit_gridview_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final String imgPath) {
            ImageView iv = holder.getView(R.id.iv);
            ImageView ivDelete = holder.getView(R.id.iv_delete);
            // A "" entry draws no image and no delete icon; its tile is only a click target.
            if (TextUtils.isEmpty(imgPath)) {
                iv.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                ImageUtils.loadLocalImage(mContext, iv, imgPath);
                iv.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
            holder.setOnClickListener(R.id.rl_root_container, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The placeholder tile opens the picker, while a picture tile opens that image
                    // full screen.
                    if (TextUtils.isEmpty(imgPath)) {
                        selectPic();
                    } else {
                        ShowImageActivity.startActivity(QuestionCommentActivity.this, imgPath);
                    }
                }
            }).setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first entry equal to this path, then update() restores the
                    // placeholder and raises the picker limit by one.
                    mImgPathList.remove(imgPath);
                    update();
                }
            });
        }
    }

}
