/*
 * Declares the injection targets for presenters; it depends on DataSourceComponent for the DAO and
 * on PresenterModule for presenter bindings.
 */
package com.torlevio.student_client.di.component;

import com.torlevio.student_client.di.module.PresenterModule;
import com.torlevio.student_client.homework.HomeworkActivity;
import com.torlevio.student_client.homework.HomeworkFragment;
import com.torlevio.student_client.homework.MineHomeworkFragment;
import com.torlevio.student_client.homework.SubmitHomeworkActivity;
import com.torlevio.student_client.practice.PracticeDetailActivity;

import dagger.Component;

@Component(dependencies = DataSourceComponent.class, modules = PresenterModule.class)
public interface PresenterComponent {
    void inject(PracticeDetailActivity practiceDetailActivity);

    /**
     * Dagger matches overloads by parameter type, so the argument's runtime class decides which
     * inject runs.
     */
    void inject(HomeworkActivity baseHomeWorkActivity);

    void inject(HomeworkFragment homeworkFragment);

    void inject(MineHomeworkFragment homeworkFragment);

    void inject(SubmitHomeworkActivity submitHomeworkActivity);
}
