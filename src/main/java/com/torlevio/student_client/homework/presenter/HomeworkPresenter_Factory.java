/*
 * Builds HomeworkPresenter instances for Dagger. Each get call creates a new presenter with the
 * no-argument constructor, then runs the given members injector on it before returning it. This
 * means injected fields are already set when the caller receives the object.
 */
package com.torlevio.student_client.homework.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeworkPresenter_Factory implements Factory<HomeworkPresenter> {
    private final MembersInjector<HomeworkPresenter> homeworkPresenterMembersInjector;

    public HomeworkPresenter_Factory(MembersInjector<HomeworkPresenter> membersInjector) {
        // This assert only takes effect with assertions enabled; otherwise a null injector is
        // stored and fails in get.
        assert membersInjector != null;
        this.homeworkPresenterMembersInjector = membersInjector;
    }

    @Override
    public HomeworkPresenter get() {
        return MembersInjectors.injectMembers(
                this.homeworkPresenterMembersInjector, new HomeworkPresenter());
    }

    public static Factory<HomeworkPresenter> create(MembersInjector<HomeworkPresenter> membersInjector) {
        return new HomeworkPresenter_Factory(membersInjector);
    }
}
