/*
 * Shows and hides one shared progress bar as a centered, translucent floating window. The single
 * instance is built lazily and owns the window manager, the bar and its layout params.
 * showLoadingProgress adds the bar to the window and records it in mViews, hideLoadingProgress
 * removes it from both, and isShowing reads only mViews. Shows and hides must therefore come in
 * pairs to keep the list matching the window.
 */
package com.torlevio.student_client.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 包/类的描述：实现Activity的全局提示效果
 */
public class WindowManagerUtils {
    //使用单例保证WindowManager唯一性
    private  static WindowManagerUtils instance;
    //应用的上下文
    private Context context = CommonApplication.getContext();

    /**
     * The context field is filled from CommonApplication before this body runs, so the application
     * context must already exist when newInstance is first called.
     */
    private WindowManagerUtils(){
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar));
        // 初始化WindowManager的Parms
        mLayoutParams = new WindowManager.LayoutParams();
        // 窗口类型
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // 大小
        mLayoutParams.width = mLayoutParams.WRAP_CONTENT;
        mLayoutParams.height = mLayoutParams.WRAP_CONTENT;
        // 重力居中
        mLayoutParams.gravity = Gravity.CENTER;
        // 半透明
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        //初始化List
        mViews = new ArrayList<View>();
    }
    private final WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWm;
    private ProgressBar mProgressBar;
    private List<View> mViews;


    /**
     * Creates the instance on the first call under a class lock, checking again inside the lock so
     * that two racing callers build only one; later calls return that same object.
     */
    public static WindowManagerUtils newInstance(){
        if (instance == null){
            synchronized (WindowManagerUtils.class){
                if (instance == null){
                    instance = new WindowManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 显示加载进度条
     */
     public void showLoadingProgress(){
        mWm.addView(mProgressBar,mLayoutParams);
        if (mViews == null){
            mViews = new ArrayList<View>();
        }
        mViews.add(mProgressBar);
    }

    /**
     * 隐藏加载进度条
     */
     public void hideLoadingProgress(){
        mWm.removeView(mProgressBar);
        mViews.remove(mProgressBar);
    }

    /**
     * 判断添加的view是否存在于窗口上
     */
    public boolean isShowing() {
        // One show gives size 1 and true; the matching hide brings it back to 0 and false.
        return mViews.size() == 0 ? false : true;
    }
}
