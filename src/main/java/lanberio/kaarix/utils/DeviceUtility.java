/*
 * Collects device and environment facts (identifiers, OS and hardware names, network addresses,
 * battery level, installed apps and emulator hints) and reports each one through the generic
 * Callback instead of a return value. Every getter runs synchronously, calls its callback before
 * it returns, and does nothing at all when the callback is null. getDeviceInfo runs all the
 * getters inside one RxJava fromCallable, fills a DeviceInfo from their callbacks with fallback
 * text on errors, and delivers the result on the Android main thread through DeviceInfoAction or
 * ThrowableAction. isEmulator likewise reuses getSerialNumber and getDeviceName.
 */
package lanberio.kaarix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;

import lanberio.kaarix.pojo.App;
import lanberio.kaarix.pojo.DeviceInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceUtility {

    /**
     * Result channel for every getter here; getMacAddress and getIpAddress can call onSuccess or
     * onError more than once for a single request, once per matching interface or address.
     */
    public interface Callback<T>{
        void onSuccess(T t);
        void onError(Throwable throwable);
    }

    /**
     * This function get the Advertising ID variable, which is a unique user
     * identifier for their Android device.
     */
    public static void getAdvertisingId(Context context, Callback<String> callback) {
        if (null != callback) {
            String advertisingId = null;
            try {
                // A blocking call into Google Play services; getDeviceInfo runs it on an io
                // thread. Only the three checked exceptions are caught and sent to onError, while
                // runtime exceptions propagate to the caller.
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                callback.onError(e);
                return;
            }
            // A null id from the service is turned into an error, so onSuccess never receives
            // null.
            if (null != advertisingId) {
                callback.onSuccess(advertisingId);
            } else {
                callback.onError(new Exception("Advertising Id is not available!"));
            }
        }
    }

    /**
     * Returns SerialNumber
     */
    public static void getSerialNumber(Callback<String> callback) {
        if (null != callback){
            String serialNumber = null;
            try {
                // SystemProperties is reached by reflection; if the class or its get method cannot
                // be found, the outer catch logs and control falls through to the Build.SERIAL
                // fallback.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);

                // Each block runs only while no non-blank value has been found, so the keys are
                // tried in the order gsm.sn1, ril.serialnumber, ro.serialno, sys.serialnumber, and
                // the first non-blank answer is kept.
                if (null == serialNumber || serialNumber.trim().isEmpty()){
                    try {
                        // get is static, so the receiver passed to invoke is ignored and passing
                        // the Class object works.
                        serialNumber = (String) get.invoke(c, "gsm.sn1");
                    } catch (Exception e) {
                        // Logger discards this, so a failed property read is silent and the next
                        // key is simply tried.
                        Logger.error("DeviceUtility","getSerialNumber: ",e);
                    }
                }

                if (null == serialNumber || serialNumber.trim().isEmpty()){
                    try {
                        serialNumber = (String) get.invoke(c, "ril.serialnumber");
                    } catch (Exception e) {
                        Logger.error("DeviceUtility","getSerialNumber: ",e);
                    }
                }


                if (null == serialNumber || serialNumber.trim().isEmpty()){
                    try {
                        serialNumber = (String) get.invoke(c, "ro.serialno");
                    } catch (Exception e) {
                        Logger.error("DeviceUtility","getSerialNumber: ",e);
                    }
                }

                if (null == serialNumber || serialNumber.trim().isEmpty() ) {
                    try {
                        serialNumber = (String) get.invoke(c, "sys.serialnumber");
                    } catch (Exception e) {
                        Logger.error("DeviceUtility","getSerialNumber: ",e);
                    }
                }
            }catch (Exception e){
                Logger.error("DeviceUtility","getSerialNumber: ",e);
            }


            /**
             * Last API for get Serial number
             */
            if (null == serialNumber || serialNumber.trim().isEmpty() ) {
                // Build.SERIAL is consulted only when every property gave null or blank text; a
                // null or blank Build.SERIAL ends in onError.
                String buildSerial;
                if ( !((buildSerial = Build.SERIAL) == null || (buildSerial.trim().isEmpty())))
                {
                    callback.onSuccess(buildSerial);
                }
                else
                {
                    callback.onError(new Exception("Serial number is not available!"));
                }
            }
            else
            {
                callback.onSuccess(serialNumber);
            }
        }
    }

    /**
     * Returns Android ID
     */
    @SuppressLint("HardwareIds")
    public static void getAndroidId(Context context, Callback<String> callback) {
        if (null != callback){
            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Whitespace-only text counts as missing, so onSuccess only ever receives a non-blank
            // id.
            if ((android_id == null) || android_id.trim().isEmpty()){
                callback.onError(new Exception("Android id is not accessible!"));
            }else{
                callback.onSuccess(android_id);
            }
        }
    }

    /**
     * Returns Device Name
     */
    public static void getDeviceName(Callback<String> callback) {
        if (null != callback) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // The manufacturer is prefixed only when the model does not already start with it,
            // ignoring case: manufacturer "maker" with model "M100" gives "maker M100", which the
            // next step turns into "Maker M100"; model "MAKER M100" stays unchanged.
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                // Do Nothing
            } else {
                model = manufacturer + " " + model;
            }
            // Only the first character is upper-cased and the rest keeps its case. If MANUFACTURER
            // and MODEL are both empty, model stays empty and charAt(0) throws.
            char first = model.charAt(0);
            if (!Character.isUpperCase(first)) {
                first = Character.toUpperCase(first);
                model = first + model.substring(1);
            }

            // This getter never calls onError.
            callback.onSuccess(model);
        }
    }

    /**
     * Returns Mac address
     */
    public static void getMacAddress(String interfaceName, Callback<String> callback) {
        if (null != callback){
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                boolean found = false;
                for (NetworkInterface intf : interfaces) {
                    // A null interfaceName means no filter: every interface is reported, each
                    // through its own onSuccess or onError call. Otherwise names are compared
                    // ignoring case.
                    if (interfaceName != null) {
                        if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                    }
                    // found is set even when the matched interface has no hardware address, so the
                    // final not-found error is sent only when no interface matched the name at
                    // all.
                    found = true;
                    byte[] mac = intf.getHardwareAddress();
                    if (mac != null) {
                        StringBuilder buf = new StringBuilder();
                        for (byte aMac : mac) {
                            // Each byte becomes two upper-case hex digits plus a colon, negative
                            // bytes printed unsigned: bytes 0x0A and 0xFF give "0A:FF:", and the
                            // trailing colon is removed below, giving "0A:FF".
                            buf.append(String.format("%02X:", aMac));
                        }
                        // The length check leaves a zero-byte address as an empty string instead
                        // of failing on deleteCharAt(-1).
                        if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                        callback.onSuccess(buf.toString());
                    }else {
                        callback.onError(new Exception("Mac address for "+interfaceName+"is not accessible!"));
                    }
                }
                if (!found) callback.onError(new Exception("Mac address for "+interfaceName+" is not accessible!"));
            } catch (SocketException e) {
                // Failure to enumerate interfaces is reported once through onError.
                callback.onError(e);
            }
        }
    }

    /**
     * Returns Network Operator Name
     */
    public static void getNetworkOperatorName(Context context, Callback<String> callback) {
        if (null != callback){
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telManager) {
                // Only a missing TelephonyManager counts as an error; whatever name it returns is
                // passed through unchecked.
                callback.onSuccess(telManager.getNetworkOperatorName());
            }else {
                callback.onError(new Exception("Network operator name is not available!"));
            }
        }
    }

    /**
     * Returns OS Name
     */
    public static void getOsName(Callback<String> callback) {
        if (null != callback){
            String androidOS = null;
            // Scans the public fields of Build.VERSION_CODES for one whose int value equals the
            // running SDK_INT and takes that constant's name. The loop does not stop at a match,
            // so the last matching field wins; with no match, onError is sent.
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                try {
                    if (field.getInt(null) == Build.VERSION.SDK_INT) androidOS = field.getName();
                } catch (IllegalAccessException | IllegalArgumentException | NullPointerException e) {
                    // Skip fields that cannot be read as an int
                }
            }
            if (null == androidOS){
                callback.onError(new Exception("OS name is not available!"));
            }else {
                callback.onSuccess(androidOS);
            }

        }
    }

    //Returns battery level in percentage
    public static void getBatteryLevel(Context context, Callback<Integer> callback) {
        if (null != callback){
            try {
                // Registering a null receiver for the sticky battery broadcast returns its last
                // Intent without subscribing; if that Intent is null, getIntExtra throws and the
                // catch routes the exception to onError.
                Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                // A missing level or scale extra (default -1) yields 50 as a success rather than
                // an error.
                if(level == -1 || scale == -1) {
                    // Return average battery level
                    callback.onSuccess(50);
                }else {
                    // Percentage truncated toward zero: level 50, scale 200 gives 0.25 * 100 = 25;
                    // level 1, scale 3 gives 33.33, reported as 33. A scale of 0 gives float
                    // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                    callback.onSuccess((int)(((float) level / (float) scale) * 100.0f));
                }
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }


    /**
     * Returns local IP address
     */
    public static void getIpAddress(boolean useIPv4, Callback<String> callback) {
        if (null != callback){

            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                boolean found = false;
                for (NetworkInterface intf : interfaces) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        // Loopback addresses are skipped; every other address of the requested
                        // family is reported in enumeration order, so onSuccess may fire several
                        // times.
                        if (!addr.isLoopbackAddress()) {
                            String sAddr = addr.getHostAddress();
                            // A colon in the textual form marks IPv6, since dotted IPv4 text never
                            // contains one.
                            boolean isIPv4 = sAddr.indexOf(':') < 0;

                            if (useIPv4) {
                                if (isIPv4) { callback.onSuccess(sAddr); found = true; }
                            } else {
                                if (!isIPv4) {
                                    // For example "fe80::1%wlan0" becomes "FE80::1" after the
                                    // suffix is cut and the text upper-cased.
                                    int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                    callback.onSuccess((delim<0 ? sAddr : sAddr.substring(0, delim)).toUpperCase());
                                    found = true;
                                }
                            }
                        }
                    }
                }
                // found stays false only when no non-loopback address of the wanted family exists;
                // that case and any exception during enumeration both go to onError.
                if (!found) callback.onError(new Exception("IP address is not available!"));
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }

    /**
     * Reports whether the device is an emulator
     */
    public static void isEmulator(Context context, Callback<Boolean> callback) {
        if (null != callback){
            // Four independent checks fill this array, which the anonymous callbacks below can
            // write into; a single true entry makes the device count as an emulator.
            boolean result[] = new boolean[4];
            /**
             * Test for productName and Android ID,
             * if it has these values means its origin is an android emulator.
             */
            final String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null Android ID on its own is enough to set this flag.
            result[0] = "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || android_id == null;
            /**
             * Check whether the serial number mentions an emulator
             */
            getSerialNumber(new Callback<String>() {
                @Override
                public void onSuccess(String serialNumber) {
                    // getSerialNumber calls back before it returns, so this entry is set before
                    // the final loop reads it; on error it stays false.
                    result[1] = serialNumber.toLowerCase().contains("emulator");
                }

                @Override
                public void onError(Throwable throwable) {
                    // Do nothing
                }
            });

            /**
             * Get Device Name
             */
            getDeviceName(new Callback<String>() {
                @Override
                public void onSuccess(String deviceName) {
                    
                    // Matches "sdk" anywhere in the lower-cased name that getDeviceName builds
                    // from manufacturer and model.
                    result[2] = deviceName.toLowerCase().contains("sdk");
                }

                @Override
                public void onError(Throwable throwable) {
                    // Do Nothing
                }
            });

            /**
             * Test to check if no proximity sensor is available,
             * If there is none, then it's likely an emulator.
             */
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor s = null;
            if (null != sensorManager){
                s = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }

            // A missing SensorManager is treated the same as a missing proximity sensor, so this
            // entry becomes true.
            result[3] = (null == s);

            /**
             * Check if any of the Tests return true.
             */
            boolean returnResult = false;
            // Acts as an OR of the four flags; the answer always arrives through onSuccess, never
            // onError.
            for ( boolean test : result){
                if (test){
                    returnResult = true;
                    break;
                }
            }
            callback.onSuccess(returnResult);
        }
    }

    /**
     * Returns Installed Apps
     */
    public static void getInstalledApps(Context context, Callback<ArrayList<App>> callback) {
        if (null != callback){
            ArrayList<App> installedApps = new ArrayList<>();

            List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
            for (int i=0; i < packList.size(); i++) {
                PackageInfo packInfo = packList.get(i);
                // Packages whose application has FLAG_SYSTEM set are skipped, so only applications
                // without that flag are listed.
                if (  (packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String appName = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    String packageName = packInfo.applicationInfo.packageName;
                    String version = packInfo.versionName;
                    String versionCode = String.valueOf(packInfo.versionCode);
                    // App receives the label, the package name, the numeric versionCode as text,
                    // then versionName, in that order.
                    App  newApp = new App(appName,packageName,versionCode,version);
                    Logger.info("App NO "+Integer.toString(i),newApp.toString());
                    installedApps.add(newApp);
                }
            }
            // Always succeeds, possibly with an empty list; an exception from the package manager
            // is not caught and propagates to the caller.
            callback.onSuccess(installedApps);
        }
    }

    public static void getDeviceInfo(Context context, Callback<DeviceInfo> callback) {
        if (null!= callback) {
            // fromCallable defers all collection until subscription, and the callable runs on the
            // io scheduler chosen below, so the blocking advertising-ID lookup and package scan
            // stay off the main thread. Every getter calls back synchronously, so each field is
            // set before the next call and before deviceInfo is returned.
            rx.Observable<DeviceInfo> deviceInfoSource = rx.Observable.fromCallable(() -> {
                DeviceInfo deviceInfo = new DeviceInfo();

                // Each probe writes its field from onSuccess and a fallback text from onError, so
                // one failed probe never fails the whole result.
                DeviceUtility.getDeviceName(new Callback<String>() {
                    @Override
                    public void onSuccess(String deviceName) {
                        deviceInfo.deviceName = deviceName;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.deviceName = "Unknown";
                    }
                });

                DeviceUtility.getSerialNumber(new Callback<String>() {
                    @Override
                    public void onSuccess(String serialNumber) {
                        deviceInfo.serialNumber = serialNumber;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.serialNumber = "Unknown";
                    }
                });

                DeviceUtility.getAdvertisingId(context, new Callback<String>() {
                    @Override
                    public void onSuccess(String advertisingId) {
                        deviceInfo.advertisingId = advertisingId;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Keeps the two Play services failure kinds distinguishable from an I/O
                        // failure or a missing id.
                        if (throwable instanceof GooglePlayServicesNotAvailableException) {
                            deviceInfo.advertisingId = "GooglePlayServicesNotAvailable";
                        } else if (throwable instanceof GooglePlayServicesRepairableException) {
                            deviceInfo.advertisingId = "GooglePlayServicesRepairable";
                        } else {
                            deviceInfo.advertisingId = "Unknown";
                        }
                    }
                });

                DeviceUtility.getOsName(new Callback<String>() {
                    @Override
                    public void onSuccess(String osName) {
                        deviceInfo.androidName = osName;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.androidName = "Unknown";
                    }
                });

                // Get Android Version
                deviceInfo.androidVersion = android.os.Build.VERSION.RELEASE;

                // Get OS-SDK version
                deviceInfo.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

                DeviceUtility.getAndroidId(context, new Callback<String>() {
                    @Override
                    public void onSuccess(String androidId) {
                        deviceInfo.androidId = androidId;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.androidId = "Unknown";
                    }
                });

                DeviceUtility.getBatteryLevel(context, new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer batteryLevel) {
                        // Stored as text; the fallback of 50 from getBatteryLevel arrives here as
                        // "50".
                        deviceInfo.batteryLevel = String.valueOf(batteryLevel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.batteryLevel = "Unknown";
                    }
                });

                DeviceUtility.getNetworkOperatorName(context, new Callback<String>() {
                    @Override
                    public void onSuccess(String operator) {
                        deviceInfo.networkOperatorName = operator;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.networkOperatorName = "Unknown";
                    }
                });

                // Queries only the interface whose name equals wlan0 ignoring case.
                DeviceUtility.getMacAddress("wlan0", new Callback<String>() {
                    @Override
                    public void onSuccess(String macAddress) {
                        deviceInfo.macAddress = macAddress;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.macAddress = "Unknown";
                    }
                });

                // Asks for IPv4; with several IPv4 addresses each onSuccess overwrites the field,
                // so the last one enumerated is kept.
                DeviceUtility.getIpAddress(true, new Callback<String>() {
                    @Override
                    public void onSuccess(String ipAddress) {
                        deviceInfo.ipAddress = ipAddress;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        deviceInfo.ipAddress = "Unknown";
                    }
                });


                // The app list is stored as one JSON string made by Gson. getInstalledApps never
                // calls onError; an exception it throws escapes the callable and reaches the
                // caller through ThrowableAction.
                DeviceUtility.getInstalledApps(context, new Callback<ArrayList<App>>() {
                    @Override
                    public void onSuccess(ArrayList<App> apps) {
                        Gson gson = new Gson();
                        String apps_json = gson.toJson(apps);
                        deviceInfo.installedApps = apps_json;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

                // isEmulator always answers through onSuccess, so this empty onError is never
                // reached.
                DeviceUtility.isEmulator(context, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isEmulator) {
                        deviceInfo.isEmulator = isEmulator;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

                // App version code
                deviceInfo.appVersionCode = String.valueOf(13);
                // App Version name
                deviceInfo.appVersionName = "3.3_03m" + "." + "13c" + "_gp";
                // Session time
                deviceInfo.sessionTime = String.valueOf(System.currentTimeMillis());

                // The session time recorded above is the moment of collection in epoch
                // milliseconds, taken on the io thread.
                return deviceInfo;
            });

            // Collect on an io thread and deliver the result on the main thread
            deviceInfoSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeviceInfoAction.create(callback), ThrowableAction.create(callback));
        }
    }
}
