/*
 * Pages through a list of image messages, building one zoomable image page per position. For each
 * page, loadImage picks a file path (derived from the remote URL for received messages, the
 * sender's local path otherwise). It then shows the file from the memory cache or a background
 * decode if the file exists. If not, it downloads the file through the chat manager and shows it
 * when done, or shows a placeholder when there is no remote URL. Paths whose download started are
 * kept in downloadingUris, so a tap, which finishes the hosting Activity, deletes a partly written
 * file. The context must be an Activity, since callbacks and the tap handler cast it to one.
 */
package com.easemob.easeui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.easeui.R;
import com.easemob.easeui.model.EaseImageCache;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseImageUtils;
import com.easemob.easeui.utils.EaseLoadLocalBigImgTask;
import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.easemob.easeui.widget.photoview.PhotoViewAttacher;
import com.easemob.util.ImageUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 显示大图的adapter
 */
public class BigImageAdapter extends PagerAdapter {
    private List<EMMessage> messages; //图片消息对象
    private Context context;
    private EMConversation conversation; //会话对象
    /**
     * A path is added just before its download starts and removed only when the downloaded file
     * decodes to a bitmap, so it stays here after an error or a failed decode.
     */
    private Set<String> downloadingUris = new HashSet<String>(); //未下载完成的图片路径

    public BigImageAdapter(Context context, List<EMMessage> messages, EMConversation conversation) {
        this.context = context;
        this.messages = messages;
        this.conversation = conversation;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //设置缩放imageview
        View view = View.inflate(context, R.layout.adapter_show_big_image, null);
        // 获取缩放的imageview
        final EasePhotoView imageView = (EasePhotoView) view.findViewById(R.id.image);
        final ProgressBar loadLocalPb = (ProgressBar) view.findViewById(R.id.pb_load_local);
        loadImage(messages.get(position), imageView, loadLocalPb);

        // The view must be attached before it is returned; destroyItem later removes this same
        // view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    private void loadImage(EMMessage message, final EasePhotoView imageView, final ProgressBar loadLocalPb) {
        // The cast assumes every message in the list carries an image body; any other body throws
        // ClassCastException.
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
        String remoteFilePath = imgBody.getRemoteUrl();//原图路径
        String uri;
        // Received images are stored at a path derived from the remote URL, so an earlier download
        // of the same image is found again; sent images reuse the file they were sent from.
        if (message.direct == EMMessage.Direct.RECEIVE) {
            uri = EaseImageUtils.getImagePath(remoteFilePath);
        } else {
            uri = imgBody.getLocalUrl();
        }

        // The tap listener is set before loading starts, so the page can be closed while the image
        // is still loading or downloading.
        initImageViewListener(imageView, uri);
        //load local file or download from web
        File file = new File(uri);
        if (file != null && file.exists()) {
            // A file already on disk skips the network entirely.
            loadImageFromLocal(uri, imageView, loadLocalPb);
        } else if (remoteFilePath != null) {
            downloadingUris.add(uri);
            downloadImage(uri, imageView, remoteFilePath, null, loadLocalPb);
        } else {
            // Neither a local file nor a remote URL exists, so only the placeholder can be shown.
            imageView.setImageResource(R.mipmap.ease_default_placeholder);
        }
    }

    private void downloadImage(final String uri, final EasePhotoView imageView, final String remoteFilePath, final Map<String, String> header, final ProgressBar loadLocalPb) {
        // The progress bar stays visible until one of the callbacks hides it.
        loadLocalPb.setVisibility(View.VISIBLE);
        EMCallBack callback = new EMCallBack() {
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        int screenWidth = EaseCommonUtils.getScreenWidth(context);
                        int screenHeight = EaseCommonUtils.getScreenHeight(context);
                        // Decoding is bounded by the screen size to limit bitmap memory.
                        Bitmap bitmap = ImageUtils.decodeScaleImage(uri, screenWidth, screenHeight);
                        if (bitmap == null) {
                            // When the downloaded file cannot be decoded, the image is loaded from
                            // the remote URL by the project's other ImageUtils helper instead.
                            com.easemob.easeui.utils.ImageUtils.loadImage(context, imageView, remoteFilePath);
                        } else {
                            imageView.setImageBitmap(bitmap);
                            // Caching under the same path lets loadImageFromLocal show it without
                            // decoding when this page is built again.
                            EaseImageCache.getInstance().put(uri, bitmap); //保存在缓存
                            downloadingUris.remove(uri);
                        }
                        loadLocalPb.setVisibility(View.GONE);
                    }
                });
            }

            public void onError(int error, String msg) {
            	// The partial file is removed before the UI work, so the next load does not find
            	// it as an existing file.
            	deleteFile(uri);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalPb.setVisibility(View.GONE);
                        com.easemob.easeui.utils.ImageUtils.loadImage(context, imageView, remoteFilePath);
                    }
                });
            }
            
            public void onProgress(int progress, String status) {}
        };

        // Downloads remoteFilePath into the file at uri; loadImage passes a null header.
        EMChatManager.getInstance().downloadFile(remoteFilePath, uri, header, callback);
    }

    /**
     * 从本地加载图片
     *
     * @param uri
     * @param imageView
     * @param loadLocalPb
     */
    private void loadImageFromLocal(final String uri, final EasePhotoView imageView, final ProgressBar loadLocalPb) {
        // A cache hit avoids a disk decode and never shows the progress bar.
        Bitmap bitmap = EaseImageCache.getInstance().get(uri);
        if (bitmap == null) {
            // The task gets the view, the progress bar and a 640 by 960 target size.
            EaseLoadLocalBigImgTask task = new EaseLoadLocalBigImgTask(context, uri, imageView, loadLocalPb, 640, 960);
            // From API 11 a plain execute runs tasks one at a time, so the thread pool lets
            // several pages decode in parallel; older versions already use a pool.
            if (Build.VERSION.SDK_INT > 10) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                task.execute(new Void[0]);
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void initImageViewListener(final EasePhotoView imageView, final String uri) {
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
				//如果是下载原图没有下完, 应删除该文件
				if (downloadingUris.contains(uri)) {
					// Deleting here runs on the UI thread just before the Activity closes.
					deleteFile(uri);
				}
                ((Activity) context).finish();
            }
        });
    }
    
    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    private void deleteFile(String uri){
        File file = new File(uri);
        if (file != null && file.exists()) {
        	file.delete();
        }
    }

}
