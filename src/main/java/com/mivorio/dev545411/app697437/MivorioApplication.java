/*
 * Application subclass that installs MultiDex when its base context is attached. On creation it
 * exposes its resources and application context through static getters and forces several
 * singletons to be created.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.a.a;

public class MivorioApplication extends AirBopApplication {

    private static Resources resources;
    private a bus;
    private static Context appContext;

    /**
     * Both static getters return null until onCreate has run.
     */
    public static Resources getAppResources() {
        return resources;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public MivorioApplication()
    {
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        bus = a.a;
        resources = getResources();
        appContext = getApplicationContext();
        // Touch the singletons so they are created at startup
        AppManager manager = AppManager.Holder.INSTANCE;
        AppStartup.run();
        AppRegistry registry = AppRegistry.Holder.INSTANCE;
    }
}
