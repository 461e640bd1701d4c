/*
 * Downloads the words of one group, stores them locally and reports the outcome to the view.
 * downloadWordList shows progress and sends a GET for the group detail; an error goes straight to
 * the view. On success the response is trimmed, parsed and written to the database on a new
 * thread. Any view update made after storage is posted back to the main thread through a Handler
 * bound to the main looper.
 */
package com.torlevio.student_client.word.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.entity.Word;

import java.util.ArrayList;
import java.util.List;

public class NewWordListPresenter implements NewWordListContract.Presenter {
    private NewWordListContract.View mView;
    private Context mContext;
    /**
     * This list is never cleared, so the words from each successful download are appended to those
     * already held.
     */
    private List<Word> mWordList = new ArrayList<>();
    private int mId;
    private String mStage;
    /**
     * The Handler is bound to the main looper so that view calls made from the worker thread run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public NewWordListPresenter(NewWordListContract.View view, Context context,
                                int id, String stage) {
        this.mView = view;
        this.mContext = context;
        this.mId = id;
        this.mStage = stage;
    }

    /**
     * 获取单词列表
     */
    @Override
    public void downloadWordList() {
        mView.showDownloading(true);
        //先获取接口列表
        HttpManager.newInstances().accessNetGet(UrlManager.getGroupDetail(mId),
                new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(final String result) {
                        // Parsing and database writes run on a fresh thread, and the results
                        // return through mHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveGroupDetail2Db(result);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(String result) {
                        mView.showDownloadError();
                    }
                });

    }

    private void saveGroupDetail2Db(String result) {
        // 去除多余字符串
        if (result.contains("[") && result.contains("]")
                && result.lastIndexOf("]") > result.indexOf("[")
                && result.lastIndexOf("]") < result.length() - 1) {
            int start = result.indexOf("[");
            int end = result.lastIndexOf("]");
            result = result.substring(start, end + 1);
        }

        mWordList.addAll(GsonUtils.json2BeanList(result, Word[].class));
        // An empty array shows a toast and hides progress, and the group's downloaded flag is left
        // unchanged.
        if (mWordList.size() <= 0) {
            // 没有更多数据
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage("暂无数据");
                    mView.showDownloading(false);
                }
            });
        } else {
            WordDao wordDao = WordDao.getInstance(mContext);
            // Words are added one at a time, and only then is the group flagged as downloaded, so
            // the flag is set after every add has returned.
            for (Word word : mWordList) {
                word.stage = mStage;
                wordDao.add(word);
            }
            // 更新GroupId中的DownloadState表字段为true
            WordGroupDao.getInstance(mContext).updateDownloaded(mId, true);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showDownloading(false);
                    mView.showDownloadSuccess(mWordList);
                }
            });
        }
    }

}
