/*
 * Converts app-side configuration into Google Mobile Ads inputs: per-network extras Bundles, a
 * string Bundle built from a JSON tree, NativeAdOptions and the max ad content rating. toBundle
 * leaves out the rating key, which getMaxAdContentRating reads on its own with a fallback default.
 * toNativeAdOptions translates three enums through WhenMappings ordinal tables into the SDK's int
 * constants.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Iterator;

public abstract class ExtrasMapper {

    public static Bundle getExtras(SignalSource signalGenerator,
        MediationExtrasReceiver extras) {
        // These getClass() calls act as null checks, throwing NullPointerException on a null
        // argument.
        signalGenerator.getClass();
        String name = extras.getClass().getName();
        // Extras are keyed by the receiver's class name; an unknown class gets a new empty Bundle,
        // so the result is never null.
        Bundle result = (Bundle) signalGenerator.networkExtras.get(name);
        if (result == null) {
            return new Bundle();
        }
        return result;
    }

    public static Bundle toBundle(JsonTree json) {
        json.getClass();
        Bundle bundle = new Bundle();
        Iterator iterator = ((KeySetView) json.members.keySet()).iterator();
        while (((KeySetIterator) iterator).hasNext()) {
            String key = (String) ((KeySetIterator) iterator).nextEntry().key;
            // Members whose asString throws IllegalStateException are skipped rather than failing
            // the whole conversion.
            try {
                dramerex.ds1 codec = dramerex.ds1.a;
                key.getClass();
                String value = json.get(key).asString();
                value.getClass();
                bundle.putString(key, value);
            } catch (IllegalStateException e) {
            }
        }
        // The rating key is excluded here; getMaxAdContentRating reads it separately.
        bundle.remove("max_ad_content_rating");
        return bundle;
    }

    public static NativeAdOptions toNativeAdOptions(CrosshairSettings other) {
        other.getClass();
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        ListState mediaAspectRatio = other.getCrosshairType();
        int mappedRatio;
        // Table case n maps to SDK value n - 1, e.g. case 3 gives 2; a value with no case logs
        // through Logger3.unexpectedBranch and the whole method returns null.
        switch (WhenMappings.$SwitchMap$unnamed$ListState[mediaAspectRatio.ordinal()]) {
            case 1:
                mappedRatio = 0;
                break;
            case 2:
                mappedRatio = 1;
                break;
            case 3:
                mappedRatio = 2;
                break;
            case 4:
                mappedRatio = 3;
                break;
            case 5:
                mappedRatio = 4;
                break;
            default:
                Logger3.unexpectedBranch();
                return null;
        }
        builder.setMediaAspectRatio(mappedRatio);
        ListFilter adChoicesPlacement = other.getAdChoicesPlacement();
        int mappedPlacement;
        switch (WhenMappings.$SwitchMap$unnamed$ListFilter[adChoicesPlacement.ordinal()]) {
            case 1:
                mappedPlacement = 0;
                break;
            case 2:
                mappedPlacement = 1;
                break;
            case 3:
                mappedPlacement = 2;
                break;
            case 4:
                mappedPlacement = 3;
                break;
            default:
                Logger3.unexpectedBranch();
                return null;
        }
        builder.setAdChoicesPlacement(mappedPlacement);
        ListConfig style = other.getStyle();
        // A null style becomes -1, falls to the default branch and leaves the direction flags at 0
        // instead of failing.
        int direction = style == null ? -1 : WhenMappings.$SwitchMap$unnamed$ListConfig[style.ordinal()];
        int appTileClickOverride = 0;
        switch (direction) {
            // The cases give the single-bit values 1, 2, 4 and 8, the gesture direction flags that
            // enableCustomClickGestureDirection takes.
            case 1:
                appTileClickOverride = 1;
                break;
            case 2:
                appTileClickOverride = 2;
                break;
            case 3:
                appTileClickOverride = 4;
                break;
            case 4:
                appTileClickOverride = 8;
                break;
            default:
                break;
        }
        int directionFlags = appTileClickOverride;
        boolean customImage = other.isCustomImage();
        builder.enableCustomClickGestureDirection(directionFlags, customImage);
        boolean locked = other.isLocked();
        builder.setRequestCustomMuteThisAd(locked);
        SortOrder sortOrder = other.getSortOrder();
        VideoOptions videoOptions = null;
        // Without a SortOrder no VideoOptions are set, and the builder keeps its defaults.
        if (sortOrder != null) {
            videoOptions = new VideoOptions.Builder()
                    .setStartMuted(sortOrder.startMuted)
                    .setClickToExpandRequested(sortOrder.clickToExpand)
                    .setCustomControlsRequested(sortOrder.customControls)
                    .build();
        }
        if (videoOptions != null) {
            builder.setVideoOptions(videoOptions);
        }
        return builder.build();
    }

    public static String getMaxAdContentRating(JsonTree json, RatingDefaults defaultRating) {
        json.getClass();
        // containsKey is checked first, so an absent key falls back to the defaults' configured
        // rating instead of reading a missing member.
        if (json.members.containsKey("max_ad_content_rating")) {
            dramerex.ds1 codec = dramerex.ds1.a;
            String ratingString = json.get("max_ad_content_rating").asString();
            return ratingString;
        }
        return defaultRating.config.maxAdContentRating;
    }
}
