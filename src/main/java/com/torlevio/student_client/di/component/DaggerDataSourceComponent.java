/*
 * Builds the component that hands out ErrorPracticeDao instances. A Builder must receive a
 * DataSourceModule before build(). The constructor then wires one provider over that module, and
 * getErrorPracticeDao delegates to that provider.
 */
package com.torlevio.student_client.di.component;

import com.torlevio.student_client.di.module.DataSourceModule;
import com.torlevio.student_client.di.module.DataSourceModule_ProvideErrorPracticeDaoFactory;
import com.torlevio.student_client.practice.dao.ErrorPracticeDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDataSourceComponent implements DataSourceComponent {
  private Provider<ErrorPracticeDao> provideErrorPracticeDaoProvider;

  private DaggerDataSourceComponent(Builder builder) {
    // The assert is checked only when assertions are enabled; build() has already made sure the
    // builder holds a module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The factory is not cached, so each get() calls provideErrorPracticeDao again and returns a
    // fresh DAO.
    this.provideErrorPracticeDaoProvider =
        DataSourceModule_ProvideErrorPracticeDaoFactory.create(builder.dataSourceModule);
  }

  @Override
  public ErrorPracticeDao getErrorPracticeDao() {
    return provideErrorPracticeDaoProvider.get();
  }

  public static final class Builder {
    private DataSourceModule dataSourceModule;

    private Builder() {}

    public DataSourceComponent build() {
      // There is no default module because DataSourceModule needs a Context, so build() fails fast
      // instead.
      if (dataSourceModule == null) {
        throw new IllegalStateException(
            DataSourceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataSourceComponent(this);
    }

    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      // A null module throws here, at the setter, rather than later in build().
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }
  }
}
