/*
 * Value object holding an app id and an AndroidAppInfo, whose string form, hash and equality also
 * take in the device model and OS release from Build plus a fixed SDK version and log environment.
 */
package unnamed;

import android.os.Build;

public final class ApplicationInfo2 {

    // Device model, OS version, SDK version and log environment are not stored; they come from fixed values.
    public final String appId;
    public final AndroidAppInfo androidAppInfo;

    public ApplicationInfo2(String appId, AndroidAppInfo androidAppInfo) {
        this.appId = appId;
        this.androidAppInfo = androidAppInfo;
    }

    @Override
    public final String toString() {
        return "ApplicationInfo(appId=" + this.appId + ", deviceModel=" + Build.MODEL + ", sessionSdkVersion=3.0.8, osVersion="
                + Build.VERSION.RELEASE + ", logEnvironment=" + SessionLogEnvironment.LOG_ENVIRONMENT_PROD + ", androidAppInfo=" + this.androidAppInfo + ")";
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain; the Build and environment terms are the same for
        // every instance in a process, so only appId and androidAppInfo can make two hashes
        // differ.
        int appIdHash = this.appId.hashCode() * 31;
        int combined = MessageFormatter.combineHash(((Build.MODEL.hashCode() + appIdHash) * 31 + 48517567) * 31,
                31, Build.VERSION.RELEASE);
        int environmentHash = (SessionLogEnvironment.LOG_ENVIRONMENT_PROD.hashCode() + combined) * 31;
        return this.androidAppInfo.hashCode() + environmentHash;
    }

    @Override
    public final boolean equals(Object other) {
        // The device fields are compared with themselves, so equality rests on appId (compared
        // through ArgumentChecks.equal) and androidAppInfo, which must be non-null.
        if (this != other) {
            if (!(other instanceof ApplicationInfo2)) {
                return false;
            }

            if (!ArgumentChecks.equal(this.appId, ((ApplicationInfo2) other).appId)
                    || !ArgumentChecks.equal(Build.MODEL, Build.MODEL)
                    || !ArgumentChecks.equal(Build.VERSION.RELEASE, Build.VERSION.RELEASE)) {
                return false;
            }

            if (!this.androidAppInfo.equals(((ApplicationInfo2) other).androidAppInfo)) {
                return false;
            }
        }

        return true;
    }

}
