/*
 * Immutable value object whose seven public final fields carry Gson wire names through
 * @SerializedName, so a Gson round trip uses keys such as app_id, pn and js. Equality, hashing and
 * the string form each walk the same seven fields in declaration order. Per-field equality is
 * delegated to ArgumentChecks.areEqual, while the primitive isInit is compared directly.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ConfigLoaderRequest
{
    @SerializedName("app_id")
    public final String appId;

    @SerializedName("ad_unit_id")
    public final String adUnitId;

    @SerializedName("is_init")
    public final boolean isInit;

    @SerializedName("pn")
    public final String packageName;

    @SerializedName("version")
    public final Integer versionCode;

    @SerializedName("js")
    public final String afmaVersion;

    @SerializedName("experiment_ids")
    public final String experimentIds;

    public ConfigLoaderRequest(final String appId, final String adUnitId,
                               final boolean isInit, final String packageName,
                               final Integer versionCode,
                               final String afmaVersion,
                               final String experimentIds)
    {
        // Only afmaVersion and experimentIds are checked: a null for either throws
        // NullPointerException before any field is set, while appId, adUnitId, packageName and
        // versionCode are stored as given.
        Objects.requireNonNull(afmaVersion);
        Objects.requireNonNull(experimentIds);
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.isInit = isInit;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.afmaVersion = afmaVersion;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; because the class is
        // final, no subclass can make equality asymmetric.
        if(!(o instanceof ConfigLoaderRequest))
        {
            return false;
        }
        ConfigLoaderRequest that = (ConfigLoaderRequest) o;
        if(!ArgumentChecks.areEqual(this.appId, that.appId))
        {
            return false;
        }
        if(!ArgumentChecks.areEqual(this.adUnitId, that.adUnitId))
        {
            return false;
        }
        if(this.isInit != that.isInit)
        {
            return false;
        }
        if(!ArgumentChecks.areEqual(this.packageName, that.packageName))
        {
            return false;
        }
        if(!ArgumentChecks.areEqual(this.versionCode, that.versionCode))
        {
            return false;
        }
        if(!ArgumentChecks.areEqual(this.afmaVersion, that.afmaVersion))
        {
            return false;
        }
        if(!ArgumentChecks.areEqual(this.experimentIds, that.experimentIds))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Each step adds the next field's hash and multiplies by 31, with a null adUnitId or
        // versionCode adding 0 and isInit adding 1 or 0; experimentIds is added last without a
        // further multiply.
        int hash = this.appId.hashCode() * 31;
        hash = (hash + (this.adUnitId == null ? 0 : this.adUnitId.hashCode())) * 31;
        hash = ForegroundNotifier.addHash((hash + (this.isInit ? 1 : 0)) * 31, this.packageName);
        hash = ForegroundNotifier.addHash(
                (hash + (this.versionCode == null ? 0 : this.versionCode.hashCode())) * 31,
                this.afmaVersion);
        // The constructor rejects a null experimentIds, so it is dereferenced here without a
        // check.
        return this.experimentIds.hashCode() + hash;
    }

    @Override
    public final String toString()
    {
        // isInit is labelled isCalledFromInit here rather than by its wire name is_init; null
        // fields print as the text null.
        return "ConfigLoaderRequest(appId=" + this.appId
                + ", adUnitId=" + this.adUnitId
                + ", isCalledFromInit=" + this.isInit
                + ", packageName=" + this.packageName
                + ", versionCode=" + this.versionCode
                + ", afmaVersion=" + this.afmaVersion
                + ", experimentIds=" + this.experimentIds
                + ")";
    }
}
