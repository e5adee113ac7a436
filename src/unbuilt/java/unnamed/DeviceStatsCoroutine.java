/*
 * Runs nine unrelated coroutine lambda bodies from one class, picked by the label byte 0 to 8.
 * invoke calls create to make a fresh instance with the same label and captured value, then runs
 * its invokeSuspend once with Unit. For labels 0, 2, 3, 4, 5 and 7 that instance takes its
 * receiver from the call. For labels 1, 6 and 8 it reuses this instance's receiver. The bodies
 * compute their results in one pass rather than suspending. The device stats body keeps state
 * between calls in fragment fields and in GpuLoadReader's static caches, so its results depend on
 * earlier samples.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.os.health.SystemHealthManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.melbeto.gamemode.fragment.game_launcher.bottomsheet.appList.model.AppInfo;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class DeviceStatsCoroutine extends Continuation4 implements ContinuationRef {
    /**
     * Selects which body create, invoke and invokeSuspend run; create copies it unchanged into
     * every new instance it builds.
     */
    public final byte label;
    /**
     * Value closed over when the lambda was built; each body casts it to the type it expects, so
     * pairing a label with the wrong type fails with ClassCastException in create or
     * invokeSuspend.
     */
    public final Object captured;
    /**
     * Set either by the four-argument constructor or by create from the call argument;
     * invokeSuspend reads it as the subject of the body.
     */
    public Object receiver;

    /**
     * Used for labels whose receiver arrives later, assigned by create after construction.
     */
    public DeviceStatsCoroutine(Object captured, Continuation2 continuation2, byte label) {
        super(2, continuation2);
        this.label = label;
        this.captured = captured;
    }

    /**
     * Used for labels 1, 6 and 8, whose receiver is fixed here and not taken from the invoke
     * argument.
     */
    public DeviceStatsCoroutine(Object receiver, Object captured, Continuation2 continuation2, byte label) {
        super(2, continuation2);
        this.label = label;
        this.receiver = receiver;
        this.captured = captured;
    }

    @Override
    public final Continuation2 create(Object receiver, Continuation2 continuation2) {
        Object captured = this.captured;
        switch (this.label) {
            case 0: {
                DeviceStatsCoroutine tg = new DeviceStatsCoroutine((Version) captured, continuation2, (byte) 0);
                tg.receiver = receiver;
                return tg;
            }
            case 1:
                // The captured package set is passed on as the same object, so pruning it in
                // invokeSuspend also changes the set the creator holds.
                return new DeviceStatsCoroutine((Store) this.receiver, (Set) captured, continuation2, (byte) 1);
            case 2: {
                DeviceStatsCoroutine tg2 = new DeviceStatsCoroutine((Action) captured, continuation2, (byte) 2);
                tg2.receiver = receiver;
                return tg2;
            }
            case 3: {
                DeviceStatsCoroutine tg3 = new DeviceStatsCoroutine((FunctionBase) captured, continuation2, (byte) 3);
                tg3.receiver = receiver;
                return tg3;
            }
            case 4: {
                DeviceStatsCoroutine tg4 = new DeviceStatsCoroutine((LifecycleCoroutineScopeImpl) captured, continuation2, (byte) 4);
                tg4.receiver = receiver;
                return tg4;
            }
            case 5: {
                DeviceStatsCoroutine tg5 = new DeviceStatsCoroutine((TaskSource) captured, continuation2, (byte) 5);
                tg5.receiver = receiver;
                return tg5;
            }
            case 6:
                return new DeviceStatsCoroutine((MyGamesFragment) this.receiver, (Context) captured, continuation2, (byte) 6);
            case 7: {
                DeviceStatsCoroutine tg6 = new DeviceStatsCoroutine((Set) captured, continuation2, (byte) 7);
                tg6.receiver = receiver;
                return tg6;
            }
            default:
                return new DeviceStatsCoroutine((BannerContainer) this.receiver, (AdAdapter) captured, continuation2, (byte) 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.label) {
            case 0:
                return ((DeviceStatsCoroutine) create((Version) obj, (Continuation2) obj2)).invokeSuspend(unit);
            case 1:
                return ((DeviceStatsCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
            case 2:
                ((DeviceStatsCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            case 3:
                ((DeviceStatsCoroutine) create((PropertyBag) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            case 4:
                ((DeviceStatsCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            case 5:
                ((DeviceStatsCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                throw null;
            case 6:
                return ((DeviceStatsCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
            case 7:
                return ((DeviceStatsCoroutine) create((PropertyBag) obj, (Continuation2) obj2)).invokeSuspend(unit);
            default: {
                CoroutineScope scope = (CoroutineScope) obj;
                Continuation2 continuation = (Continuation2) obj2;
                // Builds the instance directly instead of through create, with the same arguments
                // that create's default branch would use.
                new DeviceStatsCoroutine((BannerContainer) receiver, (AdAdapter) captured, continuation, (byte) 8).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte label = this.label;
            // i serves as the false result in labels 0 and 7 and as the GPU search index in label
            // 6, so it must start at 0.
            int i = 0;
            // Lower bound for the core count in the CPU load fallback, so that division never uses
            // zero.
            int minCores = 1;
            Double noValue = null;
            switch (label) {
                case 0: {
                    BaseTask.initResult(obj);
                    Version stat = (Version) this.receiver;
                    // True only for a Newer receiver whose type is not above the captured
                    // Version's. For example, types 3 and 5 give true, and 6 and 5 give false. Any
                    // other receiver gives false because i is still 0.
                    return stat instanceof Newer && stat.type <= ((Version) this.captured).type ? true : i != 0;
                }
                case 1: {
                    BaseTask.initResult(obj);
                    Store store = (Store) this.receiver;
                    Set packages = (Set) this.captured;
                    // One AppDetails is reused for all packages; its packageName is set before
                    // getAppLabel so the label read belongs to the current package.
                    AppDetails details = new AppDetails(store.getAppContext());
                    ArrayList installed = new ArrayList<>();
                    Iterator iterator = packages.iterator();
                    // Uninstalled packages are removed both from the captured set through the
                    // iterator and from store.storage, keeping the two in step. Installed ones
                    // become AppInfo entries with the flag true, in the set's iteration order.
                    while (iterator.hasNext()) {
                        String packageName = (String) iterator.next();
                        details.packageName = packageName;
                        if (!FlagDefaults.isInstalled(store.getAppContext(), packageName)) {
                            iterator.remove();
                            store.storage.removePackage(packageName);
                            continue;
                        }
                        installed.add(new AppInfo(details.getAppLabel(), packageName, true));
                    }
                    return installed;
                }
                case 2: {
                    BaseTask.initResult(obj);
                    CoroutineContext coroutineContext = ((CoroutineScope) this.receiver).getCoroutineContext();
                    Action action = (Action) this.captured;
                    try {
                        // lets the InterruptedException handler below compile
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        BlockingCompletion completion = new BlockingCompletion();
                        // The completion is registered on the caller's Job, so a context without a
                        // Job fails at once with IllegalStateException.
                        Job job = (Job) coroutineContext.get(DebugLogger.key);
                        if (job == null) {
                            throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext)
                                    .toString());
                        }
                        completion.handle = JobSupportUtils.invokeOnCompletion(job, true, completion);
                        // The state is read with a volatile load. A value of 0 is confirmed with a
                        // compare-and-swap and is reread if another thread changed it in between.
                        // Values 2 and 3 also go on to run the action, and any other value is
                        // passed to reportState.
                        while (true) {
                            Unsafe unsafe = UnsafeHolder.UNSAFE;
                            long offset = BlockingCompletion.offset;
                            int state = unsafe.getIntVolatile(completion, offset);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    BlockingCompletion.reportState(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(completion, offset, state, 0)) {
                                continue;
                            }
                            // The action runs once, and release runs in the finally block whether
                            // the action returns or throws.
                            try {
                                action.invoke();
                                return Unit.INSTANCE;
                            } finally {
                                completion.release();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt of the blocking wait is turned into a CancellationException
                        // that keeps the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 3: {
                    BaseTask.initResult(obj);
                    // Applies the captured function to the PropertyBag receiver; the function's
                    // result is dropped and Unit is returned.
                    PropertyBag constraint = (PropertyBag) this.receiver;
                    ((FunctionBase) this.captured).invoke(constraint);
                    return Unit.INSTANCE;
                }
                case 4: {
                    BaseTask.initResult(obj);
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    LifecycleCoroutineScopeImpl lifecycleScope = (LifecycleCoroutineScopeImpl) this.captured;
                    Lifecycle lifecycle = lifecycleScope.lifecycle;
                    // The scope registers itself as an observer only when the lifecycle's current
                    // state compares at or above INITIALIZED. Otherwise the caller's Job, when the
                    // context has one, is cancelled with no cause.
                    if (((androidx.lifecycle.a) lifecycle).c.compareTo(State.INITIALIZED) >= 0) {
                        lifecycle.addObserver(lifecycleScope);
                    } else {
                        Job job = (Job) scope.getCoroutineContext().get(DebugLogger.key);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    BaseTask.initResult(obj);
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    throw null;
                }
                case 6: {
                    BaseTask.initResult(obj);
                    MyGamesFragment fragment = (MyGamesFragment) this.receiver;
                    Context context = (Context) this.captured;

                    // storage usage
                    File filesDir = context.getFilesDir();
                    // Storage use is the used share of the files directory's volume, passed
                    // through StatsUtils.roundTo. For example, 64 GB total with 16 GB usable gives
                    // 75.0, and a zero total gives null.
                    long totalSpace = filesDir.getTotalSpace();
                    Long networkSpeed = 0L;
                    // zeroValue keeps the 0L boxed here even after networkSpeed is reassigned
                    // below, and stands in for a missing iowait field in the CPU parse.
                    Object zeroValue = networkSpeed;
                    Double storagePercent = totalSpace > 0L
                            ? Double.valueOf(StatsUtils.roundTo((totalSpace - filesDir.getUsableSpace()) * 100.0 / totalSpace))
                            : null;

                    // network throughput in bytes per second since the previous sample
                    long now = SystemClock.elapsedRealtime();
                    long rxBytes = TrafficStats.getTotalRxBytes();
                    long txBytes = TrafficStats.getTotalTxBytes();
                    Long totalBytes;
                    // TrafficStats reports -1 when its counters are unsupported; in that case
                    // networkSpeed becomes null.
                    if (rxBytes != -1L && txBytes != -1L) {
                        totalBytes = rxBytes + txBytes;
                    } else {
                        totalBytes = null;
                    }
                    if (totalBytes == null) {
                        networkSpeed = null;
                    } else {
                        Long lastTraffic = fragment.lastTraffic;
                        Long lastTrafficTime = fragment.lastTrafficTime;
                        // The new totals become the next baseline before the check. As a result
                        // the first sample leaves networkSpeed at 0, and only later calls produce
                        // a rate. The time comparison avoids dividing by zero, and a counter that
                        // went down is clamped to a delta of 0.
                        fragment.lastTraffic = totalBytes;
                        fragment.lastTrafficTime = now;
                        if (lastTraffic != null && lastTrafficTime != null && now > lastTrafficTime) {
                            long delta = totalBytes - lastTraffic;
                            // Gives bytes per second; for example, 500,000 more bytes over 2,000
                            // ms gives 500,000 × 1000 / 2000 = 250,000.
                            networkSpeed = (delta < 0L ? 0L : delta) * 1000L / (now - lastTrafficTime);
                        }
                    }

                    // CPU usage from /proc/stat since the previous sample
                    Double cpuPercent;
                    readCpu: {
                        Object parsed;
                        computed: {
                            Throwable error;
                            failed: {
                                Closeable reader;
                                try {
                                    File cpuStatFile = new File("/proc/stat");
                                    Charset charset = Charsets.UTF_8;
                                    InputStreamReader in = new InputStreamReader(new FileInputStream(cpuStatFile), charset);
                                    reader = new BufferedReader(in, 8192);
                                } catch (Throwable e) {
                                    error = e;
                                    break failed;
                                }
                                String cpuLine;
                                try {
                                    LineReader lineReader = new LineReader(reader, (byte) 2);
                                    Iterator iterator = new LineSequence(lineReader).iterator();
                                    while (true) {
                                        Object line;
                                        if (iterator.hasNext()) {
                                            line = iterator.next();
                                            // Only the aggregate line starting with "cpu " is
                                            // taken; the trailing space skips per-core lines such
                                            // as cpu0.
                                            if (!Strings.startsWith((String) line, "cpu ", false)) {
                                                continue;
                                            }
                                        } else {
                                            line = null;
                                        }
                                        cpuLine = (String) line;
                                        break;
                                    }
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } catch (Throwable e2) {
                                        try {
                                            StatsUtils.closeFinally(reader, e);
                                            throw e2;
                                        } catch (Throwable e3) {
                                            error = e3;
                                            break failed;
                                        }
                                    }
                                }
                                try {
                                    // The reader is closed before parsing starts, so a parse
                                    // failure further on happens after the file is already closed.
                                    reader.close();
                                    if (cpuLine != null) {
                                        String trimmed = CharUtils.trim(cpuLine).toString();
                                        if (trimmed != null) {
                                            // Drops the three-letter "cpu" label and splits the
                                            // rest on whitespace. A non-numeric field makes
                                            // parseLong throw, which goes to the failure path and
                                            // gives null.
                                            Iterable fields = (Iterable) CollectionOps.materialize((Iterable) new RegexSplitter("\\s+").split(0, trimmed.substring(3).trim()));
                                            ArrayList parts = new ArrayList<>(CollectionSizes.capacityFor(fields, 10));
                                            for (String field : (Iterable<String>) fields) {
                                                parts.add(Long.valueOf(Long.parseLong(field)));
                                            }
                                            // With fewer than four fields there is no idle column,
                                            // and cpuPercent becomes null.
                                            if (parts.size() >= 4) {
                                                int size = parts.size();
                                                long sum = 0L;
                                                int index = 0;
                                                while (index < size) {
                                                    Object part = parts.get(index);
                                                    index++;
                                                    sum = ((Number) part).longValue() + sum;
                                                }
                                                // Idle time is field 3 plus field 4 when present,
                                                // while the total is the sum of all fields.
                                                long idle = ((Number) parts.get(3)).longValue() + ((Number) (4
                                                        < parts.size() ? parts.get(4) : zeroValue)).longValue();
                                                Long lastTotal = fragment.lastCpuTotal;
                                                Long lastIdle = fragment.lastCpuIdle;
                                                // The baselines are replaced on every parsed sample,
                                                // even when no percentage can be given yet, so the
                                                // first call only primes them.
                                                fragment.lastCpuTotal = sum;
                                                fragment.lastCpuIdle = idle;
                                                if (lastTotal != null && lastIdle != null) {
                                                    long deltaTotal = sum - lastTotal;
                                                    if (deltaTotal > 0L) {
                                                        // For example, previous total 10,000 and idle 8,000,
                                                        // now 10,400 and 8,300, give (400 − 300) × 100 / 400
                                                        // = 25.0 before rounding. A total delta that is not
                                                        // positive leaves cpuPercent null.
                                                        parsed = StatsUtils.roundTo((deltaTotal - (idle - lastIdle)) * 100.0 / deltaTotal);
                                                        break computed;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    cpuPercent = null;
                                    break readCpu;
                                } catch (Throwable e) {
                                    error = e;
                                }
                            }
                            parsed = new ResultFailure(error);
                        }
                        cpuPercent = (Double) (parsed instanceof ResultFailure ? null : parsed);
                    }

                    // fall back to the system headroom, then to the load per core
                    double cpuValue;
                    if (cpuPercent == null) {
                        headroom: {
                            unavailable: {
                                // When /proc/stat gives nothing, SDK 36 and later ask
                                // SystemHealthManager for the CPU idle share and take 100 minus
                                // it. A missing service, a NaN or an exception gives null.
                                if (Build.VERSION.SDK_INT >= 36) {
                                    Object headroomResult;
                                    try {
                                        SystemHealthManager healthManager = fragment.getAppContext()
                                                .getSystemService(SystemHealthManager.class);
                                        if (healthManager == null) {
                                            break unavailable;
                                        }
                                        float cpuIdle = HealthStats.cpuIdlePercent(healthManager);
                                        if (Float.isNaN(cpuIdle)) {
                                            headroomResult = null;
                                        } else {
                                            headroomResult = StatsUtils.roundTo(100.0 - cpuIdle);
                                        }
                                    } catch (Throwable e) {
                                        headroomResult = new ResultFailure(e);
                                    }
                                    cpuPercent = (Double) (headroomResult instanceof ResultFailure ? null : headroomResult);
                                    break headroom;
                                }
                            }
                            cpuPercent = null;
                        }
                        if (cpuPercent == null) {
                            // Last fallback divides ErrorReporter.cpuLoad() by the core count,
                            // which is at least 1; for example, 200 over 4 cores gives 50 before
                            // rounding.
                            int availableProcessors = Runtime.getRuntime().availableProcessors();
                            int cpuCores = availableProcessors >= 1 ? availableProcessors : minCores;
                            cpuValue = StatsUtils.roundTo((double) ErrorReporter.cpuLoad() / cpuCores);
                        } else {
                            cpuValue = cpuPercent;
                        }
                    } else {
                        cpuValue = cpuPercent;
                    }
                    Double cpuUsage = cpuValue;
                    Double memoryUsage = StatsUtils.roundTo(FlagDefaults.getMemoryUsagePercent(context));

                    // GPU load from the cached file, the known paths or the discovered ones
                    File cachedFile = GpuLoadReader.cachedFile;
                    Double gpuPercent;
                    readGpu: {
                        // The cached GPU file is tried first; if it yields no load the cache is
                        // cleared and a full search follows.
                        if (cachedFile != null) {
                            Number load = GpuLoadReader.readLoad(cachedFile);
                            if (load != null) {
                                gpuPercent = load.doubleValue();
                                break readGpu;
                            }
                            GpuLoadReader.cachedFile = null;
                        }
                        Iterable knownPaths = (Iterable) GpuLoadReader.KNOWN_PATHS;
                        ArrayList candidates = new ArrayList<>(CollectionSizes.capacityFor(knownPaths, 10));
                        for (String path : (Iterable<String>) knownPaths) {
                            candidates.add(new File(path));
                        }
                        ListBuilder discovered = GpuLoadReader.discoveredFiles;
                        // The scan of the three sysfs directories runs only while discoveredFiles
                        // is null, and its list is kept there for later calls.
                        if (discovered == null) {
                            ListBuilder builder = new ListBuilder(10);
                            GpuLoadReader.collectLoadFiles(new File("/sys/class/devfreq"), builder);
                            GpuLoadReader.collectLoadFiles(new File("/sys/devices/platform"), builder);
                            GpuLoadReader.collectLoadFiles(new File("/sys/class/misc"), builder);
                            discovered = ListBuilders.build(builder);
                            GpuLoadReader.discoveredFiles = discovered;
                        }
                        // Known paths come before discovered files, so they are tried first.
                        ArrayList allFiles = CollectionOps.plus(candidates, discovered);
                        HashSet seenPaths = new HashSet<>();
                        ArrayList uniqueFiles = new ArrayList<>();
                        int size = allFiles.size();
                        int index = 0;
                        while (index < size) {
                            Object entry = allFiles.get(index);
                            index++;
                            // Keeps the first file for each absolute path, so a known path that
                            // the scan finds again is read only once and keeps its earlier place.
                            if (seenPaths.add(((File) entry).getAbsolutePath())) {
                                uniqueFiles.add(entry);
                            }
                        }
                        int fileCount = uniqueFiles.size();
                        search: {
                            File file;
                            Number load;
                            // Files are read in order; the first one that yields a load ends the
                            // search and becomes the cached file for the next call.
                            do {
                                if (i >= fileCount) {
                                    noHeadroom: {
                                        // If no file gave a load, SDK 36 and later use 100 minus
                                        // SystemHealthManager's GPU idle share. On older SDKs, or
                                        // with a missing service, a NaN or an exception,
                                        // gpuPercent is null.
                                        if (Build.VERSION.SDK_INT >= 36) {
                                            Object headroomResult;
                                            try {
                                                SystemHealthManager healthManager = context.getSystemService(SystemHealthManager.class);
                                                if (healthManager == null) {
                                                    break noHeadroom;
                                                }
                                                float gpuIdle = HealthStats.gpuIdlePercent(healthManager);
                                                if (Float.isNaN(gpuIdle)) {
                                                    headroomResult = null;
                                                } else {
                                                    headroomResult = StatsUtils.roundTo(100.0 - gpuIdle);
                                                }
                                            } catch (Throwable e) {
                                                headroomResult = new ResultFailure(e);
                                            }
                                            gpuPercent = (Double) (headroomResult instanceof ResultFailure ? null : headroomResult);
                                            break search;
                                        }
                                    }
                                    gpuPercent = null;
                                    break search;
                                }
                                Object entry = uniqueFiles.get(i);
                                i++;
                                file = (File) entry;
                                load = GpuLoadReader.readLoad(file);
                            } while (load == null);
                            double loadValue = load.doubleValue();
                            GpuLoadReader.cachedFile = file;
                            gpuPercent = loadValue;
                        }
                    }

                    float temperature = ThermalUtils.readTemperature(context, "\u00b0C");
                    Float temperatureBox = temperature;
                    // The negated test also catches NaN, so NaN, zero and negative readings all
                    // become null.
                    if (!(temperature > 0.0F)) {
                        temperatureBox = null;
                    }
                    Double temperatureValue = temperatureBox != null ? Double.valueOf(temperatureBox.floatValue()) : noValue;
                    return new DeviceStats(cpuUsage, memoryUsage, storagePercent, gpuPercent, temperatureValue, networkSpeed);
                }
                case 7: {
                    BaseTask.initResult(obj);
                    // Collects the names of the receiver's keys so that the captured names can be
                    // matched as strings.
                    Iterable keys = (Iterable) ((PropertyBag) this.receiver).asMap().keySet();
                    ArrayList keyNames = new ArrayList<>(CollectionSizes.capacityFor(keys, 10));
                    for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
                        keyNames.add(key.name);
                    }
                    Set required = (Set) this.captured;
                    // Returns true when some required name is missing and false when all are
                    // present. For example, keys a and b with required a and c give true, while
                    // required a alone gives false. The shared EmptySet.INSTANCE gives true, while
                    // any other empty collection skips the loop and gives false.
                    if (required != EmptySet.INSTANCE) {
                        Iterable requiredKeys = (Iterable) required;
                        if (!(requiredKeys instanceof Collection) || !((Collection) requiredKeys).isEmpty()) {
                            Iterator iterator = requiredKeys.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    return i != 0;
                                }
                            } while (keyNames.contains((String) iterator.next()));
                            i = 1;
                        }
                    } else {
                        i = 1;
                    }
                    return i != 0;
                }
                default: {
                    BaseTask.initResult(obj);
                    BannerContainer container = (BannerContainer) this.receiver;
                    AdAdapter adapter = (AdAdapter) this.captured;
                    Context viewContext = container.getContext();
                    Activity activity;
                    // The extra call on the activity further down runs only when the container's
                    // context is an Activity.
                    if (viewContext instanceof Activity) {
                        activity = (Activity) viewContext;
                    } else {
                        activity = null;
                    }
                    // The container is emptied first, so afterwards it holds only the new view.
                    container.removeAllViews();
                    container.adapter = adapter;
                    dramerex.wo bannerAd = (dramerex.wo) adapter;
                    View adView = bannerAd.c;
                    container.adConfig = bannerAd.b().m();
                    // updateLayout runs only after both the adapter and adConfig have been stored
                    // on the container.
                    container.updateLayout();
                    if (activity != null) {
                        ((dramerex.f0) ((dramerex.vf0) dramerex.zz0.a()).E.get()).a$1(activity, 4);
                    }
                    // Android throws IllegalStateException when a view that already has a parent
                    // is added, so adView is first logged and removed from any ViewGroup parent.
                    ViewParent parent = adView.getParent();
                    if (parent instanceof ViewGroup) {
                        String source = ((LoadedAd) adapter).getAd().getResponseInfo().b();
                        dramerex.f01.c("Banner view provided from " + source
                                + " already has a parent view. Removing its old parent.", null);
                        ((ViewGroup) parent).removeView(adView);
                    }
                    container.addView(adView);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown unchanged. The
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
