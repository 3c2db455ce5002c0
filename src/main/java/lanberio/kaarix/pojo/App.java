/*
 * Record of an app's name, package and version strings, filled through the constructor; toString
 * returns Gson JSON that uses the capitalized field names as keys.
 */
package lanberio.kaarix.pojo;

import com.google.gson.Gson;

public class App {

    public String AppName;
    public String PackageName;
    public String VersionCode;
    public String VersionName;

    public App(String appName, String packageName, String versionCode, String versionName) {
        this.AppName = appName;
        this.PackageName = packageName;
        this.VersionCode = versionCode;
        this.VersionName = versionName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
