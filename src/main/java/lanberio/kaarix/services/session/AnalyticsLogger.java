/*
 * Builds Firebase Analytics events from enum-based parameters and adds fixed context fields.
 * logParamEvent copies each parameter's key and payload into a Bundle and then adds an app version
 * string, the weekday name and the hour. It then hands the result to logEvent, which sends it
 * under the event's enum name.
 */
package lanberio.kaarix.services.session;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import javax.inject.Inject;

import lanberio.kaarix.utils.Logger;

public class AnalyticsLogger {

    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    private final String tag = "Analytics";

    /**
     * Only Integer and String payloads are copied. Any other type, or a null payload, is silently
     * skipped.
     */
    public void logParamEvent(AnalyticsEvent event, AnalyticsParam... analyticsParams) {
        Bundle bundle = new Bundle();
        for (AnalyticsParam param : analyticsParams) {
            if (param.getPayload() instanceof Integer) {
                bundle.putInt(param.getKey(), (int) param.getPayload());
            } else if (param.getPayload() instanceof String) {
                bundle.putString(param.getKey(), (String) param.getPayload());
            }
        }

        // Calendar.getInstance() uses the device's default time zone, so the weekday and the hour
        // (0 to 23) are local values.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String d = "";
        if (day == Calendar.SATURDAY) {
            d = "SATURDAY";
        } else if (day == Calendar.SUNDAY) {
            d = "SUNDAY";
        } else if (day == Calendar.MONDAY) {
            d = "MONDAY";
        } else if (day == Calendar.TUESDAY) {
            d = "TUESDAY";
        } else if (day == Calendar.WEDNESDAY) {
            d = "WEDNESDAY";
        } else if (day == Calendar.THURSDAY) {
            d = "THURSDAY";
        } else {
            d = "FRIDAY";
        }
        // These keys are written after the parameters, so a parameter that uses the same key is
        // overwritten.
        bundle.putString("AppVersion", "3.3_03m.13c_gp");
        bundle.putString("DayOfWeak_NAME", d);
        bundle.putString("Hour", String.valueOf(hour));
        Logger.info(tag, "logEvent: ----------------------------" + event.name() + "---------------------------");
        logEvent(event, bundle);
    }

    /**
     * Sends the event under its enum name with the bundle as given. Callers may skip logParamEvent
     * to leave out the fixed fields.
     */
    public void logEvent(AnalyticsEvent event, Bundle bundle) {
        firebaseAnalytics.logEvent(event.name(), bundle);
    }
}
