/*
 * Binds FirebaseAnalytics as a singleton, obtained from the Firebase SDK for the given
 * application.
 */
package lanberio.kaarix.di2;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;

import lanberio.kaarix.KaarixApplication;

import javax.inject.Singleton;

@Module
public class FirebaseAnalyticsModule {



    @Provides @Singleton
    public static FirebaseAnalytics provideFirebaseAnalytics(KaarixApplication application) {
        // getInstance returns the SDK's shared analytics object for this application.
        return FirebaseAnalytics.getInstance(application);
    }


}
