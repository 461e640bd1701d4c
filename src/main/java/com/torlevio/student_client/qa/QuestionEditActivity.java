/*
 * Lets a user write a question with a title, text, up to three images and one voice clip, then
 * publishes it. Publishing runs as a chain: onClick checks isContentEmpty, submitImages compresses
 * images over 500 KB and uploads each, checkComplete collects the returned URLs by index,
 * submitVoice uploads any recording, and postQuestion sends the form. mImgPathList is shared by
 * the grid adapter and that chain; besides real paths it holds at most one empty-string
 * placeholder shown as an add tile, and update restores the placeholder and picker limit after
 * each change or failure. Typing '@' or the at-teacher button opens a teacher picker whose choice
 * returns through an EventBus event and is inserted by atTeacher.
 */
package com.torlevio.student_client.qa;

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

public class QuestionEditActivity extends BaseActivity {

    @Bind(R.id.emojicon_menu)
    EmojiconMenu mEmojiconMenu;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.voice_recorder_view)
    VoiceRecorderView mVoiceRecorderView;
    @Bind(R.id.iv_voice)
    ImageView mIvVoice;
    @Bind(R.id.title_title)
    TextView tvTitle;
    @Bind(R.id.title_title_right)
    TextView tvRight;
    @Bind(R.id.title_back_text)
    TextView tvBack;
    @Bind(R.id.tv_space)
    TextView mTvSpace;
    @Bind(R.id.tv_length)
    TextView mTvLength;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.ll_voice_container)
    LinearLayout mLlVoiceContainer;
    @Bind(R.id.rl_extend_container)
    RelativeLayout mRlExtendContainer;
    @Bind(R.id.et_content)
    EditText etContent;
    private final int REQUEST_CODE_SELECT_PIC = 100;
    /**
     * Matched in onActivityResult to take a recorded clip's path and length from the returned
     * intent.
     */
    private final int REQUEST_CODE_EDIT_VOICE = 200;
    private QuestionEditAdapter mAdapter;
    private ImagePicker mImagePicker;
    /**
     * Backs the grid adapter directly, so changes here show after notifyDataSetChanged; an empty
     * string marks the add tile, not an image.
     */
    private List<String> mImgPathList = new ArrayList();
    /**
     * Null or empty means no voice clip; isContentEmpty, the bubble tap and submitVoice all test
     * this field.
     */
    private String mVoiceFilePath;
    private int mVoiceTimeLength;
    private AudioPlayer mAudioPlayer;
    private AnimationDrawable mVoiceAnim;
    /**
     * When false, every image is uploaded as picked, whatever its size.
     */
    private boolean mImageNeedCompress = true;
    /**
     * Grows by one entry per insertion and is passed whole to RichTextUtils, so each tag is
     * restyled every time a new one is added.
     */
    private List<String> mAllAtTeacherNameList = new ArrayList();//当前页面上所有被at的老师名称

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_question_edit, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the AtTeacherEvent delivered to onEventMainThread; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        tvBack.setText("问答");
        tvBack.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("编辑问题");
        tvRight.setText("发布");
        tvRight.setVisibility(View.VISIBLE);
        // initRecyclerView must run before any call to update, which reads mAdapter and
        // mImagePicker.
        initEditText();
        initImagePicker();
        initRecyclerView();
        initAudioPlayer();
        initVoiceRecorderView();
        initEmojiconMenu();

        // When the screen is opened for a given teacher, that teacher is tagged in the text before
        // the keyboard appears.
        String teacherName = getIntent().getStringExtra("teacherName");
        if (!TextUtils.isEmpty(teacherName)) {
            atTeacher(teacherName);
        }
        showKeyboard();
    }

    /**
     * 初始化表情菜单面板（用来输入表情）
     */
    private void initEmojiconMenu() {
        mEmojiconMenu.init(this, etContent);
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard request is posted 100 ms later instead of made at once, giving the focus
        // request time to take effect first.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                inputManager.showSoftInput(etContent, 0);
            }
        }, 100);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    private void initVoiceRecorderView() {
        mVoiceRecorderView.setRecordListener(new VoiceRecorderView.RecordListener() {
            @Override
            public void onVoiceRecorderPressed() {
                // The permission request answers asynchronously; recording starts only when the
                // permission is granted, otherwise a message is shown and nothing is recorded.
                RxPermissions rxPermissions = new RxPermissions(QuestionEditActivity.this);
                rxPermissions.request(PermissionUtils.PERMISSION_RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    //允许权限
                                    mVoiceRecorderView.startRecording();
                                } else {
                                    //拒绝权限
                                    ToastUtil.showMessage("录音或读写数据权限被禁止");
                                    return;
                                }

                            }
                        });

            }

            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                // The stored path and length are what playback, the empty check and publishing
                // use; the extension panel closes so the voice bubble row can be seen.
                mVoiceFilePath = voiceFilePath;
                mVoiceTimeLength = voiceTimeLength;
                mTvLength.setText(voiceTimeLength + "\"");
                setBubbleLength(voiceTimeLength);
                mLlVoiceContainer.setVisibility(View.VISIBLE);
                mRlExtendContainer.setVisibility(View.GONE);
                ToastUtil.showMessage("录制完成");
            }

            @Override
            public void onVoiceRecordCancel() {
                ToastUtil.showMessage("录制取消");
            }
        });
    }

    private void initEditText() {
        etContent.addTextChangedListener(new TextWatcher() {
            // Holds the text length from just before each edit, so afterTextChanged can tell an
            // insertion from a deletion.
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
                // The picker opens only when text grew and now ends in '@'; typing '@' after "hi"
                // (length 2 to 3) opens it, while deleting "hi@x" back to "hi@" does not, and an
                // '@' typed mid-text is not checked.
                if (s.length() > 0) {
                    if (s.length() > beforeTextLength) {
                        if (s.charAt(s.length() - 1) == '@') {
                            QuestionAtTeacherActivity.startActivity(QuestionEditActivity.this);
                        }
                    }
                }
            }
        });
    }

    private void initAudioPlayer() {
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
     * 显示播放语音消息动画
     */
    private void showAnimation() {
        // 播放动画
        mIvVoice.setImageResource(R.drawable.voice_play_anim);
        mVoiceAnim = (AnimationDrawable) mIvVoice.getDrawable();
        mVoiceAnim.start();
    }

    /**
     * 停止播放语音消息动画
     */
    private void stopAnimation() {
        // Called from the stop, error and completion callbacks; puts back the static icon so the
        // bubble no longer looks like it is playing.
        mVoiceAnim.stop();
        // 恢复正常状态
        mIvVoice.setImageResource(R.mipmap.question_voice_playing3);
    }

    private void initRecyclerView() {
        // The placeholder goes in before the adapter is built, so the grid starts with a single
        // add tile; the grid has four columns.
        mImgPathList.add("");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new QuestionEditAdapter(mImgPathList);
        recyclerView.setAdapter(mAdapter);

    }

    private void initImagePicker() {
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());
        // Starts at three; update lowers it to three minus the number of images already chosen.
        mImagePicker.setSelectLimit(3);//最多可选3张
        mImagePicker.setCrop(false);//图片不裁剪
    }

    @OnClick(value = {R.id.back_relative_layout, R.id.title_title_right, R.id.et_content, R.id.bubble
            , R.id.iv_delete, R.id.iv_send_pic, R.id.iv_send_emoji, R.id.iv_send_voice, R.id.tv_at_teacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_relative_layout:
                finish();
                break;

            case R.id.title_title_right:

                // The title is not part of the check, so a title alone still counts as empty.
                if (isContentEmpty()) {
                    ToastUtil.showMessage("请编辑内容");
                } else {
                    // The loading indicator shown here is hidden by each failure callback and by
                    // postQuestion's response handlers.
                    WindowManagerUtils.newInstance().showLoadingProgress();
                    submitImages();
                }

                break;

            case R.id.et_content:
                // Closes the emoji or voice panel so it and the keyboard are not both open.
                if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
                    mRlExtendContainer.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_at_teacher:
                QuestionAtTeacherActivity.startActivity(this);
                mRlExtendContainer.setVisibility(View.GONE);
                break;
            case R.id.bubble:
                mAudioPlayer.playByPath(mVoiceFilePath);
                break;

            case R.id.iv_delete:
                // Clearing the path and length makes isContentEmpty and submitVoice treat the
                // question as having no voice clip; resetTime resets the recorder's timer.
                FileUtils.deleteFile(mVoiceFilePath);
                mTvLength.setText("");
                mTvSpace.setText("");
                mVoiceFilePath = null;
                mVoiceTimeLength = 0;
                mLlVoiceContainer.setVisibility(View.GONE);
                mVoiceRecorderView.resetTime();
                break;
            case R.id.iv_send_pic:
                selectPic();

                mRlExtendContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_send_voice:
                // With the panel open, tapping voice again closes it, and tapping it while emoji
                // shows switches panes; with the panel closed the keyboard is hidden first.
                if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
                    if (mVoiceRecorderView.getVisibility() == View.VISIBLE) {
                        mRlExtendContainer.setVisibility(View.GONE);
                    } else {
                        mVoiceRecorderView.setVisibility(View.VISIBLE);
                        mEmojiconMenu.setVisibility(View.GONE);
                    }

                } else {
                    hideKeyboard();
                    // The panel is shown 100 ms after hiding the keyboard so the two are not on
                    // screen at once.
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
            case R.id.iv_send_emoji:
                // Mirrors the voice button: a second tap closes the panel, a tap while voice shows
                // switches to emoji.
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

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open extension panel; only a second press leaves the screen.
        if (mRlExtendContainer.getVisibility() == View.VISIBLE) {
            mRlExtendContainer.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    /**
     * Returns false as soon as any one of trimmed text, a real image or a voice path is present;
     * whitespace-only text with list [""] and no voice gives true.
     */
    private boolean isContentEmpty() {
        boolean flag = true;
        if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
            flag = false;
        }

        if (!mImgPathList.isEmpty()) {
            // The list [""] holds only the add tile, so it does not count as an image; [a, ""]
            // does.
            if (!(mImgPathList.size() == 1 && mImgPathList.contains(""))) {
                flag = false;//包含图片
            }
        }

        if (!TextUtils.isEmpty(mVoiceFilePath)) {
            flag = false;//包含语音
        }
        return flag;
    }

    /**
     * 上传图片
     */
    private void submitImages() {
        // The placeholder is removed before uploading so indexes and the completion count cover
        // real images only; update adds it back if publishing fails.
        if (mImgPathList.contains("")) {
            mImgPathList.remove("");
        }

        if (mImgPathList.isEmpty()) {
            submitVoice("");//直接提交图片列表为空
        } else {
            // Drops URLs left from an earlier attempt so the size check in checkComplete counts
            // only this run.
            mSubmittedMap.clear();
            int nextIndex = 0;
            for (final String imgPath : mImgPathList) {
                // Each image's position is fixed before any async work, so results can be put back
                // in list order.
                final int index = nextIndex++;
                final File imgFile = new File(imgPath);
                // Files of 512000 bytes (500 KB) or less skip compression and are uploaded as they
                // are.
                if (!mImageNeedCompress || imgFile.length() <= 500f * 1024f) {
                    uploadImage(index, imgPath);
                } else {
                    final long startTime = System.currentTimeMillis();
                    // Compression runs on an io thread and its result is delivered on the main
                    // thread, capped at 1350 by 2400 pixels at quality 90.
                    new Compressor.Builder(this)
                            .setMaxWidth(1350)//限制图片最大宽度
                            .setMaxHeight(2400)//限制图片最大高度
                            .setQuality(90)//限制图片压缩质量
                            .setDestinationDirectoryPath(FileUtils.getImageCompressCachePath())//限制压缩文件存放的目录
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
                                    // Uses the original image's index, because the
                                    // compressed file has a different path.
                                    uploadImage(index, file.getAbsolutePath());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A compression failure ends the attempt: the loading
                                    // indicator is hidden and update restores the add tile.
                                    WindowManagerUtils.newInstance().hideLoadingProgress();
                                    update();
                                    ToastUtil.showMessage("发布问答失败，请稍后重试");
                                }
                            });
                }
            }
        }
    }

    private void uploadImage(final int index, String imgPath) {
        // On success the URL is filed under this image's index; on failure the collected URLs are
        // dropped and the add tile is restored.
        OssUtils.upload(this, "exuefu/question/img/", imgPath, new OssUtils.UploadCallback() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String imgUrl) {
                checkComplete(index, imgUrl);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                WindowManagerUtils.newInstance().hideLoadingProgress();
                mSubmittedMap.clear();
                update();
                ToastUtil.showMessage("发布问答失败，请稍后重试");
            }

            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            }
        });
    }

    /**
     * A TreeMap keeps keys in ascending order, so URLs join in list order whatever order the
     * uploads finish in.
     */
    private Map<Integer, String> mSubmittedMap = new TreeMap<>();

    /**
     * Synchronized so calls from different threads update the map one at a time.
     */
    private synchronized void checkComplete(int index, String url) {
        mSubmittedMap.put(index, url);
        // Fires once every image has a URL; mImgPathList has no placeholder during upload, so its
        // size is the image count.
        if (mSubmittedMap.size() == mImgPathList.size()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i : mSubmittedMap.keySet()) {
                // With three images finishing in order 2, 0, 1, the map still iterates 0, 1, 2,
                // giving "u0,u1,u2," before the trailing comma is removed.
                stringBuilder.append(mSubmittedMap.get(i) + ",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);//去掉最后面的一个逗号
            submitVoice(stringBuilder.toString());
        }
    }

    /**
     * Without a voice clip the question is posted with an empty voice URL; otherwise the clip is
     * uploaded first and its returned URL is posted.
     */
    private void submitVoice(final String images) {
        if (TextUtils.isEmpty(mVoiceFilePath)) {
            postQuestion(images, "");//语音为空直接提交，不上传语音
        } else {
            OssUtils.upload(this, "exuefu/question/audio/", mVoiceFilePath, new OssUtils.UploadCallback() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String fileUrl) {
                    postQuestion(images, fileUrl);
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                    WindowManagerUtils.newInstance().hideLoadingProgress();
                    update();
                    ToastUtil.showMessage("发布问答失败，请稍后重试");
                }

                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                }
            });
        }
    }

    /**
     * 发布问答
     *
     * @param images 图片url字符串,以逗号分隔
     * @param voiceUrl 语音的url
     */
    private void postQuestion(String images, String voiceUrl) {
        // Sends the content, title, joined image URLs, voice URL and voice length as JSON with the
        // header from UrlManager.
        HttpManager.newInstances().accessNetPostJson(UrlManager.postQuestion()
                , UrlManager.getHeader2()
                , UrlManager.postQuestionParams(etContent.getText().toString(), etTitle.getText().toString()
                        , images, voiceUrl, mVoiceTimeLength)
                , new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(String str) {
                        // Starts empty so a reply that fails to parse counts as failure; the
                        // finally block hides the indicator on both paths.
                        String resultMsg = "";
                        try {
                            JSONObject object = new JSONObject(str);
                            resultMsg = object.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            WindowManagerUtils.newInstance().hideLoadingProgress();
                            // Only a "msg" of "success", in any letter case, counts as published;
                            // the screen then returns RESULT_OK to its caller and closes.
                            if ("success".equalsIgnoreCase(resultMsg)) {
                                setResult(RESULT_OK);
                                finish();
                                ToastUtil.showMessage("发布问答成功");
                            } else {
                                update();
                                ToastUtil.showMessage("发布问答失败");
                            }
                        }

                    }

                    @Override
                    public void onError(String error) {
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        update();
                        ToastUtil.showMessage("发布问答失败");
                    }
                });
    }


    /**
     * Each item is a path from mImgPathList; the empty string renders as an add tile with the
     * image and delete icon hidden.
     */
    public class QuestionEditAdapter extends BaseQuickAdapter<String> {

        public QuestionEditAdapter(List<String> data) {
            super(R.layout.question_edit_gridview_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String imgPath) {

            ImageView iv = helper.getView(R.id.iv);
            ImageView ivDelete = helper.getView(R.id.iv_delete);

            if (TextUtils.isEmpty(imgPath)) {//图片路径为空
                iv.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                ImageUtils.loadLocalImage(mContext, iv, imgPath);
                iv.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }

            helper.setOnClickListener(R.id.rl_root_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the add tile opens the image picker; tapping a real image opens it
                    // full screen.
                    if (TextUtils.isEmpty(imgPath)) {//图片路径为空
                        //图片路径为空，则表明之后可加入更多的图片;否则图片路径非空，可查看图片
                        selectPic();
                    } else {
                        ShowImageActivity.startActivity(QuestionEditActivity.this, imgPath);
                    }
                }
            }).setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this path, then update restores the add
                    // tile and raises the picker limit.
                    mImgPathList.remove(imgPath);
                    update();
                }
            });
        }
    }

    /**
     * Worked cases: [a, b] becomes [a, b, ""] with limit 1 and the grid shown; [a, b, c] stays
     * with limit 0; [] becomes [""] with limit 3 and the grid hidden, since only the add tile is
     * left.
     */
    private void update() {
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
        recyclerView.setVisibility(mImgPathList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The placeholder is removed before appending new paths and put back by update, so it
        // stays last.
        if (requestCode == REQUEST_CODE_SELECT_PIC && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            mImgPathList.remove("");
            for (ImageItem imageItem : images) {
                // Picked items with an empty path are skipped, so they cannot be taken for the
                // placeholder.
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
     * Pads the voice bubble by two spaces per step: 2 or less gives 0, 5 gives 3, 10 gives 8, 30
     * gives 10, and 60 or more gives 13; three more spaces are always added.
     */
    private void setBubbleLength(int voiceTimeLength) {
        int addNum = 0;
        if (voiceTimeLength > 2 && voiceTimeLength <= 10) {
            addNum = voiceTimeLength - 2;
        } else if (voiceTimeLength > 10 && voiceTimeLength <= 60) {
            addNum = 8 + (voiceTimeLength - 10) / 10;
        } else if (voiceTimeLength > 60) {
            addNum = 13;
        }
        StringBuilder spaceString = new StringBuilder();
        for (int i = 0; i < addNum; i++) {
            spaceString.append("  ");
        }
        mTvSpace.setText(spaceString.toString() + "   ");
    }

    /**
     * The result comes back in onActivityResult under REQUEST_CODE_SELECT_PIC.
     */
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
     * A non-empty name already in the text is not inserted again; only a message is shown.
     */
    public void onEventMainThread(Event.AtTeacherEvent event) {
        if (!TextUtils.isEmpty(event.teacherName) && etContent.getText().toString().contains(event.teacherName)) {
            ToastUtil.showMessage("已经@" + event.teacherName);
        } else {
            atTeacher(event.teacherName);
            showKeyboard();
        }
    }

    /**
     * 老师@功能
     *
     * @param teacherName
     */
    private void atTeacher(String teacherName) {
        // The tag goes in at the cursor; if the character before the cursor is the '@' that opened
        // the picker it is removed, so "hi@" with the cursor at 3 becomes "hi@X " and not "hi@@X
        // ".
        int curIndex = etContent.getSelectionStart();
        // The inserted text ends with a space, so when it is added at the end the watcher's
        // trailing-'@' check does not reopen the picker.
        etContent.getText().insert(curIndex, "@" + teacherName + " ");
        mAllAtTeacherNameList.add("@" + teacherName);
        if (curIndex >= 1) {
            if (etContent.getText().charAt(curIndex - 1) == '@') {
                etContent.getText().replace(curIndex - 1, curIndex, "");
            }
        }
        RichTextUtils.setAtImageSpan(this, etContent, mAllAtTeacherNameList);

    }

}
