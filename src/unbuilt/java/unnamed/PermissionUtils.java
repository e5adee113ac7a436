/*
 * Groups unrelated static helpers: runtime-permission checks and the dialogs or activities that
 * request them, bounded parsing of JVM system properties, bit-level parsing of audio frame headers
 * and presentation config, decoding of price objects from JSON, and building of component
 * registration specs. Apart from the constants built in the static initializer, the methods keep
 * no state between calls and read only their arguments, shared preferences or platform services.
 * The bitstream parsers consume a BitArray in place. Each must be called with the reader
 * positioned at the structure it expects, and leaves the reader advanced past it.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.permission.PermissionActivity;
import com.melbeto.gamemode.service.OverlayService;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;

public abstract class PermissionUtils {

    /**
     * Indexed by the 4-bit multiplier read in parseAudioHeader. Its 14 entries cover indices 0 to
     * 13, which is why that parser bounds a 48 kHz multiplier below 14 before the lookup.
     */
    public static final int[] sampleRateTable;
    public static Class cachedClass;
    public static Field cachedFieldA;
    public static Field cachedFieldB;
    public static Field cachedFieldC;
    public static boolean cachedClassReady;
    public static boolean cachedFieldAReady;
    public static boolean cachedFieldBReady;
    public static boolean cachedFieldCReady;
    public static final ConstantMarker typeEighteen;
    public static final AesGcmSivVariant stateReg;
    public static final AesGcmSivVariant stateCompleted;
    public static final AesGcmSivVariant stateCancelled;
    public static final AesGcmSivVariant noResult;
    public static final AesGcmSivVariant paramClause0;
    public static final ChannelSettings typeEleven;
    public static final SentinelMarker typeFive;

    static {
        sampleRateTable = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
        typeEighteen = new ConstantMarker((byte) 18);
        // These five values share the byte tag 6 and differ only by their name string.
        stateReg = new AesGcmSivVariant("STATE_REG", (byte) 6);
        stateCompleted = new AesGcmSivVariant("STATE_COMPLETED", (byte) 6);
        stateCancelled = new AesGcmSivVariant("STATE_CANCELLED", (byte) 6);
        noResult = new AesGcmSivVariant("NO_RESULT", (byte) 6);
        paramClause0 = new AesGcmSivVariant("PARAM_CLAUSE_0", (byte) 6);
        typeEleven = new ChannelSettings((byte) 11);
        typeFive = new SentinelMarker((byte) 5);
    }

    /**
     * Two conditions send the flow to a dialog instead of the platform request: the system reports
     * that no rationale should be shown, and the preference flag "permissionDinedFor_" plus the
     * type name is true. The dialog shows the type's rationale message, if one is mapped, followed
     * by the settings hint, and its positive button routes to the activity callback. Only
     * permissions[0] is checked, so the array must be non-empty.
     */
    public static final void requestPermissionWithRationale(final Activity activity, final String[] permissions, final int requestCode, final PermissionType permissionType) {
        if (!Preconditions2.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            final SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("appPrefs.crosshairProfilePrefs", 0);
            preferences.edit();
            new LazyHolder(new ByteValue((byte) 4));
            new LazyHolder(new ByteValue((byte) 5));
            new LazyHolder(new ByteValue((byte) 1));
            new LazyHolder(new ByteValue((byte) 2));
            new LazyHolder(new ByteValue((byte) 3));
            if (preferences.getBoolean("permissionDinedFor_" + permissionType.name(), false)) {
                final DialogBuilder dialogBuilder = new DialogBuilder(activity, 0);
                dialogBuilder.params.title = dialogBuilder.params.context.getText(R.string.permission_needed);
                final Integer messageRes = (Integer) PermissionMessages.rationaleMessages.get(permissionType);
                String message = "";
                if (messageRes != null) {
                    message = activity.getString(messageRes.intValue());
                }
                DialogParams params = dialogBuilder.params;
                params.message = StringFormat.concat(message, " ", activity.getString(R.string.permission_app_settings_grant_info));
                dialogBuilder.setPositiveButton(R.string.permission_go_to_settings, new ActivityCallback(activity, (byte) 4)).setOnCancelListener(new DialogCallback((byte) 3)).create().show();
                // Returning here means no permission request is issued while the dialog is up.
                return;
            }
        }
        Preconditions2.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * A 6-bit field can hold 0 to 63, but only byte counts from 2 to 42 are accepted and skipped
     * as whole bytes. For example, 10 skips 80 bits. Any other count throws, which leaves the
     * reader just after the count field.
     */
    public static void skipLanguageTag(final BitArray bits) throws VorbisFormatException {
        final int byteCount = bits.readBits(6);
        if (byteCount >= 2 && byteCount <= 42) {
            bits.skipBits(byteCount * 8);
            return;
        }
        throw VorbisFormatException.malformed(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.",
                Integer.valueOf(byteCount)));
    }

    /**
     * Returns defaultValue when the property is unset or a SecurityException blocks reading it.
     * The default itself is not range-checked. Otherwise the text must parse as a long inside
     * [minValue, maxValue] inclusive, or an IllegalStateException names the property and its
     * value.
     */
    public static final long getLongSystemProperty(final long defaultValue, final long minValue, final long maxValue, final String propertyName) {
        int processors = ProcessorInfo.availableProcessors;
        String property = null;
        try {
            property = System.getProperty(propertyName);
        }
        catch (SecurityException ex) {
        }
        if (property == null) {
            return defaultValue;
        }
        final Long parsed = NumberParsing.toLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + property + "'").toString());
        }
        final long longValue = parsed;
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    /**
     * Bit 3 of defaultsMask picks the upper bound: clear gives 2097150, set gives
     * Integer.MAX_VALUE. The lower bound is always 1. For example, the property "3000000" throws
     * with mask 0 but is accepted with mask 8. Both bounds fit in an int, so the cast back cannot
     * truncate a returned property value.
     */
    public static int getIntSystemProperty(final int defaultValue, final int defaultsMask, final String propertyName) {
        int maxValue;
        if ((defaultsMask & 0x8) == 0x0) {
            maxValue = 2097150;
        }
        else {
            maxValue = Integer.MAX_VALUE;
        }
        return (int)getLongSystemProperty(defaultValue, 1L, maxValue, propertyName);
    }

    /**
     * Channels stay in 0 to 255, while alpha is scaled to 0..1 with three decimals, and Locale.US
     * keeps the decimal separator a dot. For example, 0x80FF0000 gives rgba(255,0,0,0.502).
     */
    public static String colorToRgba(int rgb) {
        String format = String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Color.red(rgb), Color.green(rgb), Color.blue(rgb), Color.alpha(rgb) / 255.0);
        return format;
    }

    /**
     * complete is called before returning, so the caller receives a result that already holds the
     * value.
     */
    public static final DeferredResult newWithValue(final Object value) {
        DeferredResult result = new DeferredResult();
        result.complete(value);
        return result;
    }

    /**
     * Builds a reference with no bound receiver and flags 0, passing the class and both strings
     * through in order.
     */
    public static PropertyRef createFunctionReference(final Class clazz, final String s, final String s2) {
        return new PropertyRef(CallableRef.NO_RECEIVER, clazz, s, s2, 0);
    }

    /**
     * Parses the numeric server representation of a price value.
     *
     * @param value json holding the price value.
     * @return The parsed value or null if parsing failed.
     */
    public static dramerex.xc parsePriceFromJson(JsonObject value) {
        dramerex.ds1 parser = dramerex.ds1.a;
        try {
            // A missing field, a wrong JSON type or an unmappable type number throws inside this
            // try and lands in the catch, so a half-built result is never returned.
            dramerex.zc adType = AdTypeMapper.fromNumber(value.get("type_num").getAsInt());
            long valueMicro = value.get("value").getAsLong();
            int precisionNoNode = value.get("precision_num").getAsInt();
            int precisionSdk;
            // Maps the server precision code to the internal one: 1→2, 2→3, 3→4, and any other
            // value →1. These are the same internal codes that parseAdValueFields produces from
            // names.
            switch (precisionNoNode) {
                case 1:
                    precisionSdk = 2;
                    break;
                case 2:
                    precisionSdk = 3;
                    break;
                case 3:
                    precisionSdk = 4;
                    break;
                default:
                    precisionSdk = 1;
            }
            String currencyNoNode = value.get("currency").getAsString();
            return new dramerex.xc(adType, valueMicro, precisionSdk, currencyNoNode);
        } catch (Exception e) {
            // On failure, the exception message is appended to the collector's message list before
            // null is returned. The class name is used instead when the message is null.
            ArrayList arrayList = ErrorCollector.forThrowable(e).messages;
            String message = e.getMessage();
            if (message == null) {
                message = e.getClass().getName();
            }
            arrayList.add(message);
            return null;
        }
    }

    public static final void writeNumberField(final JsonObject jsonObject, final dramerex.y11 value, final dramerex.kj3 descriptor) {
        // The number is stored as a JSON string property rather than a JSON number, under a key
        // derived from the descriptor.
        final String number = String.valueOf(value.getNumber());
        jsonObject.addProperty(uq0.e(descriptor.a), number);
    }

    /**
     * Parses the named server representation of a price value.
     *
     * @param jsonObject json holding the price value.
     * @return The parsed value.
     */
    public static dramerex.xc parseAdValueFields(final JsonObject jsonObject) {
        final String type = dramerex.ds1.a(jsonObject, "type", "");
        final String precision = dramerex.ds1.a(jsonObject, "precision", "");
        final String currency = dramerex.ds1.a(jsonObject, "currency", "");
        long valueMicros = 0L;
        // A missing or non-numeric value leaves valueMicros at 0 instead of aborting the parse,
        // unlike parsePriceFromJson.
        try {
            valueMicros = jsonObject.get("value").getAsLong();
        }
        catch (Exception ex) {}
        dramerex.zc onePixelType;
        dramerex.zc adType;
        // The switch uses hashCode first and then confirms with equals, so a different string with
        // a colliding hash still maps to UNKNOWN.
        switch (type.hashCode()) {
            default: {
                adType = dramerex.zc.UNKNOWN;
                break;
            }
            case 1349395245: {
                onePixelType = dramerex.zc.ONE_PIXEL;
                if (!type.equals("ONE_PIXEL")) {
                    onePixelType = dramerex.zc.UNKNOWN;
                }
                else {
                    // Only ONE_PIXEL values are divided by 1000, so 5000 becomes 5. CPM and CPC
                    // values pass through unchanged.
                    valueMicros /= 1000L;
                }
                adType = onePixelType;
                break;
            }
            case 66944: {
                adType = dramerex.zc.UNKNOWN;
                if (type.equals("CPM")) {
                    adType = dramerex.zc.CPM;
                    break;
                }
                break;
            }
            case 66934: {
                adType = dramerex.zc.UNKNOWN;
                if (type.equals("CPC")) {
                    adType = dramerex.zc.CPC;
                    break;
                }
                break;
            }
        }
        // Uses the same hash-then-equals pattern as the type switch: ESTIMATED→2,
        // PUBLISHER_PROVIDED→3, PRECISE→4, and anything else →1.
        final int hashCode = precision.hashCode();
        int precisionType;
        if (hashCode != -2131980260) {
            if (hashCode != 399232571) {
                if (hashCode != 1271254246 || !precision.equals("PUBLISHER_PROVIDED")) {
                    precisionType = 1;
                }
                else {
                    precisionType = 3;
                }
            }
            else if (precision.equals("PRECISE")) {
                precisionType = 4;
            }
            else {
                precisionType = 1;
            }
        }
        else if (precision.equals("ESTIMATED")) {
            precisionType = 2;
        }
        else {
            precisionType = 1;
        }
        return new dramerex.xc(adType, valueMicros, precisionType, currency);
    }

    public static ComponentSpec buildPoRegistration(String name, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        ComponentBuilder builder = ComponentSpec.builder(LibraryVersion.class);
        // The spec is marked as a set contribution, and its factory wraps the prebuilt
        // LibraryVersion instance.
        builder.intoSet = true;
        builder.factory = new ValueFactory(libraryVersion, (byte) 0);
        return builder.build();
    }

    public static ComponentSpec buildContextRegistration(String name, CollectionChecks extractor) {
        ComponentBuilder builder = ComponentSpec.builder(LibraryVersion.class);
        builder.intoSet = true;
        // Unlike buildPoRegistration, this spec declares a required Context dependency. Its
        // factory holds the name and extractor instead of a fixed LibraryVersion.
        builder.add(DependencySpec.required(Context.class));
        builder.factory = new SwitchedCallback(name, extractor, (byte) 11);
        return builder.build();
    }

    public static void writeHeader(int frameSize, BitReader buffer) {
        // Sizes the buffer to exactly 7 bytes, which is the escaped header form whose 24-bit size
        // field parseAudioHeader reads in its 65535 branch.
        buffer.reset(7);
        byte[] data = buffer.data;
        // Sync word, 0xFFFF marker and a 24-bit frame size.
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        // The size is written big-endian, so 0x012345 yields the bytes 0x01, 0x23, 0x45. The masks
        // drop any bits above 24.
        data[4] = (byte) ((frameSize >> 16) & 255);
        data[5] = (byte) ((frameSize >> 8) & 255);
        data[6] = (byte) (frameSize & 255);
    }

    public static Object getActivityResult(Bundle bundle, String str) {
        // On API 34 and later the lookup goes through the helper. Earlier levels use the untyped
        // getParcelable and return the value only when it is an ActivityResult, so an absent key
        // or another type gives null.
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleHelper.getActivityResult(bundle, str);
        }
        Parcelable parcelable = bundle.getParcelable(str);
        if (ActivityResult.class.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    public static boolean isSpecialOp(int opCode) {
        // Op codes 7 and 8 count on every API level. Codes 26 and 27 are added from API 31, and
        // code 30 from API 33.
        return opCode == 8
                || opCode == 7
                || (Build.VERSION.SDK_INT >= 31 && (opCode == 26 || opCode == 27))
                || (Build.VERSION.SDK_INT >= 33 && opCode == 30);
    }

    public static final boolean isBatteryOptimizationIgnored(AppCompatActivity appCompatActivity) {
        PowerManager powerManager = (PowerManager) appCompatActivity.getSystemService("power");
        // Returns false when the power service is unavailable. Otherwise it asks whether this
        // package is exempt from battery optimizations.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(appCompatActivity.getPackageName());
    }

    public static boolean isUtf8StartByte(byte b) {
        // This is a signed-byte test. UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as
        // Java bytes, so every byte above -65 is ASCII or a lead byte.
        return b > -65;
    }

    public static final boolean canDrawOverlay(Context context) {
        // When AppUtils.isApi26Or27() is true, a stored isOverlayGranted preference overrides the
        // platform answer. The platform is asked only if that key was never written. On other
        // levels Settings.canDrawOverlays is used directly.
        if (AppUtils.isApi26Or27()) {
            if (AppUtils.isApi26Or27()) {
                SharedPreferences preferences = AppContextHolder.getContext().getSharedPreferences("appPrefs.crosshairProfilePrefs", 0);
                preferences.edit();
                new LazyHolder(new ByteValue((byte) 4));
                new LazyHolder(new ByteValue((byte) 5));
                new LazyHolder(new ByteValue((byte) 1));
                new LazyHolder(new ByteValue((byte) 2));
                new LazyHolder(new ByteValue((byte) 3));
                if (preferences.contains("isOverlayGranted")) {
                    SharedPreferences preferences2 = AppContextHolder.getContext().getSharedPreferences("appPrefs.crosshairProfilePrefs", 0);
                    preferences2.edit();
                    new LazyHolder(new ByteValue((byte) 4));
                    new LazyHolder(new ByteValue((byte) 5));
                    new LazyHolder(new ByteValue((byte) 1));
                    new LazyHolder(new ByteValue((byte) 2));
                    new LazyHolder(new ByteValue((byte) 3));
                    return preferences2.getBoolean("isOverlayGranted", false);
                }
                return Settings.canDrawOverlays(context);
            }
            return false;
        }
        return Settings.canDrawOverlays(context);
    }

    public static final boolean hasPhoneStatePermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any denied state yields false.
        return Preconditions2.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
    }

    public static final boolean hasLocationPermission(Context context) {
        // Requires both the phone-state grant and the fine-location grant, so a missing
        // phone-state grant alone makes this false.
        return hasPhoneStatePermission(context) && Preconditions2.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean hasRecordAudioPermission(OverlayService context) {
        return Preconditions2.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0;
    }

    public static final boolean hasUsageStatsPermission(Context context) {
        Object systemService = context.getSystemService("appops");
        AppOpsManager appOpsManager = (AppOpsManager) systemService;
        // Uses AppOpsHelper when AppUtils.isApi29OrLater() is true, and the string op with
        // checkOpNoThrow otherwise. Only 0, AppOpsManager.MODE_ALLOWED, counts as granted, so
        // default, ignored or errored modes return false.
        return (AppUtils.isApi29OrLater() ? AppOpsHelper.checkUsageStats(appOpsManager, Process.myUid(), context.getPackageName()) : appOpsManager.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName())) == 0;
    }

    public static final boolean hasStoragePermission(ContextWrapper contextWrapper) {
        return Preconditions2.checkSelfPermission(contextWrapper, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static String readFileToString(File file) throws IOException {
        Charset charset = Charsets.UTF_8;
        // Reads in 8192-char chunks until read returns -1. Try-with-resources closes the reader
        // even when reading throws, and an empty file yields an empty string.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset)) {
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[8192];
            int read = reader.read(buffer);
            while (read >= 0) {
                stringWriter.write(buffer, 0, read);
                read = reader.read(buffer);
            }
            return stringWriter.toString();
        }
    }

    public static void walkViewParents(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
        }
    }

    /**
     * Parses the header of a sync frame.
     *
     * @param audioHeader bits positioned at the sync word.
     * @return The sample rate, frame size and sample count.
     */
    public static FrameInfo parseAudioHeader(BitArray audioHeader) {

        // Fields are read in stream order and each readBits call advances the reader, so these
        // reads cannot be reordered or skipped.
        int sync = audioHeader.readBits(16);
        int dataSize = audioHeader.readBits(16);
        // An all-ones size field is followed by a 24-bit size
        if (dataSize == 65535) {
            // For example, an escaped size of 1000 becomes 1007, while an ordinary 16-bit size of
            // 1000 becomes 1004. A CRC sync then adds 2 more.
            dataSize = audioHeader.readBits(24);
            dataSize = dataSize + 7;  // Header is 7 bytes larger
        } else {
            dataSize = dataSize + 4;  // Header is 4 bytes larger
        }

        if (sync == 44097) { // Value for 2 byte CRC
            dataSize = dataSize + 2;
        }

        int config = audioHeader.readBits(2);
        // A 2-bit value of 3 acts as an escape. The loop then rereads 2 bits for as long as the
        // flag bit that follows is set.
        if (config == 3) {
            do {
                config = audioHeader.readBits(2);
            } while (audioHeader.readBit());
        }

        // The bitrate affects the result only through bitrate % 5, which decides which table
        // entries get one extra sample.
        int bitrate = audioHeader.readBits(10);
        if (audioHeader.readBit()) {
            int extrabits = audioHeader.readBits(3);
            if (extrabits > 0) {
                audioHeader.skipBits(2); // skip some bit
            }
        }

        // sample rate  0 b44.1, 1 - base 48
        int sampleRateBase = 44100;
        if (audioHeader.readBit()) {
            sampleRateBase = 48000;
        }
        int sampleRateMult = audioHeader.readBits(4);

        int sampleCount;
        // With the 44.1 kHz base, only multiplier 13 is looked up. Other 44.1 kHz multipliers, and
        // 48 kHz multipliers of 14 or 15, give a sample count of 0.
        if (sampleRateBase == 44100 && sampleRateMult == 13) {
            sampleCount = sampleRateTable[sampleRateMult];
        } else if (sampleRateBase == 48000 && sampleRateMult < 14) {
            sampleCount = sampleRateTable[sampleRateMult];
            // For example, 48 kHz with multiplier 8 and bitrate 7 gives 7 % 5 = 2. Multiplier 8 is
            // in that case's list, so the table value 800 becomes 801. A remainder of 0 never
            // adjusts the count.
            switch (bitrate % 5) {
            case 1:
            case 3:
                if (sampleRateMult == 3 || sampleRateMult == 8) {
                    sampleCount++;
                }
                break;
            case 2:
                if (sampleRateMult == 8 || sampleRateMult == 11) {
                    sampleCount++;
                }
                break;
            case 4:
                if (sampleRateMult == 3 || sampleRateMult == 8 || sampleRateMult == 11) {
                    sampleCount++;
                }
                break;
            default:
                break;
            }
        } else {
            sampleCount = 0;
        }
        // The first field is the base rate, 44100 or 48000, not a rate scaled by the multiplier.
        return new FrameInfo(sampleRateBase, dataSize, sampleCount);
    }

    public static void parseSpecificConfig(BitArray bits, final PresentationInfo presentation) throws VorbisFormatException {
        // The 5-bit value can reach 31, but only 0 to 15 is stored. It is stored only when
        // contentType is still -1 and the later 3-bit kind is 0 or 1, so the first qualifying
        // value wins. Values 7 to 10 carry one extra bit that is skipped first.
        int value = bits.readBits(5);
        bits.skipBits(2);
        if (bits.readBit()) {
            bits.skipBits(5);
        }
        if (value >= 7 && value <= 10) {
            bits.skipBit();
        }
        if (bits.readBit()) {
            final int kind = bits.readBits(3);
            if (presentation.contentType == -1 && value >= 0 && value <= 15 && (kind == 0 || kind == 1)) {
                presentation.contentType = value;
            }
            if (bits.readBit()) {
                skipLanguageTag(bits);
            }
        }
    }

    public static void parseProgramConfig(BitArray bits, final PresentationInfo presentation) throws VorbisFormatException {
        bits.skipBits(2);
        // This flag fixes the entry layout for the whole loop. When set, each entry skips a fixed
        // 24 bits. Otherwise an entry may carry a 6-bit object count stored minus one, so 0 means
        // 1.
        final boolean flag = bits.readBit();
        for (int count = bits.readBits(8), i = 0; i < count; ++i) {
            bits.skipBits(2);
            if (bits.readBit()) {
                bits.skipBits(5);
            }
            if (flag) {
                bits.skipBits(24);
            }
            else {
                if (bits.readBit()) {
                    if (!bits.readBit()) {
                        bits.skipBits(4);
                    }
                    // Later entries overwrite earlier ones, so the last entry carrying a count
                    // wins. A loop count of 0 leaves objectCount unchanged.
                    presentation.objectCount = bits.readBits(6) + 1;
                }
                bits.skipBits(4);
            }
        }
        if (bits.readBit()) {
            bits.skipBits(3);
            if (bits.readBit()) {
                skipLanguageTag(bits);
            }
        }
    }

    public static void launchActivityWithRequestCode(Context service, final int requestCode, final Class clazz) {
        // A requestCode of -1 is treated as an error and only shows a toast. Any other value
        // travels as an extra, together with fromPanel, to the launched activity.
        if (requestCode != -1) {
            final Intent intent = new Intent(service, (Class) clazz);
                    intent.putExtra("requestCode", requestCode)
                    .putExtra("fromPanel", true);
                    intent.addFlags(134217728 | 805306368 /* MULTIPLE_TASK | SINGLE_TOP | NEW_TASK */);
            service.startActivity(intent);
        }
        else {
            Toast.makeText(service, R.string.permission_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launchRecordAudioPermission(OverlayService service, final int requestCode) {
        if (requestCode != -1) {
            // Follows the same flow as launchActivityWithRequestCode, but always targets
            // PermissionActivity and adds a fixed action instead of taking the target class from
            // the caller.
            final Intent intent = new Intent(service, PermissionActivity.class);
                    intent.setAction("com.melbeto.game.ACTION_PERMISSION_RECORD_AUDIO").putExtra("requestCode", requestCode).putExtra("fromPanel", true);
                    intent.addFlags(134217728 | 805306368 /* MULTIPLE_TASK | SINGLE_TOP | NEW_TASK */);
            service.startActivity(intent);
        }
        else {
            Toast.makeText(service, R.string.permission_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static Executor wrapCallbackExecutor(final Executor executor, final ObservedFuture future) {
        // Null arguments fail fast. The same-thread executor is returned unwrapped, and any other
        // executor is wrapped together with the future.
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(future);
        if (executor == SameThreadExecutor.INSTANCE) {
            return executor;
        }
        return new LoaderPool(executor, future, (byte) 1);
    }
}
