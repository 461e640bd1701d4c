/*
 * Fetches the study center list through ApiManager and reports to the view given in the
 * constructor. start only delegates to loadStudyCenter. The request runs on the io scheduler and
 * both callbacks run on the Android main thread, so the view can update widgets directly. The
 * loading indicator is switched on before subscribing and switched off in both the success and the
 * error callback.
 */
package com.torlevio.student_client.login;

import com.torlevio.student_client.data.domin.StudyCenter;
import com.torlevio.student_client.manager.ApiManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StudyCenterPresenter implements StudyCenterContract.Presenter {

    private StudyCenterContract.View mView;

    public StudyCenterPresenter(StudyCenterContract.View view) {
        this.mView = view;
    }

    @Override
    public void start() {
        loadStudyCenter();
    }

    @Override
    public void loadStudyCenter() {
        mView.setLoadingIndicator(true);
        ApiManager.getStudyCenterApi().getStudyCenterList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<StudyCenter>>() {
                    @Override
                    public void call(List<StudyCenter> studyCenters) {
                        mView.setLoadingIndicator(false);
                        mView.showStudyCenter(studyCenters);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // getMessage may return null; the activity's showErrorUI ignores this
                        // argument.
                        mView.showErrorUI(throwable.getMessage());
                    }
                });

    }
}
