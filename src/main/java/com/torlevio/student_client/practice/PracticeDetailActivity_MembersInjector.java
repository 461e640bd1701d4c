/*
 * Holds a provider of PracticeDetailPresenter. injectMembers asks it for an instance and writes
 * that instance into the activity's practiceDetailPresenter field, which the activity can use only
 * after injection has run.
 */
package com.torlevio.student_client.practice;

import com.torlevio.student_client.practice.presenter.PracticeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PracticeDetailActivity_MembersInjector implements MembersInjector<PracticeDetailActivity> {
  private final Provider<PracticeDetailPresenter> practiceDetailPresenterProvider;

  public PracticeDetailActivity_MembersInjector(Provider<PracticeDetailPresenter> practiceDetailPresenterProvider) {  
    // The assert checks only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert practiceDetailPresenterProvider != null;
    this.practiceDetailPresenterProvider = practiceDetailPresenterProvider;
  }

  public static MembersInjector<PracticeDetailActivity> create(Provider<PracticeDetailPresenter> practiceDetailPresenterProvider) {  
    return new PracticeDetailActivity_MembersInjector(practiceDetailPresenterProvider);
  }

  @Override
  public void injectMembers(PracticeDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    instance.practiceDetailPresenter = practiceDetailPresenterProvider.get();
  }
}
