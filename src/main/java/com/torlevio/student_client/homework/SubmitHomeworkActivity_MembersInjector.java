/*
 * Gives a SubmitHomeworkActivity its mSubmitPresenter field, using the SubmitHomeworkPresenter
 * provider passed to create or the constructor. It follows Dagger's MembersInjector contract. Each
 * injectMembers call rejects a null activity, then asks the provider again, so repeated injection
 * can give different presenters unless the provider is scoped.
 */
package com.torlevio.student_client.homework;

import com.torlevio.student_client.presenter.SubmitHomeworkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitHomeworkActivity_MembersInjector implements MembersInjector<SubmitHomeworkActivity> {
    private final Provider<SubmitHomeworkPresenter> mSubmitPresenterProvider;

    public SubmitHomeworkActivity_MembersInjector(Provider<SubmitHomeworkPresenter> mSubmitPresenterProvider) {
        // With assertions disabled, a null provider is accepted here and fails at injectMembers
        // instead.
        assert mSubmitPresenterProvider != null;
        this.mSubmitPresenterProvider = mSubmitPresenterProvider;
    }

    public static MembersInjector<SubmitHomeworkActivity> create(Provider<SubmitHomeworkPresenter> submitPresenterProvider) {
        return new SubmitHomeworkActivity_MembersInjector(submitPresenterProvider);
    }

    @Override
    public void injectMembers(SubmitHomeworkActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSubmitPresenter = mSubmitPresenterProvider.get();
    }
}
