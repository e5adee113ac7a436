package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.webkit.WebViewStartUpResult;

import com.melbeto.gamemode.ui.carouselview.ui.manager.CarouselLayoutManager;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

/**
 * Shared implementation of several callbacks. Methods with more than one behaviour pick it
 * by {@link #tag}.
 */
public final class AppSupportHelper implements CorruptionHandler, ViewTransformer, ConfigProvider, StackTraceTrimmer, ByteRangeCopier, Creator, TimeSource, InstallDiagnostics, AnalyticsEventLogger, RequestContext, WebViewStartUpResult, CarouselConfigurator {
    /**
     * Picks the branch in apply and toString; the key constructor always sets it to 4.
     */
    public final byte tag;

    public AppSupportHelper(final byte tag) {
        this.tag = tag;
    }

    public AppSupportHelper(final Object source, final byte tag) {
        this.tag = tag;
    }

    /**
     * When the compatibility check for 1 fails, the FIPS error is reported and throw null raises a
     * NullPointerException; the key spec is built only after that check passes.
     */
    public AppSupportHelper(byte[] keyBytes, final Provider provider) {
        this.tag = 4;
        if (!BuilderAppender.isCompatible(1)) {
            Logger3.reportSecurityError("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
            throw null;
        }
        final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Creates a MediaCodec by the codec name held in the configuration's codec info.
     *
     * @param codeInfo The configuration of the codec to be created.
     * @return The created MediaCodec instance.
     * @throws IOException If there is an error creating the MediaCodec instance.
     */
    public static MediaCodec createCodec(final CodecConfiguration codeInfo) throws IOException {
        // Fails with a NullPointerException before any trace section opens if the configuration
        // has no codec info.
        Preconditions.checkNotNull((CodecInfo) codeInfo.codecInfo);
        String codecName = ((CodecInfo) codeInfo.codecInfo).name;

        Trace.beginSection("createCodec:" + codecName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return mediaCodec;
    }

    /**
     * Translates, scales and fades a page according to its position and width.
     *
     * @param view The view to be transformed.
     * @param position The position of the page relative to the screen.
     */
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getMeasuredWidth();
        int pageHeight = view.getMeasuredHeight();

        // Pages move toward the centre by half their width times position, damped by 2 /
        // (|position| + 2). For width 1000 and position -1 that is 2/3 * 500, about 333 px to the
        // right; position 0 stays put.
        view.setTranslationX(2 / (Math.abs(position) + 2) * (pageWidth * position * -.5f));

        // Left pages grow and right pages shrink: position 0 gives 1, -1 gives 2, and 1 gives
        // about 0.67.
        float scale = 2 / (position + 2);
        view.setScaleX(scale);
        view.setScaleY(scale);

        // Left pages fade linearly and vanish at -1 or beyond (-0.5 gives 0.5); the centre and
        // right pages stay opaque.
        view.setAlpha(position < 0f ? Math.max((position + 1f), 0f) : 1f);
    }

    /**
     * Applies the mapping selected by {@link #tag}. By default it sorts a list of arrays and
     * returns the first one; tag 20 resolves a host name and tag 21 wraps a lookup of the name
     * that runs on a scheduler.
     *
     * @param hostname The input of the mapping.
     * @return The mapped value.
     */
    @Override
    public Object apply( Object hostname) {
        switch (this.tag) {
            default: {
                // Sorts the caller's list in place with comparator tag 14. Each element must be a
                // long[], and an empty list throws IndexOutOfBoundsException at get(0).
                final List list = (List)hostname;
                Collections.sort(list, new TaggedComparator((byte)14));
                Logger logger = Logger.INSTANCE;
                Objects.toString(list);
                return (long[]) list.get(0);
            }
            case 20: {
                final String s3 = (String)hostname;
                RxSource result;
                try {
                    Logger logger = Logger.INSTANCE;
                    // Resolution runs synchronously on the calling thread, inside apply.
                    InetAddress[] addresses = InetAddress.getAllByName(s3);
                    int bufferSize = RxSource.defaultBufferSize;
                    Checks.requireNonNull(addresses, "items is null");
                    if (addresses.length == 0) {
                        result = EmptySource.INSTANCE;
                    } else if (addresses.length == 1) {
                        InetAddress address = addresses[0];
                        Checks.requireNonNull(address, "item is null");
                        result = new SingleItemSource(address);
                    } else {
                        result = new TaggedSource(addresses, (byte)2);
                    }
                } catch (UnknownHostException e) {
                    int bufferSize = RxSource.defaultBufferSize;
                    // An unknown host becomes an error-carrying source instead of an exception
                    // thrown from apply.
                    TaggedSupplier error = new TaggedSupplier(e, (byte)0);
                    result = new TaggedSource(error, (byte)1);
                }
                return result;
            }
            case 21: {
                final String s2 = (String)hostname;
                // Unlike tag 20, nothing is resolved inside apply; the lookup is handed to a
                // source subscribed on SchedulerHolder.DEFAULT.
                AesCmacVariant lookup = new AesCmacVariant(this, s2);
                int bufferSize = RxSource.defaultBufferSize;
                TaggedSource source = new TaggedSource(lookup, (byte)0);
                TaskScheduler scheduler = SchedulerHolder.DEFAULT;
                Checks.requireNonNull(scheduler, "scheduler is null");
                SubscribeOnSource subscribed = new SubscribeOnSource(source, scheduler, false);
                TaggedCallback callback = new TaggedCallback((byte)21);
                ConsentState action = Callbacks.NO_OP;
                LifecycleSource lifecycle = new LifecycleSource(subscribed, action, callback);
                return new WrappedSource(lifecycle, (byte)0);
            }
            case 18: {
                // The input must be a long[] or the cast throws; only the result of
                // Results.create() is returned.
                final long[] l = (long[])hostname;
                return Results.create();
            }
        }
    }

    @Override
    public long getTime() {
        // Time since boot, including deep sleep; it is monotonic and unaffected by wall-clock
        // changes.
        return SystemClock.elapsedRealtime();
    }

    /**
     * Creates, configures and starts a MediaCodec. The codec is released if any step fails.
     *
     * @param configuration The configuration settings for the codec.
     * @return An adapter around the started codec.
     * @throws IOException If an I/O error occurs during codec creation or configuration.
     */
    @Override
    public CodecAdapter create(final CodecConfiguration configuration) throws IOException {
        MediaCodec codec = null;
        try {
            codec = AppSupportHelper.createCodec(configuration);
            Trace.beginSection("configureCodec");

            Surface surface = (Surface) configuration.surface;
            // Flag 8 is only requested without an output surface on API 35 and above.
            int flags = (
                    surface == null
                    && ((CodecInfo) configuration.codecInfo).detachedSurfaceSupported
                    && Build.VERSION.SDK_INT >= 35)
                        ? 8
                        : 0;
            codec.configure(
                    (MediaFormat) configuration.mediaFormat,
                    surface,
                    (MediaCrypto) configuration.crypto,
                    flags);
            Trace.endSection();
            Trace.beginSection("startCodec");
            // start is only legal after configure; MediaCodec throws IllegalStateException
            // otherwise.
            codec.start();
            Trace.endSection();

            return new SyncCodecAdapter(codec, (CodecController) configuration.controller);
        } catch (IOException | RuntimeException e) {
            // A codec created before the failure is released so it is not leaked, and the original
            // exception is rethrown unchanged.
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    /**
     * Rethrows the provided exception.
     *
     * @param exception The CorruptionException to handle.
     */
    @Override
    public Object throwException(final CorruptionException exception) {
        // The generic rethrow lets the checked exception escape undeclared; the leading throw only
        // tells the compiler this method never returns.
        throw AppSupportHelper.<RuntimeException>rethrow(exception);
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates as is.
        throw (T) thrown;
    }

    /**
     * Removes repeated cycles of frames from a stack trace, keeping at most ten consecutive
     * occurrences of each cycle.
     *
     * @param stackTrace The stack trace array to clean up.
     * @return The shortened stack trace, or the original array if nothing was removed.
     */
    @Override
    public StackTraceElement[] dedupeStackTrace( StackTraceElement[] stackTrace) {
        Map hashMap = new HashMap();
        StackTraceElement[] array = new StackTraceElement[stackTrace.length];
        int n = 0;
        int i = 0;
        // Count of consecutive copies of the current cycle kept so far; it restarts at 1 after a
        // non-repeating frame.
        int n2 = 1;
        while (i < stackTrace.length) {
            final StackTraceElement key = stackTrace[i];
            final Integer n3 = (Integer)hashMap.get(key);
            int next = i + 1;
            boolean b = false;
            if (n3 != null) {
                final int intValue = n3;
                // The cycle length is the distance back to the frame's recorded index; the bounds
                // check keeps the comparison inside the array.
                final int n4 = i - intValue;
                if (i + n4 <= stackTrace.length) {
                    b = true;
                    for (int j = 0; j < n4; ++j) {
                        if (!stackTrace[intValue + j].equals(stackTrace[i + j])) {
                            b = false;
                            break;
                        }
                    }
                }
            }
            // Example: A B A B A B C. At index 2, A was recorded at 0, so the cycle is 2 and A B
            // repeats; it is kept and the scan jumps to 4. From the eleventh consecutive copy on,
            // repeats are skipped without being copied.
            if (b) {
                final int n5 = i - n3;
                if (n2 < 10) {
                    System.arraycopy(stackTrace, i, array, n, n5);
                    n += n5;
                    ++n2;
                }
                next = i + n5;
            } else {
                array[n++] = stackTrace[i];
                n2 = 1;
            }
            // Only the frame at the cycle start is recorded; frames jumped over keep their older
            // indices.
            hashMap.put(key, i);
            i = next;
        }
        final StackTraceElement[] array2 = new StackTraceElement[n];
        System.arraycopy(array, 0, array2, 0, n);
        StackTraceElement[] copy;
        // Returns the input array itself, not a copy, when nothing was dropped.
        if (n < stackTrace.length) {
            copy = array2;
        }
        else {
            copy = stackTrace;
        }
        return copy;
    }

    /**
     * Copies a range of elements from a byte array to a new array.
     *
     * @param original The byte array to copy from.
     * @param from     The start index of the range to copy.
     * @param length   The number of bytes to copy.
     * @return A new byte array containing the copied elements.
     */
    @Override
    public byte[] copyRange( byte[] original, int from, int length) {
        // The third argument is a length, not an end index: from 2 with length 3 copies indices 2
        // to 4. An end past the array pads with zeros; a start past the end or a negative length
        // throws.
        return Arrays.copyOfRange(original, from, length + from);
    }

    /**
     * Builds the scheduling configuration with the delays and flags for each priority.
     *
     * @return The configuration, or null if it could not be built.
     */
    @Override
    public Object get() {
        TaggedCallback xf2 = new TaggedCallback((byte) 26);

        Map<EventPriority, PriorityConfig> map = new HashMap<>();
        Set<SchedulingFlag> set = Collections.EMPTY_SET;

        if (set == null) {
            Logger3.reportNullError("Null flags");
            return null;
        }

        // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms. DEFAULT gets 30,000 ms and one day, with
        // no flags; HIGHEST differs only in its first value of 1,000 ms.
        PriorityConfig specConfig = new PriorityConfig(30000L, 1000L * 60 * 60 * 24, set);
        map.put(EventPriority.DEFAULT, specConfig);

        if (set == null) {
            Logger3.reportNullError("Null flags");
            return null;
        }
        specConfig = new PriorityConfig(1000L, 1000L * 60 * 60 * 24, set);
        map.put(EventPriority.HIGHEST, specConfig);

        if (set == null) {
            Logger3.reportNullError("Null flags");
            return null;
        }
        // Only VERY_LOW carries a flag, DEVICE_IDLE, and it uses one day for both values.
        SchedulingFlag[] flagArray = new SchedulingFlag[]{SchedulingFlag.DEVICE_IDLE};
        set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagArray)));

        if (set == null) {
            Logger3.reportNullError("Null flags");
            return null;
        }
        specConfig = new PriorityConfig(1000L * 60 * 60 * 24, 1000L * 60 * 60 * 24, set);
        map.put(EventPriority.VERY_LOW, specConfig);

        // Every EventPriority needs an entry; adding a priority without a matching put makes this
        // method return null.
        if (map.keySet().size() < EventPriority.values().length) {
            Logger2.reportStateError("Not all priorities have been configured");
            return null;
        }

        Map<String, EventPriority> specificWorks = new HashMap<>();

        return new ScheduleConfig(xf2, map);
    }

    /**
     * No startup timing data is provided.
     */
    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    /**
     * Logs that the profile is compressed.
     */
    @Override
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Logs the result of a profile installation. Failures are logged as errors with the
     * throwable.
     *
     * @param resultCode The result code of the install.
     * @param ex         Optional throwable if an exception was thrown.
     */
    @Override
    public void logInstallResult(final int resultCode, final Object ex) {
        String s;
        // Codes without a case, 9 included, log an empty message.
        switch (resultCode) {
            default: {
                s = "";
                break;
            }
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
        }

        // Only codes 6, 7 and 8 are logged as errors with the throwable; ex must then be a
        // Throwable or null, or the cast throws.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", s);
            return;
        }
        Log.e("ProfileInstaller", s, (Throwable)ex);
    }

    /**
     * Configures the layout manager with the specified parameters.
     *
     * @param layoutManager The {@link CarouselLayoutManager} instance to be configured.
     */
    @Override
    public void configureLayoutManager(final CarouselLayoutManager layoutManager) {
        layoutManager.G = new ConsentState((byte)24);
        layoutManager.r = 2;
    }

    /**
     * Returns the shared ComponentHolder, creating it on first use.
     *
     * @param context The context used to create the instance.
     * @return The instance of ComponentHolder.
     */
    public synchronized ComponentHolder getInstance(final Context context) {
        // Throws NullPointerException for a null context before anything is created. Only the
        // first context is used; later calls return the stored instance whatever context they
        // pass.
        context.getClass();
        if (ComponentHolder.instance == null) {
            ComponentHolder.instance = new ComponentHolder(context, (byte)5);
        }
        return ComponentHolder.instance;
    }

    /**
     * Skips the Crashlytics event because Firebase Analytics is not available, logging that
     * when debug logging is enabled.
     *
     * @param crashlyticsBreadcrumbEvent The Crashlytics event bundle.
     */
    @Override
    public void logCrashlyticsEvent(final Bundle crashlyticsBreadcrumbEvent) {
        // Level 3 is Log.DEBUG; the bundle itself is never read.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public boolean isNonEmptyList(final Object obj) {
        // Throws ClassCastException for a non-list and NullPointerException for null.
        return ((List)obj).size() > 0;
    }

    @Override
    public String toString() {
        switch (this.tag) {
            default:
                return super.toString();
            case 13:
                return "SharingStarted.Eagerly";
        }
    }
}
