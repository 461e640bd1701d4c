/*
 * Supplies the Android Context given at construction, and ErrorPracticeDao objects built from that
 * Context, as injectable bindings.
 */
package com.torlevio.student_client.di.module;

import android.content.Context;

import com.torlevio.student_client.practice.dao.ErrorPracticeDao;

import dagger.Module;
import dagger.Provides;

@Module
public class DataSourceModule {

    private Context context;

    public DataSourceModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    @Provides
    public ErrorPracticeDao provideErrorPracticeDao() {
        // Builds a new DAO on every call, all sharing the single stored context.
        return new ErrorPracticeDao(context);
    }
}
