/*
 * Supplies PracticeDetailPresenter instances. get() asks the DAO provider for an ErrorPracticeDao,
 * passes it to the constructor, then runs the members injector on the new object before returning
 * it. Both collaborators are fixed at construction and asserted non-null, and create is a static
 * shorthand for the constructor.
 */
package com.torlevio.student_client.practice.presenter;

import com.torlevio.student_client.practice.dao.ErrorPracticeDao;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PracticeDetailPresenter_Factory implements Factory<PracticeDetailPresenter> {
  private final MembersInjector<PracticeDetailPresenter> practiceDetailPresenterMembersInjector;

  private final Provider<ErrorPracticeDao> mErrorPracticeDaoProvider;

  public PracticeDetailPresenter_Factory(
      MembersInjector<PracticeDetailPresenter> practiceDetailPresenterMembersInjector,
      Provider<ErrorPracticeDao> mErrorPracticeDaoProvider) {  
    assert practiceDetailPresenterMembersInjector != null;
    this.practiceDetailPresenterMembersInjector = practiceDetailPresenterMembersInjector;
    assert mErrorPracticeDaoProvider != null;
    this.mErrorPracticeDaoProvider = mErrorPracticeDaoProvider;
  }

  @Override
  public PracticeDetailPresenter get() {  
    // Constructor injection happens first and field injection second, so injected fields are
    // filled only after the presenter exists; every call yields a new presenter.
    return MembersInjectors.injectMembers(
        practiceDetailPresenterMembersInjector,
        new PracticeDetailPresenter(mErrorPracticeDaoProvider.get()));
  }

  public static Factory<PracticeDetailPresenter> create(
      MembersInjector<PracticeDetailPresenter> practiceDetailPresenterMembersInjector,
      Provider<ErrorPracticeDao> mErrorPracticeDaoProvider) {  
    return new PracticeDetailPresenter_Factory(
        practiceDetailPresenterMembersInjector, mErrorPracticeDaoProvider);
  }
}
