/*
 * Bundles eleven unrelated one-argument conversions into one function class, with the mode byte
 * picking the branch. The branches URL-encode a key/value pair, narrow a load result to a success,
 * unwrap a cause, log a DataStore corruption, and test for a positive int. Others parse a regex
 * match, prune per-day session keys, test for null, pass the input through, ignore a Date, and log
 * a TrueTime failure. Any checked exception from a branch is rethrown unchecked by sneakyThrow.
 */
package unnamed;

import android.util.Log;

import com.melbeto.gamemode.activity.base.EdgeToEdgeAppCompatActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ResultMapper implements UnaryFunction {
    public final byte mode;

    /**
     * Every mode above 9 reaches the default branch, which casts its input to Throwable.
     */
    public ResultMapper(byte mode) {
        this.mode = mode;
    }

    /**
     * The coordinator argument is not stored; this form always selects mode 6.
     */
    public ResultMapper(SessionDataCoordinator sessionDataCoordinator) {
        this.mode = 6;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            boolean z = false;
            Unit unit = Unit.INSTANCE;
            switch (mode) {
                case 0: {
                    Map.Entry entry = (Map.Entry) obj;
                    entry.getClass();
                    String str = (String) entry.getKey();
                    String str2 = (String) entry.getValue();
                    // Key and value are both form-encoded as UTF-8 before joining, so the entry
                    // ("a b", "x&y") becomes "a+b=x%26y".
                    String encode = URLEncoder.encode(str, StandardCharsets.UTF_8.name());
                    encode.getClass();
                    String encode2 = URLEncoder.encode(str2, StandardCharsets.UTF_8.name());
                    encode2.getClass();
                    return StringConcat.join(encode, "=", encode2);
                }
                case 1: {
                    LoadResult loadResult = (LoadResult) obj;
                    // Any other result, including null, maps to null.
                    if (loadResult instanceof SuccessResult) {
                        return (SuccessResult) loadResult;
                    }
                    return null;
                }
                case 2: {
                    Throwable th = (Throwable) obj;
                    int i = EdgeToEdgeAppCompatActivity.initState;
                    th.getClass();
                    return th.getCause();
                }
                case 3: {
                    CorruptionException corruptionException = (CorruptionException) obj;
                    corruptionException.getClass();
                    Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", corruptionException);
                    // The corruption is logged and DebugLogger.emptyValue is returned as the
                    // replacement value.
                    return DebugLogger.emptyValue;
                }
                case 4:
                    int intValue = ((Integer) obj).intValue();
                    // Only strictly positive values give true; 0 and negatives give false.
                    if (intValue > 0) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                case 5: {
                    MatchResultHolder match = (MatchResultHolder) obj;
                    match.getClass();
                    // The whole matched text, not a group, is parsed as the integer.
                    String group = match.matchResult.group();
                    group.getClass();
                    return IntParser.parse(group);
                }
                case 6: {
                    Bundle2 perMonthBundle = (Bundle2) obj;
                    // Each entry whose value is a set is kept only if the set holds the key
                    // formatted from the current time, and then it shrinks to that one key.
                    // Entries without it are removed. The count of kept entries goes under
                    // countKey. Example: three set entries, two holding the key, leave two one-key
                    // sets and a count of 2.
                    DayKey key = SessionDataCoordinator.countKey;
                    Map entries = perMonthBundle.asMap();
                    Map map = perMonthBundle.preferencesMap;
                    long j = 0;
                    for (Map.Entry entry2 : (Set<Map.Entry>) entries.entrySet()) {
                        Object value = entry2.getValue();
                        if (value instanceof Set) {
                            DayKey dayKey = (DayKey) entry2.getKey();
                            Set dayKeys = (Set) value;
                            String minuteKey = SessionDataCoordinator.formatTimeKey(System.currentTimeMillis());
                            if (dayKeys.contains(minuteKey)) {
                                Object[] elements = {minuteKey};
                                HashSet newHashSet = new HashSet(1);
                                Object obj2 = elements[0];
                                Objects.requireNonNull(obj2);
                                if (newHashSet.add(obj2)) {
                                    perMonthBundle.set(dayKey, Collections.unmodifiableSet(newHashSet));
                                    j++;
                                } else {
                                    CollectionChecks.fail(obj2, "duplicate element: ");
                                    return null;
                                }
                            } else {
                                dayKey.getClass();
                                perMonthBundle.checkNotFrozen();
                                map.remove(dayKey);
                            }
                        }
                    }
                    // When no entry was kept, countKey is removed rather than set to 0.
                    if (j == 0) {
                        key.getClass();
                        perMonthBundle.checkNotFrozen();
                        map.remove(key);
                        return null;
                    }
                    perMonthBundle.set(key, Long.valueOf(j));
                    return null;
                }
                case 7:
                    // True only for a null input.
                    if (obj == null) {
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                case 8:
                    return obj;
                case 9:
                    // The Date is ignored and Unit is returned.
                    Date date = (Date) obj;
                    return unit;
                default:
                    // Only the throwable's simple class name is logged, not its message.
                    ErrorLogger.log("SubscriptionExpiryChecker", "TrueTime rx init failed: ".concat(((Throwable) obj).getClass().getSimpleName()));
                    return unit;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
