package lanberio.kaarix.features.main.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The device's part for the map: the Play Store and Play services apps as a phone has them,
 * signed with the Google certificate the Play services library checks for. Without them the
 * library reports the device unfit, as on a device that lacks them.
 */
final class PlayServices {

    private PlayServices() {
    }

    /** Installs the Play Store, and Play services unless servicesMissing. */
    static void install(Application app, boolean servicesMissing) throws Exception {
        Signature google = new Signature(googleCertificate());
        add(app, "com.android.vending", 80000000, google);
        if (!servicesMissing) add(app, "com.google.android.gms", GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, google);
        // Its advertising-id service does not answer here (the app then registers the device without it).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private static void add(Application app, String name, int version, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        info.signatures = new Signature[]{signature};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The first public Google certificate the library knows (its release-key list). */
    private static byte[] googleCertificate() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzd").getDeclaredField("zzbg");
        certs.setAccessible(true);
        Object first = ((Object[]) certs.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.GoogleCertificates$CertData").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        return (byte[]) bytes.invoke(first);
    }
}
