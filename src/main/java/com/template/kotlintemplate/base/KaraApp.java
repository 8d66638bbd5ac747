/*
 * Starts the app. On creation it publishes itself as the static instance, opens the Room database
 * file karaoke.db, and builds the dependency graph; other code reaches both through the getters.
 * The database is opened first because the graph's database provider reads it from here.
 */
package com.template.kotlintemplate.base;

import amazing.app.karaoke2018.database.AppDatabase;
import amazing.app.karaoke2018.di.AppComponent;
import amazing.app.karaoke2018.di.AppModule;
import amazing.app.karaoke2018.di.DaggerAppComponent;

import android.app.Application;
import android.arch.persistence.room.Room;

/**
 * The application: one Room database for the whole app, and the dependency graph built on it.
 */
public class KaraApp extends Application {
    /**
     * Null until onCreate runs; PermissionHelper reads it.
     */
    public static KaraApp instance;

    private AppDatabase appDatabase;
    private AppComponent appcomponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "karaoke.db").build();
        appcomponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public AppComponent getAppcomponent() {
        return appcomponent;
    }
}
