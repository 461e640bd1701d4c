/*
 * Wraps PresenterModule.provideHomeworkPresenter as a Factory so that members injectors can obtain
 * HomeworkPresenter objects through a Provider.
 */
package com.torlevio.student_client.di.module;

import com.torlevio.student_client.homework.presenter.HomeworkPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideHomeworkPresenterFactory
    implements Factory<HomeworkPresenter> {
  private final PresenterModule module;

  public PresenterModule_ProvideHomeworkPresenterFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeworkPresenter get() {
    // No caching happens here: every get() calls the module again, which returns a new
    // HomeworkPresenter each time.
    return Preconditions.checkNotNull(
        module.provideHomeworkPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeworkPresenter> create(PresenterModule module) {
    return new PresenterModule_ProvideHomeworkPresenterFactory(module);
  }
}
