/*
 * Finds and reads text files that report GPU utilization, turning their contents into a number. It
 * keeps fixed lists of known sysfs paths, of keywords that mark a directory entry as GPU-related,
 * and of utilization file names. collectGpuCandidates walks one directory and adds guessed files
 * to a FileSet. readUtilization reads a single file and passes its text and file name to
 * parseUtilization, which extracts numbers with numberPattern and returns null whenever nothing
 * usable is found.
 */
package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class GpuBusyReader {
    public static final List busyPaths;
    public static final List gpuKeywords;
    public static final List utilizationNames;
    public static final Regex numberPattern;
    /**
     * Volatile, so a file or set written by one thread is seen by readers on other threads.
     */
    public static volatile File cacheFile;
    public static volatile FileSet candidates;

    static {
        busyPaths = CollectionOverflow.listOf(new String[]{
                "/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage",
                "/sys/class/kgsl/kgsl-3d0/gpubusy",
                "/sys/class/kgsl/kgsl-3d0/devfreq/load",
                "/sys/kernel/gpu/gpu_busy",
                "/sys/kernel/gpu/gpu_loading",
                "/sys/class/misc/mali0/device/utilization",
                "/sys/class/misc/mali0/device/gpu_busy",
                "/sys/kernel/ged/hal/gpu_utilization",
                "/sys/kernel/ged/hal/gpu_loading",
                "/sys/class/ged/hal/gpu_utilization",
                "/sys/class/ged/hal/gpu_loading",
                "/sys/devices/platform/gpu/utilization",
                "/sys/devices/platform/gpu/gpu_busy",
                "/sys/devices/platform/gpusysfs/gpu_busy"
        });
        gpuKeywords = CollectionOverflow.listOf(new String[]{
                "gpu",
                "mali",
                "immortalis",
                "kgsl",
                "adreno",
                "pvr",
                "ged"
        });
        utilizationNames = CollectionOverflow.listOf(new String[]{
                "utilization",
                "gpu_utilization",
                "gpu_busy",
                "gpu_loading",
                "load"
        });
        // Matches an optional minus sign, digits and an optional decimal fraction, so "12.5 / 100"
        // yields 12.5 and 100.
        numberPattern = new Regex("-?\\d+(?:\\.\\d+)?");
    }

    // Adds utilization file candidates below every entry whose name or path mentions a GPU keyword
    public static void collectGpuCandidates(File dir, FileSet out) {
        // listFiles returns null when dir is not a directory or cannot be read, and out is then
        // left untouched.
        File[] dirEntries = dir.listFiles();
        if (dirEntries == null) {
            return;
        }
        for (File entry : dirEntries) {
            Object nameHay;
            try {
                // Searching the canonical path as well as the name lets a link whose resolved
                // target lies under a GPU driver match; getCanonicalPath can throw IOException.
                nameHay = (entry.getName() + " " + entry.getCanonicalPath()).toLowerCase(Locale.ROOT);
            } catch (Throwable e) {
                nameHay = new Failure(e);
            }
            // If building the string failed, fall back to the lowercased name alone so the entry
            // is still tested.
            if (Results.exceptionOrNull(nameHay) != null) {
                nameHay = entry.getName().toLowerCase(Locale.ROOT);
            }
            String hay = (String) nameHay;
            Iterable keywords = GpuBusyReader.gpuKeywords;
            boolean isMatchingEntry = false;
            if (!(keywords instanceof Collection) || !((Collection) keywords).isEmpty()) {
                Iterator iterator = keywords.iterator();
                // Stops at the first keyword found in hay.
                while (!isMatchingEntry && iterator.hasNext()) {
                    isMatchingEntry = CharUtils.containsText(hay, (CharSequence) iterator.next(), false);
                }
            }
            if (isMatchingEntry) {
                // Each matching entry yields ten candidates, every utilization name both directly
                // inside it and inside its device subdirectory, e.g. mali0/utilization and
                // mali0/device/utilization.
                for (String name : (List<String>) GpuBusyReader.utilizationNames) {
                    out.add(new File(entry, name));
                    out.add(new File(new File(entry, "device"), name));
                }
            }
        }
    }

    /**
     * Keeps the text after the '=' found by CharUtils.indexOf, then after a ':' if one is present,
     * so "load: 42%" is reduced to "42%" before numbers are pulled out.
     */
    public static Double parseUtilization(String str, String src) {
        Number number;
        double utilization;
        int equalsIdx = CharUtils.indexOf(str, '=', 0, 6);
        String afterEquals = (equalsIdx == -1) ? str : str.substring(equalsIdx + 1, str.length());
        int colonIdx = CharUtils.indexOf(afterEquals, ':', 0, 6);
        String valueTail = (colonIdx != -1) ? afterEquals.substring(colonIdx + 1, afterEquals.length()) : afterEquals;
        String trimmed = CharUtils.trim(valueTail).toString();
        if (trimmed.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + trimmed.length());
        }
        RegexFunction matchSeq = new RegexFunction(GpuBusyReader.numberPattern, trimmed, (byte) 2);
        NextMatchFunction next = NextMatchFunction.INSTANCE;
        List numbers = SequenceOps.toList(SequenceOps.map(new GeneratorSequence(matchSeq, next), new ResultMapper((byte) 5)));
        // Content with no numeric match at all gives null.
        if (!(numbers.isEmpty() ^ true)) {
            return null;
        }
        // The file name decides whether a pair of numbers is read as busy and total counters; e.g.
        // gpubusy holding "300 1000" gives 300 * 100 / 1000 = 30.0.
        String srcLower = src.toLowerCase(Locale.ROOT);
        // A '%' anywhere in the raw text means the first number is already a percentage, e.g. "gpu
        // 37%" gives 37.
        if (CharUtils.containsChar(str, '%')) {
            number = (Number) CollectionOps.first(numbers);
            utilization = number.doubleValue();
        } else if ((srcLower.equals("gpubusy") || srcLower.equals("load")) && numbers.size() >= 2
                && ((Number) numbers.get(1)).doubleValue() > 0.0) {
            // busy and total counters: turn them into a percentage
            utilization = (((Number) numbers.get(0)).doubleValue() * 100.0) / ((Number) numbers.get(1)).doubleValue();
        } else {
            // Also reached by gpubusy or load files with only one number or a zero second number,
            // e.g. "300 0", which yields 300 unchanged.
            number = (Number) CollectionOps.first(numbers);
            utilization = number.doubleValue();
        }
        // only finite, non-negative readings count
        if (!(Math.abs(utilization) <= Double.MAX_VALUE) || !(utilization >= 0.0)) {
            return null;
        }
        Double result = BaseTask.normalize(utilization);
        return result;
    }

    public static Double readUtilization(File file) {
        Object value;
        try {
            String content = PermissionUtils.readFileToString(file);
            String fileName = file.getName();
            value = parseUtilization(content, fileName);
        } catch (Throwable e) {
            value = new Failure(e);
        }
        // Any exception from reading or parsing becomes null, the same result as unparseable
        // content, so callers cannot tell the two apart.
        return (Double) (value instanceof Failure ? null : value);
    }
}
