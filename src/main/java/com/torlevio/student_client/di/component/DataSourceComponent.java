/*
 * Declares the component that exposes ErrorPracticeDao, using DataSourceModule as the source of
 * its bindings.
 */
package com.torlevio.student_client.di.component;

import com.torlevio.student_client.di.module.DataSourceModule;
import com.torlevio.student_client.practice.dao.ErrorPracticeDao;

import dagger.Component;

@Component(modules = DataSourceModule.class)
public interface DataSourceComponent {
    ErrorPracticeDao getErrorPracticeDao();
}
