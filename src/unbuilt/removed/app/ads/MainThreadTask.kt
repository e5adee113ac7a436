// Removed from app/ads/MainThreadTask.kt: library-internal kinds (0,1,5-9,13-29 and else: IronSource, Unity Ads, Media3, WorkManager, font and store internals); no app code constructs them.
import dramerex.p13

import dramerex.pg2

import dramerex.tu1

import dramerex.vc3

import android.graphics.SurfaceTexture

import android.graphics.Typeface

import android.view.Surface

import app.fonts.TypefaceTarget

import app.gamemode.GameModeHelper

import app.host.ActivityHost

import app.work.SerialTaskRunner

import com.ironsource.environment.thread.IronSourceThreadManager

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd

import com.ironsource.mediationsdk.logger.IronSourceError

import com.ironsource.x5_2

import com.unity3d.ads.IUnityAdsLoadListener

import com.unity3d.ads.UnityAds

import com.unity3d.ironsourceads.internal.services.InlineStoreActivity

import com.unity3d.services.ads.UnityAdsImplementation

import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager

import com.unity3d.services.ads.gmascar.models.BiddingSignals

import com.unity3d.services.ads.operation.show.ShowOperationState

import db.Record

import db.RecordStore

import java.util.concurrent.CopyOnWriteArrayList

import java.util.concurrent.CountDownLatch

import media.common.VideoDimensions

import media.extractor.SeekIndex

import media.player.CodecCounters

import media.player.CountersEvent

import media.player.PlayerEvents

import media.player.PlayerListener

import media.player.RendererEvent

import media.player.VideoDimensionsEvent

import media.source.ScrollAnchorHolder

import media.surface.SurfaceHolder2

import media.util.ValueConsumer

import media.video.FrameHandler

import media.video.FrameProcessor

            0 -> handlerThreadTask()

            1 -> startInputOnWakeUp()

            5 -> (target as p13).b(argument as pg2)
            6 -> tu1.a(target as tu1, argument as String)
            7 -> vc3.a(target as Int?, argument as Runnable)
            8 -> (target as ValueConsumer<Any?>).accept(argument)
            9 -> (target as ScrollAnchorHolder).setSeekIndex(argument as SeekIndex)

            13 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            14 -> com.ironsource.sdk.controller.v_2.f(target as com.ironsource.sdk.controller.v_2, argument as String)
            15 -> InlineStoreActivity.b(target as Map<String, Any?>, argument as x5_2)
            16 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener, argument as String)
            17 -> BiddingBaseManager.a(target as BiddingBaseManager, argument as BiddingSignals)
            18 -> BiddingBaseManager.b(target as BiddingBaseManager, argument as String)
            19 -> ShowOperationState.b(target as ShowOperationState, argument as String)
            20 -> ShowOperationState.d(target as ShowOperationState, argument as UnityAds.UnityAdsShowCompletionState)
            21 -> {
                val store = target as RecordStore
                val record = argument as Record
                store.put(record.key, record.value)
            }
            22 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)

            23 -> {
                val runner = target as SerialTaskRunner
                val task = argument as Runnable
                // The finally makes sure the runner moves on to its next task even if this one
                // throws.
                try {
                    task.run()
                } finally {
                    runner.scheduleNext()
                }
            }
            24 -> {
                val host = target as ActivityHost
                val size = argument as VideoDimensions
                (host.delegate as FrameProcessor).sizeListener.onDimensionsChanged(size)
            }
            25 -> {
                val handler = target as FrameHandler
                val event = argument as RendererEvent
                PlayerEvents.deliver(handler.listener.player.eventHub, event)
            }
            26 -> {
                val handler = target as FrameHandler
                val size = argument as VideoDimensions
                val player = handler.listener.player
                player.videoDimensions = size
                player.listeners.send(25, VideoDimensionsEvent(size))
            }
            27 -> {
                val handler = target as FrameHandler
                val counters = argument as CodecCounters
                // Makes the latest counter values visible before they are reported.
                synchronized(counters) {}
                val analytics = handler.listener.player.analytics
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriod)
                analytics.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 6))
            }
            28 -> (target as TypefaceTarget).applyTypeface(argument as Typeface)
            else -> {
                val holder = target as SurfaceHolder2
                val texture = argument as SurfaceTexture
                // Kept so the previous texture and surface can be released after the swap.
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val surface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = surface
                for (listener in holder.listeners as CopyOnWriteArrayList<PlayerListener>) {
                    listener.player.attachSurface(surface)
                }
                // Released only after every listener has been handed the new surface.
                oldTexture?.release()
                oldSurface?.release()
            }
        }
    }
    private fun startInputOnWakeUp() {
        val controller = target as WakeUpController
        val gameMode = argument as GameModeHelper
        controller.pendingInput.set(controller.buildInput(gameMode, controller.config, 0))
    }

    private fun handlerThreadTask() {
        val handler = target as MessageQueueHolder
        val task = argument as MainThreadTask

        // The starter is started before the gate is used; the nested task then runs while holding
        // the gate lock, after prepare.
        handler.starter.ensureStarted()
        val gate = handler.gate
        synchronized(gate.lock) {
            gate.prepare()
            task.run()
        }
    }

