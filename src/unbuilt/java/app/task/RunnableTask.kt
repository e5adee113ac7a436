/*
 * Runnable that stores four untyped slots and a kind code; on run it casts the slots to the types
 * that kind expects and performs one action. Kinds 0 to 2 forward the slots to static helpers, 3
 * shows a failed status in three text views, 4 shows a tooltip, 5 schedules a transport event, and
 * any other kind writes user metadata for a session. The two secondary constructors fix the kind
 * and slot order for tooltips and metadata writes. A slot of the wrong type throws
 * ClassCastException when run.
 */
package app.task

import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView

import com.ironsource.L2
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.f3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.za_2

import action.DispatchAction

import callback.MessageQueueHolder

import delivery.EventDecorator

import event.TransportEvent
import event.TransportTarget

import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference

import metadata.UserDataJson
import metadata.UserMetadataStore

import org.json.JSONObject

import scheduler.EventScheduler

import shared.SharedHost

import status.StatusListener

import storage.EventStore

import ui.tooltip.TooltipFragment
import tooltip.TooltipLayout

import utils.CloseUtils

public class RunnableTask(
   val first: Any?,
   val second: Any?,
   val third: Any?,
   val fourth: Any?,
   val kind: Int
) : Runnable {

   /**
    * Tooltip form: fragment, anchor, scroll view and location fill the slots in order, with kind
    * 4.
    */
   constructor(fragment: TooltipFragment, anchor: View, scrollView: HorizontalScrollView, location: IntArray) :
      this(fragment, anchor, scrollView, location, 4)

   /**
    * Metadata form: keys go in the second slot, entries in the third and the session id in the
    * fourth, matching the casts in the default branch; kind 6 falls to that branch.
    */
   constructor(host: SharedHost, sessionId: String, keys: Map<*, *>, entries: List<*>) :
      this(host, keys, entries, sessionId, 6)

   public override fun run() {
      when (kind) {
         // The nullable casts pass a null slot through to the helper, while a non-null slot of
         // another type throws.
         0 -> IronSourceNativeAdAdapter.a(
            first as IronSourceNativeAdAdapter?, second as JSONObject?, third as NativeAdSmashListener?, fourth as String?
         )
         1 -> za_2.b(first as za_2?, second as L2?, third as f3_2?, fourth as Long?)
         2 -> LevelPlayNativeAd.b(
            first as LevelPlayNativeAd?, second as AdapterNativeAdData?, third as AdapterNativeAdViewBinder?, fourth as AdInfo?
         )
         3 -> {
            val host = first as SharedHost
            val latencyView = second as TextView
            val resultView = third as TextView
            val statusView = fourth as TextView
            // Latency, result and status are set to a fixed failure state before the status
            // listener refreshes.
            latencyView.setText("~0ms")
            latencyView.setTextColor(-5658199)
            latencyView.setBackgroundColor(1084860841)
            resultView.setText("Failed")
            resultView.setTextColor(-5658199)
            statusView.setText("Unavailable")
            statusView.setTextColor(-5658199)
            (host.secondary as StatusListener).refreshStatus()
         }

         4 -> {
            val fragment = first as TooltipFragment
            val anchor = second as View
            val scrollView = third as View
            val location = fourth as IntArray
            try {
               // A null view, or one that is not a TooltipLayout, makes the cast throw, ending the
               // attempt without showing anything.
               val view = fragment.getView()
               (view as TooltipLayout).showTooltip(anchor, scrollView, location)
            } catch (e: Throwable) {
               // The tooltip is optional; any failure while showing it is ignored.
            }
         }

         5 -> {
            val eventScheduler = first as EventScheduler
            val target = second as TransportTarget
            val backendName = target.backendName
            val callback = third as MessageQueueHolder
            val event = fourth as TransportEvent
            val logger = EventScheduler.LOGGER

            try {
               // An unknown backend name is reported to the callback as an
               // IllegalArgumentException rather than thrown.
               val backend = eventScheduler.backendRegistry.get(backendName)
               if (backend == null) {
                  val message = "Transport backend '$backendName' is not registered"
                  logger.warning(message)
                  callback.onSchedule(IllegalArgumentException(message))
               } else {
                  // The decorated event is dispatched inside the guard's critical section, and
                  // onSchedule(null) runs only if that returns without throwing.
                  val decorated = (backend as EventDecorator).decorate(event)
                  val guard = eventScheduler.guard
                  val action = DispatchAction(eventScheduler, 5, target, decorated)
                  (guard as EventStore).runCriticalSection(action)
                  callback.onSchedule(null)
               }
            } catch (e: Exception) {
               // Exceptions from lookup, decoration or dispatch are logged and handed to the
               // callback instead of escaping run.
               logger.warning("Error scheduling event ${e.message}")
               callback.onSchedule(e)
            }
         }

         else -> {
            val host = first as SharedHost
            val sessionId = fourth as String
            val keys = second as Map<*, *>
            val entries = third as List<*>
            val store = host.primary as UserMetadataStore
            val userIdReference = host.secondary as AtomicMarkableReference<*>
            // The user id file is written only when the reference holds a non-null id; keys and
            // entries below are written either way.
            if (userIdReference.getReference() as String? != null) {
               val userId = userIdReference.getReference() as String?
               val file = store.fileStore.getSessionFile(sessionId, "user-data")
               var writer: BufferedWriter? = null
               try {
                  // A serialization or write failure is only logged, the writer is still closed in
                  // finally, and execution continues to the keys and entries.
                  val json: JSONObject = UserDataJson()
                  json.put("userId", userId)
                  val content = json.toString()
                  writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), UserMetadataStore.CHARSET))
                  writer.write(content)
                  writer.flush()
               } catch (e: Exception) {
                  Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
               } finally {
                  CloseUtils.closeOrLog(writer, "Failed to close user metadata file.")
               }
            }

            // Empty maps and lists are skipped, so they cause no write.
            if (!keys.isEmpty()) {
               store.writeKeyValues(sessionId, keys, false)
            }

            if (!entries.isEmpty()) {
               store.writeEntries(sessionId, entries)
            }
         }
      }
   }
}
