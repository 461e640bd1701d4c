/*
 * Shows and edits the student's profile (avatar, nickname, school, major, real name), seeded from
 * launch extras. Taps on rows open chooser, picker or editor screens for a result, and
 * onActivityResult routes each returned request code to an upload: updateAvatar for a new picture,
 * updateUerInfo for text fields, both reporting success through EventBus. A camera photo goes to
 * sdcardTempFile, is cropped into mPhotoCacheFile and then uploaded, while a gallery pick is
 * uploaded directly. Both temp files are named in onCreate and deleted in onDestroy, and storage
 * or camera permissions are checked first only when canMakeSmores() is true.
 */
package com.torlevio.student_client.setting;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.data.domin.ModifyAvatarResponse;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.data.requsetbody.UpdateUserInfoRequestBody;
import com.torlevio.student_client.login.SubjectActivity;
import com.torlevio.student_client.login.UniversityActivity;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ImageUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.utils.WindowManagerUtils;
import com.torlevio.student_client.widget.LoadingFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class PersonalActivity extends BaseActivity {
    @Bind(R.id.personal_avatar)
    RelativeLayout mPersonalAvatar;
    @Bind(R.id.tv_TitleBack_title)
    TextView mTitleBackTitle;
    @Bind(R.id.personal_nickname_text)
    TextView mPersonalNicknameText;
    @Bind(R.id.personal_yuanxiao)
    TextView mPersonalYuanxiao;
    @Bind(R.id.personal_modify_zhuanye)
    RelativeLayout mPersonalModifyZhuanye;
    @Bind(R.id.personal_realname_text)
    TextView mPersonalRealnameText;
    @Bind(R.id.prsonal_nickname)
    RelativeLayout mPrsonalNickname;
    @Bind(R.id.default_title)
    RelativeLayout mDefaultTitle;
    @Bind(R.id.personal_zhuanye)
    TextView mPersonalZhuanye;
    @Bind(R.id.personal_modify_yuanxiao)
    RelativeLayout mPersonalModifyYuanxiao;
    @Bind(R.id.personal_avatar_img)
    ImageView mPersonalAvatarImg;
    @Bind(R.id.ll_TitleBack)
    LinearLayout mRegisterBack;
    @Bind(R.id.personal_reset_password)
    RelativeLayout mPersonalResetPassword;
    /**
     * Built lazily on the first avatar tap and reused afterwards, so its item listener is created
     * only once.
     */
    private AlertDialog dialog;
    /**
     * 权限相关
     */
    private static final String[] PERMISSION_SHOWPIC = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String mNickname;
    /**
     * Target for both the camera capture and the gallery crop; its name includes the thread time
     * at creation.
     */
    private File sdcardTempFile;
    /**
     * Side length in pixels for the gallery crop; startPhotoZoom passes a literal 180 rather than
     * this field.
     */
    private int crop = 180;
    /**
     * Receives the square image from the crop step after the camera, which request code 3 then
     * uploads.
     */
    private File mPhotoCacheFile;
    private String mZhuanye;
    private String mYuanxiao;
    private String mRealname;
    /**
     * Type codes passed to updateUerInfo. TYPE_MOJAR takes the "tomajor" branch, TYPE_UNIVS the
     * "tounivs" one; a real name touches neither.
     */
    private final int TYPE_MOJAR = 1;
    private final int TYPE_UNIVS = 2;
    private final int TYPE_REALNAME = 3;
    private String mFilename;
    /**
     * Request code for the gallery storage permission, answered inline in
     * onRequestPermissionsResult rather than by the dispatcher.
     */
    private static final int REQUEST_SHOWPIC = 400;

    /**
     * Each value travels as an extra and is read back in onCreate; a missing extra arrives as null
     * and leaves the matching label empty.
     */
    public static void startActivity(Activity activity, String nickname, String avatar, String yuanxiao,
                                     String zhuanye, String realname) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        intent.putExtra("yuanxiao", yuanxiao);
        intent.putExtra("zhuanye", zhuanye);
        intent.putExtra("realname", realname);
        activity.startActivity(intent);
    }

    /**
     * Carries only a major name and its id; onNewIntent reads these two extras and submits the
     * major to the server.
     */
    public static void startActivity(Activity activity, String master, String masterId) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        intent.putExtra("master", master);
        intent.putExtra("masterId", masterId);
        activity.startActivity(intent);
    }


    /**
     * Supplies the layout that must contain every view id the binder requires.
     */
    @Override
    protected View loadFrameView() {
        View view = View.inflate(this, R.layout.activity_personal, null);
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are used right below, so the views must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("个人资料");
        Intent intent = getIntent();
        // The nickname is kept in a field because the nickname editor is later opened with this
        // launch value, not with the label text.
        mNickname = intent.getStringExtra("nickname");
        String avatar = intent.getStringExtra("avatar");
        mZhuanye = intent.getStringExtra("zhuanye");
        mYuanxiao = intent.getStringExtra("yuanxiao");
        mRealname = intent.getStringExtra("realname");
        //加载头像
        ImageUtils.newInstance().loadCircleBitmaps(this, mPersonalAvatarImg, avatar, R.mipmap.setting_personal_avatar);
        //设置昵称
        mPersonalNicknameText.setText(mNickname);
        //设置院校
        mPersonalYuanxiao.setText(mYuanxiao);
        //设置专业
        mPersonalZhuanye.setText(mZhuanye);
        //设置真实姓名
        mPersonalRealnameText.setText(mRealname);
        //创建相机临时文件
        sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");
        //创建裁剪后的头像临时文件
        mPhotoCacheFile = new File(Environment.getExternalStorageDirectory(), "tmp_photo_" + SystemClock.currentThreadTimeMillis() + ".jpg");
    }

    /**
     * Branches on view id; the school and major rows open pickers under request codes 4 and 5, and
     * the other editors use their own launch helpers, with answers coming back through
     * onActivityResult.
     */
    @OnClick({R.id.ll_TitleBack, R.id.personal_avatar, R.id.prsonal_realname, R.id.prsonal_nickname, R.id.personal_reset_password, R.id.personal_modify_yuanxiao, R.id.personal_modify_zhuanye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_TitleBack:
                finish();
                break;
            case R.id.personal_avatar:
                // Item 0 of the chooser is the camera and item 1 the gallery.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(this)
                            .setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                                @Override
                                @TargetApi(23)
                                public void onClick(DialogInterface dialog, int which) {

                                    // Camera: when canMakeSmores() is true the dispatcher checks
                                    // camera and storage permissions before showCamear runs;
                                    // otherwise the capture intent starts at once with request
                                    // code 101, writing into sdcardTempFile.
                                    if (which == 0) {
                                        if (canMakeSmores()) {
                                            /**
                                             * 这里是检测相机权限，若没有则申请拍照权限
                                             */
                                            MainActivityPermissionsDispatcher.showCameraWithCheck(PersonalActivity.this);
                                        } else {
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                                            startActivityForResult(intent, 101);
                                        }
                                    } else {
                                        //相册
                                        if (canMakeSmores()) {
                                            // Gallery: opens the picker at once when both storage
                                            // permissions are held; otherwise requests them under
                                            // code 400, first showing an OK/Cancel prompt unless a
                                            // rationale should be shown for both permissions.
                                            if (PermissionUtils.hasSelfPermissions(PersonalActivity.this, PERMISSION_SHOWPIC)) {
                                                selectPicFromLocal();
                                            } else {
                                                // Should we show an explanation?
                                                if (shouldShowRequestPermissionRationale(
                                                        PERMISSION_SHOWPIC[0]) && shouldShowRequestPermissionRationale(PERMISSION_SHOWPIC[1])) {
                                                    requestPermissions(PERMISSION_SHOWPIC, REQUEST_SHOWPIC);
                                                } else {
                                                    showMessageOKCancel("读写数据权限", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            requestPermissions(PERMISSION_SHOWPIC,
                                                                    REQUEST_SHOWPIC);
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            selectPicFromLocal();
                                        }

                                    }
                                }
                            }).create();
                }
                // Keeps a second tap from showing the chooser again while it is already up.
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                break;
            case R.id.prsonal_realname:
                // The real-name editor starts from the label text, which reflects any name saved
                // since launch.
                ModifyRealNameActivity.startActivityForResult(this, mPersonalRealnameText.getText().toString());
                break;
            case R.id.prsonal_nickname:
                ModifyNickNameActivity.startActivityForResult(this, mNickname);
                break;
            case R.id.personal_reset_password:
                ModifyPasswordActivity.startActivity(this);
                break;
            case R.id.personal_modify_yuanxiao:
                // The school picker is seeded with the current label text, and its answer returns
                // as request code 4.
                UniversityActivity.startActivityForResult(this, mPersonalYuanxiao.getText().toString(), 4);
                break;
            case R.id.personal_modify_zhuanye:
                // Opens the major picker for a result under request code 5.
                SubjectActivity.startActivityForResult(this, true, 5);
                break;
        }
    }

    /**
     * The positive button runs okListener; Cancel only closes the prompt.
     */
    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Asks a picker for a square crop of crop by crop pixels, 180 by 180 with the default, written
     * into sdcardTempFile, and the result returns as request code 100. When no app handles the
     * intent, a toast appears and nothing starts.
     */
    private void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType replaces the media store URI set in the constructor with the temp file
        // URI.
        intent.setDataAndType(Uri.fromFile(sdcardTempFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", crop);
        intent.putExtra("outputY", crop);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, 100);
        else {
            Toast.makeText(getApplicationContext(), "没有相应应用可打开", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_SHOWPIC:
                // Both storage permissions must be granted before the picker opens; the length
                // check keeps a shorter grantResults, such as the empty array of an interrupted
                // request, from being indexed.
                if (grantResults.length >= PERMISSION_SHOWPIC.length
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                        .PERMISSION_GRANTED)
                    selectPicFromLocal();
                else {
                    Toast.makeText(this, "数据读写权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code, such as the camera permission request, is handed to the
                // permission dispatcher.
                MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }


    }

    /**
     * Runs once camera and both storage permissions are granted; the photo lands in
     * sdcardTempFile, and request code 101 later starts the crop step.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showCamear() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, 101);
        else
            Toast.makeText(getApplicationContext(), "没有相应应用可打开", Toast.LENGTH_SHORT).show();
    }

    /**
     * Continues the request at once without explaining the need to the user.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationaleForCamera(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Shown when the user denies camera or storage access on this request.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showDeniedForCamera() {
        Toast.makeText(this, "相机或读写数据权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast when the user has chosen not to be asked again.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showNeverAskForCamera() {
        Toast.makeText(this, "相机或读写数据权限被拒绝", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled or failed results are ignored for every request
        // code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // The crop after the camera finished, so mPhotoCacheFile holds the 180 by 180
                    // image to upload.
                    case 3:
                        //上传头像
                        updateAvatar(mPhotoCacheFile);
                        break;
                    case 4:
                        // Joins the chosen school names with commas: names A and B give "A,B", and
                        // a single entry gives just its name.
                        List<University.TounivsEntity.TounivEntity> mUniversities = (List<University.TounivsEntity.TounivEntity>) data.getSerializableExtra("universities");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < mUniversities.size(); i++) {
                            stringBuilder.append(mUniversities.get(i).getName());
                            if (i != mUniversities.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        // Submits only when the joined text differs from the label ignoring case,
                        // passing 2, which equals TYPE_UNIVS, so success stores the value under
                        // "tounivs".
                        if (!stringBuilder.toString().equalsIgnoreCase(mPersonalYuanxiao.getText().toString())) {
                            UpdateUserInfoRequestBody updateUserInfoRequestBody = new UpdateUserInfoRequestBody(stringBuilder.toString());
                            updateUerInfo(stringBuilder.toString(), updateUserInfoRequestBody, mPersonalYuanxiao, 2);
                        }
                        break;
                    case 10000:
                        // The new nickname only updates the label here; mNickname keeps the launch
                        // value and nothing is sent from this screen.
                        String nickname = data.getStringExtra("nickname");

                        mPersonalNicknameText.setText(nickname);
                        break;
                    case 10001:
                        // The body carries only the real name; the label changes only after the
                        // server replies with status 0.
                        UpdateUserInfoRequestBody updateUserInfoRequestBody = new UpdateUserInfoRequestBody();
                        String realname = data.getStringExtra("realname");
                        updateUserInfoRequestBody.setRealname(realname);

                        updateUerInfo(realname, updateUserInfoRequestBody, mPersonalRealnameText, TYPE_REALNAME);
                        break;
                    case 100:
                        // When canMakeSmores() is true, the picked image's URI is resolved to a
                        // path, and when the picker returned no URI the intent action string is
                        // parsed as one. Otherwise the crop the picker wrote into sdcardTempFile
                        // is uploaded.
                        if (canMakeSmores()) {
                            if (data != null) {
                                Uri selectedImage = data.getData();
                                if (selectedImage != null) {
                                    String filePath = getFilePath(selectedImage);
                                    if (filePath != null) {
                                        updateAvatar(new File(filePath));
                                    }
                                } else {
                                    // 根据action获取数据
                                    String action = data.getAction();
                                    if (action != null) {
                                        Uri uri = Uri.parse(action);
                                        updateAvatar(new File(getFilePath(uri)));
                                    }
                                }
                            }
                        } else {
                            updateAvatar(sdcardTempFile);
                        }
                        break;
                    case 101:
                        // The camera finished writing sdcardTempFile, so it is cropped before any
                        // upload.
                        startPhotoZoom();
                        break;
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable loading fragment, runs the request on the io scheduler and handles
     * the reply on the main thread. Only statusCode 0 updates the label and posts events; any reply
     * takes the loading fragment down.
     */
    private void updateUerInfo(final String value, UpdateUserInfoRequestBody updateUserInfoRequestBody, final TextView textView, final int type) {
        final LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.setCancelable(false);
        loadingFragment.show(getFragmentManager(), "loadingFragment");

        ApiManager.getUpdateUserInfoApi().getUpdateUserInfoResponse(ApiUtils.getAuthorization(this), updateUserInfoRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModifyAvatarResponse>() {
                    @Override
                    public void call(ModifyAvatarResponse modifyAvatarResponse) {
                        if (modifyAvatarResponse.getStatusCode() == 0) {
                            // Skipped when the label already shows the value, so a repeated value
                            // neither rewrites the pref nor posts the refresh event.
                            if (type != TYPE_REALNAME && !value.equalsIgnoreCase(textView.getText().toString())) {
                                // TYPE_MOJAR writes the "tomajor" pref and puts the value in the
                                // first event slot. TYPE_UNIVS writes "tounivs" and uses the
                                // second slot; the unused slot gets "".
                                PrefUtils.putString(PersonalActivity.this, type == TYPE_MOJAR ? "tomajor" : "tounivs", value);
                                EventBus.getDefault().post(new Event.WenkuRefreshEvent(type == TYPE_MOJAR ? value : "", type == TYPE_MOJAR ? "" : value));
                            }
                            // Set only after the check above, which has to compare against the old
                            // label text.
                            textView.setText(value);
                            // Posted for every status-0 reply, whatever the type.
                            EventBus.getDefault().post(new Event.ModifyAvatarEvent(true));
                        }
                        loadingFragment.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error leaves the label unchanged and still takes the loading fragment
                        // down.
                        ToastUtil.showMessage("修改失败,请稍后再试");
                        loadingFragment.dismiss();
                    }
                });
    }

    /**
     * Returns an absolute path, or null after a centered toast when none is found. The URI is
     * first resolved through the media store's DATA column; if the query yields no cursor, the
     * URI's own path is tried as a file.
     */
    protected String getFilePath(Uri selectedImage) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor c = PersonalActivity.this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (c != null) {
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumn[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            // The column may hold null or the literal text "null", and both count as not found.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(PersonalActivity.this, R.string.cant_find_pictures,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                filePath = picturePath;
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(PersonalActivity.this, R.string.cant_find_pictures,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else {
                filePath = file.getAbsolutePath();
            }
        }
        return filePath;
    }


    /**
     * 更改头像
     *
     * @param file
     */
    private void updateAvatar(final File file) {
        // Shows a global loading indicator that both reply paths hide again.
        WindowManagerUtils.newInstance().showLoadingProgress();
        HashMap<String, RequestBody> map = new HashMap<>();
        Log.d("PersonalActivity", file.exists() + "");
        // The whole file becomes the body of one multipart part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key embeds quote characters and filename=, so when it is placed inside the part's
        // quoted name the header also names the file.
        map.put("file\"; filename=\"" +
                file.getName(), requestBody);
        // subscribeOn applies upstream whatever its position in the chain, so the request runs on
        // io and both callbacks run on the main thread.
        ApiManager.getModifyAvatarApi().getModifyAvatarResponse(ApiUtils.getAuthorization(this), map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ModifyAvatarResponse>() {
                    @Override
                    public void call(ModifyAvatarResponse modifyAvatarResponse) {
                        // Any reply reloads the circle avatar from the local file, without reading
                        // the reply's status.
                        ImageUtils.newInstance().loadCircleBitmaps(PersonalActivity.this, mPersonalAvatarImg, file.getAbsolutePath(), R.mipmap.setting_personal_avatar);
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                        EventBus.getDefault().post(new Event.ModifyAvatarEvent(true));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "头像修改失败，请稍后再试", Toast.LENGTH_LONG).show();
                        WindowManagerUtils.newInstance().hideLoadingProgress();
                    }
                });
    }


    /**
     * Crops sdcardTempFile to a 180 by 180 square written into mPhotoCacheFile; the result returns
     * as request code 3, which uploads it.
     */
    public void startPhotoZoom() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(sdcardTempFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoCacheFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both temp files; a file no app ever wrote does not exist and is skipped.
        if (mPhotoCacheFile.exists()) {
            mPhotoCacheFile.delete();
        }
        if (sdcardTempFile.exists()) {
            sdcardTempFile.delete();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The major name and id come from the second launcher; the request body carries both,
        // while the label only shows the name.
        String master = intent.getStringExtra("master");
        String mMasterId = intent.getStringExtra("masterId");
        UpdateUserInfoRequestBody updateUserInfoRequestBody = new UpdateUserInfoRequestBody(master, mMasterId);
        // TYPE_MOJAR makes a successful reply store the value under "tomajor" and fill the first
        // refresh-event slot.
        updateUerInfo(master, updateUserInfoRequestBody, mPersonalZhuanye, TYPE_MOJAR);
    }
}
