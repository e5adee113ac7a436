// Removed from src/wip/java/app/player/ObjectWrapper.java: the library-internal roles (AppCompat menus/insets, ContentInfo builder, ViewPager2 accessibility, Firebase Perf trace metric, Crashlytics settings, Media3 audio sink and Matroska parser, carousel transform, DataStore/billing/context providers, task relay) and their constructors (int kind, ClipData) that no app code constructs. The whole first-commit file is kept here verbatim, but the Matroska colour transfer (21946) and primaries (21947) go to their own fields; the class in src/wip keeps the consent singleton (kind 16), the delegate constructor and the NetDiagnose ping callbacks (kind 13).
package app.player;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.h;
import androidx.appcompat.view.menu.i;
import androidx.viewpager2.widget.ViewPager2;

import com.melbeto.gamemode.R;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.common.base.Preconditions;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.v1.TraceMetric;

import tracking.InvalidationTracker;

import app.util.TypedHolder;

import app.mimezo.PingCallback;
import app.mimezo.PingUpdate;

import tasks.MessageQueueHolder;
import tasks.TaskScope;

import tracebuild.Period;

import appdelegate.ActivityDelegate;

import extractor.ByteInput;
import extractor.EncryptionInfo;
import extractor.UnseekableMap;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import widget.FitSystemWindowsApi29;
import widget.FitSystemWindowsCompat;
import widget.FloatingOverlay;
import widget.MenuHoverListener;

import matroska.ContainerParser;
import matroska.TrackInfo;
import matroska.VarintReader;

import menus.MenuHolder;
import menus.MenuModel;

import mediaformat.ColorMappings;
import mediaformat.MediaParseException;

import org.json.JSONException;
import org.json.JSONObject;

import viewcompat.ContentBuilder;
import viewcompat.ContentPayload;
import viewcompat.InsetsListener;
import viewcompat.InsetsSnapshot;
import viewcompat.RootInsetsReader;
import viewcompat.ViewInsetsCompat;

import mediacommon.ByteScanner;

import app.config.SettingsTransformV3;

import accessibility.SingleValueProvider;

import effects.SummaryProvider;

import audio.AudioEventTask;
import audio.AudioRenderer;

import settings.AppSettings;
import settings.RemoteSettingsSource;

import z.activity.MainActivity;
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity;
import z.service.elnelor.ping.PingStats;
import z.ui.carouselview.ui.manager.CarouselLayoutManager;

public final class ObjectWrapper
        implements MenuHoverListener,
        InvalidationTracker,
        MessageQueueHolder,
        InsetsListener,
        typing.TypeSource,
        FloatingOverlay,
        PingCallback,
        factory.Factory,
        lazy.LazyProvider,
        ContentBuilder,
        SingleValueProvider,
        SummaryProvider,
        prefs.PreferenceSummaryProvider {
    public final int kind;
    public Object target;

    public static volatile ObjectWrapper sInstance;
    public static ObjectWrapper sFallback;

    /**
     * kind selects which role this wrapper plays. Methods cast target to the type that role needs,
     * so calling a method meant for a different kind throws ClassCastException. Kind 4 starts with
     * a pool, kind 23 leaves target null, and every other kind starts with an empty HashSet.
     */
    public ObjectWrapper(int k) {
        this.kind = k;
        switch (k) {
            case 4: {
                this.target = new pool.ObjectPool(0);
                return;
            }
            case 23: {
                return;
            }
            default: {
                this.target = new HashSet<>();
                return;
            }
        }
    }

    /**
     * ContentInfo.Builder exists only on API 31 and above.
     */
    public ObjectWrapper(ClipData clip, int flags) {
        this.kind = 18;
        this.target = app.ads.ContentInfoCalls.newBuilder(clip, flags);
    }

    public ObjectWrapper(Object delegate, int k) {
        this.kind = k;
        this.target = delegate;
    }

    public ObjectWrapper(MainActivity activity) {
        this.kind = 16;
        this.target = zza.zza(activity).zzb();
    }

    @Override
    public void onPingStats(PingStats stats) {
        logging.Logger2.log("Ping", String.valueOf(stats));
        // "#.00" always prints two decimals and drops a zero integer part. For example, 12.3
        // becomes "12.30" and 0.5 becomes ".50".
        DecimalFormat format = new DecimalFormat("#.00");
        NetDiagnoseActivity activity = (NetDiagnoseActivity) this.target;
        activity.addResult("Ping [MIN]: " + format.format(stats.min) + "ms", diagnose.LogStatus.SUCCESS);
        activity.addResult("Ping [AVG]: " + format.format(stats.avg) + "ms", diagnose.LogStatus.SUCCESS);
        activity.addResult("Ping [MAX]: " + format.format(stats.max) + "ms", diagnose.LogStatus.SUCCESS);
        activity.addResult("Ping [packet lost]: " + format.format(stats.packetLoss) + "ms", diagnose.LogStatus.SUCCESS);
        // The test is marked finished only after all four summary lines are added.
        activity.onTestFinished();
    }

    @Override
    public void onPingComplete() {
        ((NetDiagnoseActivity) this.target).onTestFinished();
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(new content.ConsentParams(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Cancels every pending hover action first. It then schedules one for the entry after the one
     * holding this menu, or for null when that entry is last.
     */
    @Override
    public void onMenuItemEntered(MenuBuilder menu, androidx.appcompat.view.menu.p_2 item) {
        i popup = (i) this.target;
        Handler handler = popup.f;
        handler.removeCallbacksAndMessages(null);
        ArrayList showing = popup.h;
        int count = showing.size();
        int index = 0;
        while (true) {
            if (index >= count) {
                index = -1;
                break;
            }
            if (menu == ((h) showing.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu not in the list posts nothing, but pending actions have already been cleared.
        if (index == -1) {
            return;
        }
        index++;
        h next = index < showing.size() ? (h) showing.get(index) : null;
        // The menu is the message token, so onMenuItemClosed cancels exactly this post. Entering
        // another item within 200 ms clears it as well.
        handler.postAtTime(new androidx.appcompat.view.menu.g_2(this, next, item, menu, 0), menu,
                SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void transform(View view, float position) {
        ((carousel.ItemTransformer) this.target).transform(view, position);
    }

    @Override
    public Type getType() {
        return (Type) this.target;
    }

    @Override
    public void setLinkUri(Uri uri) {
        app.ads.ContentInfoCalls.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void onLayoutChanged(CarouselLayoutManager manager) {

    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 14: {
                MenuModel model = (MenuModel) ((prefs.PreferenceSummaryProvider) this.target).get();
                return new MenuHolder(model);
            }
            case 17: {
                Context context = (Context) ((holder.ContextHolder) this.target).value;
                return new services.ContextService(context);
            }
            default: {
                // The billing service is verified before it is handed out.
                billing.BillingService service = (billing.BillingService) ((bindings.GridItemBinding) this.target).item;
                billing.PurchaseController.verify(service);
                return service;
            }
        }
    }

    /**
     * Keeps the action-mode bar below the top system inset, and keeps a status guard view the
     * height of that inset. When the guard is shown and the bar does not overlay content, the top
     * inset is consumed before dispatching.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        InsetsSnapshot result = insets;
        int originalTop = insets.getTop();
        ActivityDelegate activityDelegate = (ActivityDelegate) this.target;
        Context context = activityDelegate.context;
        int newTop = insets.getTop();
        View modeView = activityDelegate.modeView;
        boolean showGuard = false;
        if (modeView != null && (modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams modeParams = (ViewGroup.MarginLayoutParams) activityDelegate.modeView.getLayoutParams();
            boolean changed;
            if (activityDelegate.modeView.isShown()) {
                if (activityDelegate.insetsRect == null) {
                    activityDelegate.insetsRect = new Rect();
                    activityDelegate.localInsetsRect = new Rect();
                }
                Rect insetsRect = activityDelegate.insetsRect;
                Rect localInsetsRect = activityDelegate.localInsetsRect;
                insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup subDecor = activityDelegate.subDecor;
                // From API 29 the fit computation is a direct call. Older releases reach it
                // through reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.compute(subDecor, insetsRect, localInsetsRect);
                } else {
                    // Older platforms only expose computeFitSystemWindows through reflection
                    if (!FitSystemWindowsCompat.lookedUp) {
                        // lookedUp is set before the lookup, so a missing method is searched for
                        // only once. Later calls go straight to the null check.
                        FitSystemWindowsCompat.lookedUp = true;
                        try {
                            Class[] parameterTypes = new Class[]{Rect.class, Rect.class};
                            FitSystemWindowsCompat.fitMethod = View.class.getDeclaredMethod("computeFitSystemWindows", parameterTypes);
                            if (!FitSystemWindowsCompat.fitMethod.isAccessible()) {
                                FitSystemWindowsCompat.fitMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method fitMethod = FitSystemWindowsCompat.fitMethod;
                    if (fitMethod != null) {
                        try {
                            fitMethod.invoke(subDecor, insetsRect, localInsetsRect);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                InsetsSnapshot rootInsets = RootInsetsReader.read(activityDelegate.subDecor);
                int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                boolean sameMargins = modeParams.topMargin == top && modeParams.leftMargin == left && modeParams.rightMargin == right;
                if (!sameMargins) {
                    modeParams.topMargin = top;
                    modeParams.leftMargin = left;
                    modeParams.rightMargin = right;
                }
                // A guard is created only when the top inset is positive and none exists yet. An
                // existing guard is resized to the bar's top margin and the root's side insets,
                // and only when one of these changed.
                if (top <= 0 || activityDelegate.statusGuard != null) {
                    View existingGuard = activityDelegate.statusGuard;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        boolean sameGuard = guardParams.height == modeParams.topMargin && guardParams.leftMargin == rootLeft && guardParams.rightMargin == rootRight;
                        if (!sameGuard) {
                            guardParams.height = modeParams.topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            activityDelegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                } else {
                    activityDelegate.statusGuard = new View(context);
                    // The new guard starts GONE. Its final visibility is settled after all
                    // branches.
                    activityDelegate.statusGuard.setVisibility(8);
                    // Full width, with height equal to the top margin and gravity top|left (51).
                    FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, modeParams.topMargin, 51);
                    guardParams.leftMargin = rootLeft;
                    guardParams.rightMargin = rootRight;
                    activityDelegate.subDecor.addView(activityDelegate.statusGuard, -1, guardParams);
                }
                View shownGuard = activityDelegate.statusGuard;
                showGuard = shownGuard != null;
                // The colour is chosen only while the guard is not yet visible. The choice depends
                // on the light-status-bar bit (8192) of the window's system UI visibility.
                if (showGuard && shownGuard.getVisibility() != 0) {
                    if ((activityDelegate.statusGuard.getWindowSystemUiVisibility() & 8192) != 0) {
                        View lightGuard = activityDelegate.statusGuard;
                        lightGuard.setBackgroundColor(compat.ContextCompatUtils.getColor(context, R.color.g));
                    } else {
                        View darkGuard = activityDelegate.statusGuard;
                        darkGuard.setBackgroundColor(compat.ContextCompatUtils.getColor(context, R.color.f));
                    }
                }
                // While the guard covers the status area and the bar is not overlaid, the top
                // inset is consumed so content is not pushed down a second time.
                if (!activityDelegate.overlayActionMode && showGuard) {
                    newTop = 0;
                }
                changed = !sameMargins;
            } else if (modeParams.topMargin != 0) {
                modeParams.topMargin = 0;
                changed = true;
            } else {
                changed = false;
            }
            if (changed) {
                activityDelegate.modeView.setLayoutParams(modeParams);
            }
        }
        // This also runs when modeView is missing or hidden. showGuard is then false, so any
        // existing guard is hidden.
        View statusGuard = activityDelegate.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showGuard ? 0 : 8);
        }
        // Insets are rebuilt only when the top changed. Otherwise the original object is
        // dispatched.
        if (originalTop != newTop) {
            int insetLeft = insets.getLeft();
            int insetRight = insets.getRight();
            int insetBottom = insets.getBottom();
            result = insets.replaceInsets(insetLeft, newTop, insetRight, insetBottom);
        }
        return ViewInsetsCompat.dispatchApplyInsets(view, result);
    }

    @Override
    public Object toTask(TaskScope scope) {
        tasks.TaskRelay relay = new tasks.TaskRelay(scope);
        // The relay is registered with the scope before it is returned.
        scope.register(new TypedHolder(relay, 7));
        return relay;
    }

    /**
     * Moves the target pager back one page, based on the current item of the view passed in. This
     * happens only when the target's r flag is set. The action is always reported as handled.
     */
    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        paging.TokenHolder tokenHolder = (paging.TokenHolder) this.target;
        int currentItem = pager.getCurrentItem();
        Object targetView = tokenHolder.view;
        int previousItem = currentItem - 1;
        ViewPager2 targetPager = (ViewPager2) targetView;

        if (targetPager.r) {
            targetPager.d(previousItem, true);
        }

        return true;
    }

    @Override
    public void setFlags(int flags) {
        app.ads.ContentInfoCalls.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void setExtras(Bundle extras) {
        app.ads.ContentInfoCalls.setExtras((ContentInfo.Builder) this.target, extras);
    }

    @Override
    public void onPingUpdate(PingUpdate update) {
        DecimalFormat format = new DecimalFormat("#.00");
        NetDiagnoseActivity activity = (NetDiagnoseActivity) this.target;
        activity.addResult("Ping [TT]: " + format.format(update.time) + "ms", diagnose.LogStatus.SUCCESS);
    }

    @Override
    public void onMenuItemClosed(MenuBuilder menu, MenuItem item) {
        i popup = (i) this.target;
        popup.f.removeCallbacksAndMessages(menu);
    }

    public void readBlock(int x, int readBlockSize, ByteInput input) throws MediaParseException {
        ContainerParser parser = (ContainerParser) this.target;
        VarintReader varintReader = parser.varintReader;
        SparseArray tracks = parser.tracks;
        ByteScanner seekIdBytes = parser.seekEntryIdBytes;
        ByteScanner scratch = parser.scratch;

        // Each listed id either stores its payload on the current element or skips it. Any other
        // id is treated as malformed data.
        if (x != 161 && x != 163) {
            if (x != 165) {
                if (x != 16877) {
                    if (x != 16981) {
                        if (x != 18402) {
                            if (x != 21419) {
                                if (x != 25506) {
                                    if (x != 30322) {
                                        throw MediaParseException.malformed((Throwable) null, "Unexpected id: " + x);
                                    } else {
                                        parser.assertInTrackEntry(x);
                                        parser.currentTrack.projectionData = new byte[readBlockSize];
                                        input.readFully(parser.currentTrack.projectionData, 0, readBlockSize);
                                    }
                                } else {
                                    parser.assertInTrackEntry(x);
                                    parser.currentTrack.codecPrivate = new byte[readBlockSize];
                                    input.readFully(parser.currentTrack.codecPrivate, 0, readBlockSize);
                                }
                            } else {
                                // The value is read right-aligned into a zeroed 4-byte buffer, so
                                // shorter ids read back as their unsigned value. For example, 2
                                // bytes AB CD land at offsets 2 and 3 and read as 0x0000ABCD. A
                                // readBlockSize above 4 would give a negative offset.
                                Arrays.fill(seekIdBytes.data, (byte) 0);
                                input.readFully(seekIdBytes.data, 4 - readBlockSize, readBlockSize);
                                seekIdBytes.setPosition(0);
                                parser.seekEntryId = (int) seekIdBytes.readUnsignedInt();
                            }
                        } else {
                            // The key id bytes are consumed before the track-entry check, so the
                            // input has already advanced if that check throws.
                            byte[] keyId = new byte[readBlockSize];
                            input.readFully(keyId, 0, readBlockSize);
                            parser.assertInTrackEntry(x);
                            parser.currentTrack.cryptoData = new EncryptionInfo(1, 0, 0, keyId);
                        }
                    } else {
                        parser.assertInTrackEntry(x);
                        parser.currentTrack.sampleStrippedBytes = new byte[readBlockSize];
                        input.readFully(parser.currentTrack.sampleStrippedBytes, 0, readBlockSize);
                    }
                } else {
                    parser.assertInTrackEntry(x);
                    TrackInfo currentTrack = parser.currentTrack;
                    // Only these two block-addition types keep the payload. Any other type is
                    // skipped so the reader stays in step.
                    if (currentTrack.blockAddIdType == 1685485123 || currentTrack.blockAddIdType == 1685480259) {
                        currentTrack.dolbyVisionConfig = new byte[readBlockSize];
                        input.readFully(currentTrack.dolbyVisionConfig, 0, readBlockSize);
                    } else {
                        input.skipFully(readBlockSize);
                    }
                }
            } else {
                // Supplemental data is handled only once a block header has been parsed (state 2).
                // Otherwise the call returns without consuming these bytes.
                if (parser.blockState != 2) {
                    return;
                }
                TrackInfo track = (TrackInfo) tracks.get(parser.blockTrackNumber);
                ByteScanner supplemental = parser.supplementalData;
                // Only additional id 4 on a V_VP9 track is kept. Everything else is skipped so the
                // input stays aligned.
                if (parser.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    supplemental.reset(readBlockSize);
                    input.readFully(supplemental.data, 0, readBlockSize);
                } else {
                    input.skipFully(readBlockSize);
                }
            }
        } else {
            // blockState drives the stages of a block: 0 reads the track number, 1 reads the
            // header and sample sizes, and 2 writes samples. A call that finds the state at 1 or 2
            // skips the stages already done.
            if (parser.blockState == 0) {
                parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                parser.blockTrackNumberLength = varintReader.lastLength;
                // The duration is reset for each block so that a value set for an earlier block is
                // not carried over.
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                scratch.reset(0);
            }
            TrackInfo track = (TrackInfo) tracks.get(parser.blockTrackNumber);
            if (track == null) {
                // Only the track number varint has been consumed, so the rest of the block is
                // skipped. The state then returns to 0 for the next block.
                input.skipFully(readBlockSize - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            } else {
                Preconditions.checkNotNull(track.output);
                if (parser.blockState == 1) {
                    parser.readScratch(input, 3);
                    // Bits 1 and 2 of the flags byte select the lacing mode. A value of 0 means a
                    // single unlaced sample.
                    int lacing = (scratch.data[2] & 6) >> 1;
                    if (lacing == 0) {
                        parser.blockSampleCount = 1;
                        // The sizes array is reused across blocks and reallocated only when too
                        // small. Entries past blockSampleCount can hold sizes from an earlier
                        // block.
                        int[] singleSize = parser.blockSampleSizes;
                        if (singleSize == null) {
                            singleSize = new int[1];
                        } else if (singleSize.length < 1) {
                            singleSize = new int[Math.max(singleSize.length * 2, 1)];
                        }

                        parser.blockSampleSizes = singleSize;
                        // Without lacing, the one sample fills the block after the track number
                        // and the 3 header bytes. readBlockSize 100 with a one-byte track number
                        // gives 96.
                        singleSize[0] = readBlockSize - parser.blockTrackNumberLength - 3;
                    } else {
                        parser.readScratch(input, 4);
                        // The stored count is one less than the real count, so a byte of 0 means
                        // one sample and 255 means 256.
                        int sampleCount = (scratch.data[3] & 255) + 1;
                        parser.blockSampleCount = sampleCount;
                        int[] sizes = parser.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[sampleCount];
                        } else if (sizes.length < sampleCount) {
                            // Growth is at least doubling, so a run of slightly larger blocks does
                            // not reallocate each time.
                            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                        }

                        parser.blockSampleSizes = sizes;
                        if (lacing == 2) {
                            // All samples share one size. With readBlockSize 100, a one-byte track
                            // number, 4 header bytes and 5 samples, each sample is 95 / 5 = 19
                            // bytes. Integer division drops any remainder.
                            int size = (readBlockSize - parser.blockTrackNumberLength - 4) / parser.blockSampleCount;
                            Arrays.fill(sizes, 0, parser.blockSampleCount, size);
                        } else if (lacing == 1) {
                            int totalSize = 0;
                            int headerSize = 4;
                            for (int sampleIndex = 0; sampleIndex < parser.blockSampleCount - 1; ++sampleIndex) {
                                parser.blockSampleSizes[sampleIndex] = 0;

                                int byteValue;
                                // Each size here is a run of bytes added together, and a byte of
                                // 255 means another byte follows. Bytes 255, 255, 10 give 520 and
                                // advance the header by three bytes.
                                do {
                                    int nextHeaderSize = headerSize + 1;
                                    parser.readScratch(input, nextHeaderSize);
                                    byteValue = scratch.data[headerSize] & 255;
                                    parser.blockSampleSizes[sampleIndex] = parser.blockSampleSizes[sampleIndex] + byteValue;
                                    headerSize = nextHeaderSize;
                                } while (byteValue == 255);

                                totalSize += parser.blockSampleSizes[sampleIndex];
                            }

                            // The last size is the remainder again. With readBlockSize 1000, a
                            // one-byte track number, a 7-byte header and earlier sizes totalling
                            // 600, the last sample gets 392.
                            parser.blockSampleSizes[parser.blockSampleCount - 1] =
                                    readBlockSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw MediaParseException.malformed((Throwable) null, "Unexpected lacing value: " + lacing);
                            }

                            int totalSize = 0;
                            int headerSize = 4;

                            int sampleIndex;
                            for (sampleIndex = 0; sampleIndex < parser.blockSampleCount - 1; ++sampleIndex) {
                                parser.blockSampleSizes[sampleIndex] = 0;
                                int readPosition = headerSize + 1;
                                parser.readScratch(input, readPosition);
                                // A zero leading byte has no marker bit, so no varint length can
                                // be derived from it.
                                if (scratch.data[headerSize] == 0) {
                                    throw MediaParseException.malformed((Throwable) null, "No valid varint length mask found");
                                }

                                long value = 0L;
                                int endPosition = readPosition;

                                // The first set bit of the leading byte gives the varint length:
                                // the top bit means 1 byte, the next bit 2 bytes, and so on up to
                                // 8. That marker bit is masked off, and the following bytes are
                                // appended big-endian.
                                for (int lengthBits = 0; lengthBits < 8; ++lengthBits) {
                                    int mask = 1 << 7 - lengthBits;
                                    if ((scratch.data[headerSize] & mask) != 0) {
                                        endPosition = readPosition + lengthBits;
                                        parser.readScratch(input, endPosition);
                                        value = scratch.data[headerSize] & 255 & ~mask;

                                        for (int position = readPosition; position < endPosition; ++position) {
                                            value = value << 8 | scratch.data[position] & 255;
                                        }

                                        // Sizes after the first one are signed differences
                                        if (sampleIndex > 0) {
                                            // In this lacing mode every size after the first is
                                            // stored as a signed difference from the previous
                                            // size, biased by half the varint range. For a
                                            // one-byte varint (lengthBits 0) the bias is 63, so
                                            // byte 0xC1 gives 65 - 63 = 2, and a previous size of
                                            // 500 becomes 502.
                                            value -= (1L << 7 * lengthBits + 6) - 1L;
                                        }
                                        break;
                                    }
                                }

                                // The decoded size or difference is a long. A value that cannot
                                // fit an int is rejected rather than truncated.
                                if (value >= -2147483648L && value <= 2147483647L) {
                                    int size = (int) value;
                                    int[] sampleSizes = parser.blockSampleSizes;
                                    int sampleSize;
                                    if (sampleIndex == 0) {
                                        sampleSize = size;
                                    } else {
                                        sampleSize = size + sampleSizes[sampleIndex - 1];
                                    }

                                    sampleSizes[sampleIndex] = sampleSize;
                                    totalSize += sampleSize;
                                } else {
                                    throw MediaParseException.malformed((Throwable) null, "EBML lacing sample size out of range.");
                                }

                                headerSize = endPosition;
                            }

                            // The last sample's size is never stored in the header. It is whatever
                            // remains of the block after the track number, the lacing header and
                            // all earlier samples.
                            parser.blockSampleSizes[parser.blockSampleCount - 1] =
                                    readBlockSize - parser.blockTrackNumberLength - headerSize - totalSize;
                        }
                    }

                    byte[] header = scratch.data;
                    // header[0] is a signed byte, so the shift keeps its sign and the result is a
                    // signed 16-bit offset from the cluster time. Bytes 0xFF 0xFE give -2.
                    int high = header[0] << 8;
                    int timecode = header[1] & 255 | high;

                    long clusterTimeUs = parser.clusterTimecodeUs;
                    parser.blockTimeUs =
                            parser.scaleTimecodeToUs(timecode) + clusterTimeUs;
                    // blockFlags is 1 for every sample of a track whose type is 1. Otherwise it is
                    // 1 only for id 163 with the top bit of the flags byte set.
                    parser.blockFlags = (track.type != 1 && (x != 163 || (scratch.data[2] & 128) != 128)) ? 0 : 1;
                    parser.blockState = 2;
                    parser.blockSampleIndex = 0;
                }

                // For id 163, samples are committed at once with times spaced by the track's
                // default sample duration, and the state goes back to 0. With a default duration
                // of 20,000,000 ns, sample index 2 lands 40,000 µs after the block time.
                if (x == 163) {
                    while (parser.blockSampleIndex < parser.blockSampleCount) {
                        int readBlock = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], false);

                        long blockTimeUs = parser.blockTimeUs;
                        long sampleTimeUs = parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs;

                        parser.commitSample(track, sampleTimeUs, parser.blockFlags, readBlock, 0);
                        ++parser.blockSampleIndex;
                    }

                    parser.blockState = 0;
                } else {
                    // For the other block id, the sizes array is overwritten with what
                    // writeSampleData returns, and blockState stays at 2. Nothing is committed
                    // here.
                    while (parser.blockSampleIndex < parser.blockSampleCount) {
                        int[] sampleSizes = parser.blockSampleSizes;
                        int sampleIndex = parser.blockSampleIndex;
                        sampleSizes[sampleIndex] = parser.writeSampleData(input, track, sampleSizes[sampleIndex], true);
                        ++parser.blockSampleIndex;
                    }

                }
            }
        }
    }

    /**
     * Recurses into subtraces through kind-26 wrappers. The session list is copied while holding
     * the lock on g, with null entries dropped.
     */
    public TraceMetric buildMetric() {
        Period builder = TraceMetric.newBuilder();
        builder.setName(((Trace) this.target).d);
        builder.setStartTime(((Trace) this.target).k.a);
        Trace trace = (Trace) this.target;
        builder.setDuration(trace.k.b(trace.l));
        for (Counter counter : (Collection<Counter>) ((Trace) this.target).e.values()) {
            String counterName = counter.a;
            builder.putCounter(counter.b.get(), counterName);
        }
        ArrayList subtraces = ((Trace) this.target).h;
        if (!subtraces.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>) subtraces) {
                TraceMetric subtraceMetric = new ObjectWrapper(subtrace, 26).buildMetric();
                builder.addSubtrace(subtraceMetric);
            }
        }
        builder.putAllAttributes(((Trace) this.target).getAttributes());
        Trace current = (Trace) this.target;
        List sessions;
        synchronized (current.g) {
            ArrayList validSessions = new ArrayList<>();
            for (PerfSession session : (List<PerfSession>) current.g) {
                if (session != null) {
                    validSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(validSessions);
        }
        com.google.firebase.perf.v1.PerfSession[] protoSessions = PerfSession.b(sessions);
        if (protoSessions != null) {
            builder.addAllSessions(Arrays.asList(protoSessions));
        }
        return (TraceMetric) builder.build();
    }

    public void onError(Exception error) {
        mediacommon.MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error);
        playback.AudioEventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        // Without a handler the error is only logged and never dispatched.
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, error, 8));
        }
    }

    public AppSettings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        RemoteSettingsSource source;
        // Any version other than 3 is logged and falls back to default settings instead of
        // failing.
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            source = new fallback.FallbackSettingsTransform();
        } else {
            source = new SettingsTransformV3();
        }

        return source.parse((SettingsTransformV3) this.target, json);

    }

    public void onElementEnd(long contentPosition, int id, long contentSize) throws MediaParseException {

        ContainerParser parser = (ContainerParser) this.target;
        Preconditions.checkNotNull(parser.output);
        // Every branch here either resets the fields tied to this id or creates defaults for it.
        // Ids not listed are ignored.
        if (id != 160) {
            if (id != 174) {
                if (id != 183) {
                    if (id != 187) {
                        if (id == 19899) {
                            parser.seekEntryId = -1;
                            parser.seekEntryPosition = -1L;
                        } else if (id == 20533) {
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.hasContentEncryption = true;
                        } else if (id == 21968) {
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.hasColorInfo = true;
                        } else if (id == 408125543) {
                            long segmentPosition = parser.segmentContentPosition;
                            // Only one Segment is accepted. Seeing the same content position again
                            // is allowed, but any other position throws.
                            if (segmentPosition != -1L && segmentPosition != contentPosition) {
                                throw MediaParseException.malformed((Throwable) null, "Multiple Segment elements not supported");
                            }

                            parser.segmentContentPosition = contentPosition;
                            parser.segmentContentSize = contentSize;
                        } else if (id != 475249515) {
                            // The seek map is emitted at most once. When seeking for cues is
                            // enabled and their position is known, this returns with seekForCues
                            // set instead, and sentSeekMap stays false.
                            if (id == 524531317 && !parser.sentSeekMap) {
                                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                                    parser.seekForCues = true;
                                    return;
                                }

                                parser.output.seekMap(new UnseekableMap(parser.durationUs));
                                parser.sentSeekMap = true;
                            }
                        } else if (!parser.sentSeekMap) {
                            parser.cuesStarted = true;
                        }
                    } else if (!parser.sentSeekMap) {
                        // Cue fields are touched only before the seek map is sent. After that, cue
                        // elements are ignored.
                        parser.assertInCues(id);
                        parser.cueTimeUs = -9223372036854775807L;
                    }
                } else if (!parser.sentSeekMap) {

                    parser.assertInCues(id);
                    parser.cueTrackNumber = -1;
                    parser.cueClusterPosition = -1L;
                    parser.cueRelativePosition = -1L;
                }
            } else {
                // A fresh track starts with -1 for each unset value. The rest get fixed defaults:
                // 1 channel, 8000 Hz, "eng", the default flag on, and luminance limits of 1000 and
                // 200. Later integer and string elements overwrite these.
                TrackInfo track = new TrackInfo();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.poseYaw = 0.0F;
                track.posePitch = 0.0F;
                track.poseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorTransfer = -1;
                track.colorSpace = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.optionalFlag = false;
                track.flagDefault = true;
                track.language = "eng";
                parser.currentTrack = track;
                // isWebm is copied when the track is created. The DocType string must therefore be
                // parsed before track entries for the flag to reach them.
                track.isWebm = parser.isWebm;
            }
        } else {
            parser.blockHasReferenceBlock = false;
            parser.blockGroupDiscardPaddingNs = 0L;
        }
    }

    public void parseStringElement(int id, String value) throws MediaParseException {

        ContainerParser parser = (ContainerParser) this.target;
        if (id != 134) {
            if (id != 17026) {
                if (id != 21358) {
                    if (id == 2274716) {
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.language = value;
                    }
                } else {
                    parser.assertInTrackEntry(id);
                    parser.currentTrack.name = value;
                }
            } else if (!"webm".equals(value) && !"matroska".equals(value)) {
                throw MediaParseException.malformed((Throwable) null, "DocType " + value + " not supported");
            } else {
                parser.isWebm = value.equals("webm");
                return;
            }
        } else {
            parser.assertInTrackEntry(id);
            parser.currentTrack.codecId = value;
        }
    }

    public void parseIntegerElement(int id, long value) throws MediaParseException {
        // flagSet starts true and is cleared for any value other than 1. Ids 136 and 21930
        // therefore store true only for exactly 1.
        boolean flagSet = true;
        ContainerParser parser = (ContainerParser) this.target;
        if (id != 240) {
            if (id != 241) {
                if (id != 20529) {
                    if (id != 20530) {
                        switch (id) {
                            // Type values 1, 2, 17 and 33 map to internal types 2, 1, 3 and 5. Any
                            // other value becomes -1.
                            case 131:
                                int amount = (int) value;
                                if (amount != 1) {
                                    if (amount != 2) {
                                        if (amount != 17) {
                                            if (amount != 33) {
                                                parser.assertInTrackEntry(id);
                                                parser.currentTrack.type = -1;
                                            } else {
                                                parser.assertInTrackEntry(id);
                                                parser.currentTrack.type = 5;
                                            }
                                        } else {
                                            parser.assertInTrackEntry(id);
                                            parser.currentTrack.type = 3;
                                        }
                                    } else {
                                        parser.assertInTrackEntry(id);
                                        parser.currentTrack.type = 1;
                                    }
                                } else {
                                    parser.assertInTrackEntry(id);
                                    parser.currentTrack.type = 2;
                                }
                                break;
                            case 136:
                                parser.assertInTrackEntry(id);
                                TrackInfo defaultTrack = parser.currentTrack;
                                if (value != 1L) {
                                    flagSet = false;
                                }

                                defaultTrack.flagDefault = flagSet;
                                break;
                            case 155:
                                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                                break;
                            case 159:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.channelCount = (int) value;
                                break;
                            case 176:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.width = (int) value;
                                break;
                            case 179:
                                if (!parser.sentSeekMap) {
                                    parser.assertInCues(id);
                                    parser.cueTimeUs = parser.scaleTimecodeToUs(value);
                                }
                                break;
                            case 186:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.height = (int) value;
                                break;
                            case 215:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.number = (int) value;
                                break;
                            case 231:
                                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                                break;
                            case 238:
                                parser.blockAdditionalId = (int) value;
                                break;
                            case 247:
                                if (!parser.sentSeekMap) {
                                    parser.assertInCues(id);
                                    parser.cueTrackNumber = (int) value;
                                }
                                break;
                            case 251:
                                parser.blockHasReferenceBlock = true;
                                break;
                            case 16871:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.blockAddIdType = (int) value;
                                break;
                            case 16980:
                                // These header checks each accept one value, or one range, and
                                // throw on anything else. An unsupported file therefore fails as
                                // soon as the value is read.
                                if (value != 3L) {
                                    throw MediaParseException.malformed((Throwable) null, "ContentCompAlgo " + value + " not supported");
                                }
                                break;
                            case 17029:
                                if (value < 1L || value > 2L) {
                                    throw MediaParseException.malformed((Throwable) null, "DocTypeReadVersion " + value + " not supported");
                                }
                                break;
                            case 17143:
                                if (value != 1L) {
                                    throw MediaParseException.malformed((Throwable) null, "EBMLReadVersion " + value + " not supported");
                                }
                                break;
                            case 18401:
                                if (value != 5L) {
                                    throw MediaParseException.malformed((Throwable) null, "ContentEncAlgo " + value + " not supported");
                                }
                                break;
                            case 18408:
                                if (value != 1L) {
                                    throw MediaParseException.malformed((Throwable) null, "AESSettingsCipherMode " + value + " not supported");
                                }
                                break;
                            case 21420:
                                // The stored position is relative to the segment content, so
                                // segmentContentPosition must already be set for the sum to be an
                                // absolute position.
                                parser.seekEntryPosition = value + parser.segmentContentPosition;
                                break;
                            // Values 0, 1, 3 and 15 map to stereo modes 0, 2, 1 and 3. Any other
                            // value leaves the mode as it was (-1 from track creation).
                            case 21432:
                                int activeMode = (int) value;
                                parser.assertInTrackEntry(id);
                                if (activeMode != 0) {
                                    if (activeMode != 1) {
                                        if (activeMode != 3) {
                                            if (activeMode == 15) {
                                                parser.currentTrack.stereoMode = 3;
                                            }
                                        } else {
                                            parser.currentTrack.stereoMode = 1;
                                        }
                                    } else {
                                        parser.currentTrack.stereoMode = 2;
                                    }
                                } else {
                                    parser.currentTrack.stereoMode = 0;
                                }
                                break;
                            case 21680:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.displayWidth = (int) value;
                                break;
                            case 21682:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.displayUnit = (int) value;
                                break;
                            case 21690:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.displayHeight = (int) value;
                                break;
                            case 21930:
                                parser.assertInTrackEntry(id);
                                TrackInfo forcedTrack = parser.currentTrack;
                                if (value != 1L) {
                                    flagSet = false;
                                }

                                forcedTrack.flagForced = flagSet;
                                break;
                            case 21938:
                                parser.assertInTrackEntry(id);
                                TrackInfo colorTrack = parser.currentTrack;
                                colorTrack.hasColorInfo = true;
                                colorTrack.bitsPerChannel = (int) value;
                                break;
                            case 21998:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.maxBlockAdditionId = (int) value;
                                break;
                            case 22186:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.codecDelayNs = value;
                                break;
                            case 22203:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.seekPreRollNs = value;
                                break;
                            case 25188:
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.audioBitDepth = (int) value;
                                break;
                            case 30114:
                                parser.blockGroupDiscardPaddingNs = value;
                                break;
                            case 30321:
                                parser.assertInTrackEntry(id);
                                int mode = (int) value;
                                if (mode != 0) {
                                    if (mode != 1) {
                                        if (mode != 2) {
                                            if (mode == 3) {
                                                parser.currentTrack.projectionType = 3;
                                            }
                                        } else {
                                            parser.currentTrack.projectionType = 2;
                                        }
                                    } else {
                                        parser.currentTrack.projectionType = 1;
                                    }
                                } else {
                                    parser.currentTrack.projectionType = 0;
                                }
                                break;
                            case 2352003:
                                parser.assertInTrackEntry(id);
                                // Narrowed to int. Laced samples within a block are spaced by this
                                // value.
                                parser.currentTrack.defaultSampleDurationNs = (int) value;
                                break;
                            case 2807729:
                                parser.timecodeScale = value;
                                break;
                            default:
                                switch (id) {
                                    case 21945:
                                        parser.assertInTrackEntry(id);
                                        // Range values 1 and 2 are stored swapped, as 2 and 1.
                                        // Other values leave colorRange unset.
                                        int range = (int) value;
                                        if (range != 1) {
                                            if (range == 2) {
                                                parser.currentTrack.colorRange = 1;
                                            }
                                        } else {
                                            parser.currentTrack.colorRange = 2;
                                        }
                                        break;
                                    case 21946:
                                        parser.assertInTrackEntry(id);
                                        // Only a mapped value overwrites colorTransfer. An unknown
                                        // one leaves it as it was.
                                        int transfer = ColorMappings.toColorTransfer((int) value);
                                        if (transfer != -1) {
                                            parser.currentTrack.colorTransfer = transfer;
                                        }
                                        break;
                                    case 21947:
                                        parser.assertInTrackEntry(id);
                                        TrackInfo primariesTrack = parser.currentTrack;
                                        primariesTrack.hasColorInfo = true;
                                        // hasColorInfo is set even when the primaries value cannot
                                        // be mapped.
                                        int primaries = ColorMappings.toColorSpace((int) value);
                                        if (primaries != -1) {
                                            parser.currentTrack.colorSpace = primaries;
                                        }
                                        break;
                                    case 21948:
                                        parser.assertInTrackEntry(id);
                                        parser.currentTrack.maxContentLuminance = (int) value;
                                        break;
                                    case 21949:
                                        parser.assertInTrackEntry(id);
                                        parser.currentTrack.maxFrameAverageLuminance = (int) value;
                                        break;
                                }
                        }
                    } else if (value != 1L) {
                        throw MediaParseException.malformed((Throwable) null, "ContentEncodingScope " + value + " not supported");
                    }
                } else if (value != 0L) {
                    throw MediaParseException.malformed((Throwable) null, "ContentEncodingOrder " + value + " not supported");
                }
            } else if (!parser.sentSeekMap) {
                parser.assertInCues(id);
                // Only the first position seen for a cue point is kept, until the field is reset
                // to -1.
                if (parser.cueClusterPosition == -1L) {
                    parser.cueClusterPosition = value;
                }
            }
        } else if (!parser.sentSeekMap) {
            parser.assertInCues(id);
            if (parser.cueRelativePosition == -1L) {
                parser.cueRelativePosition = value;
            }
        }
    }

    @Override
    public Object zza() {
        Context context = ((app.audio.ScreenSizeCalculator) ((consumer.AudioConsumer) this.target).source).context;
        return new display.DisplayHelper(context);
    }
}
