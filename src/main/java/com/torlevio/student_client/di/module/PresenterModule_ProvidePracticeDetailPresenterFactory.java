/*
 * Wraps PresenterModule.providePracticeDetailPresenter as a Factory. It keeps the module and a DAO
 * provider, and on each get() it pulls a DAO from that provider and passes it to the module. This
 * ties the presenter's lifetime to each request rather than to the component.
 */
package com.torlevio.student_client.di.module;

import com.torlevio.student_client.practice.dao.ErrorPracticeDao;
import com.torlevio.student_client.practice.presenter.PracticeDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePracticeDetailPresenterFactory
    implements Factory<PracticeDetailPresenter> {
  private final PresenterModule module;

  private final Provider<ErrorPracticeDao> daoProvider;

  public PresenterModule_ProvidePracticeDetailPresenterFactory(
      PresenterModule module, Provider<ErrorPracticeDao> daoProvider) {
    // These asserts are checked only when assertions are enabled, so nulls may otherwise pass
    // through until get().
    assert module != null;
    this.module = module;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
  }

  @Override
  public PracticeDetailPresenter get() {
    // The DAO is fetched on each call, so with the upstream unscoped chain every presenter gets
    // its own new DAO, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePracticeDetailPresenter(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PracticeDetailPresenter> create(
      PresenterModule module, Provider<ErrorPracticeDao> daoProvider) {
    return new PresenterModule_ProvidePracticeDetailPresenterFactory(module, daoProvider);
  }
}
