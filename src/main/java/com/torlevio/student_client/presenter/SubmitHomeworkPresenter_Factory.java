/*
 * Supplies SubmitHomeworkPresenter instances through the no-argument constructor followed by
 * member injection. The injector is held from construction and asserted non-null, and create is a
 * static shorthand for the constructor.
 */
package com.torlevio.student_client.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SubmitHomeworkPresenter_Factory implements Factory<SubmitHomeworkPresenter> {
  private final MembersInjector<SubmitHomeworkPresenter> submitHomeworkPresenterMembersInjector;

  public SubmitHomeworkPresenter_Factory(
      MembersInjector<SubmitHomeworkPresenter> submitHomeworkPresenterMembersInjector) {  
    assert submitHomeworkPresenterMembersInjector != null;
    this.submitHomeworkPresenterMembersInjector = submitHomeworkPresenterMembersInjector;
  }

  @Override
  public SubmitHomeworkPresenter get() {  
    // A fresh presenter is built on each get() call, and its injectable members are filled before
    // it is returned.
    return MembersInjectors.injectMembers(
        submitHomeworkPresenterMembersInjector, new SubmitHomeworkPresenter());
  }

  public static Factory<SubmitHomeworkPresenter> create(
      MembersInjector<SubmitHomeworkPresenter> submitHomeworkPresenterMembersInjector) {  
    return new SubmitHomeworkPresenter_Factory(submitHomeworkPresenterMembersInjector);
  }
}
