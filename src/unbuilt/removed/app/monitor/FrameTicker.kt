// Removed from app/monitor/FrameTicker.kt: kind 1 (else), androidx.dynamicanimation AnimationHandler internals; nothing constructs it.
import app.ads.SingleValueProvider
import app.anim.AnimationScheduler
import app.consent.ConsentParams
import kotlin.math.abs

        else -> { // SingleValueProvider sweep
            val provider = target as SingleValueProvider
            val scheduler = (provider.params as ConsentParams).scheduler
            // One frame start is used for every animation in this pass, so all deltas share the
            // same clock.
            val frameStart = SystemClock.uptimeMillis()
            val animations = scheduler.animations
            val now = SystemClock.uptimeMillis()
            // the size is read on every pass, so animations added during an update still run this frame
            var i = 0
            while (i < animations.size) {
                val a = animations[i++] ?: continue
                // An animation with a ready time is skipped until that time has passed. After
                // that, its entry is dropped.
                val readyAt = scheduler.pending[a]
                if (readyAt != null) {
                    if (readyAt < now) {
                        scheduler.pending.remove(a)
                    } else {
                        continue
                    }
                }
                // A lastFrameTime of 0 marks the first frame. The current value is dispatched
                // without stepping, because there is no delta yet.
                if (a.lastFrameTime == 0L) {
                    a.lastFrameTime = frameStart
                    a.dispatchUpdate(a.value)
                } else {
                    val deltaMs = frameStart - a.lastFrameTime
                    a.lastFrameTime = frameStart
                    val settled: Boolean
                    // A snap applies any pending target, jumps to the final position with zero
                    // velocity and counts as settled.
                    if (a.pendingSnap) {
                        if (a.targetValue != Float.MAX_VALUE) {
                            a.spring.finalPosition = a.targetValue.toDouble()
                            // Float.MAX_VALUE marks that no target is pending.
                            a.targetValue = Float.MAX_VALUE.toDouble().toFloat()
                        }
                        a.value = a.spring.finalPosition.toFloat()
                        a.velocity = 0f
                        a.pendingSnap = false
                        settled = true
                    } else {
                        // A new target splits the frame. The first half steps toward the old final
                        // position and the second half toward the new one. Example: deltaMs 17
                        // becomes two 8 ms steps (integer division).
                        if (a.targetValue != Float.MAX_VALUE) {
                            val saved = a.spring.finalPosition
                            val half = a.spring.step(a.value.toDouble(), a.velocity, deltaMs / 2)
                            a.spring.finalPosition = a.targetValue.toDouble()
                            a.targetValue = Float.MAX_VALUE.toDouble().toFloat()
                            val r = a.spring.step(half.position.toDouble(), half.velocity, deltaMs / 2)
                            a.value = r.position.toFloat()
                            a.velocity = r.velocity.toFloat()
                        } else {
                            val r = a.spring.step(a.value.toDouble(), a.velocity, deltaMs)
                            a.value = r.position.toFloat()
                            a.velocity = r.velocity.toFloat()
                        }
                        a.value = a.value.coerceAtLeast(-Float.MAX_VALUE)
                        a.value = a.value.coerceAtMost(Float.MAX_VALUE)
                        // Settles only when both speed and distance are below the thresholds. The
                        // value is then set exactly to the final position.
                        settled = if (abs(a.velocity.toDouble()) < a.spring.velocityThreshold &&
                            abs((a.value - a.spring.finalPosition.toFloat()).toDouble()) < a.spring.valueThreshold
                        ) {
                            a.value = a.spring.finalPosition.toFloat()
                            a.velocity = 0f
                            true
                        } else {
                            false
                        }
                    }
                    a.value = a.value.coerceAtMost(Float.MAX_VALUE)
                    a.value = a.value.coerceAtLeast(-Float.MAX_VALUE)
                    a.dispatchUpdate(a.value)
                    if (settled) {
                        val ends = a.endListeners
                        a.active = false
                        val local = AnimationScheduler.threadLocal
                        if (local.get() == null) local.set(AnimationScheduler())
                        val s = local.get()!!
                        s.pending.remove(a)
                        val list = s.animations
                        val idx = list.indexOf(a)
                        if (idx >= 0) {
                            // The slot is set to null rather than removed, so the index-based loop
                            // above does not skip entries. Nulls are removed after the pass.
                            list[idx] = null
                            s.needsCompaction = true
                        }
                        a.lastFrameTime = 0L
                        a.running = false
                        for (j in 0 until ends.size) {
                            if (ends[j] == null) continue
                            ends[j]!!.onAnimationEnd(a, false, a.value, a.velocity)
                        }
                        for (k in ends.size - 1 downTo 0) {
                            if (ends[k] == null) ends.removeAt(k)
                        }
                    }
                }
            }
            if (scheduler.needsCompaction) {
                val list = animations
                // Removing from the end keeps the remaining indexes valid.
                for (i in list.size - 1 downTo 0) {
                    if (list[i] == null) list.removeAt(i)
                }
                scheduler.needsCompaction = false
            }
            // Frames keep being requested while any animation remains. An empty list posts no
            // callback.
            if (animations.size > 0) {
                if (scheduler.provider == null) scheduler.provider = SingleValueProvider(scheduler.choreographer)
                val p = scheduler.provider!!
                (p.choreographer as Choreographer).postFrameCallback(p.ticker as FrameTicker)
            }

