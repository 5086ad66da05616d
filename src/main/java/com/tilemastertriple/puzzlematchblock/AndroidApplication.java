package com.tilemastertriple.puzzlematchblock;

import android.app.Application;

import com.fenrotix.AppOpenManager;

/**
 * The app class named in the manifest. It creates the AppOpenManager, which stores itself in
 * AppOpenManager.instance before AndroidLauncher.onCreate reads it.
 */
public class AndroidApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
