// Cut from src/unbuilt/java/unnamed/MediaUtils.java when its app helpers (isServiceRunning, groupByDate,
// the date parsing and formatting, the network-type and audio-setting labels) joined the build. These are
// the merged library members no built code calls (Tink/crypto and DER signatures, kotlinx coroutines and
// JSON, Guava, Material app-bar and AppCompat tooltip/alpha helpers, process info, the GMA native-ad view,
// the abstract certificate-chain method) and loadVideoInfo, which builds the other version's
// com.melbeto...Video (11-argument constructor, String duration) that the built model does not have.
// Original imports and class line first, then the cut members verbatim in their order.
package unnamed;


import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_recorder.model.Screenshot;
import com.melbeto.gamemode.fragment.game_recorder.model.Video;
import com.google.android.gms.common.util.ProcessUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.ECParameterSpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class MediaUtils {
    /**
     * Shared by setAlphaCompat and getAlphaCompat. The first NoSuchMethodError from either turns
     * it off for every later call of both, so the failing call is not retried.
     */
    public static boolean canUseViewAlpha = true;
    public static Field cachedField;
    public static boolean cachedFieldFetched;
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    // Reads the metadata of a recorded video; returns null if the file is missing, empty or unreadable.
    public static Video loadVideoInfo(String path) {
        // Created before the try so the finally block releases it on every exit, including the
        // early null return for a missing or empty file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            File file = new File(path);
            if (!file.exists() || file.length() == 0) {
                return null;
            }

            retriever.setDataSource(path);

            String fileName = new File(path).getName();
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String frameRateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            // Capture frame rate may be fractional, so it is rounded: "29.97" becomes 30. A
            // missing or empty value gives 0.
            int frameRate = (frameRateStr != null && !frameRateStr.isEmpty()) ? Math.round(Float.parseFloat(frameRateStr)) : 0;

            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int width = (widthStr != null) ? Integer.parseInt(widthStr) : 0;
            int height = (heightStr != null) ? Integer.parseInt(heightStr) : 0;

            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int rotation = 0;
            // Only 90 and 270 store 90; any other rotation, including 180, is stored as 0.
            if (rotationStr != null) {
                int rot = Integer.parseInt(rotationStr);
                if (rot == 90 || rot == 270) {
                    rotation = 90;
                }
            }

            String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            int bitrate = 0;
            if (bitrateStr != null) {
                try {
                    bitrate = Integer.parseInt(bitrateStr);
                } catch (NumberFormatException e) {
                    // a non-integer bitrate is reported as 0
                }
            }

            // HD is judged on the raw width alone, before any rotation, so a 720-wide portrait
            // clip counts but a 480x1280 one does not.
            boolean isHd = (width >= 720);

            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is milliseconds handed to DurationFormatter.format, with "00:00"
            // when absent. A non-numeric value throws NumberFormatException, which the catch below
            // reports, so the method returns null.
            String duration = durationStr != null ? DurationFormatter.format(Long.parseLong(durationStr)) : "00:00";

            String resolution = width + "x" + height;

            String dateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
            Date dateModified;

            // The metadata date goes through parseDate. When it is absent or unparseable, the
            // file's modification time is used, and the chosen date is stored as formatDate text.
            if (dateStr != null) {
                dateModified = parseDate(dateStr);
                if (dateModified == null) {
                    dateModified = new Date(file.lastModified());
                }
            } else {
                dateModified = new Date(file.lastModified());
            }

            return new Video(path, fileName, mimeType, frameRate, bitrate, isHd, duration, resolution, formatDate(dateModified), file.length(), rotation);

        } catch (NullPointerException e) {
            // Both catch clauses report and fall through to return null, so no exception leaves
            // this method.
            try {
                ErrorReporter.report(e);
            } catch (Throwable ignored) {
            }
        } catch (Exception e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable ignored) {
            }
        } finally {
            try {
                // release is declared to throw IOException here. Its failure is reported but never
                // replaces the value being returned.
                retriever.release();
            } catch (IOException ioe) {
                try {
                    ErrorReporter.report(ioe);
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }


    /**
     * Defaults to true when no element is found under DebugLogger.key.
     */
    public static final boolean readBooleanOption(fb0 scope) {
        ar1 element = (ar1) scope.d().get(DebugLogger.key);
        if (element != null) {
            return element.a();
        }
        return true;
    }

    /**
     * Saturates instead of wrapping: 3,000,000,000 gives 2,147,483,647 and -3,000,000,000 gives
     * -2,147,483,648, where a plain cast would produce unrelated values.
     */
    public static int clampToInt(long l) {
        if (l > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (l < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) l;
    }

    /**
     * SHA-1 runs over a fixed four-byte prefix, then publicKey, then dhPublicKey, so swapping the
     * arguments changes the result. The returned five bytes are a zero byte followed by the first
     * four digest bytes.
     */
    public static final byte[] computeKeyHash(byte[] publicKey, byte[] dhPublicKey) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(new byte[]{0x00, 0x00, 0x00, 0x10});
        digest.update(publicKey);
        digest.update(dhPublicKey);
        byte[] h = digest.digest();
        if (h.length < 4) {
            return null;
        }
        return new byte[]{0x00, h[0], h[1], h[2], h[3]};
    }

    /**
     * Unlike clampToInt, this rejects out-of-range input. 2,147,483,648 casts to -2,147,483,648,
     * the equality check fails, and Preconditions throws IllegalArgumentException with "Out of
     * range: 2147483648".
     */
    public static int toIntExact(long l) {
        int i = (int) l;
        Preconditions.checkArgument(i == l, "Out of range: %s", l);
        return i;
    }

    /**
     * i2 is the lower bound and 1,073,741,823 is the fixed upper bound: i = 5 with i2 = 10 gives
     * 10, and i = Integer.MAX_VALUE gives 1,073,741,823. An i2 above the upper bound throws
     * IllegalArgumentException.
     */
    public static int clampValue(int i, int i2) {
        Preconditions.checkArgument(i2 <= 1073741823, "min (%s) must be less than or equal to max (%s)", i2, 1073741823);
        return Math.min(Math.max(i, i2), 1073741823);
    }

    public static final Object runWithContext(ContinuationRef block, Continuation2 continuation) {
        // The continuation and its own context go into the new h73 object. That object is passed
        // to RegexUtils.runUndispatched in two argument positions along with block, and its result
        // is returned unchanged.
        h73 coroutine = new h73(continuation, continuation.getContext());
        return RegexUtils.runUndispatched(coroutine, coroutine, block);
    }

    /**
     * Plain int arithmetic, so overflow wraps; 1 + 2 - 3 + 4 gives 4.
     */
    public static int combineOffsets(int i, int i2, int i3, int i4) {
        return i + i2 - i3 + i4;
    }

    /**
     * An empty array returns Collections.emptyList(), which is immutable and shared. Otherwise an
     * IntArrayList spans the whole array, from index 0 to its length.
     */
    public static List toIntList(int... iArr) {
        if (iArr.length == 0) {
            return Collections.emptyList();
        }
        return new IntArrayList(0, iArr.length, iArr);
    }

    // Throws ClassCastException when the object is not a function of the given arity.
    public static void checkFunctionArity(int i, Object obj) {
        // Null always passes, and an object failing the pa1 check always fails. Otherwise
        // getArity() decides when za1 is implemented; if not, the function type does:
        // ThunkFunction 0, UnaryFunction 1, ContinuationRef 2, with unmatched types giving -1,
        // which never equals i. A plain UnaryFunction checked with i = 2 fails with the target
        // name kotlin.jvm.functions.Function2.
        if (obj != null && (!(obj instanceof pa1) || (obj instanceof za1 ? ((za1) obj).getArity() : obj instanceof ThunkFunction ? 0 : obj instanceof UnaryFunction ? 1 : obj instanceof ContinuationRef ? 2 : obj instanceof qa1 ? 3 : -1) != i)) {
            throwClassCast(obj, "kotlin.jvm.functions.Function" + i);
        }
    }

    public static ECParameterSpec getCurveSpec(dt0 curveType) throws NoSuchAlgorithmException {
        // The choice uses the constant's ordinal, so reordering the dt0 constants changes which
        // curve is returned. Ordinals past 2 throw NoSuchAlgorithmException naming the value.
        switch (curveType.ordinal()) {
            case 0:
                return CurveSpecs.firstCurve;
            case 1:
                return CurveSpecs.secondCurve;
            case 2:
                return CurveSpecs.thirdCurve;
            default:
                throw new NoSuchAlgorithmException("curve not implemented:" + curveType);
        }
    }


    public static ArrayList<ProcessInfoHolder> getRunningProcesses(Context context) {
        // Only processes with the app's uid are kept, so other apps never appear. The last holder
        // argument compares each process name with the application's processName.
        int myUid = context.getApplicationInfo().uid;
        String appProcessName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List allProcesses;
        // With no ActivityManager or a null process list, hu0.a is iterated instead.
        if (manager == null || (allProcesses = manager.getRunningAppProcesses()) == null) {
            allProcesses = hu0.a;
        }

        ArrayList<Object> processList = new ArrayList<>();
        for (Object proc : allProcesses) {
            // Null entries are dropped here, since reading proc.uid below would throw on them.
            if (proc != null) processList.add(proc);
        }

        ArrayList<ActivityManager.RunningAppProcessInfo> myAppProcesses = new ArrayList<>();
        for (Object item : processList) {
            ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo) item;
            if (proc.uid == myUid) myAppProcesses.add(proc);
        }

        ArrayList<ProcessInfoHolder> result = new ArrayList<>(CollectionSizes.sizeOrDefault(myAppProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo proc : myAppProcesses) {
            // requireNonNull means a matching process with a null name throws NullPointerException
            // instead of being skipped.
            result.add(new ProcessInfoHolder(Objects.requireNonNull(proc.processName), proc.pid, proc.importance, ExceptionHelper.areEqual(proc.processName, appProcessName)));
        }

        return result;
    }

    public static int applyAlpha(int color, int alpha) {
        // The new alpha scales the color's current one. Base 255 with alpha 128 gives 128; base
        // 128 with alpha 128 gives 16,384 / 255, which integer division truncates to 64.
        int baseAlpha = Color.alpha(color);
        return o50.i(color, baseAlpha * alpha / 255);
    }

    public static ProcessInfoHolder getCurrentProcessInfo(Context context) {
        // Prefers the running-process entry whose pid matches this process. When none matches, it
        // builds one from the process name, with importance 0 and the last flag false.
        int currentPid = android.os.Process.myPid();
        List<ProcessInfoHolder> processes = getRunningProcesses(context);

        ProcessInfoHolder currentInfo = null;
        for (ProcessInfoHolder process : processes) {
            if (process.pid == currentPid) {
                currentInfo = process;
                break;
            }
        }

        if (currentInfo == null) {
            String processName;
            // Above API 33 the name comes from Process.myProcessName. On 28 to 33 it comes from
            // Application.getProcessName, assigned inside the condition. Below 28, or when that
            // returns null, it comes from ProcessUtils, with "" when that is null too.
            if (Build.VERSION.SDK_INT > 33) {
                processName = android.os.Process.myProcessName();
            } else if (Build.VERSION.SDK_INT < 28 || (processName = Application.getProcessName()) == null) {
                processName = ProcessUtils.getMyProcessName();
                if (processName == null) {
                    processName = "";
                }
            }
            return new ProcessInfoHolder(processName, currentPid, 0, false);
        }

        return currentInfo;
    }

    public static Provider findSecurityProvider() {
        // Providers are tried in providerNames order and the first installed one wins. The loop
        // reads exactly three entries, so the array must keep at least three.
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) return provider;
        }
        return null;
    }

    public static int resolveColorAttr(Context context, int attrResId, int fallbackColor) {
        TypedValue value = hj2.x(context, attrResId);
        Integer resolved;
        // A null value returns fallbackColor. A nonzero resourceId is resolved through getColor;
        // zero means the color sits inline in data.
        if (value != null) {
            int resourceId = value.resourceId;
            resolved = resourceId != 0 ? context.getColor(resourceId) : value.data;
        } else {
            resolved = null;
        }
        return resolved != null ? resolved : fallbackColor;
    }

    public static int getColorAttr(Context context, int attrResId, String className) {
        // Same resolution as resolveColorAttr but with no fallback: value is dereferenced
        // directly, with className passed to hj2.A.
        TypedValue value = hj2.A(context, attrResId, className);
        int resourceId = value.resourceId;
        if (resourceId != 0) {
            return context.getColor(resourceId);
        }
        return value.data;
    }

    public static int getViewColorAttr(View view, int attrResId) {
        Context context = view.getContext();
        // The view's canonical class name is passed along with its context.
        return getColorAttr(context, attrResId, view.getClass().getCanonicalName());
    }

    public static void setAppBarElevation(AppBarLayout appBarLayout, float elevation) {
        int duration = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator animator = new StateListAnimator();
        // StateListAnimator uses the first state set that matches, so order matters. Enabled,
        // liftable and not lifted gives elevation 0 (the minus sign requires state_lifted to be
        // absent); any other enabled state gives the requested elevation; the empty set matches
        // everything else and drops to 0 with no animation.
        animator.addState(
                new int[]{
                        android.R.attr.state_enabled,
                        R.attr.state_liftable,
                        -R.attr.state_lifted,
                },
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(duration));
        animator.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(duration));
        animator.addState(
                new int[]{},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(0));
        appBarLayout.setStateListAnimator(animator);
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        // From API 26 the platform helper is used. Below that, a pending tooltip for this same
        // view is cleared first. Empty text also hides an active tooltip on this view and removes
        // the long-click and hover listeners, while non-empty text builds a TooltipHelper that is
        // not stored here.
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26Helper.setTooltipText(view, tooltipText);
        } else {
            TooltipHelper pending = TooltipHelper.pending;
            if (pending != null && pending.anchor == view) {
                TooltipHelper.setPending(null);
            }

            if (TextUtils.isEmpty(tooltipText)) {
                TooltipHelper active = TooltipHelper.active;
                if (active != null && active.anchor == view) {
                    active.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipHelper(view, tooltipText);
            }
        }

    }

    public void setAlphaCompat(View view, float alpha) {
        // Prefers ViewAlphaApi29.setTransitionAlpha and falls back to plain view alpha once
        // canUseViewAlpha is off. The flag is static, so one failure affects every instance.
        if (canUseViewAlpha) {
            try {
                ViewAlphaApi29.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError ignore) {
                canUseViewAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }

    public float getAlphaCompat(View view) {
        // Reads through the same path and flag as setAlphaCompat, so both sides switch to plain
        // alpha together.
        if (canUseViewAlpha) {
            try {
                return ViewAlphaApi29.getTransitionAlpha(view);
            } catch (NoSuchMethodError ignore) {
                canUseViewAlpha = false;
            }
        }

        return view.getAlpha();
    }

    public static int blendColorAlpha(int baseColor, float alpha, int blendColor) {
        // blendColor's own alpha is scaled and rounded: 200 × 0.5 gives 100, and 201 × 0.5 = 100.5
        // gives 101. The result is then combined with baseColor through o50.g.
        int scaledAlpha = Math.round(Color.alpha(blendColor) * alpha);
        return o50.g(o50.i(blendColor, scaledAlpha), baseColor);
    }

    public static int getThemeResourceId(Context context, int themeAttr) {
        // Attributes are read from the platform Animation_Activity style, not from the theme, and
        // -1 is returned when the style lacks themeAttr. recycle returns the TypedArray to its
        // pool, so it must come after getResourceId.
        TypedArray typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {themeAttr});
        int result = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        return result;
    }

    public static boolean isMostlyOpaque(int backgroundColor) {
        // Fully transparent 0 is rejected before o50.e is consulted; any other color must score
        // above 0.5.
        return backgroundColor != Color.TRANSPARENT
                && o50.e(backgroundColor) > 0.5;
    }

    public static int[] toIntArray(Collection<? extends Number> numberList) {
        // An IntArrayList copies only its start-to-end window of the backing array. Other
        // collections are unboxed one by one: a null element throws NullPointerException via
        // checkNotNull, and intValue truncates non-int Numbers, so 2.7 gives 2.
        if (numberList instanceof IntArrayList) {
            IntArrayList intValueSpan = (IntArrayList) numberList;
            return Arrays.copyOfRange(intValueSpan.array, intValueSpan.start, intValueSpan.end);
        }
        Object[] boxedArray = numberList.toArray();
        int len = boxedArray.length;
        int[] result = new int[len];
        for (int i = 0; i < len; i++) {
            result[i] = ((Number) Preconditions.checkNotNull(boxedArray[i])).intValue();
        }
        return result;
    }

    // Strips leading zero bytes, keeping one zero in front when the high bit of the first byte is set.
    public static byte[] toUnsignedBytes(byte[] signature) {
        // {0x00, 0x00, 0x80, 0x01} skips two zeros, then 0x80 has its high bit set, giving {0x00,
        // 0x80, 0x01}. An all-zero array keeps its last byte, so {0, 0} gives {0}.
        int copyStart = 0;
        while (copyStart < signature.length && signature[copyStart] == 0) {
            copyStart++;
        }
        if (copyStart == signature.length) {
            copyStart = signature.length - 1;
        }
        int paddingLen = (signature[copyStart] & 0x80) == 0x80 ? 1 : 0;
        byte[] result = new byte[paddingLen + (signature.length - copyStart)];
        System.arraycopy(signature, copyStart, result, paddingLen, signature.length - copyStart);
        return result;
    }

    /**
     * Because this method is abstract, MediaUtils cannot be instantiated, so setAlphaCompat and
     * getAlphaCompat are reachable only through a subclass.
     */
    public abstract List verifyPeerChain(String hostname, List chain) throws SSLPeerUnverifiedException;

    public static final ByteConstant fallbackFormat = new ByteConstant((byte) 21);

    // Checks that the bytes form a DER SEQUENCE of two positive, minimally encoded INTEGERs.
    public static boolean isValidDerSignature(byte[] der) {
        // Eight bytes is the smallest accepted input. 30 06 02 01 01 02 01 01 passes: sigLen 6 = 8
        // - 1 - 1, rlen 1, and s ends exactly at the last byte.
        if (der.length < 8) return false;
        if (der[0] != (byte) 0x30) return false;
        int sigLen = der[1] & 0xff;
        int offset;
        // A length byte below 0x80 is the short form. 0x81 introduces one further length byte,
        // which is accepted only when that length is at least 0x80, since a smaller one belongs in
        // short form. 0x80 and longer long forms are rejected. offset counts the length bytes.
        if (sigLen == 0x81) {
            sigLen = der[2] & 0xff;
            if (sigLen < 0x80) return false;
            offset = 2;
        } else if (sigLen == 0x80 || sigLen > 0x81) {
            return false;
        } else {
            offset = 1;
        }
        // The declared length must cover exactly the rest of the array, so trailing bytes are
        // rejected.
        if (sigLen != der.length - 1 - offset) return false;
        if (der[1 + offset] != (byte) 2) return false;
        int rlen = der[2 + offset] & 0xff;
        int sEndPos = 3 + offset + rlen;
        // Makes sure the s tag and s length bytes lie inside the array before they are read.
        if (sEndPos + 1 >= der.length) return false;
        if (rlen == 0) return false;
        // r must be positive (high bit clear) and minimal: a leading zero is allowed only when the
        // next byte has its high bit set. s is checked the same way below.
        if ((der[3 + offset] & 0xff) >= 0x80) return false;
        if (rlen > 1 && der[3 + offset] == 0) {
            if ((der[4 + offset] & 0xff) < 0x80) return false;
        }
        if (der[3 + offset + rlen] != (byte) 2) return false;
        int slen = der[sEndPos + 1] & 0xff;
        // s must end exactly at the array's end.
        if (sEndPos + 2 + slen != der.length) return false;
        if (slen == 0) return false;
        if ((der[5 + offset + rlen] & 0xff) >= 0x80) return false;
        if (slen > 1 && der[5 + offset + rlen] == 0) {
            if ((der[6 + offset + rlen] & 0xff) < 0x80) return false;
        }
        return true;
    }

    public static final byte lookupCharCode(char c) {
        // Chars from 126 up return 0 without touching the table, so only indexes 0 to 125 are ever
        // read.
        return c < 126 ? ByteTable.table[c] : (byte) 0;
    }

    // Accumulates the value negatively so that the most negative long parses without overflow.
    public static Integer parseIntOrNull(String str) {
        Long value = null;

        // Null str throws via checkNotNull. Empty text, a lone "-", or a non-digit anywhere return
        // null, so "12a" gives null, not 12. A char counts as a digit when its h12.a entry is 0 to
        // 9; non-ASCII chars never do.
        if (!Preconditions.checkNotNull(str).isEmpty()) {
            boolean negative = str.charAt(0) == '-';
            int start = negative ? 1 : 0;
            if (start != str.length()) {
                char c = str.charAt(start);
                byte value1 = (c < 128) ? h12.a[c] : (byte) -1;
                if (value1 >= 0 && value1 < 10) {
                    // result holds the negated value: "-42" goes -4, then -40 - 2 = -42, and being
                    // negative it is kept as is.
                    long result = -(long) value1;
                    start++;

                    while (true) {
                        if (start >= str.length()) {
                            if (negative) {
                                value = result;
                            } else {
                                // Long.MIN_VALUE has no positive counterpart, so an unsigned input
                                // of that magnitude gives null.
                                if (result == Long.MIN_VALUE) {
                                    value = null;
                                } else {
                                    value = -result;
                                }
                            }
                            break;
                        }

                        char nextChar = str.charAt(start);
                        byte nextValue = (nextChar < 128) ? h12.a[nextChar] : (byte) -1;

                        if (nextValue < 0 || nextValue >= 10) {
                            break;
                        }

                        // Both guards stop before a wrap: multiplying a value below Long.MIN_VALUE
                        // / 10, or subtracting past Long.MIN_VALUE, would overflow. Breaking out
                        // leaves value null.
                        if (result < Long.MIN_VALUE / 10) {
                            break;
                        }

                        result *= 10;

                        if (result < Long.MIN_VALUE + (long) nextValue) {
                            break;
                        }

                        result -= nextValue;
                        start++;
                    }
                }
            }
        }

        // The long must fit in an int: "2147483648" gives null while "-2147483648" gives
        // Integer.MIN_VALUE.
        if (value != null && value.longValue() == value.intValue()) {
            return value.intValue();
        }

        return null;
    }

    public static final String describeJsonToken(byte token) {
        // Codes not listed, such as 0 or 3, fall through to "valid token".
        if (token == 1) {
            return "quotation mark '\"'";
        } else if (token == 4) {
            return "comma ','";
        } else if (token == 5) {
            return "colon ':'";
        } else if (token == 6) {
            return "start of the object '{'";
        } else if (token == 7) {
            return "end of the object '}'";
        } else if (token == 8) {
            return "start of the array '['";
        } else if (token == 9) {
            return "end of the array ']'";
        } else if (token == 10) {
            return "end of the input";
        } else if (token == 127) {
            return "invalid token";
        } else if (token == 2) {
            return "string escape sequence '\\'";
        } else {
            return "valid token";
        }
    }

    public static final CoroutineScopeHolder createScope(wa0 coroutineContext) {
        // A context that already has an element under DebugLogger.key is used unchanged; otherwise
        // plus(new cr1()) is applied before the holder is built.
        return new CoroutineScopeHolder(coroutineContext.get(DebugLogger.key) == null
                ? coroutineContext.plus(new cr1())
                : coroutineContext);
    }

    public static void throwClassCast(Object from, String to) {
        // Always throws. The name reads "null" for a null object, and the stack trace goes through
        // ExceptionHelper.sanitizeStackTrace with this class's name before the throw.
        String fromName = from == null ? "null" : from.getClass().getName();
        ClassCastException e = new ClassCastException(s84.k(fromName, " cannot be cast to ", to));
        ExceptionHelper.sanitizeStackTrace(e, MediaUtils.class.getName());
        throw e;
    }

    public static dramerex.g32 buildNativeAdView(
            dramerex.g83 tracer,
            dramerex.ks3 s,
            dramerex.k32 assetLoader,
            FrameLayout frameLayout,
            Map map,
            ImageView.ScaleType scaleType) {
        try {
            // tracer, s, assetLoader and scaleType must be non-null; frameLayout and map are not
            // checked here. The resulting NullPointerException leaves unchanged through the outer
            // catch.
            Objects.requireNonNull(tracer);
            Objects.requireNonNull(s);
            Objects.requireNonNull(assetLoader);
            Objects.requireNonNull(scaleType);

            dramerex.s11 name = dramerex.s11.CUI_NAME_NATIVE_AD_SIGNAL;
            hu0 provider = hu0.a;
            // This test only picks how the slot is obtained; both branches build and fail the same
            // way.
            if (dramerex.hs3.b().a == null) {
                dramerex.rr3 slot = dramerex.g83.a(tracer, name, provider, s);
                dramerex.g32 result;
                try {
                    // The five assetLoader calls run left to right before the constructor, and any
                    // throw from them enters the catch below.
                    result = new dramerex.g32(
                            assetLoader.a(frameLayout, scaleType, map),
                            assetLoader.c(frameLayout),
                            assetLoader.b(frameLayout),
                            assetLoader.a(frameLayout),
                            assetLoader.a());
                } catch (Throwable t) {
                    // Every throw inside this block is caught by the inner catch, so each failure
                    // passes through ip4.g(slot, ...) before leaving. slot.a is skipped for op3
                    // and CancellationException, which are rethrown wrapped. ThrowableProvider and
                    // w01 leave unwrapped, and everything else is wrapped in b01.
                    try {
                        slot.b(t);
                        if (t instanceof ThrowableProvider) {
                            throw t;
                        }
                        if (!(t instanceof op3) && !(t instanceof CancellationException)) {
                            slot.a(t);
                        }
                        if (t instanceof op3) {
                            throw new dramerex.i21((op3) t);
                        }
                        if (t instanceof CancellationException) {
                            throw new dramerex.wz0((CancellationException) t);
                        }
                        if (t instanceof dramerex.w01) {
                            throw t;
                        }
                        throw new dramerex.b01(t);
                    } catch (Throwable failure) {
                        ip4.g(slot, failure);
                        throw failure;
                    }
                }
                // close is reached only when construction succeeded; failed paths end in ip4.g
                // instead.
                slot.close();
                return result;
            } else {
                // Same handling as the first branch, with the slot taken from hs3.a instead of
                // g83.a.
                dramerex.rr3 slot = dramerex.hs3.a(name, provider, true);
                dramerex.g32 result;
                try {
                    result = new dramerex.g32(
                            assetLoader.a(frameLayout, scaleType, map),
                            assetLoader.c(frameLayout),
                            assetLoader.b(frameLayout),
                            assetLoader.a(frameLayout),
                            assetLoader.a());
                } catch (Throwable t) {
                    try {
                        slot.b(t);
                        if (t instanceof ThrowableProvider) {
                            throw t;
                        }
                        if (!(t instanceof op3) && !(t instanceof CancellationException)) {
                            slot.a(t);
                        }
                        if (t instanceof op3) {
                            throw new dramerex.i21((op3) t);
                        }
                        if (t instanceof CancellationException) {
                            throw new dramerex.wz0((CancellationException) t);
                        }
                        if (t instanceof dramerex.w01) {
                            throw t;
                        }
                        throw new dramerex.b01(t);
                    } catch (Throwable failure) {
                        ip4.g(slot, failure);
                        throw failure;
                    }
                }
                slot.close();
                return result;
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows the original, so wrappers built above keep their type and
            // checked throwables leave without being declared.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at run time, so it never fails. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), though no value is
        // ever returned.
        throw (T) thrown;
    }

    /**
     * The order is lookup priority in findSecurityProvider.
     */
    public static final String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};


}
