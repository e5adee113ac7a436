/*
 * Parses one pricing phase from a JSON object and keeps only its formatted price string.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class PricingPhase {
    @NonNull
    public final String formattedPrice;

    public PricingPhase(@NonNull JSONObject object) {
        object.optString("billingPeriod");
        object.optString("priceCurrencyCode");
        // optString gives an empty string rather than null when the key is absent, so the NonNull
        // field is always assigned.
        formattedPrice = object.optString("formattedPrice");
        object.optLong("priceAmountMicros");
        object.optInt("recurrenceMode");
        object.optInt("billingCycleCount");
    }
}
