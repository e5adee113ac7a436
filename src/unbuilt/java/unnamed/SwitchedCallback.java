/*
 * Packs many unrelated two-argument callbacks into one final class. Each instance holds two
 * captured objects and a switchId, and whichever interface method the caller invokes casts those
 * objects to the types that method expects. Methods that serve more than one behaviour branch on
 * switchId, so an instance must be built with the id its branch expects; a mismatch shows up as a
 * ClassCastException. Behaviours include launching activity intents, loading persisted events with
 * their metadata from SQLite, checking app signatures, scoring codecs, building library version
 * entries, relaying network callbacks and clearing pending task bookkeeping. Instances keep no
 * mutable state of their own; the methods change the captured objects and, in one branch, a static
 * field of BaseActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;

import com.melbeto.gamemode.activity.SplashActivity;
import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.activity.base.permission.OverlayPermissionActivity;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements every listed interface so one instance type can be handed to any of these callback
 * APIs. Only the methods that match the purpose an instance was built for should be invoked on it.
 */
public final class SwitchedCallback implements EventConsumer, ResultListener, ComponentFactory, CriticalSection, OnCompleteListener, CompleterResolver, ListenerEvent, CancelListener, IoRunnable, ConsentSuccessListener, IoCallable, ScoreProvider, ServiceClassResolver, ObserverHost, Continuation, DatabaseFunction, CompletionHook {
   // Selects which of the merged behaviours this instance performs.
   public final byte switchId;
   /**
    * First captured object, usually the owner or receiver the callback acts on; its type depends
    * on which method runs.
    */
   public final Object first;
   /**
    * Second captured object, usually the argument or payload passed to the owner; its type also
    * depends on the method.
    */
   public final Object second;

   /**
    * Stores the pair without checks, so null or wrongly typed objects fail only when a method
    * casts or dereferences them.
    */
   public SwitchedCallback(Object first, Object second, byte switchId) {
      this.switchId = switchId;
      this.first = first;
      this.second = second;
   }

   /**
    * Id 3 launches through a BaseActivity; any other id launches through an
    * OverlayPermissionActivity.
    */
   @Override
   public void launchResultIntent(Bundle bundle, String str) {
      byte id = this.switchId;
      Object target = this.second;
      Object owner = this.first;
      switch (id) {
         case 3: {
            BaseActivity activity = (BaseActivity)owner;
            Intent intent = (Intent)target;
            int i = BaseActivity.launchState;
            // The event is tracked before the liveness check, so it is recorded even when no
            // launch follows.
            activity.getEventTracker().track(str);
            // Sets the shared static launchState to 108 before the liveness check, so it changes
            // even if the activity is already finishing.
            BaseActivity.launchState = 108;
            // Only a live activity launches. prepareForExternalLaunch runs first, and a null
            // resultLauncher leaves the activity prepared but with nothing launched.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.prepareForExternalLaunch();
               if (activity.resultLauncher != null) {
                  activity.resultLauncher.launch(intent);
               }
            }
            break;
         }
         default: {
            Object activityObject = owner;
            Object intentObject = target;
            OverlayPermissionActivity overlayActivity = (OverlayPermissionActivity)activityObject;
            Intent intent = (Intent)intentObject;
            int i = OverlayPermissionActivity.requestState;
            overlayActivity.getEventTracker().track(str);
            if (!overlayActivity.isFinishing() && !overlayActivity.isDestroyed()) {
               // Unlike the BaseActivity branch, this launcher is not null-checked and no static
               // state changes.
               overlayActivity.overlayPermissionLauncher.launch(intent);
            }
            break;
         }
      }
   }

   /**
    * Delivers the captured load data to the given listener as a downstream format change, tagged
    * with the dispatcher's window index and media period id.
    */
   @Override
   public void accept(Object listener) {
      EventDispatcher dispatcher = (EventDispatcher)this.first;
      MediaLoadData loadData = (MediaLoadData)this.second;
      ((MediaSourceListener)listener).onDownstreamFormatChanged(dispatcher.windowIndex, (MediaPeriodId)dispatcher.mediaPeriodId, loadData);
   }

   /**
    * Runs with an open database. It loads up to loadBatchSize events for the context's own
    * priority first, tops the batch up from the other priorities in enum order, then attaches each
    * event's stored metadata.
    */
   @Override
   public Object apply(Object arg) {
      EventStore store = (EventStore)this.first;
      EventContext context = (EventContext)this.second;
      SQLiteDatabase database = (SQLiteDatabase)arg;
      StoreConfig config = store.config;
      ArrayList events = store.loadEvents(database, context, config.loadBatchSize);
      Priority[] priorities = Priority.values();
      int count = priorities.length;

      // Fill the remaining batch space with events of the other priorities.
      for (int index = 0; index < count; index++) {
         Priority priority = priorities[index];
         // The context's own priority was already loaded above, so it is skipped here to avoid
         // loading those events twice.
         if (priority != context.priority) {
            // With loadBatchSize 100 and 70 events loaded, the next priority is asked for at most
            // 30; once the batch is full the loop stops early.
            int remaining = config.loadBatchSize - events.size();
            if (remaining <= 0) {
               break;
            }

            events.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
         }
      }

      HashMap metadataById = new HashMap();
      // Builds an IN clause from the loaded ids; ids 4, 9 and 12 give event_id IN (4,9,12). With
      // no events the clause is event_id IN (), which SQLite accepts and which matches no rows.
      StringBuilder selection = new StringBuilder("event_id IN (");

      for (int i = 0; i < events.size(); i++) {
         selection.append(((PersistedEvent)events.get(i)).id);
         // A comma goes between ids but not after the last one.
         if (i < events.size() - 1) {
            selection.append(',');
         }
      }

      selection.append(')');
      Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);

      try {
         while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Groups metadata rows by event id, creating each id's set the first time that id
            // appears.
            Set entries = (Set)metadataById.get(eventId);
            if (entries == null) {
               entries = new HashSet();
               metadataById.put(eventId, entries);
            }

            entries.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
         }
      } finally {
         // The cursor is closed even if reading a row throws.
         cursor.close();
      }

      // A ListIterator lets matching events be replaced in place, so the batch order is kept.
      ListIterator iterator = events.listIterator();

      // Rebuild each event that has stored metadata attached.
      while (iterator.hasNext()) {
         PersistedEvent event = (PersistedEvent)iterator.next();
         long eventId = event.id;
         if (metadataById.containsKey(eventId)) {
            // Events are rebuilt through the record's builder rather than changed, and the
            // replacement keeps the same id and context.
            EventRecordBuilder builder = event.record.toBuilder();

            for (EventMetadata entry : (Set<EventMetadata>)metadataById.get(eventId)) {
               builder.addMetadata(entry.name, entry.value);
            }

            EventContext eventContext = event.context;
            EventRecord record = builder.build();
            iterator.set(new PersistedEvent(eventId, eventContext, record));
         }
      }

      // Events without metadata rows are returned unchanged alongside the rebuilt ones.
      return events;
   }

   /**
    * Below API level 31 this completes with an empty string at once. Otherwise it builds the
    * accepted certificate list and hands the check to SignatureVerifier, whose callback completes
    * the completer.
    */
   public Object verifyCertificates(ResultCompleter completer) {
      Context context = (Context)this.first;
      dramerex.na signatureConfig = (dramerex.na)this.second;
      if (Build.VERSION.SDK_INT < 31) {
         completer.set("");
         return "";
      } else {
         try {
            String packageName = context.getPackageName();
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The value from signatureConfig.R() takes precedence; the embedded hex is used only
            // when that value is empty.
            String[] releaseCandidates = new String[]{
               signatureConfig.R(),
               "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"
            };
            ArrayList certificates = new ArrayList();

            // Use the first non-empty candidate certificate.
            String str = "";
            // Stops at the first non-empty candidate. The second candidate is a fixed non-empty
            // literal, so some non-empty value is always chosen.
            for (int i = 0; i < 2; i++) {
               str = releaseCandidates[i];
               if (!TextUtils.isEmpty(str)) {
                  break;
               }
            }

            // Decodes the lowercase hex with Guava's base16 and parses the bytes as an X.509
            // certificate.
            certificates.add(
               factory.generateCertificate(new ByteArrayInputStream(BaseEncoding.base16().lowerCase().decode(str)))
            );
            // Non-user builds also accept the second certificate set.
            if (!Build.TYPE.equals("user")) {
               // Same selection as above, with signatureConfig.B() preferred over the embedded
               // fallback.
               String[] debugCandidates = new String[]{
                  signatureConfig.B(),
                  "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b"
               };
               String debugCertificate = "";

               for (int index = 0; index < 2; index++) {
                  debugCertificate = debugCandidates[index];
                  if (!TextUtils.isEmpty(debugCertificate)) {
                     break;
                  }
               }

               certificates.add(
                  factory.generateCertificate(
                     new ByteArrayInputStream(BaseEncoding.base16().lowerCase().decode(debugCertificate))
                  )
               );
            }

            // The verification result arrives through SignatureResultCallback, so the empty string
            // returned here is not the outcome.
            SignatureVerifier.verify(context.getPackageManager(), packageName, certificates, new SignatureResultCallback(completer));
            return "";
         } catch (CertificateException | PackageManager.NameNotFoundException | NoClassDefFoundError e) {
            // Parsing or lookup failures, or a class missing on the device, still complete the
            // completer, so nothing waiting on it is left pending.
            completer.set("");
            return "";
         }
      }
   }

   /**
    * Id 25 deletes the given event ids; any other id records dropped-event counts from a map of
    * string keys to Integer counts.
    */
   @Override
   public Object executeBatch() {
      byte id = this.switchId;
      Object payload = this.second;
      StoreOperation operation = (StoreOperation)this.first;
      switch (id) {
         case 25:
            Iterable ids = (Iterable)payload;
            EventStore store = (EventStore)operation.eventStore;
            store.getClass();
            // An empty id collection skips the statement entirely.
            if (ids.iterator().hasNext()) {
               String prefix = "DELETE FROM events WHERE _id in ";
               // Appends the id list from EventStore.toIdList to the DELETE prefix and executes it
               // as one compiled statement.
               String idList = EventStore.toIdList(ids);
               StringBuilder statement = new StringBuilder(prefix.concat(idList));
               store.getDatabase().compileStatement(statement.toString()).execute();
            }
            break;
         default:
            for (Map.Entry entry : (Set<Map.Entry>)((HashMap)payload).entrySet()) {
               EventStore targetStore = (EventStore)operation.metricsStore;
               // Each map value is an Integer count widened to long; a null value would fail on
               // unboxing.
               long count = (long)(Integer)entry.getValue();
               String key = (String)entry.getKey();
               // Every entry is recorded with the same drop reason, keyed by its string key.
               targetStore.recordDropped(count, DropReason.INVALID_PAYLOD, key);
            }
      }

      return null;
   }

   /**
    * Scores a codec 1 when its MIME type matches the format and it both supports and is compatible
    * with the format; any other case scores 0.
    */
   @Override
   public int matches(Object arg) {
      Context context = (Context)this.first;
      androidx.media3.common.b format = (androidx.media3.common.b)this.second;
      CodecInfo codecInfo = (CodecInfo)arg;
      String mimeType = codecInfo.mimeType;
      // The field p is compared first, and alternativeMimeType is only called when it differs.
      if (mimeType.equals(format.p) || mimeType.equals(CodecSelector.alternativeMimeType(format))) {
         if (codecInfo.isFormatSupported(context, format, false) && codecInfo.isCompatible(format)) {
            return 1;
         }
      }

      return 0;
   }

   /**
    * Maps selector.type to an ad service class and resolves that class in the provider's scope
    * through the registry.
    */
   public Object resolveServiceClass(ScopeProvider provider) {
      ServiceRegistry registry = (ServiceRegistry)this.first;
      ServiceSelector selector = (ServiceSelector)this.second;
      Scope scope = provider.getScope();
      Class serviceClass = null;
      switch (selector.type) {
         // Types 0 to 3 pick banner, interstitial, rewarded and rewarded interstitial. Any other
         // value, including negatives, falls through to AppOpenAdService.
         case 0:
            serviceClass = BannerAdService.class;
            break;
         case 1:
            serviceClass = InterstitialAdService.class;
            break;
         case 2:
            serviceClass = RewardedAdService.class;
            break;
         case 3:
            serviceClass = RewardedInterstitialAdService.class;
            break;
         default:
            serviceClass = AppOpenAdService.class;
      }

      return registry.resolve(scope, serviceClass);
   }

   /**
    * Id 4 wraps a component factory call in a named trace section; any other id builds a
    * LibraryVersion whose value depends on source.kind.
    */
   @Override
   public Object map(ComponentContainer container) {
      byte id = this.switchId;
      Object target = this.second;
      String name = (String)this.first;
      switch (id) {
         case 4: {
            RegisteredComponent component = (RegisteredComponent)target;
            try {
               // The finally block ends the section even when the factory throws, keeping
               // beginSection and endSection paired on this thread.
               Trace.beginSection(name);
               return component.factory.map(container);
            } finally {
               Trace.endSection();
            }
         }
         default:
            VersionSource source = (VersionSource)target;
            Context context = (Context)container.get(Context.class);
            byte kind = source.kind;
            // The value stays empty when a lookup finds nothing, such as a null ApplicationInfo or
            // no matching device feature.
            String version = "";
            switch (kind) {
               case 2: {
                  ApplicationInfo applicationInfo = context.getApplicationInfo();
                  if (applicationInfo != null) {
                     version = String.valueOf(applicationInfo.targetSdkVersion);
                  }
                  break;
               }
               case 3: {
                  ApplicationInfo applicationInfo = context.getApplicationInfo();
                  if (applicationInfo != null) {
                     version = String.valueOf(applicationInfo.minSdkVersion);
                  }
                  break;
               }
               case 4: {
                  // Features are checked in the order tv, watch, auto, embedded, and the first
                  // match wins. Embedded is only queried from API level 26.
                  if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                     version = "tv";
                  } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                     version = "watch";
                  } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                     version = "auto";
                  } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                     version = "embedded";
                  }
                  break;
               }
               default:
                  // Any other kind reports the installer package name, passed through
                  // FirebaseCommonRegistrar.a; a null installer leaves the value empty.
                  String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                  if (installer != null) {
                     version = FirebaseCommonRegistrar.a(installer);
                  }
            }

            // The library name is the first captured object, the same string used as the trace
            // section name in the other branch.
            return new LibraryVersion(name, version);
      }
   }

   /**
    * Registers the same observer with both hosts, first then second, so it receives events from
    * each.
    */
   @Override
   public void addObserver(TransferObserver observer) {
      ObserverHost firstHost = (ObserverHost)this.first;
      ObserverHost secondHost = (ObserverHost)this.second;
      firstHost.addObserver(observer);
      secondHost.addObserver(observer);
   }

   @Override
   public void invoke(Object object) {
      EventTime eventTime = (EventTime)this.first;
      MediaLoadData loadData = (MediaLoadData)this.second;
      MetricsListener listener = (MetricsListener)((PlaybackListener)object);
      listener.getClass();
      MediaPeriodId periodId = eventTime.mediaPeriodId;
      if (periodId != null) {
         TaggedPair update;
         // Pairs the track format with the session for this period. checkNotNull throws if
         // loadData carries no track format.
         update = new TaggedPair((androidx.media3.common.b) Preconditions.checkNotNull(loadData.trackFormat), listener.sessionManager.getSessionForPeriod(eventTime.timeline, Preconditions.checkNotNull(periodId)), (byte)2);
         int trackType = loadData.trackType;
         // Track types 0 and 2 share the video slot, 1 is audio, 3 is text.
         if (trackType == 0 || trackType == 2) {
            listener.pendingVideoFormat = update;
            return;
         }

         if (trackType == 1) {
            listener.pendingAudioFormat = update;
            return;
         }

         // Track types other than 0 to 3 leave every pending format unchanged.
         if (trackType == 3) {
            listener.pendingTextFormat = update;
         }
      }
   }

   /**
    * Cancels the operation before running cleanup, so cleanup sees it already cancelled; if cancel
    * throws, cleanup does not run.
    */
   @Override
   public void onCancel() {
      CancelableOperation operation = (CancelableOperation)this.first;
      CleanupAction cleanup = (CleanupAction)this.second;
      operation.cancel();
      cleanup.run();
   }

   /**
    * The task's outcome is never inspected, so success, failure and cancellation are handled
    * alike.
    */
   @Override
   public void onComplete(Task task) {
      switch (this.switchId) {
         // Id 6 passes the captured intent to the messaging service's method a once the task
         // completes.
         case 6:
            Object intent = this.second;
            ((FirebaseMessagingService)this.first).a((Intent)intent);
            break;
         default:
            Object source = this.second;
            dramerex.lc3 tracker = (dramerex.lc3)this.first;
            // Other ids remove the completed source from collection e while holding the monitor of
            // f.
            synchronized (tracker.f) {
               tracker.e.remove((TaskCompletionSource)source);
            }
      }
   }

   /**
    * If ads can already be requested, reports a dismissal with a null argument at once. Otherwise
    * it starts loading the consent form, and both the success and failure callbacks go to the same
    * listener.
    */
   @Override
   public void onConsentInfoUpdateSuccess() {
      SplashActivity activity = (SplashActivity)this.first;
      ConsentCompletionCallback callback = (ConsentCompletionCallback)this.second;
      ConsentFormListener listener = new ConsentFormListener(callback);
      zza consentHub = zza.zza(activity);
      if (consentHub.zzb().canRequestAds()) {
         listener.onFormDismissed(null);
      } else {
         consentHub.zzd().zzc();
         zzbq formLoader = consentHub.zzc();
         zzcz.zza();
         formLoader.zzb(new zzbo(activity, listener), new zzbp(listener), true);
      }
   }

   /**
    * Id 1 opens a connection for the URL through the factory's engine. Any other id tells the
    * relay's callback that the response started, wrapping the raw UrlResponseInfo in an adapter.
    */
   @Override
   public Object runForResult() throws IOException {
      try {
         byte id = this.switchId;
         Object target = this.second;
         Object owner = this.first;
         switch (id) {
            case 1: {
               EngineConnectionFactory connectionFactory = (EngineConnectionFactory)owner;
               URL url = (URL)target;
               return connectionFactory.engine.openConnection(url);
            }
            default:
               UrlCallbackRelay relay = (UrlCallbackRelay)owner;
               ResponseInfoAdapter info = ResponseInfoAdapter.from((UrlResponseInfo)target);
               relay.callback.onResponseStarted(relay.request, info);
               return null;
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, is rethrown unchanged through rethrowUnchecked, so
         // callers see the original exception type.
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * Id 10 performs one read step of a streaming response; any other id computes the next playback
    * state and stores it as pending.
    */
   @Override
   public void run() throws IOException {
      byte id = this.switchId;
      Object target = this.second;
      Object owner = this.first;
      switch (id) {
         case 10: {
            StreamingRequest request = (StreamingRequest)owner;
            ByteBuffer buffer = (ByteBuffer)target;
            ReadableByteChannel channel = request.responseChannel;
            // read stays -1 when there is no channel, and that case is handled as end of stream.
            int read = -1;
            if (channel != null) {
               // readCount grows only when a read is actually attempted.
               request.readCount++;
               read = channel.read(buffer);
            }

            RequestCallbackDispatcher dispatcher = request.dispatcher;
            // Any result other than -1, including 0 bytes, posts onReadCompleted with the same
            // buffer.
            if (read != -1) {
               ResponseDetails details = request.responseDetails;
               dispatcher.getClass();
               dispatcher.post(new TaggedTask(dispatcher, details, buffer, (byte)8), "onReadCompleted");
            } else {
               // End of stream: close the channel and report success once.
               ReadableByteChannel openChannel = request.responseChannel;
               if (openChannel != null) {
                  openChannel.close();
               }

               // Only a caller that moves the state from 5 to 7 goes on to disconnect and
               // onSucceeded. In any other state the channel is still closed, but no callbacks
               // fire.
               if (request.state.compareAndSet(5, 7)) {
                  request.runStep(new RequestAction(request, (byte)2), "fireDisconnect");
                  ResponseDetails finalDetails = request.responseDetails;
                  dispatcher.getClass();
                  dispatcher.postFinal(new CallbackAction(dispatcher, finalDetails, (byte)1), "onSucceeded");
               }
            }
            break;
         }
         default:
            PlaybackController controller = (PlaybackController)owner;
            StateInput input = (StateInput)target;
            // buildState receives the input, the current state and 0, and its result replaces any
            // earlier pending state.
            controller.pendingState.set(controller.buildState(input, controller.currentState, 0));
      }
   }

   /**
    * Removes the key from the pending-request map under the holder's lock and returns the task
    * itself, so the chained result is the original task.
    */
   @Override
   public Object then(Task task) {
      TaggedPair holder = (TaggedPair)this.first;
      String key = (String)this.second;
      synchronized (holder) {
         ((PendingRequests)holder.second).remove(key);
         return task;
      }
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
      // RuntimeException return type lets callers write throw at the call site to satisfy the
      // compiler.
      throw (T)thrown;
   }
}
