// Kinds cut from src/wip/java/app/dispatch3/TaskRunnable.kt: library internals no app code constructs
// (Firebase components 5/6, datatransport job 8, thread config 9, futures 10, Media3 audio 12,
// state updater 13, Media3 NetworkTypeObserver 14/15, ExoPlayer WakeLockManager 16/17, event
// tracker 18, intent handler 19, Tasks 20, PlayerView 23, listener registry 24, ExoPlayer playlist
// 25, Firebase Perf 26, Unity Store 27, media metrics 28/else). Imports as they stood:
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.y_2
import app.util2.AppUtils
import app.config.EventTracker
import app.audio.RecursiveFileObserver
import app.broadcast.BroadcastDispatchReceiver
import app.gamelauncher.applist.AppListFragment
import app.gamelauncher.applist.OverlayClickListener
import json.internal.ValueHolder
import ads.ConsentRequestBuilder
import mediasource.ProductDetailsHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Preconditions
import com.unity3d.services.store.core.api.Store
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import mimezo.PingResultUpdater
import components.ListHolder
import components.SingleValueProvider
import mediacommon.Timeline
import mediautil.AudioSetup
import mediautil.DeferredAction
import mediautil.Looper2
import mediautil.NetworkMonitor
import mediautil.ServiceRegistry
import common.BroadcastUtils
import playback.MediaItemHolder
import playback.PlayerImpl
import playback.PlaybackInfo
import playback.PlaylistTimeline
import playback.StateUpdater
import perf.AppVersionInfo
import z.activity.MainActivity
import z.activity.SplashActivity
import z.activity.base.BaseActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.fragment.mygames.AppListActivity
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity
import z.ui.GamerProgressBar
import actions.ActionController
import providers.ResultValue
import concurrency.ThreadConfig
import concurrency.SettableTask
import adhost.AppClickListener
import tasksupport.IntentHandler
import tasksupport.TaskResultSupplier
import callbacks.IntegerCallback
import adviews.AdContainerView
import tasks.TaskHolder
import listeners.ListenerRegistry
import metrics.AdTaskResult
import logging.Logger

      5 -> {
        val target: SingleValueProvider = this.target as (SingleValueProvider)
        val resultValue: ResultValue = this.runnable as (ResultValue)
        // A second call throws before the lock is taken, so the stored value is never replaced.
        if (target.value !== SingleValueProvider.EMPTY) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // The consumer is taken and cleared under the lock, then called after the lock is
        // released. If no consumer is set, the !! throws NullPointerException after the value has
        // already been stored.
        synchronized(target) {
          val resultConsumer = target.consumer
          target.consumer = null
          target.value = resultValue
          return@synchronized resultConsumer
        }!!.accept(resultValue)
        return
      }
      6 -> {
        val target: ListHolder = this.target as (ListHolder)
        val resultValue2: ResultValue = this.runnable as (ResultValue)
        synchronized(target) {
          // While values is null, raw results queue in pending. Once values exists, the unwrapped
          // value is appended directly.
          if (target.values == null) {
            target.pending.add(resultValue2)
          } else {
            target.values!!.add(resultValue2.get())
          }
        }
        return
      }
      8 -> {
        val target: JobService = this.target as (JobInfoSchedulerService)
        val jobParameters: JobParameters = this.runnable as (JobParameters)
        // Passing false to jobFinished asks JobScheduler not to reschedule this job.
        target.jobFinished(jobParameters, false)
        return
      }
      9 -> {
        val target: ThreadConfig = this.target as (ThreadConfig)
        val runnable = this.runnable as (Runnable)
        // The priority and the optional StrictMode policy apply to the current thread, and are set
        // before the wrapped task runs on it.
        Process.setThreadPriority(target.priority)
        val threadPolicy = target.threadPolicy
        if (threadPolicy != null) {
          StrictMode.setThreadPolicy(threadPolicy)
        }
        runnable.run()
        return
      }
      10 -> {
        val target: Callable<*> = this.target as (Callable<*>)
        val future = (this.runnable as TaskHolder).future as SettableTask
        // Any Exception from call() settles the future instead of escaping to the executor.
        try {
          future.set(target.call())
        } catch (exception: Exception) {
          future.setException(exception)
        }
        return
      }
      12 -> {
        val target: Context = this.target as (Context)
        val audioSetup: AudioSetup = this.runnable as (AudioSetup)
        // The AudioManager is stored globally before audioSetup.open() runs. It is null if the
        // service is unavailable.
        AppUtils.audioManager =
          target.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioSetup.open()
        return
      }
      13 -> {
        val target: ValueHolder = this.target as (ValueHolder)
        val updater: StateUpdater = this.runnable as (StateUpdater)
        // The new value is stored even when the post below is skipped.
        val newValue: Any? = updater.apply(target.value)
        target.value = newValue
        val action = DeferredAction(target, newValue, 1)
        val looper: Looper2 = target.handler as Looper2
        // Only post while the handler's thread is still running.
        if (looper.handler.looper.thread.isAlive) {
          looper.post(action)
        }
        return
      }
      14 -> {
        val target: NetworkMonitor = this.target as (NetworkMonitor)
        val context: Context = this.runnable as (Context)
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // The receiver is built with kind 10 and the monitor as its target.
        context.registerReceiver(
          BroadcastDispatchReceiver(target, 10),
          intentFilter)
        return
      }
      15 -> {
        val broadcastReceiver: BroadcastDispatchReceiver =
          this.target as (BroadcastDispatchReceiver)
        val context2: Context = this.runnable as (Context)
        val target2: NetworkMonitor = broadcastReceiver.target as (NetworkMonitor)
        val connectivityManager: ConnectivityManager? =
          context2.getSystemService("connectivity") as ConnectivityManager?
        // Network type code: 0 when unknown, 1 when offline.
        if (connectivityManager == null) {
          att = 0
        } else {
          var permissionDenied = false
          // A SecurityException from activeNetworkInfo is reported as 0 instead of propagating.
          val activeNetworkInfo: NetworkInfo? =
            try {
              connectivityManager.activeNetworkInfo
            } catch (securityException: SecurityException) {
              permissionDenied = true
              null
            }
          if (permissionDenied) {
            att = 0
          } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            att = 1
          } else {
            when (activeNetworkInfo.type) {
              0, 4, 5 -> {
                when (activeNetworkInfo.subtype) {
                  1, 2 -> att = 3
                  3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> att = 4
                  13 -> att = 5
                  18 -> att = 2
                  // Subtype 20 maps to 9 only on API 29 and later. Below that it maps to 0.
                  20 -> att =
                    if (Build.VERSION.SDK_INT >= 29) 9 else 0
                  else -> att = 6
                }
              }
              1 -> att = 2
              6 -> att = 5
              9 -> att = 7
              else -> att = 8
            }
          }
        }
        // On API 31 and later, a code of 5 is not reported here. The result is left to the
        // registered ServiceRegistry callback. If the service is missing or registration throws, 5
        // is reported as is.
        if (Build.VERSION.SDK_INT >= 31 && att == 5) {
          try {
            val telephonyManager: TelephonyManager =
              Preconditions.checkNotNull(
                context2.getSystemService("phone") as (TelephonyManager?))
            val telephonyManagerCallbackServiceRegistry: ServiceRegistry =
              ServiceRegistry(target2)
            // The callback is registered and unregistered at once. updateNetworkType is not called
            // on this path unless an exception is thrown.
            telephonyManager.registerTelephonyCallback(
              target2.executor,
              telephonyManagerCallbackServiceRegistry)
            telephonyManager.unregisterTelephonyCallback(
              telephonyManagerCallbackServiceRegistry)
          } catch (runtimeException: RuntimeException) {
            target2.updateNetworkType(5)
          }
        } else {
          target2.updateNetworkType(att)
        }
        return
      }
      16 -> {
        val actionController: ActionController = this.target as (ActionController)
        val atomicBoolean: AtomicBoolean = this.runnable as (AtomicBoolean)
        val requestBuilder: ConsentRequestBuilder = actionController.delegate as ConsentRequestBuilder
        if (atomicBoolean.get()) {
          // The release runs on a new thread. The flag is checked here and again under the
          // builder's lock in kind 17, so a flag cleared in between skips the release.
          Thread(TaskRunnable(17, requestBuilder, atomicBoolean), "ExoPlayer:WakeLockManager").start()
        }
        return
      }
      17 -> {
        val target: ConsentRequestBuilder = this.target as (ConsentRequestBuilder)
        val atomicBoolean2: AtomicBoolean = this.runnable as (AtomicBoolean)
        synchronized(target) {
          if (atomicBoolean2.get()) {
            // A null wake lock is skipped.
            val wakeLock: PowerManager.WakeLock? = target.wakeLock as PowerManager.WakeLock?
            wakeLock?.release()
          }
        }
        return
      }
      18 -> {
        (this.target as EventTracker).setValue(this.runnable as (String?), false)
        return
      }
      19 -> {
        val intentHandler: IntentHandler = this.target as (IntentHandler)
        val intent = this.runnable as (Intent?)
        intentHandler.handle(intent)
        return
      }
      20 -> {
        val target: TaskResultSupplier = this.target as (TaskResultSupplier)
        val taskCompletionSource: TaskCompletionSource<Any> =
          this.runnable as (TaskCompletionSource<Any>)
        try {
          // Either the result or the thrown exception settles the task, never both.
          taskCompletionSource.setResult(target.compute())
          return
        } catch (exception: Exception) {
          taskCompletionSource.setException(exception)
          return
        }
      }
      23 -> {
        val playerView: PlayerView = this.target as (PlayerView)
        val bitmap: Bitmap? = this.runnable as (Bitmap?)
        PlayerView.a(playerView, bitmap)
        return
      }
      24 -> {
        val target: PingResultUpdater = this.target as (PingResultUpdater)
        val list = this.runnable as (List<*>?)
        (target.listener as ListenerRegistry).update(
          target.key as (String?),
          list
        )
        return
      }
      25 -> {
        val target: PlayerImpl = this.target as (PlayerImpl)
        val playlistUpdate: y_2 = this.runnable as (y_2)
        // The pending count drops for every update, but only the update that brings it to 0
        // applies its playback info.
        target.pendingOperations -= playlistUpdate.b
        val i2: Int = target.pendingOperations
        // The reason is recorded when the flag is set, and survives until a later update brings
        // the count to 0.
        if (playlistUpdate.d) {
          target.pendingReason = playlistUpdate.e
          target.hasPendingUpdate = true
        }
        if (i2 == 0) {
          val timeline: Timeline = (playlistUpdate.f as PlaybackInfo).timeline
          // Going from a non-empty timeline to an empty one resets the masking index to -1 and the
          // masking position to 0.
          if (!target.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
            target.maskingIndex = -1
            target.maskingPositionMs = 0
          }
          if (!timeline.isEmpty()) {
            val list2: List<Timeline> =
              Arrays.asList(
                * (timeline as PlaylistTimeline).timelines)
            // There must be one child timeline per holder, or checkState throws
            // IllegalStateException. Each holder then takes the child at its own index.
            Preconditions.checkState(list2.size == target.holders.size)
            for (i3 in list2.indices) {
              val mediaSourceList: MediaItemHolder = target.holders[i3] as MediaItemHolder
              val timeline2: Timeline = list2[i3]
              mediaSourceList.timeline = timeline2
            }
          }
          var discontinuity: Boolean
          // This is the default position when no discontinuity is reported. The else branch below
          // sets the same value.
          var positionUs: Long = -9223372036854775807L
          var it: Int = -1
          if (target.hasPendingUpdate) {
            val z: Boolean =
              (playlistUpdate.f as PlaybackInfo).timeline.isEmpty() && target.playbackInfo.timeline.isEmpty()
            val equals: Boolean =
              (playlistUpdate.f as PlaybackInfo).periodId.equals(target.playbackInfo.periodId)
            val samePosition: Boolean =
              (playlistUpdate.f as PlaybackInfo).requestedPositionUs == target.playbackInfo.positionUs
            // There is a discontinuity unless both timelines are empty, or the period is unchanged
            // and the requested position equals the current one.
            discontinuity = !(z || equals && samePosition)
            if (discontinuity) {
              it = target.currentIndex()
              if (!timeline.isEmpty() &&
                !(playlistUpdate.f as PlaybackInfo).periodId.isAd()
              ) {
                val playbackInfo: PlaybackInfo = playlistUpdate.f as PlaybackInfo
                val mediaSourceCallerId: ProductDetailsHolder = playbackInfo.periodId
                val j3: Long = playbackInfo.requestedPositionUs
                timeline.getPeriod(
                  mediaSourceCallerId.uid,
                  target.period
                )
                // For a non-ad period, the period's offsetUs is added to the requested position.
                // For example, 2_000_000 plus an offset of 500_000 gives 2_500_000.
                positionUs = j3 + target.period.offsetUs
              } else {
                positionUs = (playlistUpdate.f as PlaybackInfo).requestedPositionUs
              }
            }
          } else {
            it = -1
            positionUs = -9223372036854775807L
            discontinuity = false
          }
          // The flag is cleared once it has been read, so the next update starts without a pending
          // discontinuity.
          target.hasPendingUpdate = false
          target.applyPlaybackInfo(
            playlistUpdate.f as PlaybackInfo,
            1,
            discontinuity,
            target.pendingReason,
            positionUs,
            it, false
          )
        }
        return
      }
      26 -> {
        val target: AppVersionInfo = this.target as (AppVersionInfo)
        val context: Context? = this.runnable as (Context?)
        // Preferences are opened only once, and only when a context is given. A null context
        // leaves them unset for a later call.
        if (target.sharedPreferences == null && context != null) {
          target.sharedPreferences = context.getSharedPreferences(
            "FirebasePerfSharedPrefs", 0
          )
        }
        return
      }
      27 -> {
        val target: Int? = this.target as (Int?)
        val string4: String? = this.runnable as (String?)
        Store.a(target, string4)
        return
      }
      28 -> {
        val activation: AdTaskResult = this.target as (AdTaskResult)
        val trackChangeEvent: TrackChangeEvent =
          this.runnable as (TrackChangeEvent)
        activation.playbackSession.reportTrackChangeEvent(trackChangeEvent)
        return
      }
      else -> {
        val target: AdTaskResult = this.target as (AdTaskResult)
        val networkEvent: NetworkEvent = this.runnable as (NetworkEvent)
        target.playbackSession.reportNetworkEvent(networkEvent)
        return
      }
