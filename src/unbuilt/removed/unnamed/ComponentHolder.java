// Cut from src/unbuilt/java/unnamed/ComponentHolder.java, whose window-tracker kind (5) is built as
// the overlay windows' controller. These are the merged library kinds no built code constructs
// (Firebase Crashlytics/Sessions, Tink AES/ECDSA keys, Emoji2, ConstraintLayout measurement,
// androidx.startup, Lottie image assets, ExoPlayer loader, FCM) and the other version's app parts
// (com.melbeto splash consent to ads, list item bindings) whose classes are not in the build.
// Original class line and imports first, then the cut members verbatim in their order.
package unnamed;


import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;

import com.melbeto.gamemode.App;
import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.SplashActivity;
import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.ui.ZoomImageView;
import com.melbeto.gamemode.widget.MarqueeTextView;
import com.melbeto.gamemode.widget.RoundRectImageView;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.common.base.Preconditions;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.ECPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


/**
 * One class serves many roles. Each constructor sets kind and fills the three untyped slots, and
 * each method casts the slots to the types its role needs. A method therefore only works on a
 * holder built by the constructor that sets up those types.
 */
public final class ComponentHolder implements CrashEventLogger, AnalyticsListener, AnalyticsEventLogger {
  public static final BackgroundExecutor backgroundExecutor = new BackgroundExecutor((byte) 0);
  public static final UiDispatcher uiDispatcher = new UiDispatcher((byte) 3);
  public static final ThreadChecker threadChecker = new ThreadChecker();
    public static final Object batchLock = new Object();
    public static final CountdownTimer delayedTimer = new CountdownTimer(2, -9223372036854775807L);
    public static final CountdownTimer timeoutTimer = new CountdownTimer(3, -9223372036854775807L);
    public static final AppSupportHelper frameTimer = new AppSupportHelper((byte) 1);
    public static ComponentHolder fallbackInstance;

    /**
     * Asks threadChecker through a function-reference wrapper whether the current thread is a
     * background thread. On false it only writes a debug log when that tag is loggable at level 3,
     * and it never throws.
     */
    public static final void checkBackgroundThread() {
        if (!(Boolean) new FunctionReferenceAdapter(0, threadChecker, ThreadChecker.class, "isBackgroundThread",
                "isBackgroundThread()Z", 0, (byte) 0).invoke()) {
            String msg = "Must be called on a background thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", msg, null);
            }
        }
    }

    /**
     * Same as checkBackgroundThread but for the blocking-thread check. A failed check is only
     * logged at debug level, and the caller continues.
     */
    public static final void checkBlockingThread() {
        if (!(Boolean) new FunctionReferenceAdapter(0, threadChecker, ThreadChecker.class, "isBlockingThread",
                "isBlockingThread()Z", 0, (byte) 1).invoke()) {
            String msg = "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", msg, null);
            }
        }
    }

    /**
     * Removes a whole CharacterSpan in one key press instead of one character of it. It returns
     * true only when a span was deleted. Any modifier key, a missing selection or a non-empty
     * selection returns false at once.
     */
    public static boolean deleteSpanOnKey(Editable text, KeyEvent event, boolean isBackspace) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int currentStart = Selection.getSelectionStart(text);
        int currentEnd = Selection.getSelectionEnd(text);
        if (currentStart != -1 && currentEnd != -1 && currentStart == currentEnd) {
            CharacterSpan[] spans = text.getSpans(currentStart, currentEnd, CharacterSpan.class);
            if (spans != null && spans.length > 0) {
                int i = 0;
                int lengthSpans = spans.length;
                while (i < lengthSpans) {
                    CharacterSpan span;
                    boolean matchesSpan;
                    span = spans[i];
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // Backspace matches a span that starts at the cursor, forward delete one that
                    // ends at the cursor, and either key matches a span strictly containing the
                    // cursor. For example, with a span over 3 to 7 and the cursor at 5, characters
                    // 3 to 7 are deleted.
                    if (isBackspace && spanStart == currentStart) {
                        matchesSpan = true;
                    } else if (!isBackspace && spanEnd == currentStart) {
                        matchesSpan = true;
                    } else {
                        matchesSpan = currentStart > spanStart && currentStart < spanEnd;
                    }
                    // Only the first matching span is deleted, and the method returns immediately,
                    // so at most one span goes per key press.
                    if (matchesSpan) {
                        text.delete(spanStart, spanEnd);
                        return true;
                    }
                    i++;
                }
            }
        }
        return false;
    }

    /**
     * Fills all three 10-limb arrays of result by field multiplication. primary is the point's
     * primary times factor, secondary is the point's secondary times its tertiary, and tertiary is
     * the point's tertiary times factor. result must already hold arrays of length 10.
     */
    public static void multiplyInto(ComponentHolder result, PointPair points) {
        CoroutineLauncher.multiply((long[]) result.primary, (long[]) ((ComponentHolder) points.point).primary, (long[]) points.factor);
        CoroutineLauncher.multiply((long[]) result.secondary, (long[]) ((ComponentHolder) points.point).secondary, (long[]) ((ComponentHolder) points.point).tertiary);
        CoroutineLauncher.multiply((long[]) result.tertiary, (long[]) ((ComponentHolder) points.point).tertiary, (long[]) points.factor);
    }


    /**
     * Handles a delete-around-cursor request so that any CharacterSpan touched by the range is
     * removed whole. It returns false, changing nothing, for null text, negative lengths, a
     * missing or non-collapsed selection, an invalid surrogate sequence or a range touching no
     * span.
     */
    public static boolean deleteSurroundingCodePoints(EmojiInputConnection ic, Editable text, int beforeLength, int afterLength, boolean inCodePoints) {
        if (text != null && beforeLength >= 0 && afterLength >= 0) {
            int currentStart = Selection.getSelectionStart(text);
            int currentEnd = Selection.getSelectionEnd(text);
            if (currentStart != -1 && currentEnd != -1 && currentStart == currentEnd) {
                int charStart;
                int charEnd;
                if (inCodePoints) {
                    // Step back over beforeLength code points; -1 marks an unpaired surrogate or a bad offset.
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = text.length();
                    charStart = currentStart;
                    findStart:
                    {
                        // The cursor must lie within the text. Each plain char counts as one code
                        // point, and a low surrogate must be preceded by a high surrogate to
                        // count. For example, with a pair at indices 1 and 2, the cursor at 3 and
                        // beforeLength 1, the result is charStart 1.
                        if (charStart >= 0 && textLength >= charStart && remainingBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean pendingLowSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    if (--charStart < 0) {
                                        if (pendingLowSurrogate) {
                                            break invalidStart;
                                        }
                                        // Running past the start of the text clamps to 0 instead
                                        // of failing, unless the walk stopped between the halves
                                        // of a surrogate pair.
                                        charStart = 0;
                                        break findStart;
                                    }
                                    char ch = text.charAt(charStart);
                                    if (pendingLowSurrogate) {
                                        if (!Character.isHighSurrogate(ch)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(ch)) {
                                        // A high surrogate met while stepping backwards has no low
                                        // surrogate after it inside the counted range, so the
                                        // request is treated as invalid.
                                        break invalidStart;
                                    }
                                    pendingLowSurrogate = true;
                                }
                            }
                        }
                        charStart = -1;
                    }

                    // Step forward over afterLength code points; -1 marks an unpaired surrogate or a bad offset.
                    int remainingAfter = Math.max(afterLength, 0);
                    charEnd = text.length();
                    int endIndex = currentEnd;
                    findEnd:
                    {
                        if (endIndex >= 0 && charEnd >= endIndex && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean pendingHighSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        charEnd = endIndex;
                                        break findEnd;
                                    }
                                    // Reaching the end with code points still to skip keeps
                                    // charEnd at text.length(), so the range is clamped. Ending
                                    // between a high and a low surrogate is invalid instead.
                                    if (endIndex >= charEnd) {
                                        if (pendingHighSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char ch = text.charAt(endIndex);
                                    if (pendingHighSurrogate) {
                                        if (!Character.isLowSurrogate(ch)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        endIndex++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(ch)) {
                                        remainingAfter--;
                                        endIndex++;
                                        continue;
                                    }
                                    // A low surrogate seen first while stepping forward has no
                                    // high surrogate before it, so the request is rejected.
                                    if (Character.isLowSurrogate(ch)) {
                                        break invalidEnd;
                                    }
                                    endIndex++;
                                    pendingHighSurrogate = true;
                                }
                            }
                        }
                        charEnd = -1;
                    }
                    if (charStart == -1 || charEnd == -1) {
                        return false;
                    }
                } else {
                    // In char mode the offsets are clamped without surrogate checks. For example,
                    // cursor 5 and beforeLength 10 give charStart 0.
                    charStart = Math.max(currentStart - beforeLength, 0);
                    charEnd = Math.min(currentEnd + afterLength, text.length());
                }

                // The range only decides which spans are involved and is then widened to cover
                // each of them. For example, range 4 to 6 and a span over 2 to 8 delete 2 to 8,
                // and text outside every span is kept.
                CharacterSpan[] spans = text.getSpans(charStart, charEnd, CharacterSpan.class);
                if (spans != null && spans.length > 0) {
                    int i = 0;
                    int lengthSpans = spans.length;

                    while (i < lengthSpans) {
                        CharacterSpan span;
                        int spanStart;
                        int spanEnd;
                        span = spans[i];
                        spanStart = text.getSpanStart(span);
                        spanEnd = text.getSpanEnd(span);
                        charStart = Math.min(spanStart, charStart);
                        charEnd = Math.max(spanEnd, charEnd);
                        i++;
                    }

                    charStart = Math.max(charStart, 0);
                    charEnd = Math.min(charEnd, text.length());
                    // The deletion is wrapped in a batch edit on the input connection, so it is
                    // treated as one edit.
                    ic.beginBatchEdit();
                    text.delete(charStart, charEnd);
                    ic.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inflates the grid item without attaching it and returns a kind 7 holder of root, icon and
     * name. i always holds the id of the view being looked up, so when one is missing, that id's
     * resource name is reported and null is returned.
     */
    public static ComponentHolder inflateAppItem(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_app_list_grid_item, parent, false);
        int i = R.id.appIcon;
        RoundRectImageView appIcon = (RoundRectImageView) ViewFinder.findChildViewById(root, R.id.appIcon);
        if (appIcon != null) {
            i = R.id.appName;
            MarqueeTextView appName = (MarqueeTextView) ViewFinder.findChildViewById(root, R.id.appName);
            if (appName != null) {
                return new ComponentHolder((LinearLayout) root, appIcon, appName, (byte) 7);
            }
        }

        String resourceName = root.getResources().getResourceName(i);
        Logger3.reportMissing("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /**
     * Same pattern as inflateAppItem for the list header layout. It returns a kind 9 holder of
     * root, date marker and header date view, or reports the first missing id and returns null.
     */
    public static ComponentHolder inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.adapter_screencast_video_list_header, parent, false);
        int i = R.id.dateMarker;
        View dateMarker = ViewFinder.findChildViewById(root, R.id.dateMarker);
        if (dateMarker != null) {
            i = R.id.tvHeaderDate;
            TextView tvHeaderDate = (TextView) ViewFinder.findChildViewById(root, R.id.tvHeaderDate);
            if (tvHeaderDate != null) {
                return new ComponentHolder((ConstraintLayout) root, dateMarker, tvHeaderDate, (byte) 9);
            }
        }

        String resourceName = root.getResources().getResourceName(i);
        Logger3.reportMissing("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /**
     * Copies the widget's behaviors, size and flags into the shared measure state, lets measurer
     * fill the state, and writes the result back into the widget. It returns the measured flag the
     * measurer left. It needs a kind 18 holder, whose secondary slot is this reused state.
     */
    public boolean resolveWidgetSpecs(int flags, ConstraintWidget widget, WidgetMeasurer measurer) {
        RowMeasureState state = (RowMeasureState) this.secondary;
        int[] behaviors = widget.behaviors;
        int[] matchConstraints = widget.matchConstraints;
        state.horizontalBehavior = behaviors[0];
        state.verticalBehavior = behaviors[1];
        state.width = widget.getWidth();
        state.height = widget.getHeight();
        state.measured = false;
        state.flags = flags;
        boolean horizontalMatch;
        if (state.horizontalBehavior == 3) {
            horizontalMatch = true;
        } else {
            horizontalMatch = false;
        }

        boolean verticalMatch;
        if (state.verticalBehavior == 3) {
            verticalMatch = true;
        } else {
            verticalMatch = false;
        }

        boolean horizontalRatio;
        if (horizontalMatch && widget.dimensionRatio > 0.0F) {
            horizontalRatio = true;
        } else {
            horizontalRatio = false;
        }

        boolean verticalRatio;
        if (verticalMatch && widget.dimensionRatio > 0.0F) {
            verticalRatio = true;
        } else {
            verticalRatio = false;
        }

        // A dimension with behavior 3 and a positive dimensionRatio whose match-constraint mode is
        // 4 is measured as behavior 1. For example, behaviors 3 and 2 with ratio 1.5 and
        // matchConstraints[0] 4 give horizontal 1 and vertical 2.
        if (horizontalRatio && matchConstraints[0] == 4) {
            state.horizontalBehavior = 1;
        }

        if (verticalRatio && matchConstraints[1] == 4) {
            state.verticalBehavior = 1;
        }

        measurer.measure(widget, state);
        // Reads the measurer's outputs from the state's left, top, baseline and bottom fields. It
        // then clears flags so stale flags do not reach the next call on the shared state.
        widget.setWidth(state.left);
        widget.setHeight(state.top);
        widget.horizontalBias = state.baseline;
        widget.setVerticalBias(state.bottom);
        state.flags = 0;
        return state.measured;
    }

    /**
     * Walks the code points from startPos to endPos through the emoji trie in the secondary slot.
     * Each complete match goes to callback, and at most maxEmojis are reported before stopping.
     * When includeTextRuns is false, sequences the platform font already draws are skipped. The
     * callback can stop the scan by returning false, and the result comes from
     * callback.getResult().
     */
    public Object matchEmojiSequence(CharSequence charSequence, int startPos, int endPos, int maxEmojis, boolean includeTextRuns, EmojiMatchCallback callback) {
        ContactsSource emojis = (ContactsSource) this.secondary;
        EmojiMatcher matcher = new EmojiMatcher((EmojiTrieNode) emojis.root);
        int codePoint = Character.codePointAt(charSequence, startPos);
        int emojiCount = 0;
        boolean active = true;
        int currentIndex = startPos;

        nextRun:
        while (true) {
            int runStart = currentIndex;
            while (currentIndex < endPos && emojiCount < maxEmojis && active) {
                EmojiTrieNode childNode = (EmojiTrieNode) matcher.node.children.get(codePoint);
                int nextState;

                // State 2 means the matcher is inside a possible sequence. A child node extends
                // it. Otherwise the code point ends it: either a stored emoji is reported (next
                // state 3) or the run is abandoned (next state 1).
                if (matcher.state == 2) {
                    if (childNode != null) {
                        matcher.node = childNode;
                        matcher.matchCount++;
                        nextState = 2;
                    } else {
                        // Code point 65038 abandons the current sequence. Code point 65039 neither
                        // extends the trie nor ends it, so the sequence stays open.
                        if (codePoint == 65038) {
                            matcher.reset();
                            nextState = 1;
                        } else if (codePoint == 65039) {
                            nextState = 2;
                        } else {
                            EmojiTrieNode matchedNode = matcher.node;
                            EmojiReference emoji = matchedNode.emoji;
                            if (emoji != null) {
                                // A single-code-point match counts only if the matcher reports it
                                // complete. Longer matches always count when the node holds an
                                // emoji.
                                if (matcher.matchCount == 1) {
                                    if (matcher.isCompleteMatch()) {
                                        matcher.match = matcher.node;
                                        matcher.reset();
                                        nextState = 3;
                                    } else {
                                        matcher.reset();
                                        nextState = 1;
                                    }
                                } else {
                                    matcher.match = matchedNode;
                                    matcher.reset();
                                    nextState = 3;
                                }
                            } else {
                                matcher.reset();
                                nextState = 1;
                            }
                        }
                    }
                } else if (childNode == null) {
                    matcher.reset();
                    nextState = 1;
                } else {
                    matcher.state = 2;
                    matcher.node = childNode;
                    matcher.matchCount = 1;
                    nextState = 2;
                }

                matcher.lastCodePoint = codePoint;

                switch (nextState) {
                    case 1:
                        // No match: restart one code point after the start of the current run.
                        currentIndex = Character.charCount(Character.codePointAt(charSequence, runStart)) + runStart;

                        if (currentIndex < endPos) {
                            codePoint = Character.codePointAt(charSequence, currentIndex);
                        }
                        continue nextRun;

                    case 2:
                        currentIndex += Character.charCount(codePoint);

                        if (currentIndex < endPos) {
                            codePoint = Character.codePointAt(charSequence, currentIndex);
                        }
                        break;

                    case 3:
                        // A match is reported for runStart to currentIndex with currentIndex
                        // exclusive. The code point that ended it is not consumed, so the next run
                        // starts on it. Skipped matches do not count toward maxEmojis.
                        if (!includeTextRuns && isGlyphSupported(charSequence, runStart, currentIndex, matcher.match.emoji)) {
                            continue nextRun;
                        }
                        active = callback.handleEmoji(charSequence, runStart, currentIndex, matcher.match.emoji);
                        emojiCount++;
                        continue nextRun;
                }
            }

            // Handles a sequence still open when endPos is reached, using the same rules as
            // in-loop matches. It also requires that the limit was not reached and the callback
            // has not stopped the scan.
            if (matcher.state == 2 && matcher.node.emoji != null && (matcher.matchCount > 1 || matcher.isCompleteMatch()) && emojiCount < maxEmojis && active && (includeTextRuns || !isGlyphSupported(charSequence, runStart, currentIndex, matcher.node.emoji))) {
                callback.handleEmoji(charSequence, runStart, currentIndex, matcher.node.emoji);
            }

            return callback.getResult();
        }
    }

    /**
     * Only counts down while logEvent holds a latch in the tertiary slot and only for the _ae
     * event. Callbacks outside that window, or for other events, are ignored.
     */
    @Override
    public void onEvent(Bundle params, String name) {
        CountDownLatch latch = (CountDownLatch) this.tertiary;
        if (latch == null) {
            return;
        }
        if ("_ae".equals(name)) {
            latch.countDown();
        }
    }

    /**
     * Drops the key's stream mapping and decrements the registry entry's reference count under
     * that entry's lock. An unknown key throws from checkNotNull, and a stream with no registry
     * entry leaves counts unchanged.
     */
    public void releaseCacheKey(CacheKey key) {
        SampleStream sampleStream = Preconditions.checkNotNull((SampleStream) ((HashMap) this.primary).remove(key));
        RefCountedEntry entry = (RefCountedEntry) ((ServiceRegistry) this.tertiary).entries.get(sampleStream);
        if (entry == null) {
            return;
        }
        synchronized (entry) {
            entry.refCount--;
        }
    }

    @Override
    public View getRoot() {
        // Kinds 6, 7 and 8 return their root under its own layout type. Every other kind,
        // including 9, treats primary as a ConstraintLayout.
        switch (this.kind) {
            case 6:
                return (RelativeLayout) this.primary;
            case 7:
                return (LinearLayout) this.primary;
            case 8:
                return (ConstraintLayout) this.primary;
            default:
                return (ConstraintLayout) this.primary;
        }
    }

    /**
     * A null name is passed to Logger3.reportMissing, and primary keeps its previous value.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.primary = backendName;
            return;
        }
        Logger3.reportMissing("Null backendName");
    }

    /**
     * Accepts only 16 or 32 bytes. The message reports bits, so 24 gives "Invalid key size 192".
     * The value is stored in primary, where buildTagSize reads it.
     */
    public void setKeySize(int keySizeBytes) throws InvalidAlgorithmParameterException {
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySizeBytes * 8));
        }
        this.primary = keySizeBytes;
    }

    /**
     * The saved width and height are cleared while the new size is set and then restored, with
     * negative saved values stored as 0. The tertiary container then takes measureMode and has its
     * measurement invalidated.
     */
    public void setMeasuredSize(LayoutContainer layout, int measureMode, int width, int height) {
        layout.getClass();
        int savedWidth = layout.savedWidth;
        int savedHeight = layout.savedHeight;
        layout.savedWidth = 0;
        layout.savedHeight = 0;
        layout.setWidth(width);
        layout.setHeight(height);
        if (savedWidth < 0) {
            layout.savedWidth = 0;
        } else {
            layout.savedWidth = savedWidth;
        }

        if (savedHeight < 0) {
            layout.savedHeight = 0;
        } else {
            layout.savedHeight = savedHeight;
        }

        LayoutContainer container = (LayoutContainer) this.tertiary;
        container.measureMode = measureMode;
        container.invalidateMeasure();
    }

    /**
     * Accepts 10 to 16 inclusive and stores the value in secondary for buildTagSize. For example,
     * 9 or 17 throws GeneralSecurityException.
     */
    public void setTagSize(int tagSize) throws GeneralSecurityException {
        if (10 <= tagSize && tagSize <= 16) {
            this.secondary = tagSize;
        } else {
            throw new GeneralSecurityException(StringHelper.concat(tagSize, "Invalid tag size for AesCmacParameters: "));
        }
    }

    /**
     * Treats primary, secondary and tertiary as 10-limb coordinates X, Y and Z. It computes y =
     * Y/Z and x = X/Z through the inverse of Z and returns the 32-byte encoding of y. The lowest
     * bit of x's first encoded byte is stored in the top bit of the last byte.
     */
    public byte[] encodePublicPoint() {
        long[] zInverse = new long[10];
        long[] x = new long[10];
        long[] y = new long[10];
        long[] z = (long[]) this.tertiary;
        long[] z2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2To5 = new long[10];
        long[] z2To10 = new long[10];
        long[] z2To20 = new long[10];
        long[] z2To50 = new long[10];
        long[] z2To100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        // Inverts z by raising it to p - 2 with a fixed square-and-multiply chain.
        CoroutineLauncher.square(z2, z);
        CoroutineLauncher.square(t1, z2);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.multiply(z9, t0, z);
        CoroutineLauncher.multiply(z11, z9, z2);
        CoroutineLauncher.square(t0, z11);
        CoroutineLauncher.multiply(z2To5, t0, z9);
        CoroutineLauncher.square(t0, z2To5);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.multiply(z2To10, t0, z2To5);
        CoroutineLauncher.square(t0, z2To10);
        CoroutineLauncher.square(t1, t0);

        // Each iteration squares twice. Two squarings before the loop plus four iterations give
        // ten squarings in a row. The later loops follow the same counting, for example two plus
        // nine times two is twenty.
        for (int i = 2; i < 10; i += 2) {
            CoroutineLauncher.square(t0, t1);
            CoroutineLauncher.square(t1, t0);
        }

        CoroutineLauncher.multiply(z2To20, t1, z2To10);
        CoroutineLauncher.square(t0, z2To20);
        CoroutineLauncher.square(t1, t0);

        for (int i = 2; i < 20; i += 2) {
            CoroutineLauncher.square(t0, t1);
            CoroutineLauncher.square(t1, t0);
        }

        CoroutineLauncher.multiply(t0, t1, z2To20);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.square(t0, t1);

        for (int i = 2; i < 10; i += 2) {
            CoroutineLauncher.square(t1, t0);
            CoroutineLauncher.square(t0, t1);
        }

        CoroutineLauncher.multiply(z2To50, t0, z2To10);
        CoroutineLauncher.square(t0, z2To50);
        CoroutineLauncher.square(t1, t0);

        for (int i = 2; i < 50; i += 2) {
            CoroutineLauncher.square(t0, t1);
            CoroutineLauncher.square(t1, t0);
        }

        CoroutineLauncher.multiply(z2To100, t1, z2To50);
        CoroutineLauncher.square(t1, z2To100);
        CoroutineLauncher.square(t0, t1);

        for (int i = 2; i < 100; i += 2) {
            CoroutineLauncher.square(t1, t0);
            CoroutineLauncher.square(t0, t1);
        }

        CoroutineLauncher.multiply(t1, t0, z2To100);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.square(t1, t0);

        for (int i = 2; i < 50; i += 2) {
            CoroutineLauncher.square(t0, t1);
            CoroutineLauncher.square(t1, t0);
        }

        CoroutineLauncher.multiply(t0, t1, z2To50);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.square(t0, t1);
        CoroutineLauncher.square(t1, t0);
        CoroutineLauncher.multiply(zInverse, t1, z11);
        CoroutineLauncher.multiply(x, (long[]) this.primary, zInverse);
        CoroutineLauncher.multiply(y, (long[]) this.secondary, zInverse);
        byte[] encoded = CoroutineLauncher.toBytes(y);
        // For example, if x's first encoded byte is odd, bit 7 of encoded[31] is flipped. This
        // assumes toBytes leaves that bit clear.
        encoded[31] ^= (CoroutineLauncher.toBytes(x)[0] & 1) << 7;
        return encoded;
    }

    /**
     * Refills the reused list in primary with the layout's widgets that have behavior 3 in either
     * direction and marks the layout's barrier as dirty. An empty layout leaves the list empty and
     * still marks it.
     */
    public void collectBarrierWidgets(LayoutContainer layout) {
        ArrayList widgets = (ArrayList) this.primary;
        widgets.clear();
        int i = 0;

        for (int size = layout.widgets.size(); i < size; ++i) {
            ConstraintWidget widget = (ConstraintWidget) layout.widgets.get(i);
            int[] behaviors = widget.behaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget);
            }
        }

        layout.barrier.dirty = true;
    }

    /**
     * Checks, in order, that parameters and key material are present, that the parameters' key
     * size equals the material's length, and that an ID is given exactly when the parameters
     * require one. Any failure logs an error and returns null.
     */
    public AesCmacKey buildKey() {
        if ((AesCmacParameters) this.primary == null || (KeyMaterial) this.secondary == null) {
            Logger3.error("Cannot build without parameters and/or key material");
            return null;
        }

        if (((AesCmacParameters) this.primary).keySize != ((KeyFormatMap) ((KeyMaterial) this.secondary).value).entries.length) {
            Logger3.error("Key size mismatch");
            return null;
        }

        if (((AesCmacParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger3.error("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((AesCmacParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger3.error("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        KeyFormatMap variant;
        AesCmacVariant parametersVariant = ((AesCmacParameters) this.primary).variant;
        // The two Tink variants share one prefix built from the ID. The legacy variant uses the
        // legacy prefix with the ID, and the no-prefix variant needs no ID.
        if (parametersVariant == AesCmacVariant.CMAC_NO_PREFIX) {
            variant = KeyVariantFactory.NO_PREFIX;
        } else if (parametersVariant == AesCmacVariant.CMAC_TINK || parametersVariant == AesCmacVariant.CMAC_TINK_ALT) {
            variant = KeyVariantFactory.tinkPrefix((Integer) this.tertiary);
        } else if (parametersVariant == AesCmacVariant.CMAC_LEGACY) {
            variant = KeyVariantFactory.legacyPrefix((Integer) this.tertiary);
        } else {
            ParameterErrors.reportUnknownVariant(((AesCmacParameters) this.primary).variant, "Unknown AesCmacParametersParameters.Variant: ");
            return null;
        }

        return new AesCmacKey((AesCmacParameters) this.primary, (KeyMaterial) this.secondary, variant, (Integer) this.tertiary);
    }

    /**
     * Needs setKeySize and setTagSize to have filled primary and secondary, and a variant in
     * tertiary. The first missing one is logged, and null is returned instead of partial
     * parameters.
     */
    public AesCmacParameters buildTagSize() {
        if ((Integer) this.primary == null) {
            Logger3.error("key size not set");
            return null;
        }
        if ((Integer) this.secondary == null) {
            Logger3.error("tag size not set");
            return null;
        }
        if ((AesCmacVariant) this.tertiary == null) {
            Logger3.error("variant not set");
            return null;
        }
        return new AesCmacParameters((Integer) this.primary, (Integer) this.secondary, (AesCmacVariant) this.tertiary);
    }

    /**
     * Applies the same presence, size and ID checks as buildKey to EAX parameters. Only the three
     * EAX variants are recognized; any other variant is reported and gives null.
     */
    public AesEaxKey buildAesEaxKey() {
        KeyFormatMap variant;
        if ((AesEaxParameters) this.primary == null || (KeyMaterial) this.secondary == null) {
            Logger3.error("Cannot build without parameters and/or key material");
            return null;
        }

        if (((AesEaxParameters) this.primary).keySize != ((KeyFormatMap) ((KeyMaterial) this.secondary).value).entries.length) {
            Logger3.error("Key size mismatch");
            return null;
        }

        if (((AesEaxParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger3.error("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }

        if (!((AesEaxParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger3.error("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        AesEaxVariant parametersVariant = ((AesEaxParameters) this.primary).variant;
        if (parametersVariant == AesEaxVariant.NO_PREFIX) {
            variant = KeyVariantFactory.NO_PREFIX;
        } else if (parametersVariant == AesEaxVariant.TINK) {
            variant = KeyVariantFactory.tinkPrefix((Integer) this.tertiary);
        } else if (parametersVariant == AesEaxVariant.LEGACY) {
            variant = KeyVariantFactory.legacyPrefix((Integer) this.tertiary);
        } else {
            ParameterErrors.reportUnknownVariant(((AesEaxParameters) this.primary).variant, "Unknown AesEaxParameters.Variant: ");
            return null;
        }

        return new AesEaxKey((AesEaxParameters) this.primary, (KeyMaterial) this.secondary, variant, (Integer) this.tertiary);
    }

    /**
     * Logs the event through the bridge and blocks for up to 500 ms until onEvent sees the
     * matching callback. The latch is created before logging, so a callback arriving during the
     * bridge call still counts. Synchronizing on the lock object in secondary keeps overlapping
     * calls from replacing each other's latch.
     */
    @Override
    public void logEvent(Bundle params) {
        synchronized (this.secondary) {
            DebugLogger logger = DebugLogger.instance;
            logger.debug("Logging event _ae to Firebase Analytics with params " + params);
            this.tertiary = new CountDownLatch(1);
            AnalyticsBridge bridge = (AnalyticsBridge) this.primary;
            bridge.logEvent(params);
            logger.debug("Awaiting app exception callback from Analytics...");

            awaitCallback: {
                try {
                    if (((CountDownLatch) this.tertiary).await(500L, TimeUnit.MILLISECONDS)) {
                        logger.debug("App exception callback received from Analytics listener.");
                        break awaitCallback;
                    }

                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", (Throwable) null);
                } catch (InterruptedException e) {
                    Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable) null);
                }
            }

            // Clearing the latch after the wait, whether it succeeded, timed out or was
            // interrupted, makes onEvent ignore late callbacks.
            this.tertiary = null;
        }
    }

    /**
     * Same checks as buildKey for GCM parameters. Here the variant is compared with the GCM
     * constants of AesCmacVariant, and there is a single Tink variant.
     */
    public AesGcmKey buildAesGcmKey() {
        KeyFormatMap variant;
        if ((AesGcmParameters) this.primary == null || (KeyMaterial) this.secondary == null) {
            Logger3.error("Cannot build without parameters and/or key material");
            return null;
        }

        if (((AesGcmParameters) this.primary).keySize != ((KeyFormatMap) ((KeyMaterial) this.secondary).value).entries.length) {
            Logger3.error("Key size mismatch");
            return null;
        }

        if (((AesGcmParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger3.error("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }

        if (!((AesGcmParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger3.error("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        AesCmacVariant parametersVariant = ((AesGcmParameters) this.primary).variant;
        if (parametersVariant == AesCmacVariant.GCM_NO_PREFIX) {
            variant = KeyVariantFactory.NO_PREFIX;
        } else if (parametersVariant == AesCmacVariant.GCM_TINK) {
            variant = KeyVariantFactory.tinkPrefix((Integer) this.tertiary);
        } else if (parametersVariant == AesCmacVariant.GCM_LEGACY) {
            variant = KeyVariantFactory.legacyPrefix((Integer) this.tertiary);
        } else {
            ParameterErrors.reportUnknownVariant(((AesGcmParameters) this.primary).variant, "Unknown AesGcmParameters.Variant: ");
            return null;
        }

        return new AesGcmKey((AesGcmParameters) this.primary, (KeyMaterial) this.secondary, variant, (Integer) this.tertiary);
    }

    /**
     * Same checks as buildKey for GCM-SIV parameters, with the three GCM-SIV variants.
     */
    public AesGcmSivKey buildAesGcmSivKey() {
        KeyFormatMap variant;
        if ((AesGcmSivParameters) this.primary == null || (KeyMaterial) this.secondary == null) {
            Logger3.error("Cannot build without parameters and/or key material");
            return null;
        }

        if (((AesGcmSivParameters) this.primary).keySize != ((KeyFormatMap) ((KeyMaterial) this.secondary).value).entries.length) {
            Logger3.error("Key size mismatch");
            return null;
        }

        if (((AesGcmSivParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger3.error("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }

        if (!((AesGcmSivParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger3.error("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }

        AesGcmSivVariant parametersVariant = ((AesGcmSivParameters) this.primary).variant;
        if (parametersVariant == AesGcmSivVariant.GCM_SIV_NO_PREFIX) {
            variant = KeyVariantFactory.NO_PREFIX;
        } else if (parametersVariant == AesGcmSivVariant.GCM_SIV_TINK) {
            variant = KeyVariantFactory.tinkPrefix((Integer) this.tertiary);
        } else if (parametersVariant == AesGcmSivVariant.GCM_SIV_LEGACY) {
            variant = KeyVariantFactory.legacyPrefix((Integer) this.tertiary);
        } else {
            ParameterErrors.reportUnknownVariant(((AesGcmSivParameters) this.primary).variant, "Unknown AesGcmSivParameters.Variant: ");
            return null;
        }

        return new AesGcmSivKey((AesGcmSivParameters) this.primary, (KeyMaterial) this.secondary, variant, (Integer) this.tertiary);
    }

    /**
     * Bits 0 and 1 of emoji.flags cache the answer: 0 means not yet checked, 1 means no glyph, 2
     * means glyph present. The paint is asked only on the first call for each emoji. For example,
     * flags 4 with a glyph become 6, and (6 & 3) == 2 returns true.
     */
    public boolean isGlyphSupported(CharSequence charSequence, int start, int end, EmojiReference emoji) {
        if ((emoji.flags & 3) == 0) {
            // Check if we have the glyph for this sequence
            TextPaintCache paint = (TextPaintCache) this.tertiary;
            EmojiConstants emojiStartPoint = emoji.table();
            int startCodePointOffset = emojiStartPoint.offsetOf(8);
            if (startCodePointOffset != 0) {
                ((ByteBuffer) emojiStartPoint.buffer).getShort(startCodePointOffset + emojiStartPoint.position);
            }

            paint.getClass();
            ThreadLocal threadLocal = TextPaintCache.builderCache;

            // One StringBuilder per thread is reused and reset to length 0 on each call, so calls
            // on different threads do not share a buffer.
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder stringBuilder = (StringBuilder) threadLocal.get();
            stringBuilder.setLength(0);

            while (start < end) {
                stringBuilder.append(charSequence.charAt(start));
                start++;
            }

            int sdkLevel = PlatformInfo.SDK_LEVEL;
            boolean hasGlyph = paint.paint.hasGlyph(stringBuilder.toString());

            // Keep only bit 4, then record whether the glyph exists (2) or not (1).
            int keptFlags = emoji.flags & 4;
            if (hasGlyph) {
                emoji.flags = keptFlags | 2;
            } else {
                emoji.flags = keptFlags | 1;
            }
        }
        return (emoji.flags & 3) == 2;
    }

    /**
     * Builds kind 24. primary is the given modifiers followed by a new constraints object and a
     * new drawable state, and secondary and tertiary point to those same two objects. For example,
     * three modifiers give an array of five, with the constraints object at index 3 and the state
     * at index 4.
     */
    public ComponentHolder(ViewModifier[] modifiers) {
        this.kind = 24;

        ChildConstraints container = new ChildConstraints();
        container.minWidth = 0;
        container.minHeight = 0;
        container.padding = 0;
        Preconditions.checkArgument(true);
        container.heightSpec = HandlerUtil.DEFAULT_SPEC;
        container.widthSpec = HandlerUtil.DEFAULT_SPEC;

        DrawableState modeState = new DrawableState();

        // default values
        modeState.scaleX = 1.0F;
        modeState.scaleY = 1.0F;
        modeState.left = ColorValue.DEFAULT;
        modeState.top = ColorValue.DEFAULT;
        modeState.right = ColorValue.DEFAULT;
        modeState.bottom = ColorValue.DEFAULT;
        modeState.alignmentY = ViewModifier.NONE;
        modeState.alignmentX = ViewModifier.NONE;

        ViewModifier[] extended = new ViewModifier[modifiers.length + 2];
        this.primary = extended;

        System.arraycopy(modifiers, 0, extended, 0, modifiers.length);

        this.secondary = container;
        this.tertiary = modeState;

        extended[modifiers.length] = container;
        extended[modifiers.length + 1] = modeState;
    }

    /**
     * Collects the startup initializers named in the metadata and initializes each of them.
     *
     * @param bundle Component discovery metadata.
     */
    public void discoverStartupInitializers(Bundle bundle) {
        // Keys whose string value equals the startup marker and which name an Initializer class
        // are added to the persistent set in secondary. Then every class in that set is
        // initialized with one shared in-progress set. A null bundle does nothing, and a class
        // that cannot be loaded becomes an InitializationException.
        HashSet<Class<?>> discovered = (HashSet<Class<?>>) this.secondary;
        String startup = ((Context) this.tertiary).getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet<Class<?>> seen = new HashSet<>();
                for (String key : bundle.keySet()) {
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }

                for (Class<?> clazz : discovered) {
                    initializeComponent(clazz, seen);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e, (byte) 11);
            }
        }
    }

    /**
     * Returns the cached component or creates it after creating its uncached dependencies, caching
     * each result in the map in primary. A class that is still in progress is a cycle. For
     * example, A depending on B and B depending on A throws IllegalStateException, wrapped in
     * InitializationException.
     */
    public Object initializeComponent(Class<?> clazz, HashSet<Class<?>> initializing) {
        Map<Class<?>, Object> components = (Map<Class<?>, Object>) this.primary;
        boolean isTracingEnabled = TextFormatter.isEnabled();
        Object result;
        try {
            if (isTracingEnabled) {
                TextFormatter.begin(clazz.getSimpleName());
            }
            if (initializing.contains(clazz)) {
                StringBuilder message = new StringBuilder();
                message.append("Cannot initialize ").append(clazz.getName()).append(". Cycle detected.");
                throw new IllegalStateException(message.toString());
            }
            if (!components.containsKey(clazz)) {
                initializing.add(clazz);
                try {
                    Initializer initializer = (Initializer) clazz.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {

                        for (Object obj : dependencies) {
                            Class<?> dependency = (Class<?>) obj;
                            if (!components.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    result = initializer.create((Context) this.tertiary);
                    // The class leaves the in-progress set only on success, and the result is
                    // cached, so later requests for it return the cached object.
                    initializing.remove(clazz);
                    components.put(clazz, result);
                } catch (Throwable throwable) {
                    throw new InitializationException(throwable, (byte) 11);
                }
            } else {
                result = components.get(clazz);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Kind 28 with three zeroed 10-limb arrays, the shape that multiplyInto and encodePublicPoint
     * expect.
     */
    public ComponentHolder() {
        this(new long[10], new long[10], new long[10], (byte) 28);
    }

    public ComponentHolder(byte kind) {
        this.kind = kind;
    }

    public ComponentHolder(SessionData sessionData) {
        this.kind = 1;
        this.secondary = null;
        this.tertiary = null;
        this.primary = sessionData;
    }

    public ComponentHolder(Drawable.Callback callback, String imagesFolder, Map imageAssets) {
        this.kind = 3;
        // A non-empty folder name gets a trailing slash, so "images" becomes "images/". A folder
        // already ending in a slash, an empty name or null is stored as given.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            this.primary = imagesFolder.concat("/");
        } else {
            this.primary = imagesFolder;
        }
        this.secondary = imageAssets;
        // The application context is only available when the callback is a view.
        if (!(callback instanceof View)) {
            this.tertiary = null;
        } else {
            this.tertiary = ((View) callback).getContext().getApplicationContext();
        }
    }

    public ComponentHolder(RelativeLayout root, LinearLayout container, ImageView firstImage, ZoomImageView zoomImageView, ImageView secondImage, MaterialToolbar toolbar) {
        this.kind = 6;
        this.primary = root;
        this.secondary = firstImage;
        this.tertiary = secondImage;
    }

    public ComponentHolder(Context context, RequestContext first, RequestContext second) {
        this.kind = 23;
        this.tertiary = context;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Copies all three coordinate arrays, so later changes to either holder do not affect the
     * other.
     */
    public ComponentHolder(ComponentHolder other) {
        this.kind = 28;
        this.primary = Arrays.copyOf((long[]) other.primary, 10);
        this.secondary = Arrays.copyOf((long[]) other.secondary, 10);
        this.tertiary = Arrays.copyOf((long[]) other.tertiary, 10);
    }

    public ComponentHolder(Object primary, Object secondary, Object tertiary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Choreographer.getInstance returns the calling thread's choreographer and needs a Looper on
     * that thread, so this must be constructed on such a thread.
     */
    public ComponentHolder(HostAdapter adapter) {
        this.kind = 15;
        this.primary = adapter;
        this.secondary = Choreographer.getInstance();
        this.tertiary = new FrameCallback(this, (byte) 0);
    }

    /**
     * Gives the loader a single-thread executor whose threads are named with the given suffix, and
     * delegates to the kind 4 constructor.
     */
    public ComponentHolder(String name) {
        this(new LoaderPool(Executors.newSingleThreadExecutor(new NamedThreadFactory3("ExoPlayer:Loader:".concat(name), (byte) 1)), new ErrorLogger2((byte) 19), (byte) 2));
    }

    public ComponentHolder(OverlayService service) {
        this.kind = 20;
        this.primary = service.getContentResolver();
    }

    public ComponentHolder(ExecutorService executor, ExecutorService secondExecutor) {
        this.kind = 2;
        // The getClass calls throw NullPointerException for null executors before anything is
        // wrapped.
        executor.getClass();
        secondExecutor.getClass();
        this.primary = new ExecutorWrapper(executor);
        this.secondary = new ExecutorWrapper(executor);
        Tasks.forResult((Object) null);
        this.tertiary = new ExecutorWrapper(secondExecutor);
    }

    public ComponentHolder(LoaderPool pool) {
        this.kind = 4;
        this.primary = pool;
    }

    /**
     * secondary and tertiary are set before the loop because matchEmojiSequence reads the trie
     * from secondary. Each int array in the set is turned into a string of those code points and
     * matched once, with at most one match and text runs included.
     */
    public ComponentHolder(ContactsSource contacts, ConsentState consentState, TextPaintCache textPaintCache, Set allEmojis) {
        this.kind = 29;
        this.primary = consentState;
        this.secondary = contacts;
        this.tertiary = textPaintCache;

        if (!allEmojis.isEmpty()) {
            for (int[] value : (Set<int[]>) allEmojis) {
                String emojiStr = new String(value, 0, value.length);
                AcknowledgeParams callback = new AcknowledgeParams(emojiStr, (byte) 5);
                matchEmojiSequence(emojiStr, 0, emojiStr.length(), 1, true, callback);
            }
        }
    }

    /**
     * secondary is a private lock object that logEvent synchronizes on. tertiary stays null until
     * logEvent creates a latch.
     */
    public ComponentHolder(AnalyticsBridge bridge) {
        this.kind = 19;
        this.secondary = new Object();
        this.primary = bridge;
    }

    /**
     * Supplies the reused widget list and measure state that collectBarrierWidgets and
     * resolveWidgetSpecs use, plus the container that setMeasuredSize updates.
     */
    public ComponentHolder(LayoutContainer container) {
        this.kind = 18;
        this.primary = new ArrayList();
        this.secondary = new RowMeasureState();
        this.tertiary = container;
    }

    public ComponentHolder(FirebaseMessagingService messagingService, KeyMaterial message, ExecutorService service) {
        this.kind = 26;
        this.primary = service;
        this.secondary = messagingService;
        this.tertiary = message;
    }

    /**
     * Starts with an empty key-to-stream map that releaseCacheKey removes from, alongside the
     * registry whose entries hold the reference counts.
     */
    public ComponentHolder(ServiceRegistry registry, SampleStream stream) {
        this.kind = 25;
        this.tertiary = registry;
        this.primary = new HashMap();
        this.secondary = stream;
    }

    /**
     * Starts from three zeroed 10-limb arrays and fills them from the point pair with
     * multiplyInto.
     */
    public ComponentHolder(PointPair points) {
        this();
        multiplyInto(this, points);
    }

    /**
     * Reads whether ads may be requested, stores that answer under userConsentGranted and runs the
     * action in tertiary before branching. When allowed, an ad is shown in the splash's container,
     * or with no container if the splash is finishing or destroyed. Otherwise both ad holders are
     * reset and the app navigates to main.
     */
    public void showAdsAfterConsent() {
        boolean isConsentGranted = ((zzj) ((HostAdapter) this.primary).delegate).canRequestAds();

        ((SharedPreferences.Editor) ((SplashActivity) this.secondary).consentManager.getPreferences().editor)
                .putBoolean("userConsentGranted", isConsentGranted)
                .apply();

        ((Action) this.tertiary).invoke();

        if (isConsentGranted) {
            if (!((SplashActivity) this.secondary).isFinishing() && !((SplashActivity) this.secondary).isDestroyed()) {
                BaseActivity activity = (SplashActivity) this.secondary;
                Object appInstance = App.appInstance;
                AdPresenter.present(activity.adContainer);
            } else {
                Object appInstance = App.appInstance;
                AdPresenter.present(null);
            }
        } else {
            // Navigation happens only when both ad singletons exist and the splash still has its
            // activity holder. A missing singleton is logged, and the splash stays where it is.
            InterstitialAdManager interstitialAd = InterstitialAdManager.instance;

            if (interstitialAd != null) {
                interstitialAd.reset();
                AppOpenAdsHolder appOpenAd = AppOpenAdsHolder.instance;

                if (appOpenAd != null) {
                    appOpenAd.reset();
                    KeyMaterial activityHolder = ((SplashActivity) this.secondary).activityHolder;

                    if (activityHolder != null) {
                        SplashActivity activity = (SplashActivity) activityHolder.value;
                        activity.shouldNavigate = true;
                        activity.navigateToMain();
                    }
                } else {
                    Logger2.error("AppOpenAds not initialized");
                }
            } else {
                Logger2.error("InterstitialAds not initialized");
            }

        }
    }

    /**
     * Returns false only when the screen is not locked and this process is found with importance
     * 100. In every other case, including a no-UI message, it returns true, after posting the
     * notification unless the message is no-UI.
     */
    public boolean showNotification() {
        // 如果是 noui 消息，则不显示通知
        if (((KeyMaterial) this.tertiary).hasKey("gcm.n.noui")) {
            return true;
        }

        // 检查锁屏状态
        if (!((KeyguardManager) ((FirebaseMessagingService) this.secondary).getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            // API 21 以下稍作延迟
            if (!PlatformVersion.isAtLeastLollipop()) {
                SystemClock.sleep(10L);
            }

            // 正在运行的进程列表
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ((FirebaseMessagingService) this.secondary).getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    // 找到当前应用进程
                    if (processInfo.pid == pid) {
                        if (processInfo.importance == 100) {
                            // 应用在前台，不显示通知
                            return false;
                        }
                        break;
                    }
                }
            }
        }

        // 检查是否包含图片
        String str = ((KeyMaterial) this.tertiary).getString("gcm.n.image");

        ImageDownloader imageDownloader;
        // A missing image string gives no download, and a malformed URL is logged and also gives
        // none. The notification is then built without waiting.
        if (!TextUtils.isEmpty(str)) {
            try {
                URL url = new URL(str);

                imageDownloader = new ImageDownloader(url);

            } catch (MalformedURLException e) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + str);
                imageDownloader = null;
            }
        } else {
            imageDownloader = null;
        }

        // 异步下载图片
        if (imageDownloader != null) {
            ExecutorService executor = (ExecutorService) this.primary;
            // The download runs on the executor from primary and delivers its bitmap through this
            // task. Starting it before the notification is built lets both proceed in parallel.
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

            // 将下载任务提交到线程池
            imageDownloader.downloadFuture = executor.submit(
                new DispatchRunnable2(imageDownloader, taskCompletionSource, (byte) 27)
            );
            imageDownloader.downloadTask = taskCompletionSource.getTask();
        }

        // 构建通知
        KeyTemplate notificationPayload = NotificationBuilder.build(
            (FirebaseMessagingService) this.secondary,
            (KeyMaterial) this.tertiary
        );

        NotificationBuilderCompat notificationBuilder = (NotificationBuilderCompat) notificationPayload.builder;

        // 等待图片下载完成
        if (imageDownloader != null) {
            try {
                // Waits at most five seconds for the image. A failed, interrupted or timed-out
                // download still posts the notification without it, and interruption restores the
                // thread's interrupt flag.
                Bitmap largeIcon = (Bitmap) Tasks.await(
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(imageDownloader.downloadTask),
                    5L,
                    TimeUnit.SECONDS
                );
                notificationBuilder.setLargeIcon(largeIcon);

                NotificationExtras gh = new NotificationExtras();

                IconCompat iconCompat;
                if (largeIcon == null) {
                    iconCompat = null;
                } else {
                    iconCompat = new IconCompat(1);
                    iconCompat.mObj1 = largeIcon;
                }

                gh.largeIcon = iconCompat;
                gh.contentTitle = null;
                gh.showWhen = true;

                notificationBuilder.setExtras(gh);

            } catch (ExecutionException e) {
                // 下载失败，显示无图片的通知
                Log.w("FirebaseMessaging", "Failed to download image: " + e.getCause());
            } catch (InterruptedException e) {
                // 下载被中断，显示无图片的通知
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                imageDownloader.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                // 下载超时，显示无图片的通知
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                imageDownloader.close();
            }
        }

        // 显示通知
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }

        NotificationManager notificationManager = (NotificationManager) ((FirebaseMessagingService) this.secondary).getSystemService("notification");
        String tag = (String) notificationPayload.tag;
        // Posts under the payload's tag with id 0, so a later notification with the same tag
        // replaces this one.
        notificationManager.notify(tag, 0, ((NotificationBuilderCompat) notificationPayload.builder).build());

        return true;
    }

    /**
     * True once secondary holds a state object. A holder whose secondary was never set reports
     * false.
     */
    public boolean isInitialized() {
        return (InitState) this.secondary != null;
    }

    /**
     * Requires parameters and a public point. The point is validated against the parameters' curve
     * before the ID checks, which match those of buildKey, and the two Tink variants share the
     * ID-based prefix.
     */
    public EcdsaPublicKey buildEcdsaKey() {
        KeyFormatMap result;
        if ((EcdsaParameters) this.primary == null) {
            Logger3.error("Cannot build without parameters");
            return null;
        }
        if ((ECPoint) this.secondary == null) {
            Logger3.error("Cannot build without public point");
            return null;
        }
        EcdsaValidator.validate((ECPoint) this.secondary, ((EcdsaParameters) this.primary).curve.spec.getCurve());

        if (((EcdsaParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary == null) {
            Logger3.error("Cannot create key without ID requirement with parameters with ID requirement");

            return null;
        }

        if (!((EcdsaParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
            Logger3.error("Cannot create key with ID requirement with parameters without ID requirement");

            return null;
        }

        AesGcmSivVariant parametersVariant = ((EcdsaParameters) this.primary).variant;
        if (parametersVariant == AesGcmSivVariant.ECDSA_NO_PREFIX) {
            result = KeyVariantFactory.NO_PREFIX;
        } else if (parametersVariant == AesGcmSivVariant.ECDSA_TINK || parametersVariant == AesGcmSivVariant.ECDSA_TINK_ALT) {
            result = KeyVariantFactory.tinkPrefix((Integer) this.tertiary);
        } else if (parametersVariant == AesGcmSivVariant.ECDSA_LEGACY) {
            result = KeyVariantFactory.legacyPrefix((Integer) this.tertiary);
        } else {
            ParameterErrors.reportUnknownVariant(((EcdsaParameters) this.primary).variant, "Unknown EcdsaParameters.Variant: ");

            return null;
        }

        return new EcdsaPublicKey((EcdsaParameters) this.primary, (ECPoint) this.secondary, result, (Integer) this.tertiary);
    }

    /**
     * Collects the names of the missing required properties so one message lists them all. For
     * example, with neither set it logs "Missing required properties: backendName priority" and
     * returns null. The secondary bytes are optional.
     */
    public BackendConfig buildConfig() {
        String missing = "";

        if ((String) this.primary == null) {
            missing += " backendName";
        }

        if ((Priority) this.tertiary == null) {
            missing += " priority";
        }

        if (missing.isEmpty()) {
            return new BackendConfig((String) this.primary, (byte[]) this.secondary, (Priority) this.tertiary);
        } else {
            Logger2.error("Missing required properties:" + missing);
            return null;
        }
    }

    /**
     * Records the session by creating an empty file named from the session id and the installation
     * id with an aqs. prefix. A null argument does nothing, and an I/O failure is only logged.
     * createNewFile leaves an existing file in place.
     */
    public static void persistSessionId(SessionData sessionDao, String newSessionId, String newFirebaseInstallationId) {
        if (newSessionId != null && newFirebaseInstallationId != null) {
            try {
                sessionDao.getSessionFile(newSessionId, "aqs.".concat(newFirebaseInstallationId)).createNewFile();
            } catch (IOException e) {
                Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
            }
        }
    }
}
