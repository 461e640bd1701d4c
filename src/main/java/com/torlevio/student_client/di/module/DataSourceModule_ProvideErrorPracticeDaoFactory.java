/*
 * Adapts DataSourceModule.provideErrorPracticeDao to the Factory interface so that components can
 * request DAOs through a Provider without calling the module directly.
 */
package com.torlevio.student_client.di.module;

import com.torlevio.student_client.practice.dao.ErrorPracticeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideErrorPracticeDaoFactory
    implements Factory<ErrorPracticeDao> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideErrorPracticeDaoFactory(DataSourceModule module) {
    // The assert runs only when assertions are enabled, so a null module would otherwise surface
    // at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorPracticeDao get() {
    // The null check turns a null module result into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideErrorPracticeDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorPracticeDao> create(DataSourceModule module) {
    return new DataSourceModule_ProvideErrorPracticeDaoFactory(module);
  }
}
