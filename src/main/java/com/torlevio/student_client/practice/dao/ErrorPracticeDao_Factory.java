/*
 * Builds a new ErrorPracticeDao on each get() call from a Context taken from the injected
 * provider. The constructor asserts that the provider is non-null, and create is a static
 * shorthand for that constructor.
 */
package com.torlevio.student_client.practice.dao;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorPracticeDao_Factory implements Factory<ErrorPracticeDao> {
  private final Provider<Context> contextProvider;

  public ErrorPracticeDao_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorPracticeDao get() {  
    return new ErrorPracticeDao(contextProvider.get());
  }

  public static Factory<ErrorPracticeDao> create(Provider<Context> contextProvider) {  
    return new ErrorPracticeDao_Factory(contextProvider);
  }
}
