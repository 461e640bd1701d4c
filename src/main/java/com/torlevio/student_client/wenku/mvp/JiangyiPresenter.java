/*
 * Loads the Jiangyi list over HTTP, marks each item with its local download progress on a worker
 * thread, and hands the result to the view on the UI thread. loadData starts a GET, and its
 * success callback parses the JSON. A new Thread then queries DownloadFileDao for each item before
 * posting to showData or refreshData. mResponse holds the last remembered body, so a refresh can
 * tell the view whether anything changed. The Context must be an Activity, since results are
 * posted through runOnUiThread.
 */
package com.torlevio.student_client.wenku.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.db.entity.DownloadFileTable;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.wenku.entity.Jiangyi;

import java.util.ArrayList;
import java.util.List;

public class JiangyiPresenter implements JiangyiContract.Presenter{

    private JiangyiContract.View mView;
    private Context mContext;
    /**
     * These are used as case labels below; a final int set from a constant is a compile-time
     * constant, so the switch accepts these instance fields.
     */
    public final int TYPE_INIT = 1;
    public final int TYPE_REFRESH = 2;
    /**
     * The same list object goes to refreshData each time, so it is cleared and refilled on every
     * success rather than replaced.
     */
    private List<Jiangyi> mDataList = new ArrayList<>();
    /**
     * Starts empty, so on a refresh with no earlier initial load, any non-empty body counts as
     * changed.
     */
    private String mResponse = "";
    
    public JiangyiPresenter(JiangyiContract.View view, Context context){
        mView = view;
        mContext = context;
    }

    @Override
    public void loadData(final int type) {
        HttpManager.newInstances().accessNetGet(UrlManager.getJiangyi(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(final String response) {
                // Only an initial load with a non-empty body seeds mResponse, and later refreshes
                // compare against it.
                if (type == TYPE_INIT) {
                    if (!TextUtils.isEmpty(response)) {
                        mResponse = response;
                    }
                }
                final List<Jiangyi> dataList = GsonUtils.json2BeanList(response, Jiangyi[].class);
                mDataList.clear();
                mDataList.addAll(dataList);
                final List<Integer> idList = new ArrayList<>();
                // The DAO lookups run on their own thread, and the results return through
                // runOnUiThread because view calls must happen on the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        if (!dataList.isEmpty()){
                            for (Jiangyi jiangyi :dataList) {
                                DownloadFileTable downloadFileTable = DownloadFileDao.getInstance(mContext).query(jiangyi.id);
                                // No stored row gives 0, a stored progress of 0 becomes -1, and
                                // any other stored value is kept; e.g. a missing row gives 0, and
                                // rows with 0 and 45 give -1 and 45. These are the same objects
                                // held in mDataList.
                                jiangyi.progress = downloadFileTable == null ? 0 : (downloadFileTable.progress == 0 ? -1 : downloadFileTable.progress);
                                // idList keeps the ids in list order.
                                idList.add(jiangyi.id);
                            }
                        }
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (type) {
                                    case TYPE_INIT:
                                        mView.showData(dataList, idList);
                                        mView.showLoading(false);
                                        break;
                                    case TYPE_REFRESH:
                                        // The toast flag is true only for a non-empty body that
                                        // differs from mResponse, which is then updated; e.g.
                                        // after init stored A, refreshing with A gives false, and
                                        // refreshing with B gives true and stores B.
                                        if (!mResponse.equals(response) && !TextUtils.isEmpty(response)) {
                                            mView.refreshData(mDataList, idList, true);
                                            mResponse = response;
                                        } else {
                                            mView.refreshData(mDataList, idList, false);
                                        }
                                        break;
                                }
                            }
                        });

                    }
                }.start();

            }

            @Override
            public void onError(String errorMessage) {
                // A failure only hides the loading indicator; a refresh gets no refreshData call.
                mView.showLoading(false);
            }
        });
    }

}
