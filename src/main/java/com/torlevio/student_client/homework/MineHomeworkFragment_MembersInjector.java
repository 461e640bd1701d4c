/*
 * Fills the mPresenter field of a MineHomeworkFragment with a HomeworkPresenter taken from the
 * provider it was built with. The provider is supplied through create or the constructor. A fresh
 * provider lookup happens on each injectMembers call, so the provider's scope decides whether
 * instances share a presenter.
 */
package com.torlevio.student_client.homework;

import com.torlevio.student_client.homework.presenter.HomeworkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineHomeworkFragment_MembersInjector implements MembersInjector<MineHomeworkFragment> {
    private final Provider<HomeworkPresenter> mPresenterProvider;

    public MineHomeworkFragment_MembersInjector(Provider<HomeworkPresenter> mPresenterProvider) {
        // This check is skipped when assertions are off, in which case a null provider only
        // surfaces when injectMembers calls it.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MineHomeworkFragment> create(Provider<HomeworkPresenter> presenterProvider) {
        return new MineHomeworkFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MineHomeworkFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
    }
}
