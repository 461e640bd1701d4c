/*
 * Loads the user's profile for a settings view. loadPersonal turns the loading indicator on and
 * requests Mine data with the token. The view then receives either the data or the error message,
 * and the indicator is turned off in both cases. start does nothing.
 */
package com.torlevio.student_client.setting;

import com.torlevio.student_client.data.domin.Mine;
import com.torlevio.student_client.manager.ApiManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalPresenter implements SettingContract.Presenter {
    /**
     * Every callback of loadPersonal writes to this view, including callbacks that arrive after
     * the request finishes.
     */
    private SettingContract.View mView;

    PersonalPresenter(SettingContract.View view) {
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPersonal(String mToken) {
        mView.setLoadingIndicator(true);
        // subscribeOn runs the network call on the IO scheduler, and observeOn brings both
        // callbacks back to the Android main thread, which is the only thread allowed to touch the
        // view's widgets.
        ApiManager.getMineApi().getMineData(mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Mine>() {
                    @Override
                    public void call(Mine mine) {
                        mView.showPersonal(mine);
                        mView.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors hide the indicator and show the error UI.
                        mView.setLoadingIndicator(false);
                        mView.showErrorUI(throwable.getMessage());
                    }
                });
    }
}
