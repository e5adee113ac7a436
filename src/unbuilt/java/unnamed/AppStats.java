/*
 * Immutable record of request and session counters whose fields are mapped to JSON keys by Gson's
 * SerializedName annotations. The constructor rejects a null sequence number and stores every
 * other argument as given. equals and hashCode read the same six fields, and toString prints them
 * in declaration order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public final class AppStats {
    @SerializedName("seq_num")
    public final String sequenceNumber;
    @SerializedName("preqs")
    public final int priorRequestCount;
    @SerializedName("preqs_in_session")
    public final int priorRequestInSessionCount;
    @SerializedName("time_in_session")
    public final long timeInSessionMilliseconds;
    @SerializedName("preqs_by_format")
    public final Map<String, Integer> priorRequestCountByFormat;
    @SerializedName("consent_form_action_identifier")
    public final int numberOfConsentFormsShown;

    public AppStats(String str, int i, int i2, long j, Map map, int numberOfConsentFormsShown) {
        // sequenceNumber must not be null. This check throws NullPointerException, and hashCode
        // dereferences the field.
        str.getClass();
        this.sequenceNumber = str;
        this.priorRequestCount = i;
        this.priorRequestInSessionCount = i2;
        this.timeInSessionMilliseconds = j;
        // The map is kept by reference, not copied, so later changes to the caller's map show up
        // in equals, hashCode and toString.
        this.priorRequestCountByFormat = map;
        this.numberOfConsentFormsShown = numberOfConsentFormsShown;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same-reference shortcut; after it, fields are compared in declaration order and the
        // first mismatch returns false.
        if (this == obj) {
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false.
        if (!(obj instanceof AppStats)) {
            return false;
        }
        AppStats appStats = (AppStats) obj;
        if (!ArgumentChecks.areEqual(this.sequenceNumber, appStats.sequenceNumber)) {
            return false;
        }
        if (this.priorRequestCount != appStats.priorRequestCount) {
            return false;
        }
        if (this.priorRequestInSessionCount != appStats.priorRequestInSessionCount) {
            return false;
        }
        if (this.timeInSessionMilliseconds != appStats.timeInSessionMilliseconds) {
            return false;
        }
        if (!ArgumentChecks.areEqual(this.priorRequestCountByFormat, appStats.priorRequestCountByFormat)) {
            return false;
        }
        return this.numberOfConsentFormsShown == appStats.numberOfConsentFormsShown;
    }

    @Override
    public final int hashCode() {
        // Hashes every field that equals compares, in the same order, so equal objects hash
        // equally. A null map hashes to zero.
        int result = this.sequenceNumber.hashCode() * 31;
        result = ViewFinder.hashStep(this.priorRequestCount, result);
        result = ViewFinder.hashStep(this.priorRequestInSessionCount, result);
        long j = this.timeInSessionMilliseconds;
        result = BuilderAppender.hashStep(result, 31, j) + Objects.hashCode(priorRequestCountByFormat);
        // The running result is scaled by 31 and the consent count is added as its own hash, since
        // Integer.hashCode returns the value itself; for example a result of 2 with a count of 3
        // returns 65.
        return Integer.hashCode(this.numberOfConsentFormsShown) + (result * 31);
    }

    @Override
    public final String toString() {
        // Only the map can be null here, and string concatenation prints it as "null".
        return "AppStats(sequenceNumber=" + this.sequenceNumber + ", priorRequestCount=" + this.priorRequestCount + ", priorRequestInSessionCount=" + this.priorRequestInSessionCount + ", timeInSessionMilliseconds=" + this.timeInSessionMilliseconds + ", priorRequestCountByFormat=" + this.priorRequestCountByFormat + ", numberOfConsentFormsShown=" + this.numberOfConsentFormsShown + ")";
    }
}
