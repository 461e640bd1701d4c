/*
 * Collects a text message and up to five pictures and posts them as feedback. mSelectedPictureList
 * is the shared state: the grid adapter draws it, tapping the add tile goes through
 * FeedBackPermissionsDispatcher to a picture picker whose result is merged into the list, and
 * tapping a picture removes it. Submitting checks for text and a network connection, then either
 * posts the text alone or first uploads each picture with OssUtils and joins the returned URLs
 * into imgs before posting. The image loader singleton is configured in onCreate and destroyed in
 * onDestroy.
 */
package com.torlevio.student_client.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.easemob.easeui.utils.PrefUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.NetConnectedUtils;
import com.torlevio.student_client.utils.OAuthUtils;
import com.torlevio.student_client.utils.OssUtils;
import com.torlevio.student_client.utils.StringUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FeedBackActivity extends BaseActivity {

    private final static String SELECT_IMG_URI = "drawable://" + R.mipmap.feedback_add_picture;
    @Bind(R.id.gv_feedback_gv)
    GridView gvfeedbackgv;


    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.editText)
    EditText mEditText;
    //提交按钮
    @Bind(R.id.title_title_right)
    TextView mTitleTitleRight;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    private ArrayList<Bitmap> mBitmaps;

    /**
     * The same generator names both the disk cache files and the loader's cache keys, so both use
     * one naming scheme.
     */
    public static Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
    private GridAdapter mGridAdapter;
    /**
     * Starts with only the add tile. Picked paths are inserted ahead of the tile, and the tile is
     * dropped only when a five-picture result replaces the list.
     */
    private ArrayList<String> mSelectedPictureList = new ArrayList<>();
    private ImageLoader loader;
    boolean isSubmitFeedback;
    private ArrayList<String> array = new ArrayList<String>();
    private int continueNumber;


    /**
     * Static launcher, so callers need no knowledge of the intent this screen expects.
     */
    public static void startActivity(Activity content) {
        Intent intent = new Intent(content, FeedBackActivity.class);
        content.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {

        return View.inflate(this, R.layout.activity_feed_back, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @Bind fields are used right after this call, so the views must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        mTitleBackTitle.setText("问题反馈");
        mTitleTitleRight.setVisibility(View.VISIBLE);
        mTitleTitleRight.setText("提交");
        uploadNumber();
        // With only the add tile in the list, the grid first shows one cell, and that cell opens
        // the picker.
        mSelectedPictureList.add(SELECT_IMG_URI);
        mGridAdapter = new GridAdapter();
        gvfeedbackgv.setAdapter(mGridAdapter);

        // The grid draws its cells during layout, after onCreate returns, so the loader is
        // configured before the adapter first asks it for an image.
        initImageLoader();
    }

    private void initImageLoader() {
        loader = ImageLoader.getInstance();
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "ksd/image");
        // Uses one low-priority thread, weakly held bitmaps and last-in-first-out order, so the
        // most recently requested cell loads first. The disk cache lives in the app's own cache
        // directory with no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(md5FileNameGenerator)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(cacheDir, null, md5FileNameGenerator))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // init configures the process-wide singleton that the adapter reaches through
        // ImageLoader.getInstance(), and onDestroy releases it.
        loader.init(config);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectPicture() {

        Intent intent = new Intent(FeedBackActivity.this, SelectPictureActivity.class);
        // The picker is told how many slots are free: with two pictures chosen, uploadNumber
        // returns 5 - 2 = 3.
        intent.putExtra("intent_max_num", uploadNumber());
        // Request code 3 is not checked on return, so onActivityResult treats any OK result as a
        // picture selection.
        startActivityForResult(intent, 3);

    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationaleForCamera(PermissionRequest request) {
        // The rationale step shows nothing and goes straight on to the system permission dialog.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showDeniedForCamera() {
        Toast.makeText(FeedBackActivity.this, "相机或读写数据权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showNeverAskForCamera() {
        // A permanent refusal shows the same message as a plain denial.
        Toast.makeText(FeedBackActivity.this, "相机或读写数据权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //委托给FeedBackPermissionsDispatcher处理
        FeedBackPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.register_back, R.id.title_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back://返回
                //直接结束活动
                finish();
                break;
            case R.id.title_title_right://提交
                // Submission needs non-blank text; isInput shows its own toast when the text is
                // blank.
                if (isInput()) {
                    if (NetConnectedUtils.isNetConnected(this)) {
                        //有网络  提交反馈到服务器
                        WindowManagerUtils.newInstance().showLoadingProgress();
                        // Sizes 2 to 5 hold at least one picture: one picture plus the tile gives
                        // 2, and five pictures without the tile gives 5. These lists go through
                        // the upload first, while a one-entry list is posted without uploading
                        // anything.
                        if (mSelectedPictureList.size() >= 2 && mSelectedPictureList.size() <= 5) {
                            submitPhoto();
                        } else if (mSelectedPictureList.size() == 1) {
                            submitFeedback();
                        }
                    } else {
                        ToastUtil.showMessage("亲，您的手机没有连接网络哦!");
                    }

                }
                break;
        }

    }

    //判断输入的信息是否有效
    private boolean isInput() {
        boolean flag = true;
        // The text is trimmed, so input made only of spaces counts as empty.
        String etznss = mEditText.getText().toString().trim();

        if (StringUtils.isEmpty(etznss)) {
            ToastUtil.showMessage("请输入您的反馈");
            flag = false;
            return flag;
        }

        return flag;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            //图片返回结果
            ArrayList<String> resultList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            // Exactly five picked paths replace the whole list, tile included, so the grid shows
            // five pictures and no add cell. Duplicates are skipped.
            if (resultList.size() == 5) {
                //选择用户添加图片满5张
                mSelectedPictureList.clear();
                for (String resultString : resultList) {
                    if (!(mSelectedPictureList.contains(resultString))) {
                        mSelectedPictureList.add(resultString);

                    }
                }
            } else {
                //选择用户其他数量添加else
                for (String resultString : resultList) {
                    if (!(mSelectedPictureList.contains(resultString))) {
                        // Each new path is inserted at index 0, ahead of the existing pictures.
                        // The tile therefore stays last, and the new picks appear in reverse
                        // order.
                        mSelectedPictureList.add(0, resultString);
                    }
                }
                // Example: [a, b, tile] plus picks [c, d, e] becomes [e, d, c, a, b, tile], which
                // is six entries. Removing the last entry drops the tile and leaves five pictures.
                // Only one entry is ever removed here.
                if (mSelectedPictureList.size() > 5) {
                    //末尾减一
                    mSelectedPictureList.remove(mSelectedPictureList.size() - 1);
                }
            }
            uploadNumber();
            // Redraws the grid so added cells and the changed delete badges show at once.
            mGridAdapter.notifyDataSetChanged();

        }
    }

    private String imgs;
    int index = 0;
    /**
     * Number of the latest submit; callbacks from an earlier submit are ignored.
     */
    private int submitAttempt;

    private void submitPhoto() {

        String mSign = OAuthUtils.getAuthorizationHeaderForAccessToken(PrefUtils.getString(FeedBackActivity.this, "access_token", ""));

        HashMap<String, String> hashmap = new HashMap<>();
        // 重新提交时从头计数
        final int attempt = ++submitAttempt;
        index = 0;
        imgs = null;
        // The add tile counts as finished immediately, while each picture counts only when its
        // upload succeeds. Example: [a, b, tile] gives 1 at once, 2 after one success and 3 after
        // the other, which triggers submitFeedback.
        for (int i = 0; i < mSelectedPictureList.size(); i++) {
            if (mSelectedPictureList.get(i).startsWith("drawable://")) {
                index++;
            } else {
                uploadImg(mSelectedPictureList.get(i), new OssUtils.UploadCallback() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl) {
                        if (attempt != submitAttempt) {
                            return;
                        }
                        // URLs are comma-joined in the order the uploads finish, which need not
                        // match the grid order.
                        if (TextUtils.isEmpty(imgs)) {
                            imgs = fileUrl;
                        } else {
                            imgs = imgs + "," + fileUrl;
                        }
                        index++;
                        // The count is compared with the list size at callback time, so every
                        // entry must have been counted before the post goes out.
                        if (index >= mSelectedPictureList.size()) {
                            submitFeedback();
                        }
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (attempt != submitAttempt) {
                            return;
                        }

                        // A failed upload never advances index, so this attempt never reaches
                        // submitFeedback. Tapping submit again starts a new attempt that uploads
                        // every picture afresh.
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        array.clear();
                        continueNumber = 0;
                        Toast.makeText(FeedBackActivity.this, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    private void uploadImg(String imgStr, OssUtils.UploadCallback callback) {
        // Every picture goes to the same storage folder, and the result comes back only through
        // the callback.
        OssUtils.upload(this, "exuefu/image/app", imgStr, callback);
    }

    private void submitFeedback() {
        String mUrl = "https://app.service.example//feedback";
        // On success the screen closes. On error it stays open with the text still in place, so
        // the user can submit again.
        HttpManager.newInstances().accessNetPostJson1(mUrl, getHeads(), getParams_2(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String jsonObject) {
                WindowManagerUtils.newInstance().hideLoadingProgress();
                Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                WindowManagerUtils.newInstance().hideLoadingProgress();
                Toast.makeText(FeedBackActivity.this, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });

    }

    private Map<String, String> getHeads() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        // The token is read from preferences on each call, with an empty string used when none is
        // stored.
        hashMap.put("Authorization", OAuthUtils.getAuthorizationHeaderForAccessToken(PrefUtils.getString(this, "access_token", "")));

        return hashMap;
    }

    private Map<String, Object> getParams_2() {
        String model = Build.MODEL;
        // The numeric version code is sent as a string under "version".
        int versionName = AppUtils.getVersionCode(this);

        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("version", String.valueOf(versionName));
        // The device model is sent under the key "flatform", prefixed with "Android ".
        stringStringHashMap.put("flatform", "Android " + model);
        stringStringHashMap.put("content", mEditText.getText().toString().trim());
        // imgs is null when no upload has produced a URL, and an empty string is sent in its
        // place.
        if (imgs == null) {
            stringStringHashMap.put("images", "");
        } else {
            stringStringHashMap.put("images", imgs);
        }
        return stringStringHashMap;
    }


    //销毁ImageLoader
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader singleton configured in initImageLoader.
        loader.destroy();
    }

    /**
     * GridView显示图片
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per list entry, with the add tile counted as a cell.
            return mSelectedPictureList.size();
        }


        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell reuses the views cached in its tag instead of inflating and
            // searching the layout again.
            GridHolder holder = null;
            if (convertView == null) {
                holder = new GridHolder();
                convertView = View.inflate(FeedBackActivity.this, R.layout.gridview_item, null);
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_feedback_img);
                holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_feedback_delete);
                convertView.setTag(holder);
            } else {
                holder = (GridHolder) convertView.getTag();
            }

            // The delete badge appears only on pictures, so the add tile cannot be removed.
            if (!mSelectedPictureList.get(position).startsWith("drawable://")) {
                holder.iv_delete.setVisibility(View.VISIBLE);

            } else {
                holder.iv_delete.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tile checks permissions first; the dispatcher opens the picker
                    // directly when the permissions are already granted.
                    if (mSelectedPictureList.get(position).startsWith("drawable://")) {
                        FeedBackPermissionsDispatcher.showCameraWithCheck(FeedBackActivity.this);


                    } else {
                        //删除图片
                        mSelectedPictureList.remove(position);
                        // After a deletion, the tile is appended at the end if it was missing, as
                        // happens when five pictures filled the grid. This keeps a way to add
                        // pictures again.
                        if (!mSelectedPictureList.contains(SELECT_IMG_URI)) {
                            mSelectedPictureList.add(mSelectedPictureList.size(), SELECT_IMG_URI);
                        }
                        uploadNumber();
                        mGridAdapter.notifyDataSetChanged();
                    }
                }
            });
            if (mSelectedPictureList.get(position).startsWith("drawable://")) {
                ImageLoader.getInstance().displayImage(SELECT_IMG_URI, holder.iv_img);

            } else {
                ImageLoader.getInstance().displayImage("file://" + mSelectedPictureList.get(position), holder.iv_img);
            }
            return convertView;
        }
    }

    /**
     * Caches a cell's child views so getView does not search the layout on every reuse.
     */
    private class GridHolder {
        ImageView iv_img;
        ImageView iv_delete;
        FrameLayout fl_fl1;
    }

    /**
     * Counts the entries that are not the add tile and returns the slots left out of five. [a, b,
     * tile] gives 5 - 2 = 3, and a full grid gives 0.
     */
    private int uploadNumber() {
        int c = 0;
        for (int w = 0; w < mSelectedPictureList.size(); w++) {
            if (!mSelectedPictureList.get(w).startsWith("drawable://")) {
                c++;
            }
        }
        String.valueOf(5 - c);
        return (5 - c);
    }
}
