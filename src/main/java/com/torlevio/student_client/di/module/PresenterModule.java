/*
 * Binds the presenters for the practice-detail and homework screens; the practice-detail presenter
 * receives an ErrorPracticeDao from the graph.
 */
package com.torlevio.student_client.di.module;

import com.torlevio.student_client.homework.presenter.HomeworkPresenter;
import com.torlevio.student_client.practice.dao.ErrorPracticeDao;
import com.torlevio.student_client.practice.presenter.PracticeDetailPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {

    @Provides
    public PracticeDetailPresenter providePracticeDetailPresenter(ErrorPracticeDao dao) {
        // The DAO comes from whichever provider the component wires in, here the upstream
        // DataSourceComponent bridge.
        return new PracticeDetailPresenter(dao);
    }

    @Provides
    public HomeworkPresenter provideHomeworkPresenter() {
        return new HomeworkPresenter();
    }
}
