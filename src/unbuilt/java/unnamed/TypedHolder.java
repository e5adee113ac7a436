/*
 * Bundles many small callback and adapter roles into one class: each instance pairs a fixed kind
 * byte with one target object, and each method casts target to the type its role needs, so a
 * method works only on an instance built for that role. Roles include an ordered header name/value
 * list, reward-expiry bookkeeping in shared preferences, content-info wrappers, menu hover and
 * click handlers, billing and request result callbacks, window-inset handling for a mode view,
 * codec-adapter selection and a group-style message writer. The largest part turns foreground and
 * background usage events into sessions through recordUsageEvent and closeUsageSession, then into
 * daily, hourly, time-of-day and streak statistics in computeAppUsageInsights. The constructors
 * choose kind and target; kind is final, while target is a public field that stays mutable.
 */
package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_launcher.GameLauncherActivity;
import com.melbeto.gamemode.fragment.game_recorder.activity.VideoPlayerActivity;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.NoSuchPaddingException;

/**
 * Each interface method assumes target holds the matching type; calling it on an instance of
 * another kind fails with a ClassCastException at the cast.
 */
public class TypedHolder implements InsetsCallback, PagerCallback, BillingStateListener, MenuHoverListener, ResponseCallback, DiagnosticsCallback, SuccessContinuation, Creator, EnginePolicy, InstanceProvider, TabCallback, BoundsCallback, ContentInfoSource, MenuActionCallback, MessageWriter {
   /**
    * Set once by a constructor; toString and get branch on it, and the constructors use it to
    * decide what target becomes.
    */
   public final byte kind;
   /**
    * The single collaborator for the instance's role; it stays null for byte-only kinds other than
    * 13 and 16.
    */
   public Object target;

   public TypedHolder(byte kind) {
      this.kind = kind;
      // Kind 13 starts with an empty concurrent map and kind 16 with an empty list sized for 20
      // entries, which the header methods read as alternating names and values; any other kind
      // returns early with target still null.
      if (this.kind == 13) {
         this.target = new ConcurrentHashMap(16);
      } else if (this.kind != 16) {
         return;
      } else {
         this.target = new ArrayList(20);
      }
   }

   public TypedHolder(OutputEncoder encoder) {
      this.kind = 7;
      Charset charset = ProtoInternal.CHARSET;
      // Linking the encoder back to this holder lets writeMessage pass encoder.writer to the
      // schema, so nested fields are written through the same holder and encoder.
      this.target = encoder;
      encoder.writer = this;
   }

   public TypedHolder(Context context, byte kind) {
      this.kind = kind;
      // Every kind except 27 looks up the usage-stats system service and stores null when the
      // service is missing or of another type; computeAppUsageInsights treats a null target as
      // having no events.
      if (this.kind != 27) {
         context.getClass();
         Object service = context.getApplicationContext().getSystemService("usagestats");
         this.target = service instanceof UsageStatsManager ? (UsageStatsManager)service : null;
      } else {
         context.getClass();
         context.getApplicationContext();
         this.target = new RewardPreferences();
      }

   }

   public TypedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.kind = 17;
      Object info;
      // From API 25 the platform-backed InputContentApi25 wrapper is used, and older releases fall
      // back to a SharedHolder of kind 6 holding the same three values.
      if (Build.VERSION.SDK_INT >= 25) {
         info = new InputContentApi25(contentUri, description, linkUri);
      } else {
         info = new SharedHolder(contentUri, description, linkUri, (byte)6);
      }

      this.target = info;
   }

   public TypedHolder(ContentInfo info) {
      this.kind = 10;
      // getClass() here and in the other methods works as a null check, throwing a
      // NullPointerException before any state is stored.
      info.getClass();
      this.target = (ContentInfo)info;
   }

   public TypedHolder(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public TypedHolder(ControllerHolder holder, AdapterFactory factory) {
      this.kind = 4;
      this.target = holder;
   }

   /** Emits the finished session as an interval (if it has a duration) and resets it. */
   public static void closeUsageSession(String packageName, UsageSession session, long end, ArrayList<UsageInterval> intervals) {
      // A negative start marks a session that never began, so it produces no interval; a session
      // whose end is not after its start is also dropped, while the reset below still runs in
      // every case.
      long start = session.start;
      if (start >= 0L && end > start) {
         int count = session.launchCount;
         // A running session always counts at least one launch; for example start 1000, end 4000
         // and launchCount 0 produce an interval of 3000 ms with count 1.
         if (count < 1) {
            count = 1;
         }

         intervals.add(new UsageInterval(packageName, start, end, count));
      }

      // The reset puts the session back into the not-started state that recordUsageEvent checks
      // through start < 0, so the same object can be reused for the package's next session.
      session.start = -1L;
      session.pauseTime = null;
      session.lastCountTime = -1L;
      session.launchCount = 0;
   }

   /** Handles a resume event; a pause longer than 1.5s ends the running session. */
   public static void recordUsageEvent(String packageName, long timeStamp, LinkedHashMap<String, UsageSession> sessions, ArrayList<UsageInterval> intervals) {
      // Sessions are created lazily per package, and the LinkedHashMap keeps them in first-seen
      // order, which is the order computeAppUsageInsights closes them in.
      UsageSession session = sessions.get(packageName);
      if (session == null) {
         session = new UsageSession();
         session.start = -1L;
         session.pauseTime = null;
         session.lastCountTime = -1L;
         session.launchCount = 0;
         sessions.put(packageName, session);
      }

      Long pauseTime = session.pauseTime;
      // A session that is not running starts at this resume and counts it as its first launch.
      if (session.start < 0L) {
         session.start = timeStamp;
         session.lastCountTime = timeStamp;
         session.launchCount = 1;
         session.pauseTime = null;
      } else if (pauseTime != null) {
         // After a pause, a gap over 1500 ms ends the old session at the pause time and starts a
         // new one; for example pause at 20000 and resume at 22000 close the session at 20000 and
         // open a new one at 22000 with count 1.
         if (timeStamp - pauseTime > 1500L) {
            closeUsageSession(packageName, session, pauseTime, intervals);
            session.start = timeStamp;
            session.lastCountTime = timeStamp;
            session.launchCount = 1;
         } else {
            // A short pause is treated as the same session: the pause is forgotten, and a launch
            // is counted only when more than 5000 ms passed since the last counted one, e.g. start
            // 10000 and resume 13000 leave the count at 1, while a resume at 16000 raises it to 2.
            session.pauseTime = null;
            long lastCount = session.lastCountTime;
            if (lastCount < 0L || timeStamp - lastCount > 5000L) {
               session.launchCount = session.launchCount + 1;
               session.lastCountTime = timeStamp;
            }
         }
      } else {
         // A repeated resume with no pause in between follows the same 5000 ms rule for counting
         // extra launches.
         long lastCount = session.lastCountTime;
         if (lastCount < 0L || timeStamp - lastCount > 5000L) {
            session.launchCount = session.launchCount + 1;
            session.lastCountTime = timeStamp;
         }
      }

   }

   public void addHeaderValue(String name, String value) {
      name.getClass();
      value.getClass();
      // Names and values are stored interleaved, so even indexes hold names and odd indexes hold
      // their values; each add appends a pair and keeps that parity.
      ArrayList values = (ArrayList)this.target;
      values.add(name);
      // Only the value is trimmed; the name is stored exactly as passed.
      values.add(StringOps.trim(value).toString());
   }

   public void addHeaderChecked(String name, String value) {
      name.getClass();
      value.getClass();
      // Both checks run before anything is appended, so if either one throws, the list is left
      // unchanged.
      HeaderChecks.checkName(name);
      HeaderChecks.checkValue(value, name);
      this.addHeaderValue(name, value);
   }

   public void addValidatedHeader(String name, String value) {
      name.getClass();
      value.getClass();
      // Only printable ASCII from '!' to '~' is accepted in a name; a space, control character or
      // non-ASCII character is reported with its code and position and nothing is added.
      if (name.length() > 0) {
         int length = name.length();

         for(int i = 0; i < length; ++i) {
            char ch = name.charAt(i);
            if ('!' > ch || ch >= '\u007f') {
               Logger2.argumentError(FormatUtil.format("Unexpected char %#04x at %d in " + "header name: %s", (int)ch, i, name));
               return;
            }
         }

         this.addHeaderValue(name, value);
      } else {
         // An empty name is reported as a state error instead of being added.
         Logger2.stateError("name is empty");
      }
   }

   public HeaderSet buildHeaders() {
      // The array keeps the interleaved name, value order of the list, so HeaderSet receives pairs
      // at even and odd positions.
      return new HeaderSet((String[])((ArrayList)this.target).toArray(new String[0]));
   }

   public void removeHeader(String name) {
      ArrayList values = (ArrayList)this.target;
      // The loop steps by two over names only and compares them ignoring case, so "Accept" also
      // removes "accept".
      for (int i = 0; i < values.size(); i += 2) {
         if (name.equalsIgnoreCase((String)values.get(i))) {
            // Removing at the same index twice drops the name and then the value that has shifted
            // into its place.
            values.remove(i);
            values.remove(i);
            // Going back two steps offsets the increment so the pair that moved into index i is
            // checked too; for example removing "a" from [a,1,a,2] clears both pairs.
            i -= 2;
         }
      }
   }

   public RewardTimer newRewardTimer(String name, String rewardKey, RewardListener listener) {
      long now = System.currentTimeMillis();
      PreferenceStore store = (RewardPreferences)this.target;
      // A missing expiry reads as 0 and is then written back under the same key, so after this
      // call the key is always present.
      long expiry = ((SharedPreferences)store.preferences).getLong("rewardExpiryTime_" + rewardKey, 0L);
      ((SharedPreferences.Editor)store.editor).putLong("rewardExpiryTime_" + rewardKey, expiry).apply();
      // The timer gets the remaining time as expiry minus now, which is negative when the stored
      // expiry has passed or was never set.
      return new RewardTimer(expiry - now, this, name, listener, rewardKey);
   }

   public void removeReward(String rewardKey) {
      RewardPreferences preferences = (RewardPreferences)this.target;
      // The reward is taken out of the unlocked set, its expiry key is removed, and the reduced
      // set is saved back under "unlockedRewards".
      Set unlocked = preferences.getUnlockedRewards();
      unlocked.getClass();
      unlocked.remove(rewardKey);
      String expiryKey = StringFormat.join("rewardExpiryTime_", rewardKey);
      ((SharedPreferences.Editor)preferences.editor).remove(expiryKey).apply();
      ((SharedPreferences.Editor)preferences.editor).putStringSet("unlockedRewards", unlocked).apply();
   }

   /** Builds usage statistics for the given packages over the last 7 to 30 days ending at {@code now}. */
   public PeriodData computeAppUsageInsights(Set<String> packages, int requestedDays, long now) {
      packages.getClass();
      // The requested day count is passed through coerceIn with bounds 7 and 30 before any dates
      // are computed.
      int dayCount = StatusNotifier.coerceIn(requestedDays, 7, 30);
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTimeInMillis(now);
      // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this
      // truncates now to local midnight; field 5 below is DAY_OF_MONTH.
      startCalendar.set(11, 0);
      startCalendar.set(12, 0);
      startCalendar.set(13, 0);
      startCalendar.set(14, 0);
      int lastDayIndex = dayCount - 1;
      // Stepping back dayCount - 1 days makes the range cover whole local days ending with today;
      // for dayCount 7 and now on a Wednesday, rangeStart is midnight of the previous Thursday.
      startCalendar.add(5, -lastDayIndex);
      long rangeStart = startCalendar.getTimeInMillis();
      Calendar queryCalendar = Calendar.getInstance();
      queryCalendar.setTimeInMillis(rangeStart);
      int negativeDays = -dayCount;
      // Events are queried from dayCount days before rangeStart, so sessions from the preceding
      // period of the same length can be summed for the previous-period totals.
      queryCalendar.add(5, negativeDays);
      long queryStart = queryCalendar.getTimeInMillis();
      UsageStatsManager usageStats = (UsageStatsManager)this.target;
      Object listValue = EmptyIntList.INSTANCE;
      Object intervals;
      // Without the usage service or with no packages requested, no events are read and the
      // interval list stays empty, yet the statistics below are still built with zero totals.
      if (usageStats != null && !packages.isEmpty()) {
         try {
            ArrayList collected = new ArrayList();
            intervals = collected;
            LinkedHashMap sessions = new LinkedHashMap();
            // One Event object is reused for every getNextEvent call, so its values are read
            // before the next call overwrites them.
            UsageEvents events = usageStats.queryEvents(queryStart, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
               events.getNextEvent(event);
               String eventPackage = event.getPackageName();
               if (eventPackage != null) {
                  String packageName = eventPackage.toString();
                  if (packageName != null && packages.contains(packageName)) {
                     int eventType = event.getEventType();
                     // Event type 1 is MOVE_TO_FOREGROUND and 2 is MOVE_TO_BACKGROUND; every other
                     // type is ignored.
                     if (eventType != 1) {
                        if (eventType != 2) {
                           continue;
                        }
                        // A background event only records the pause time on an existing session; a
                        // pause seen before any resume of that package is dropped.
                        UsageSession session = (UsageSession)sessions.get(packageName);
                        if (session != null) {
                           session.pauseTime = event.getTimeStamp();
                        }
                        continue;
                     }
                     long timeStamp = event.getTimeStamp();
                     // a package coming to the foreground closes the sessions of all other packages
                     for (Map.Entry entry : (Set<Map.Entry>)sessions.entrySet()) {
                        String key = (String)entry.getKey();
                        UsageSession session = (UsageSession)entry.getValue();
                        if (!ArgumentChecks.areEqual(key, packageName) && session.start >= 0L) {
                           Long pauseTime = session.pauseTime;
                           // A session that was already paused ends at its pause time, otherwise
                           // it ends when the other package came forward.
                           closeUsageSession(key, session, pauseTime != null ? pauseTime.longValue() : timeStamp, collected);
                        }
                     }
                     recordUsageEvent(packageName, event.getTimeStamp(), sessions, collected);
                  }
               }
            }
            // Sessions still open when the events run out are closed at their pause time, or at
            // now when still in the foreground.
            for (Map.Entry entry : (Set<Map.Entry>)sessions.entrySet()) {
               String key = (String)entry.getKey();
               UsageSession session = (UsageSession)entry.getValue();
               Long pauseTime = session.pauseTime;
               closeUsageSession(key, session, pauseTime != null ? pauseTime.longValue() : now, collected);
            }
         } catch (Exception e) {
            // Any failure while reading events is reported to CrashReporter and the computation
            // goes on with an empty interval list instead of partial data.
            CrashReporter.getInstance().recordException(e);
            intervals = listValue;
         }
      } else {
         intervals = listValue;
      }

      TimeZone zone = TimeZone.getDefault();
      zone.getClass();
      // The range start is local midnight at or before now, so this check and the dayCount check
      // report a state error and return null only for an empty range.
      if (rangeStart < now) {
         if (dayCount > 0) {
            Calendar dayCalendar = Calendar.getInstance(zone);
            dayCalendar.setTimeInMillis(rangeStart);
            // Adding one calendar day per step keeps every start at local midnight even when a day
            // is 23 or 25 hours long around a daylight-saving change.
            long[] dayStarts = new long[dayCount];
            for (int day = 0; day < dayCount; day++) {
               long dayStart = dayCalendar.getTimeInMillis();
               dayCalendar.add(5, 1);
               dayStarts[day] = dayStart;
            }
            // The previous period runs from dayCount days before rangeStart up to rangeStart, in
            // the same zone as the day starts.
            Calendar previousCalendar = Calendar.getInstance(zone);
            previousCalendar.setTimeInMillis(rangeStart);
            previousCalendar.add(5, negativeDays);
            long previousStart = previousCalendar.getTimeInMillis();
            int recentCount = Math.min(7, dayCount);
            if (recentCount >= 0) {
               // the last (at most 7) day starts, used for the hourly breakdown
               if (recentCount != 0) {
                  // When dayCount equals the recent count every day start is used; with more days
                  // only the last ones are, e.g. for dayCount 30 indexes 23 to 29.
                  if (recentCount >= dayCount) {
                     if (dayCount != 0) {
                        if (dayCount != 1) {
                           ArrayList allDays = new ArrayList(dayCount);
                           for (int day = 0; day < dayCount; day++) {
                              allDays.add(Long.valueOf(dayStarts[day]));
                           }
                           listValue = allDays;
                        } else {
                           listValue = CollectionOverflow.listOf(dayStarts[0]);
                        }
                     }
                  } else if (recentCount == 1) {
                     listValue = CollectionOverflow.listOf(dayStarts[lastDayIndex]);
                  } else {
                     ArrayList lastDays = new ArrayList(recentCount);
                     for (int day = dayCount - recentCount; day < dayCount; day++) {
                        lastDays.add(Long.valueOf(dayStarts[day]));
                     }
                     listValue = lastDays;
                  }
               }
               // If no recent days were selected, the initial empty list is kept and recentSize is
               // 0, which turns off the hourly breakdown.
               Collection recentDays = (Collection)listValue;
               int recentSize = recentDays.size();
               long[] recentStarts = new long[recentSize];
               Iterator recentIterator = recentDays.iterator();
               int position = 0;
               while (recentIterator.hasNext()) {
                  recentStarts[position] = ((Number)recentIterator.next()).longValue();
                  position++;
               }
               LinkedHashMap totalsByPackage = new LinkedHashMap();
               // dailyTotals matches dayStarts index for index, periodTotals has one slot per
               // time-of-day period, and hourlyTotals has 24 hourly slots per recent day, all in
               // milliseconds.
               long[] dailyTotals = new long[dayCount];
               long[] periodTotals = new long[4];
               long[][] hourlyTotals = new long[recentSize][];
               for (int day = 0; day < recentSize; day++) {
                  hourlyTotals[day] = new long[24];
               }
               // clipped collects each interval cut to the range, keeping the launch count from
               // before the minimum of 1 used below.
               ArrayList clipped = new ArrayList();
               Iterator intervalIterator = ((Iterable)intervals).iterator();
               String longestPackage = null;
               long totalTime = 0L;
               long previousTotal = 0L;
               int sessionCount = 0;
               int launchCount = 0;
               int previousSessionCount = 0;
               long longestSession = 0L;
               int previousLaunchCount = 0;
               int peakHour;
               while (true) {
                  boolean hasNext = intervalIterator.hasNext();
                  // peakHour is reset here on every pass and is only given a real value later by
                  // the peak search; -1 means no peak.
                  peakHour = -1;
                  if (!hasNext) {
                     break;
                  }
                  UsageInterval interval = (UsageInterval)intervalIterator.next();
                  long end = interval.endTime;
                  int count = interval.launchCount;
                  long start = interval.startTime;
                  String name = interval.packageName;
                  long longest;
                  if (end > start) {
                     // Only the part of an interval inside rangeStart to now counts toward current
                     // totals; an interval that misses the range can still add to the
                     // previous-period figures below.
                     long clippedStart = Math.max(start, rangeStart);
                     long clippedEnd = Math.min(end, now);
                     if (clippedEnd > clippedStart) {
                        longest = clippedEnd - clippedStart;
                        totalTime += longest;
                        sessionCount++;
                        // Launches count at least 1 per session, matching closeUsageSession.
                        launchCount = Math.max(1, count) + launchCount;
                        int intervalLaunches = interval.launchCount;
                        name.getClass();
                        clipped.add(new UsageInterval(name, clippedStart, clippedEnd, intervalLaunches));
                        totalsByPackage.put(name, ((Number)totalsByPackage.getOrDefault(name, 0L)).longValue() + longest);
                        // A strictly longer session replaces the record holder, so on a tie the
                        // earlier interval keeps it.
                        if (longest > longestSession) {
                           longestPackage = name;
                        } else {
                           longest = longestSession;
                        }
                        // split the interval over the days it covers
                        long segmentEnd;
                        for (long cursor = clippedStart; cursor < clippedEnd; cursor = segmentEnd) {
                           // Searching backward finds the last day that starts at or before the
                           // cursor; the loop stops if none is found.
                           int dayIndex = dayCount - 1;
                           findDay: {
                              if (dayIndex >= 0) {
                                 while (true) {
                                    int nextIndex = dayIndex - 1;
                                    if (dayStarts[dayIndex] <= cursor) {
                                       break findDay;
                                    }
                                    if (nextIndex < 0) {
                                       break;
                                    }
                                    dayIndex = nextIndex;
                                 }
                              }
                              dayIndex = -1;
                           }
                           if (dayIndex < 0 || dayIndex >= dayCount) {
                              break;
                           }
                           int followingIndex = dayIndex + 1;
                           Long followingStart;
                           if (followingIndex >= 0 && followingIndex < dayCount) {
                              followingStart = dayStarts[followingIndex];
                           } else {
                              followingStart = null;
                           }
                           long boundary;
                           if (followingStart != null) {
                              boundary = followingStart;
                           } else {
                              boundary = clippedEnd;
                           }
                           // Each segment ends at the next local midnight or at the interval's
                           // end; for example 23:30 to 00:45 adds 30 minutes to one day and 45
                           // minutes to the next.
                           segmentEnd = Math.min(clippedEnd, boundary);
                           dailyTotals[dayIndex] = segmentEnd - cursor + dailyTotals[dayIndex];
                        }
                        // split the interval over morning, afternoon, evening and night
                        long hourEnd;
                        for (long cursor = clippedStart; cursor < clippedEnd; cursor = hourEnd) {
                           // Each step runs from the cursor to the next whole hour, so each piece
                           // lies inside a single hour before it is assigned to a period.
                           Calendar hourCalendar = Calendar.getInstance(zone);
                           hourCalendar.setTimeInMillis(cursor);
                           int hour = hourCalendar.get(11);
                           hourCalendar.set(12, 0);
                           hourCalendar.set(13, 0);
                           hourCalendar.set(14, 0);
                           hourCalendar.add(11, 1);
                           hourEnd = Math.min(clippedEnd, hourCalendar.getTimeInMillis());
                           int period;
                           // Hours 5 to 11 go to slot 0, 12 to 16 to slot 1, 17 to 21 to slot 2,
                           // and 22 to 4 to slot 3.
                           if (5 <= hour && hour < 12) {
                              period = 0;
                           } else if (12 <= hour && hour < 17) {
                              period = 1;
                           } else if (17 <= hour && hour < 22) {
                              period = 2;
                           } else {
                              period = 3;
                           }
                           periodTotals[period] = hourEnd - cursor + periodTotals[period];
                        }
                        // split the interval over the hours of the recent days
                        if (recentSize != 0) {
                           if (recentSize == 0) {
                              throw new NoSuchElementException("Array is empty.");
                           }
                           // The hourly walk starts no earlier than the first recent day, so time
                           // before that window is skipped; each hour piece goes to the recent day
                           // found by the same backward search.
                           long hourCursor = Math.max(clippedStart, recentStarts[0]);
                           while (hourCursor < clippedEnd) {
                              int dayIndex = recentSize - 1;
                              findRecentDay: {
                                 if (dayIndex >= 0) {
                                    while (true) {
                                       int nextIndex = dayIndex - 1;
                                       if (recentStarts[dayIndex] <= hourCursor) {
                                          break findRecentDay;
                                       }
                                       if (nextIndex < 0) {
                                          break;
                                       }
                                       dayIndex = nextIndex;
                                    }
                                 }
                                 dayIndex = -1;
                              }
                              if (dayIndex < 0 || dayIndex >= recentSize) {
                                 break;
                              }
                              Calendar hourCalendar = Calendar.getInstance(zone);
                              hourCalendar.setTimeInMillis(hourCursor);
                              int hour = hourCalendar.get(11);
                              hourCalendar.set(12, 0);
                              hourCalendar.set(13, 0);
                              hourCalendar.set(14, 0);
                              hourCalendar.add(11, 1);
                              long segmentStart = hourCursor;
                              hourCursor = Math.min(clippedEnd, hourCalendar.getTimeInMillis());
                              long[] dayHours = hourlyTotals[dayIndex];
                              dayHours[hour] = hourCursor - segmentStart + dayHours[hour];
                           }
                        }
                     } else {
                        longest = longestSession;
                     }
                     // part of the interval inside the preceding period of the same length
                     long previousClipStart = Math.max(start, previousStart);
                     long previousClipEnd = Math.min(end, rangeStart);
                     if (previousClipEnd > previousClipStart) {
                        previousTotal = previousClipEnd - previousClipStart + previousTotal;
                        previousSessionCount++;
                        previousLaunchCount = Math.max(1, count) + previousLaunchCount;
                     }
                  } else {
                     longest = longestSession;
                  }
                  // longest holds either the new record or the old value from each branch, so the
                  // running maximum is carried to the next interval.
                  longestSession = longest;
               }
               // Day labels use the default locale and the same zone as the day starts, so a label
               // names the local date of its midnight.
               DateFormat dayFormat = new SimpleDateFormat("d MMM", Locale.getDefault());
               dayFormat.setTimeZone(zone);
               DateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
               weekdayFormat.setTimeZone(zone);
               int rangeDays;
               ArrayList dayLabels = new ArrayList(rangeDays = dayCount);
               for (int day = 0; day < rangeDays; day++) {
                  long dayStart = dayStarts[day];
                  dayLabels.add(dayFormat.format(new Date(dayStart)));
               }
               ArrayList weekdayLabels = new ArrayList(recentSize);
               for (int day = 0; day < recentSize; day++) {
                  long dayStart = recentStarts[day];
                  weekdayLabels.add(weekdayFormat.format(new Date(dayStart)));
               }
               ArrayList dailyMinutes = new ArrayList(rangeDays);
               for (int day = 0; day < rangeDays; day++) {
                  // Adding 30000 before dividing by 60000 rounds to the nearest minute: 90000 ms
                  // becomes 2 and 89999 ms becomes 1.
                  dailyMinutes.add(Integer.valueOf((int)((dailyTotals[day] + 30000L) / 60000L)));
               }
               int[] dailyMinuteArray = CollectionOps.toIntArray(dailyMinutes);
               int[][] hourlyMinutes = new int[recentSize][];
               for (int day = 0; day < recentSize; day++) {
                  int[] hours = new int[24];
                  for (int hour = 0; hour < 24; hour++) {
                     hours[hour] = (int)((hourlyTotals[day][hour] + 30000L) / 60000L);
                  }
                  hourlyMinutes[day] = hours;
               }
               int peakDay = -1;
               int dayPosition = 0;
               int row = 0;
               int peakMinutes = 0;
               // The peak is the largest hourly minute count across recent days; the strict
               // comparison keeps the earliest day and hour on ties, and if every count is 0 the
               // peak stays at day -1 and hour -1.
               while (row < recentSize) {
                  int[] hours = hourlyMinutes[row];
                  int nextPosition = dayPosition + 1;
                  int hourIndex = 0;
                  for (int minutes : hours) {
                     int nextHour = hourIndex + 1;
                     if (minutes > peakMinutes) {
                        peakDay = dayPosition;
                        peakMinutes = minutes;
                        peakHour = hourIndex;
                     }
                     hourIndex = nextHour;
                  }
                  row++;
                  dayPosition = nextPosition;
               }
               Iterator totalsIterator = ((Iterable)totalsByPackage.entrySet()).iterator();
               Object topEntry;
               // The top package is the one with the largest total, with the first package in
               // first-seen order winning a tie; with no totals it stays null.
               if (!totalsIterator.hasNext()) {
                  topEntry = null;
               } else {
                  topEntry = totalsIterator.next();
                  if (totalsIterator.hasNext()) {
                     long topValue = ((Number)((Map.Entry)topEntry).getValue()).longValue();
                     do {
                        Object next;
                        Object current = next = totalsIterator.next();
                        long value = ((Number)((Map.Entry)next).getValue()).longValue();
                        if (topValue < value) {
                           topEntry = current;
                           topValue = value;
                        }
                     } while (totalsIterator.hasNext());
                  }
               }
               Map.Entry top = (Map.Entry)topEntry;
               int lastIndex;
               Iterator rangeIterator;
               // The range iterates day indexes 0 through dayCount - 1, and lastIndex keeps that
               // last index for the active-streak count below.
               Iterator indexIterator = rangeIterator = new IntRangeHolder(0, lastIndex = lastDayIndex, 1).iterator();
               StepIterator stepIterator = (StepIterator)rangeIterator;
               Object busiestIndex;
               if (!stepIterator.hasMore) {
                  busiestIndex = null;
               } else {
                  IntCursor cursor = (IntCursor)indexIterator;
                  busiestIndex = cursor.next();
                  if (stepIterator.hasMore) {
                     long busiestTotal = dailyTotals[((Number)busiestIndex).intValue()];
                     do {
                        Object next;
                        Object current = next = cursor.next();
                        long total = dailyTotals[((Number)next).intValue()];
                        if (busiestTotal < total) {
                           busiestIndex = current;
                           busiestTotal = total;
                        }
                     } while (stepIterator.hasMore);
                  }
               }
               Number busiestDay = (Integer)busiestIndex;
               // A busiest day with no usage is dropped, so its label is null rather than the
               // first day's label.
               if (busiestDay == null || dailyTotals[busiestDay.intValue()] <= 0L) {
                  busiestDay = null;
               }
               int currentStreak = 0;
               int longestStreak = 0;
               // longestStreak is the longest run of days with any usage; currentStreak restarts
               // at 0 on each unused day.
               for (int day = 0; day < rangeDays; day++) {
                  if (dailyTotals[day] > 0L) {
                     currentStreak++;
                     longestStreak = Math.max(longestStreak, currentStreak);
                  } else {
                     currentStreak = 0;
                  }
               }
               // an unused today does not break the running streak
               if (lastIndex >= 0 && dailyTotals[lastIndex] == 0L) {
                  lastIndex = rangeDays - 2;
               }
               int activeStreak = 0;
               // The active streak counts used days backward from today, or from yesterday when
               // today is unused; totals ending [.., 5, 3, 0] give 2.
               for (; lastIndex >= 0 && dailyTotals[lastIndex] > 0L; lastIndex--) {
                  activeStreak++;
               }
               String topPackage = top != null ? (String)top.getKey() : null;
               long topPackageTime = top != null ? ((Number)top.getValue()).longValue() : 0L;
               Map packageTotals = MapCapacity.toReadOnly(totalsByPackage);
               // Integer division of the milliseconds, and 0 when there were no sessions so
               // nothing divides by zero.
               long averageSession = sessionCount > 0 ? totalTime / sessionCount : 0L;
               int activeDays = 0;
               for (int day = 0; day < rangeDays; day++) {
                  if (dailyTotals[day] > 0L) {
                     activeDays++;
                  }
               }
               String busiestDayLabel = busiestDay != null ? (String)dayLabels.get(busiestDay.intValue()) : null;
               // getOrNull gives a null label when peakDay is -1, i.e. no hour had a rounded
               // minute of usage.
               String peakDayLabel = (String)CollectionOps.getOrNull(peakDay, weekdayLabels);
               Integer boxedPeakHour = peakHour;
               Integer peakHourValue = peakHour >= 0 ? boxedPeakHour : null;
               // The clipped intervals are returned in the order of a ComparatorHolder built with
               // that byte, not in the order the events were read.
               List sortedIntervals = CollectionOps.sortedWith(clipped, new ComparatorHolder((byte)9));
               return new PeriodData(rangeDays, totalTime, previousTotal, topPackage, topPackageTime, packageTotals, longestPackage, longestSession, sessionCount, previousSessionCount, launchCount, previousLaunchCount, averageSession, activeDays, activeStreak, longestStreak, busiestDayLabel, dailyMinuteArray, dayLabels,
                       periodTotals, hourlyMinutes, weekdayLabels, peakDayLabel, peakHourValue, peakMinutes, sortedIntervals);
            }
            Logger2.argumentError(StringFormat.wrapNumber(recentCount, "Requested element count ", " is " + "less than zero."));
            return null;
         }
         Logger2.stateError("The insight range must include at least one day");
         return null;
      }
      Logger2.stateError("The insight range must not be empty");
      return null;
   }

   @Override
   public int getFlags2() {
      return ((ContentInfo)this.target).getFlags();
   }

   @Override
   public ClipData getClip2() {
      return ((ContentInfo)this.target).getClip();
   }

   @Override
   public CodecAdapter create(AdapterConfig config) throws IOException {
      int sdk = Build.VERSION.SDK_INT;
      // Below API 31 the async adapter is used only when the activity exists, the API level is at
      // least 28 and the device reports the named TV-screen feature; otherwise an AdapterFactory
      // of kind 15 builds the adapter.
      if (sdk < 31) {
         Context activity = (VideoPlayerActivity)this.target;
         if (activity == null || sdk < 28 || !activity.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
            return (new AdapterFactory((byte) 15)).create(config);
         }
      }
      int trackType = MimeTypeUtil.getTrackType(((androidx.media3.common.b)config.format).p);
      StringBuilder message = new StringBuilder("Creating an asynchronous MediaCodec adapter for track type ");
      message.append(Constants.trackTypeName(trackType));
      ArgumentChecks.logInfo("DMCodecAdapterFactory", message.toString());
      // The two ThreadSuppliers, differing only in their byte, are created for the same track type
      // and passed to the async factory.
      AsyncCodecFactory factory = new AsyncCodecFactory(new ThreadSupplier(trackType, (byte) 0), new ThreadSupplier(trackType, (byte) 1));
      factory.enabled = true;
      return factory.create(config);
   }

   public void invokeAndClear(Payload payload) {
      SharedHolder holder = (SharedHolder)this.target;
      ValueCallback callback;
      // The callback is taken and every field cleared under the holder's lock, so when calls
      // overlap only one gets a non-null callback.
      synchronized(holder) {
         callback = (ValueCallback)holder.callback;
         holder.state = null;
         holder.callback = null;
         holder.extra = null;
      }

      // The callback runs after the lock is released, so code it calls can lock the holder without
      // waiting on this method.
      if (callback != null) {
         callback.invoke(payload);
      }

   }

   @Override
   public void logCompressedProfile() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   public void notifyRangeChanged(int start, int count) {
      ((RangeNotifier)this.target).observer.onRangeChanged(start, count);
   }

   @Override
   public void onConnectionError() {
      StatusNotifier notifier = (StatusNotifier)((ControllerHolder)this.target).statusNotifier;
      if (notifier != null) {
         notifier.notifyError("Connection error. Please retry.");
      }

   }

   @Override
   public void onError(RequestCall call, Throwable error) {
      ((ResultFuture)this.target).completeExceptionally(error);
   }

   @Override
   public void onMenuClosed(MenuBuilder builder) {
   }

   @Override
   public void onMenuItemRemoved(MenuBuilder builder, MenuItem item) {
      ((CascadingPopup)this.target).handler.removeCallbacksAndMessages(builder);
   }

   @Override
   public void onProfileResult(int code, Object data) {
      String message;
      // Codes 1 to 8, 10 and 11 map to fixed result names; code 9 and unknown codes log an empty
      // message.
      switch(code) {
      case 1:
         message = "RESULT_INSTALL_SUCCESS";
         break;
      case 2:
         message = "RESULT_ALREADY_INSTALLED";
         break;
      case 3:
         message = "RESULT_UNSUPPORTED_ART_VERSION";
         break;
      case 4:
         message = "RESULT_NOT_WRITABLE";
         break;
      case 5:
         message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
         break;
      case 6:
         message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
         break;
      case 7:
         message = "RESULT_IO_EXCEPTION";
         break;
      case 8:
         message = "RESULT_PARSE_EXCEPTION";
         break;
      case 9:
      default:
         message = "";
         break;
      case 10:
         message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
         break;
      case 11:
         message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
      }

      // Codes 6, 7 and 8 are logged as errors with data cast to a Throwable; every other code is
      // logged at debug level and data is not used.
      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable)data);
      }

      ((ProfileInstallReceiver)this.target).setResultCode(code);
   }

   @Override
   public String toString() {
      switch(this.kind) {
      case 10:
         // Only kind 10 adds the wrapped ContentInfo to the text; other kinds use Object's default
         // form.
         StringBuilder builder = new StringBuilder("ContentInfoCompat{");
         builder.append((ContentInfo)this.target);
         builder.append("}");
         return builder.toString();
      default:
         return super.toString();
      }
   }

   public void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
      OutputEncoder encoder = (OutputEncoder)this.target;
      MessageBase message = (MessageBase)value;
      // The message is framed by tags of wire type 3 and 4, the start-group and end-group markers
      // of the protocol buffer format, both carrying the same field number.
      encoder.writeTag(fieldNumber, 3);
      // The schema writes the message body through encoder.writer, which the OutputEncoder
      // constructor set to this holder.
      schema.writeTo(message, encoder.writer);
      encoder.writeTag(fieldNumber, 4);
   }

   @Override
   public int getSource2() {
      return ((ContentInfo)this.target).getSource();
   }

   @Override
   public ContentInfo getContentInfo() {
      return (ContentInfo)this.target;
   }

   @Override
   public int getItemCount() {
      return ((androidx.recyclerview.widget.k)this.target).L();
   }

   @Override
   public int getLeftInset(View view) {
      // Gives the view's left edge less its decoration inset and left margin; getRightInset
      // mirrors it by adding the right inset and margin.
      ItemLayoutParams params = (ItemLayoutParams)view.getLayoutParams();
      Rect insets = ((ItemLayoutParams)view.getLayoutParams()).decorInsets;
      return view.getLeft() - insets.left - params.leftMargin;
   }

   @Override
   public View getChildAt(int index) {
      return ((androidx.recyclerview.widget.k)this.target).x(index);
   }

   @Override
   public int getRightInset(View view) {
      ItemLayoutParams params = (ItemLayoutParams)view.getLayoutParams();
      Rect insets = ((ItemLayoutParams)view.getLayoutParams()).decorInsets;
      return view.getRight() + insets.right + params.rightMargin;
   }

   @Override
   public int getScrollRange() {
      androidx.recyclerview.widget.k layoutManager = (androidx.recyclerview.widget.k)this.target;
      return layoutManager.n - layoutManager.M();
   }

   @Override
   public void onMenuChanged(MenuBuilder builder, MenuEntry entry) {
      CascadingPopup popup = (CascadingPopup)this.target;
      Handler handler = popup.handler;
      MenuInfo nextMenu = null;
      // Passing null clears every pending callback and message of the handler, including hovers
      // posted for other menus, before a new one is scheduled.
      handler.removeCallbacksAndMessages(null);
      ArrayList shownMenus = popup.shownMenus;
      int size = shownMenus.size();
      int index = 0;

      while(true) {
         if (index >= size) {
            index = -1;
            break;
         }

         // Menus are matched by identity with the MenuBuilder; a menu that is not shown ends the
         // method with nothing posted.
         if (builder == ((MenuInfo)shownMenus.get(index)).menu) {
            break;
         }

         ++index;
      }

      if (index == -1) {
         return;
      } else {
         // The menu after the matched one, if any, is handed to the HoverRunnable; for the last
         // menu it gets null.
         ++index;
         if (index < shownMenus.size()) {
            nextMenu = (MenuInfo)shownMenus.get(index);
         }

         // The builder serves as the token, so onMenuItemRemoved can cancel this exact runnable
         // with removeCallbacksAndMessages(builder) before its 200 ms delay ends.
         handler.postAtTime(new HoverRunnable(this, nextMenu, entry, builder), builder, SystemClock.uptimeMillis() + 200L);
      }
   }

   @Override
   public boolean handleMenuItem(MenuBuilder builder, MenuItem item) {
      ControllerHolder holder = (ControllerHolder)this.target;
      MenuOwnerRef owner = (MenuOwnerRef)holder.menuOwner;
      int layout = 0;
      if (owner == null) {
         return false;
      } else {
         MyGamesFragment fragment = owner.fragment;
         int itemId = item.getItemId();
         // The switch item toggles the stored layout between 0 and 1: a stored 0 becomes 1, and
         // any other value becomes 0.
         if (itemId == R.id.switchLyt) {
            if (((SharedPreferences)fragment.prefs.preferences).getInt("gameLauncherAppListLayout", 0) == 0) {
               layout = 1;
            }

            // The new layout is applied to the fragment before it is saved, and the item counts as
            // handled either way.
            fragment.applyLayout(layout);
            ((SharedPreferences.Editor)fragment.prefs.editor).putInt("gameLauncherAppListLayout", layout).apply();
            return true;
         } else if (itemId == R.id.gamelauncher_settings) {
            Intent intent = new Intent(fragment.getHostContext(), GameLauncherActivity.class);
            fragment.startActivity(intent);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public Object get() {
      // Kind 18 returns its target as is; every other kind builds a new EventStoreHelper on each
      // call, using the Context from the wrapped provider.
      switch(this.kind) {
      case 18:
         return this.target;
      default:
         return new EventStoreHelper((Context)((InstanceProvider)this.target).get(), "com.google.android.datatransport.events", Integer.valueOf(EventStoreHelper.SCHEMA_VERSION));
      }
   }

   @Override
   public Object getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
      EngineWrapper engine = (EngineWrapper)this.target;
      String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL"};
      ArrayList providers = new ArrayList();

      // Only the named providers installed on the device are kept, tried in the order
      // GmsCore_OpenSSL then AndroidOpenSSL.
      for(int i = 0; i < 2; ++i) {
         Provider provider = Security.getProvider(providerNames[i]);
         if (provider != null) {
            providers.add(provider);
         }
      }

      Iterator iterator = providers.iterator();
      Exception firstError = null;

      // The first provider whose getInstance succeeds is used; a failing provider is skipped and
      // the next one tried.
      while(iterator.hasNext()) {
         Provider provider = (Provider)iterator.next();

         try {
            return engine.getInstance(transformation, provider);
         } catch (Exception e) {
            if (firstError == null) {
               firstError = e;
            }
         }
      }

      // When no listed provider works or none is installed, the engine is asked without a
      // provider, and any exception from that call reaches the caller.
      return engine.getInstance(transformation, null);
   }

   @Override
   public void onResult(RequestCall call, CallResponse response) {
      ((ResultFuture)this.target).complete(response);
   }

   @Override
   public void onServiceResult(BillingOutcome result) {
      ControllerHolder holder = (ControllerHolder)this.target;
      result.getClass();
      int responseCode = result.responseCode;
      // Only a response code of 0 starts the purchase query, run through runAsync with a 30000 ms
      // timeout.
      if (responseCode == 0) {
         BillingConnection connection = (BillingConnection)holder.billingConnection;
         if (connection != null) {
            PurchaseUpdateHandler handler = new PurchaseUpdateHandler(holder, (byte)3);
            if (BillingConnection.runAsync(new QueryCallable(connection, handler), 30000L, new TaskRunnable(connection, handler, (byte) 29, false), connection.getHandler(), connection.getExecutor()) == null) {
               // A null return from runAsync means the task did not start, so the timeout outcome
               // is logged and passed to the handler right away.
               BillingOutcome timeout = connection.timeoutResult();
               connection.logFailure(9, timeout, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC);
               handler.onResult(timeout, zzca.zzk());
               return;
            }
         }
      } else {
         // Each listed code shows the same retry message when a notifier is set; any other code is
         // ignored.
         switch(responseCode) {
         case -3:
         case -2:
         case -1:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            StatusNotifier notifier = (StatusNotifier)holder.statusNotifier;
            if (notifier != null) {
               notifier.notifyError("Connection error. Please retry.");
            }
            break;
         default:
            break;
         }
      }
   }

   @Override
   public WindowInsetsData applyWindowInsets(View view, WindowInsetsData insets) {
      // The top inset as received is kept so the result can be compared with newTop to see whether
      // it was consumed.
      int originalTop = insets.getTop();
      CompatDelegate delegate = (CompatDelegate)this.target;
      Context context = delegate.context;
      int newTop = insets.getTop();
      View modeView = delegate.modeView;
      int hiddenVisibility = View.GONE;
      int showGuard;
      // Inset handling needs a mode view with margin layout params; without one the guard is only
      // hidden below.
      if (modeView != null && modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)delegate.modeView.getLayoutParams();
         boolean shown = delegate.modeView.isShown();
         int updateFlag = 1;
         // While the mode view is shown, its margins follow the fitted system-window insets and a
         // status guard view covers the top inset.
         if (shown) {
            if (delegate.insetsRect == null) {
               delegate.insetsRect = new Rect();
               delegate.localInsetsRect = new Rect();
            }

            Rect insetsRect = delegate.insetsRect;
            Rect localRect = delegate.localInsetsRect;
            insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
            ViewGroup decor = delegate.decorView;
            // From API 29 the platform call is used; earlier releases look up the hidden
            // computeFitSystemWindows by reflection once and cache it, or skip fitting when the
            // lookup fails.
            if (Build.VERSION.SDK_INT >= 29) {
               boolean initialized = ViewFitHelper.initialized;
               ViewFitApi29.computeFitSystemWindows(decor, insetsRect, localRect);
            } else {
               if (!ViewFitHelper.initialized) {
                  ViewFitHelper.initialized = true;

                  try {
                     ViewFitHelper.fitMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                     if (!ViewFitHelper.fitMethod.isAccessible()) {
                        ViewFitHelper.fitMethod.setAccessible(true);
                     }
                  } catch (NoSuchMethodException e) {
                     Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                  }
               }

               Method fitMethod = ViewFitHelper.fitMethod;
               if (fitMethod != null) {
                  try {
                     fitMethod.invoke(decor, insetsRect, localRect);
                  } catch (Exception e) {
                     Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                  }
               }
            }

            int top = insetsRect.top;
            int left = insetsRect.left;
            int right = insetsRect.right;
            ViewGroup rootDecor = delegate.decorView;
            WeakHashMap registry = ViewInsetsUtil.registry;
            // The root insets give the guard's side margins, with 0 on a side when no root insets
            // are available.
            WindowInsetsData rootInsets = ViewInsetsApi23.getRootInsets(rootDecor);
            int rootLeft;
            if (rootInsets == null) {
               rootLeft = 0;
            } else {
               rootLeft = rootInsets.getLeft();
            }

            int rootRight;
            if (rootInsets == null) {
               rootRight = 0;
            } else {
               rootRight = rootInsets.getRight();
            }

            int marginsChanged;
            // Margins are written only when they differ, and marginsChanged later decides whether
            // setLayoutParams is called.
            if (params.topMargin == top && params.leftMargin == left && params.rightMargin == right) {
               marginsChanged = 0;
            } else {
               params.topMargin = top;
               params.leftMargin = left;
               params.rightMargin = right;
               marginsChanged = 1;
            }

            // A guard is created once, the first time the fitted top inset is positive; after that
            // it is only resized to the top margin and root side insets when they change.
            if (top > 0 && delegate.statusGuard == null) {
               delegate.statusGuard = new View(context);
               delegate.statusGuard.setVisibility(View.GONE);
               // The guard matches the parent's width, is as tall as the top margin and is pinned
               // top-left by gravity 51, which is Gravity.TOP with Gravity.LEFT.
               FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, params.topMargin, 51);
               guardParams.leftMargin = rootLeft;
               guardParams.rightMargin = rootRight;
               delegate.decorView.addView(delegate.statusGuard, -1, guardParams);
            } else {
               View existingGuard = delegate.statusGuard;
               if (existingGuard != null) {
                  ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams)existingGuard.getLayoutParams();
                  int height = guardParams.height;
                  int topMargin = params.topMargin;
                  if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                     guardParams.height = topMargin;
                     guardParams.leftMargin = rootLeft;
                     guardParams.rightMargin = rootRight;
                     delegate.statusGuard.setLayoutParams(guardParams);
                  }
               }
            }

            // From here updateFlag first means that a guard exists, then at the end of this branch
            // it holds marginsChanged.
            View guard = delegate.statusGuard;
            if (guard == null) {
               updateFlag = 0;
            }

            // Visibility 0 is View.VISIBLE, so the color is chosen only while the guard is not yet
            // visible.
            if (updateFlag != 0 && guard.getVisibility() != 0) {
               View guardView = delegate.statusGuard;
               // Flag 0x2000 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; with a light status bar the
               // light guard color is used.
               guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 0x2000) != 0
                       ? context.getColor(R.color.abc_decor_view_status_guard_light)
                       : context.getColor(R.color.abc_decor_view_status_guard));
            }

            // Outside overlay mode, an existing guard takes up the top inset, so children are
            // handed a top inset of 0.
            if (!delegate.overlayMode && updateFlag != 0) {
               newTop = 0;
            }

            showGuard = updateFlag;
            updateFlag = marginsChanged;
         } else if (params.topMargin != 0) {
            params.topMargin = 0;
            showGuard = 0;
         } else {
            showGuard = 0;
            updateFlag = 0;
         }

         if (updateFlag != 0) {
            delegate.modeView.setLayoutParams(params);
         }
      } else {
         showGuard = 0;
      }

      // The guard is shown only when the mode view is shown and a guard exists; otherwise it is
      // set to View.GONE.
      View statusGuard = delegate.statusGuard;
      if (statusGuard != null) {
         statusGuard.setVisibility(showGuard != 0 ? View.VISIBLE : hiddenVisibility);
      }

      // A new insets object is built only when the top changed; otherwise the received insets are
      // passed on unchanged.
      return ViewInsetsUtil.applyInsets(view, originalTop != newTop ? insets.replaceInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom()) : insets);
   }

   @Override
   public void onTabSelected(int position) {
   }

   @Override
   public void onTabReselected(int position) {
   }

   @Override
   public void onTabScrolled(int position, float offset) {
   }

   @Override
   public Task then(Object value) {
      AppSettings settings = (AppSettings)value;
      SettingsTaskHolder holder = (SettingsTaskHolder)this.target;
      // With no settings the cached reports are left unsent and a completed task is still
      // returned, so the continuation chain never fails on this path.
      if (settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", (Throwable)null);
         return Tasks.forResult((Object)null);
      } else {
         CrashController controller = (CrashController)holder.controller;
         ReportFilter filter = CrashController.reportFilter;
         // Reports are prepared before sending, and unsentReportsAvailable is completed after the
         // send call; trySetResult does nothing if it was already completed.
         controller.prepareReports();
         controller.reportSender.send((String)null, (WorkerExecutor)controller.backgroundWorker.executor);
         controller.unsentReportsAvailable.trySetResult(null);
         return Tasks.forResult((Object)null);
      }
   }
}
