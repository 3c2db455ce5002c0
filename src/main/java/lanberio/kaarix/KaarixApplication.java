/*
 * Sets up the application at startup: it installs multidex, starts crash reporting, enables vector
 * resources, builds the AppComponent graph with this instance bound, injects its own fields, then
 * sets the default font. The graph is kept in a static field, so getAppComponent returns null
 * until onCreate has run.
 */
package lanberio.kaarix;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;

import dagger.android.DispatchingAndroidInjector;

import lanberio.kaarix.di.AppComponent;
import lanberio.kaarix.di.DaggerAppComponent;

import io.branch.referral.BranchApp;
import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import job.hamgam.kaarix.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class KaarixApplication extends BranchApp {
    @Inject DispatchingAndroidInjector<Activity> activityInjector;
    private static AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load when onCreate needs them.
        android.support.multidex.MultiDex.install(this);
    }

    @Override public void onCreate() {
        super.onCreate();
        Fabric.with( this, new Crashlytics());
        if ("googlePlay".equals("branchIo")) {
            io.branch.referral.Branch.enableLogging();
            io.branch.referral.Branch.getAutoInstance(this);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        appComponent = DaggerAppComponent.builder().application(this).build();
        // Injection has to come after build, so activityInjector is filled before onCreate
        // returns.
        appComponent.injectApplication(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().
                setDefaultFontPath("fonts/iran.ttf").
                setFontAttrId(R.attr.fontPath).
                build());
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

}
