/*
 * onCreate fills the static fields when the process starts: the application context, a typeface
 * loaded once from assets, and the Dagger data-source component. It then sets up the Tencent IM
 * SDK and gives the image picker a Glide-based loader. The static getters return null until
 * onCreate has run. After that, all screens share the single objects held here.
 */
package com.torlevio.student_client;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.lzy.imagepicker.ImagePicker;
import com.torlevio.student_client.di.component.DaggerDataSourceComponent;
import com.torlevio.student_client.di.component.DataSourceComponent;
import com.torlevio.student_client.di.module.DataSourceModule;
import com.tencent.imsdk.TIMLogLevel;
import com.torlevio.student_client.utils.GlideImageLoader;

import im.manager.TimInitHelper;

/**
 * The application: holds the context, the app typeface and the data-source component, and sets the
 * image picker's loader for every screen that opens the picker.
 */
public class CommonApplication extends Application {

    public static Context context;
    private static Typeface typeface;
    private static DataSourceComponent dataSourceComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // createFromAsset reads the font file each time it is called. Loading it once here lets
        // every screen reuse this one instance through getTypeFace.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        // The module is given this Application, not an activity, so what the component builds from
        // it is not tied to any screen.
        dataSourceComponent = DaggerDataSourceComponent.builder().dataSourceModule(new DataSourceModule(this)).build();
        TimInitHelper.initImsdk(this, TIMLogLevel.DEBUG.ordinal());
        TimInitHelper.setUserConfig();
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    public static Context getContext() {
        return context;
    }

    public static Typeface getTypeFace() {
        return typeface;
    }

    public static DataSourceComponent getDataSourceComponent() {
        return dataSourceComponent;
    }
}
