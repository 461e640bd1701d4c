/*
 * Fills the mPresenter field of a HomeworkFragment through Dagger's MembersInjector contract. The
 * provider is given once, through create or the constructor. Every injectMembers call asks the
 * provider for a presenter, so whether fragments share one depends on how the provider is scoped.
 */
package com.torlevio.student_client.homework;

import com.torlevio.student_client.homework.presenter.HomeworkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeworkFragment_MembersInjector implements MembersInjector<HomeworkFragment> {
    private final Provider<HomeworkPresenter> mPresenterProvider;

    public HomeworkFragment_MembersInjector(Provider<HomeworkPresenter> presenterProvider) {
        // The assert only runs with assertions enabled, so otherwise a null provider fails later,
        // in injectMembers.
        assert presenterProvider !=null;
        mPresenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeworkFragment> create(Provider<HomeworkPresenter> presenterProvider) {
        return new HomeworkFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HomeworkFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }
}
