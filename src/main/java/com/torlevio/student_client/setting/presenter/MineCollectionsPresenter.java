/*
 * Loads and deletes the user's collections through ApiManager's Rx observables and passes the
 * results to the view given to the constructor. Network work is subscribed on the IO scheduler,
 * and results are observed on the Android main thread, so view callbacks touch the UI safely.
 * Loading toggles the progress indicator around the request and sends an empty list to a separate
 * "none" state. Deleting has no indicator and reports success or failure together with the row
 * position the caller passed in.
 */
package com.torlevio.student_client.setting.presenter;

import com.torlevio.student_client.data.domin.MsgAndStatusCodeResponseCap;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.setting.domin.MineCollection;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineCollectionsPresenter implements MineCollectionsContract.CollectionsPresenter {

    private MineCollectionsContract.MineCollectionsView mView;

    public MineCollectionsPresenter(MineCollectionsContract.MineCollectionsView view) {
        mView = view;
    }

    @Override
    public void loadMineCollections(String token) {
        // The indicator is shown before subscribing, and both the success and the error callback
        // hide it again.
        mView.showLoading(true);

       ApiManager.getCollectionsListApi().getCollectionsList(token)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Action1<List<MineCollection>>() {
                    @Override
                    public void call(List<MineCollection> beens) {
                        mView.showLoading(false);
                      // An empty list goes to showMinCollectionsNone instead of
                      // showMineCollections, so the list view is never given zero items.
                      if (beens.size() == 0) {
                            mView.showMinCollectionsNone();
                        } else {
                            mView.showMineCollections(beens);


                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                     public void call(Throwable throwable) {
                        mView.showLoading(false);
                        // The message comes straight from the Throwable and may be null when the
                        // exception carries none.
                        mView.showError(throwable.getMessage());
                    } });

    }


    @Override
    public void deleteCollection(String token, final int id, final int position) {

        ApiManager.getDelCollectionsApi().getDelCollectionResponse(token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MsgAndStatusCodeResponseCap>() {
                    @Override
                    public void call(MsgAndStatusCodeResponseCap msgAndStatusCodeResponseCap) {
                        // Success depends only on msg equalling "success", ignoring case; any
                        // other msg gets the same failure text as a network error.
                        if(msgAndStatusCodeResponseCap.getMsg().equalsIgnoreCase("success")){

                            mView.showDelCollectionUI(true,"取消收藏成功",position);

                        }else{

                            mView.showDelCollectionUI(false,"取消收藏失败",position);
                        }

                    }

                }, new Action1<Throwable>() {
                    @Override
                     public void call(Throwable throwable) {

                        // A transport error is reported exactly like a rejected delete: false, the
                        // same failure text, and the same position.
                        mView.showDelCollectionUI(false,"取消收藏失败",position);

                    } });
    }

}
