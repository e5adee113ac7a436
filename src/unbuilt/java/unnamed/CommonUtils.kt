/*
 * Holds unrelated static helpers in one companion: binary search over sorted arrays, bounded
 * decimal parsing, a wake lock shared by a start/complete pair, settings lookups with fallback
 * maps, executor sizing, bitmap cropping, styled-attribute resolution, certificate pin hashing,
 * Vorbis header parsing, index checks and coroutine waiting. Most helpers keep no state.
 * startWakefulService and completeWakefulIntent share wakeLock under wakeLockLock, so a start must
 * come before its matching completion. notifySessionRepository caches its repository in
 * sharedSessionRepository after the first lookup. The class itself declares result and error
 * callbacks for subclasses, with fragment hooks that default to doing nothing.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.stats.WakeLock
import java.io.Serializable
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class CommonUtils {

    companion object {

        /**
         * Shared zero-length arrays, so callers can return an empty result without allocating a
         * new one.
         */
        @JvmField
        val EMPTY_INTS: IntArray = IntArray(0)

        @JvmField
        val EMPTY_LONGS: LongArray = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = emptyArray()

        @JvmField
        val sharedLock = Any()

        /**
         * Guards every read and write of wakeLock in the two wakeful-service helpers.
         */
        @JvmField
        val wakeLockLock = Any()

        @JvmField
        var wakeLock: WakeLock? = null

        @JvmField
        val MARKER = Marker(22.toByte())

        /**
         * Filled lazily by notifySessionRepository on its first successful lookup, then reused.
         */
        @JvmField
        var sharedSessionRepository: SessionRepository? = null

        /* ---------- primitive array helpers ---------- */

        @JvmStatic
        fun binarySearchInts(size: Int, value: Int, intArray: IntArray): Int {
            // Searches only indices 0 until size, which must be sorted ascending. A hit returns
            // its index, and with duplicates any matching index may come back. A miss returns the
            // inverted insertion point: for [1, 3, 5], value 4 moves lo to 2, so the result is -3.
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = intArray[mid]
                if (midVal < value) lo = mid + 1
                else if (midVal > value) hi = mid - 1
                else return mid
            }
            return lo.inv() // inverted insertion point
        }

        /**
         * Same search as binarySearchInts over longs, with a different parameter order; a miss
         * returns lo.inv(), so any negative result means not found.
         */
        @JvmStatic
        fun binarySearchLongs(longArray: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = longArray[mid]
                if (midVal < value) lo = mid + 1
                else if (midVal > value) hi = mid - 1
                else return mid
            }
            return lo.inv()
        }

        /* ---------- misc helpers ---------- */

        @JvmStatic
        fun parseBigDecimal(value: String): BigDecimal {
            // The length check runs before BigDecimal parses anything, so oversized input is
            // rejected without the cost of parsing it.
            checkNumberLength(value)
            val decimal = BigDecimal(value)
            // Rejects extreme exponents even in short strings: "1e-20000" passes the length check
            // but has scale 20000.
            if (Math.abs(decimal.scale().toLong()) >= 10000L) {
                throw NumberFormatException("Number has unsupported scale: $value")
            }
            return decimal
        }

        @JvmStatic
        fun checkNumberLength(value: String) {
            // The 30-character prefix in the message is always available, because the string is
            // longer than 10000 characters here.
            if (value.length > 10000) {
                throw NumberFormatException("Number string too large: " + value.substring(0, 30) + "...")
            }
        }

        @JvmStatic
        fun completeWakefulIntent(startingService: Intent) {
            synchronized(wakeLockLock) {
                // Releases only when the intent still carries the wakeful flag. Clearing the flag
                // first makes a second call with the same intent do nothing, so each acquire gets
                // one release.
                if (wakeLock == null || !startingService.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)) {
                    return
                }
                startingService.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)
                wakeLock!!.release()
            }
        }

        @JvmStatic
        fun startWakefulService(context: Context, serviceIntent: Intent): ComponentName? {
            synchronized(wakeLockLock) {
                if (wakeLock == null) {
                    // The lock is reference counted, so every acquire needs its own release before
                    // the device may sleep.
                    wakeLock = WakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder")
                    wakeLock!!.setReferenceCounted(true)
                }
                // The earlier flag value is read before the extra is overwritten. An intent that
                // was already marked therefore does not acquire the lock a second time.
                val hadWakefulIntent = serviceIntent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)
                serviceIntent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true)
                val componentName = context.startService(serviceIntent)
                if (componentName == null) return null
                if (!hadWakefulIntent) {
                    // Acquires only after the service actually started, and with a 60-second
                    // timeout, so the lock ends even if completeWakefulIntent is never called.
                    wakeLock!!.acquire(60_000L)
                }
                return componentName
            }
        }

        @JvmStatic
        fun getSignalFlag(skaSignalSettings: SettingsMap, serverSignalSettings: SettingsMap, useSkaFlag: dramerex.y11): Boolean {
            try {
                // The key is the signal's number as a string. If lookup or conversion throws on
                // the first map, the second map is tried, and false is returned when both fail.
                val tag = useSkaFlag.number.toString()
                return skaSignalSettings.lookup(tag).asBoolean()
            } catch (e: Exception) {
                return try {
                    serverSignalSettings.lookup(useSkaFlag.number.toString()).asBoolean()
                } catch (e1: Exception) {
                    false
                }
            }
        }

        @JvmStatic
        fun getSignalTimeoutMs(appSettings: dramerex.ex0, signalType: dramerex.y11): Long {
            val defaultTimeouts = dramerex.ex0.D
            // The default timeout map serves as both the primary and the fallback map unless
            // settings supply another map. The MEDIUM value is used when neither map yields a
            // number.
            return getSignalTimeout(
                appSettings.a(
                    "gads:signal_source_timeouts_ms",
                    defaultTimeouts,
                    dramerex.ir.`a$19`
                ) as SettingsMap,
                defaultTimeouts,
                signalType,
                dramerex.kj3.MEDIUM.a
            )
        }

        @JvmStatic
        fun getSignalTimeout(
            skaSignalTimeout: SettingsMap,
            serverSignalTimeout: SettingsMap,
            signalType: dramerex.y11,
            defaultValue: Long
        ): Long {
            val unit = TimeSpanUnit.MILLISECONDS
            // Looks up the signal's number in the first map and converts it through longToDuration
            // in milliseconds. Any exception there falls back to the second map, and then to
            // defaultValue.
            return try {
                val timeoutObj = skaSignalTimeout.lookup(signalType.number.toString())
                CoreUtils.longToDuration(timeoutObj.asLong(), unit)
            } catch (e: Exception) {
                try {
                    val json = serverSignalTimeout.lookup(signalType.number.toString())
                    CoreUtils.longToDuration(json.asLong(), unit)
                } catch (e1: Exception) {
                    defaultValue
                }
            }
        }

        @JvmStatic
        fun configureThreadPool(
            executor: ThreadPoolExecutor,
            coreSize: Int,
            appSettings: dramerex.ex0
        ) {
            // The keep-alive defaults to 10 seconds when settings give no override, and is applied
            // in milliseconds.
            val defaultKeepAlive = CoreUtils.intToDuration(10, TimeSpanUnit.SECONDS)
            val keepAlive = appSettings.a(
                "gad:thread_keep_alive_time",
                TimeSpan(defaultKeepAlive),
                dramerex.ir.`a$23`
            ) as TimeSpan
            executor.setKeepAliveTime(TimeSpan.toMillis(keepAlive.rawValue), TimeUnit.MILLISECONDS)
            // ThreadPoolExecutor checks that the core size never exceeds the maximum. When
            // growing, the maximum is raised first. When shrinking, the core size is lowered
            // first. For example, going from 4/4 to 8 sets max 8 then core 8, while going to 2
            // sets core 2 then max 2.
            if (coreSize > executor.maximumPoolSize) {
                executor.maximumPoolSize = coreSize
                executor.corePoolSize = coreSize
            } else {
                executor.corePoolSize = coreSize
                executor.maximumPoolSize = coreSize
            }
        }

        @JvmStatic
        fun getScreenHeightPx(context: Activity): Int {
            val screenHeightDp = context.resources.configuration.screenHeightDp
            return dpToPx(context, screenHeightDp)
        }

        @JvmStatic
        fun dpToPx(activity: Activity, dp: Int): Int {
            val metrics = activity.resources.displayMetrics
            // Adding 0.5 before truncating rounds to the nearest pixel: 100 dp at density 2.625
            // gives 262.5 + 0.5, which is 263.
            val px = (dp * metrics.density + 0.5f).toInt()
            return px
        }

        /**
         * Keeps only a centered circle of the bitmap, whose radius is half the shorter side. A
         * 200x100 bitmap gets a circle of radius 50 centered at (100, 50), and everything outside
         * is transparent.
         */
        @JvmStatic
        fun circleCrop(bitmap: Bitmap, position: IntArray): Bitmap {
            // position holds only the draw origin (2 entries), so the whole bitmap is cropped.
            val width = bitmap.width
            val height = bitmap.height
            val croppedImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(croppedImg)

            val sourceRect = Rect(0, 0, width, height)
            val destRect = Rect(0, 0, width, height)
            val paint = Paint()

            paint.isAntiAlias = true

            canvas.drawARGB(0, 0, 0, 0)
            paint.color = -12434878

            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint)
            // The circle is drawn first and becomes the mask. SRC_IN then keeps the bitmap's
            // pixels only where that circle was drawn.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            canvas.drawBitmap(bitmap, sourceRect, destRect, paint)

            return croppedImg
        }

        /**
         * position is read as left, top, right, bottom in source pixels. [10, 20, 110, 70] gives a
         * 100x50 result. Zero or negative spans make Bitmap.createBitmap throw.
         */
        @JvmStatic
        fun cropBitmap(bitmap: Bitmap, position: IntArray): Bitmap {
            val srcLeft = position[0]
            val srcTop = position[1]
            val srcRight = position[2]
            val srcBottom = position[3]
            val width = srcRight - srcLeft
            val height = srcBottom - srcTop
            val croppedImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(croppedImg)

            val sourceRect = Rect(srcLeft, srcTop, srcRight, srcBottom)
            val destRect = Rect(0, 0, width, height)
            val paint = Paint()

            paint.isAntiAlias = true

            canvas.drawARGB(0, 0, 0, 0)
            paint.color = -12434878

            canvas.drawRect(destRect, paint)
            // The filled rectangle covers the whole output, so SRC_IN copies the selected source
            // region into it unchanged.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            canvas.drawBitmap(bitmap, sourceRect, destRect, paint)

            return croppedImg
        }

        @JvmStatic
        fun notifySessionRepository() {
            try {
                var repository = sharedSessionRepository
                if (repository == null) {
                    // Resolves the repository through the default component host only on the first
                    // call, then caches it. Any exception, including a failed lookup, is
                    // swallowed, and a disabled repository is not refreshed.
                    repository = ((ComponentHost.getDefault().getComponent(SessionsComponent::class.java) as SessionsComponent) as SessionsComponentImpl)
                        .repositoryProvider.get() as SessionRepository
                    sharedSessionRepository = repository
                }
                if (repository.enabled) {
                    repository.refresh()
                    return
                }
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        /**
         * Prefers resolving the attribute's resource id through ResourceCompat. It falls back to
         * the wrapped array's own color lookup when there is no id or resolution returns null.
         */
        @JvmStatic
        fun getColorStateList(context: Context, attrs: StyledAttributes, index: Int): ColorStateList? {
            val value: TypedArray = attrs.wrapped as TypedArray
            if (value.hasValue(index)) {
                val resourceId: Int = value.getResourceId(index, 0)
                if (resourceId != 0) {
                    val csl = ResourceCompat.getColorStateList(context, resourceId)
                    if (csl != null) return csl
                }
            }
            return attrs.getColorStateList(index)
        }

        /**
         * Same resolution order as getColorStateList, but reads a plain TypedArray directly.
         */
        @JvmStatic
        fun getColorStateListFromArray(
            context: Context,
            popupMenuAttrs: TypedArray,
            index: Int
        ): ColorStateList? {
            if (popupMenuAttrs.hasValue(index)) {
                val resourceId: Int = popupMenuAttrs.getResourceId(index, 0)
                if (resourceId != 0) {
                    val csl = ResourceCompat.getColorStateList(context, resourceId)
                    if (csl != null) {
                        return csl
                    }
                }
            }
            return popupMenuAttrs.getColorStateList(index)
        }

        @JvmStatic
        fun getDimensionPixelSize(
            context: Context,
            attributes: TypedArray,
            index: Int,
            defaultValue: Int
        ): Int {
            val value = TypedValue()
            // a theme attribute reference is resolved against the current theme
            if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val themeAttributes = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue)
                // The temporary theme array must be recycled before returning, because the value
                // has already been copied out.
                themeAttributes.recycle()
                return dimensionPixelSize
            }
            return attributes.getDimensionPixelSize(index, defaultValue)
        }

        /**
         * Tries to load the referenced drawable through MiscUtils first, and uses the array's own
         * drawable only if there is no resource id or that load gives null.
         */
        @JvmStatic
        fun getDrawableFromArray(
            context: Context,
            popupMenuAttrs: TypedArray,
            resId: Int
        ): Drawable? {
            if (popupMenuAttrs.hasValue(resId)) {
                val resourceId: Int = popupMenuAttrs.getResourceId(resId, 0)
                if (resourceId != 0) {
                    val d: Drawable? = MiscUtils.getDrawable(context, resourceId)
                    if (d != null) return d
                }
            }
            return popupMenuAttrs.getDrawable(resId)
        }

        @JvmStatic
        fun getOrDefault(fd: bundle2, fcmParameter: MapKey, defaultValue: Serializable?): Any? {
            // A stored byte array is copied, so a caller cannot change the stored value. A missing
            // key or a null value yields defaultValue.
            var result = fd.values[fcmParameter]
            if (result is ByteArray) { // if it's a byte array return a copy to prevent mutation
                val resultB = result
                result = resultB.copyOf(resultB.size)
            }
            if (result == null) {
                return defaultValue
            } else {
                return result
            }
        }

        /**
         * Builds a pin of the form "sha256/" plus the Base64 text of the SHA-256 digest of the
         * certificate's encoded public key.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Pin(certificate: X509Certificate): String {
            val pin = StringBuilder("sha256/")
            val publicKey = certificate.publicKey.encoded
            val length = publicKey.size
            CoreUtils.checkOffsetAndCount(publicKey.size.toLong(), 0L, length.toLong())
            ArrayChecks.checkToIndex(length, publicKey.size)
            var i = 0
            val keyBytes = Arrays.copyOfRange(publicKey, 0, length)
            val keyString = ImmutableBytes(keyBytes)
            // The whole key is hashed. keyString.size() equals the copied key length.
            val digester = MessageDigest.getInstance("SHA-256")
            digester.update(keyBytes, 0, keyString.size())
            val digest = digester.digest()
            ImmutableBytes(digest)

            // Base64-encodes the digest
            val alphabet = Base64Table.ALPHABET
            // Each 3 digest bytes become 4 characters. The 32-byte digest fills 10 full groups and
            // leaves 2 bytes, so it gives 44 characters.
            val encoded = ByteArray((digest.size + 2) / 3 * 4)
            val end = digest.size - digest.size % 3
            var j = 0
            while (i < end) {
                val b0 = digest[i].toInt()
                val b1 = digest[i + 1].toInt()
                val b2 = digest[i + 2].toInt()
                i += 3
                encoded[j] = alphabet[(b0 and 0xff) shr 2]
                encoded[j + 1] = alphabet[(b0 and 3) shl 4 or ((b1 and 0xff) shr 4)]
                encoded[j + 2] = alphabet[(b1 and 0xf) shl 2 or ((b2 and 0xff) shr 6)]
                encoded[j + 3] = alphabet[b2 and 0x3f]
                j += 4
            }
            // Leftover bytes are padded: one byte gives two characters and "==", and two bytes
            // give three characters and one "=", which is the SHA-256 case.
            val remainder = digest.size - end
            if (remainder == 1) {
                val b0 = digest[i].toInt()
                encoded[j] = alphabet[(b0 and 0xff) shr 2]
                encoded[j + 1] = alphabet[(b0 and 3) shl 4]
                encoded[j + 2] = '='.code.toByte()
                encoded[j + 3] = '='.code.toByte()
            } else if (remainder == 2) {
                val b0 = digest[i].toInt()
                val b1 = digest[i + 1].toInt()
                encoded[j] = alphabet[(b0 and 0xff) shr 2]
                encoded[j + 1] = alphabet[(b0 and 3) shl 4 or ((b1 and 0xff) shr 4)]
                encoded[j + 2] = alphabet[(b1 and 0xf) shl 2]
                encoded[j + 3] = '='.code.toByte()
            }
            return pin.append(String(encoded, TextCharsets.DEFAULT)).toString()
        }

        /**
         * Counts the bits up to the highest set bit: 5 (binary 101) gives 3. Zero and negative
         * inputs never enter the loop and give 0.
         */
        @JvmStatic
        fun bitLength(value0: Int): Int {
            var value = value0
            var bits = 0
            while (value > 0) {
                bits++
                value = value ushr 1
            }
            return bits
        }

        @JvmStatic
        fun singletonSet(item: Any?): Set<Any?> = Collections.singleton(item)

        /**
         * True once the user's font scale reaches 1.3, the boundary included.
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean =
            context.resources.configuration.fontScale >= 1.3f

        /**
         * Needs 7 bytes: a type byte followed by the six letters "vorbis". When errorOnViolation
         * is true, a violation returns false. Otherwise it throws.
         */
        @JvmStatic
        @Throws(MalformedDataException::class)
        fun checkVorbisHeader(type: Int, data: ParsableBuffer, errorOnViolation: Boolean): Boolean {
            if (data.bytesLeft() < 7) {
                if (errorOnViolation) return false
                throw MalformedDataException.of(null, "too short header: ${data.bytesLeft()}")
            }
            if (data.readUnsignedByte() != type) {
                if (errorOnViolation) return false
                throw MalformedDataException.of(null, "expected header type ${Integer.toHexString(type)}")
            }
            // The || chain stops at the first mismatch, so the buffer advances only past the bytes
            // read until then.
            if (data.readUnsignedByte() != 'v'.code || data.readUnsignedByte() != 'o'.code || data.readUnsignedByte() != 'r'.code || data.readUnsignedByte() != 'b'.code || data.readUnsignedByte() != 'i'.code || data.readUnsignedByte() != 's'.code) {
                if (errorOnViolation) return false
                throw MalformedDataException.of(null, "expected characters 'vorbis'")
            }
            return true
        }

        @JvmStatic
        @Throws(MalformedDataException::class)
        fun readVorbisComments(
            input: ParsableBuffer,
            hasMetadataHeader: Boolean,
            errorOnInvalidFramingBit: Boolean
        ): CommentHeader {
            if (hasMetadataHeader) {
                checkVorbisHeader(3, input, false)
            }

            // The vendor string is read only to move past it.
            input.readString(input.readUnsignedInt().toInt(), StandardCharsets.UTF_8)
            val commentCount = input.readUnsignedInt()
            // every comment starts with a four-byte length field
            if (commentCount > input.bytesLeft() / 4) {
                throw MalformedDataException.of(null, "comment count exceeds header size: $commentCount")
            }
            val comments = arrayOfNulls<String>(commentCount.toInt())
            run {
                var i = 0
                while (i < commentCount) {
                    comments[i] = input.readString(input.readUnsignedInt().toInt(), StandardCharsets.UTF_8)
                    i++
                }
            }
            // The framing bit is the lowest bit of the byte after the comments. It is read and
            // checked only when errorOnInvalidFramingBit is set.
            if (errorOnInvalidFramingBit && (input.readUnsignedByte() and 0x01) == 0) {
                throw MalformedDataException.of(null, "framing bit expected to be set")
            }
            return CommentHeader(comments)
        }

        @JvmStatic
        fun checkStartEndIndex(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before order: (2, 5, size 4) is reported as out of bounds, while
            // (3, 1, size 4) is reported as an illegal argument.
            if (startIndex >= 0 && endIndex <= size) {
                if (startIndex <= endIndex) {
                    return
                }
                Errors.illegalArgument(Texts.concat("startIndex: ", " > endIndex: ", startIndex, endIndex))
                return
            }
            IndexErrors.outOfBounds(size, RangeTexts.describe(startIndex, endIndex, "startIndex: ", ", endIndex: ", ", size: "))
        }

        @JvmStatic
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            // Same checks as checkStartEndIndex, using from/to wording in the messages.
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                Errors.illegalArgument(Texts.concat("fromIndex: ", " > toIndex: ", fromIndex, toIndex))
                return
            }
            IndexErrors.outOfBounds(size, RangeTexts.describe(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: "))
        }

        @JvmStatic
        suspend fun awaitClose2(producer: ChannelProducer, block: ThunkFunction): Any? {
            // Only the producer's own job may wait here. Any other context gets an illegal-state
            // error instead of suspending.
            if (coroutineContext[JobElement.KEY] !== producer) {
                Errors.illegalState("awaitClose() can only be invoked from the producer context")
                return null
            }
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val cont = CancellableCont(1, ContinuationUtils.intercepted(continuation))
                    cont.initCancellability()
                    (producer as ChannelProducerImpl).invokeOnClose(ResumeHandler(cont, 3.toByte()))
                    cont.result()
                }
            } finally {
                // block runs whether the wait ends normally or by cancellation or an exception, so
                // cleanup always happens.
                block.invoke()
            }
            return UnitValue.INSTANCE
        }

        @JvmStatic
        suspend fun awaitAll(mutableList: List<DeferredJob>): Any? {
            // An empty list returns at once, without suspending.
            if (mutableList.isEmpty()) return EmptyListHolder.INSTANCE
            val deferredArray = mutableList.toTypedArray()
            val nodes = AwaitAllState(deferredArray)
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val zuc = CancellableCont(1, ContinuationUtils.intercepted(continuation))
                zuc.initCancellability(); val size = deferredArray.size; val disposedHandlers: Array<AwaitAllNode?> = arrayOfNulls(size)

                for (i in 0 until size) {
                    val deferred: Job = deferredArray[i]
                    deferred.start()
                    // Every node shares one AwaitAllState and the same continuation, so their
                    // completions report into a single waiting call.
                    val disposer = AwaitAllNode(nodes, zuc)
                    disposer.handle = JobHandlers.invokeOnCompletion(deferred, true, disposer)
                    disposedHandlers[i] = disposer
                }

                // The shared disposer is attached to each node only after all handlers exist, so
                // any node can then dispose the whole set.
                val disposeAllHandler = NodeDisposer(disposedHandlers)
                for (i in 0 until size) {
                    val disposeHandler = disposedHandlers[i]
                    UnsafeAccess.UNSAFE.putObjectVolatile(disposeHandler, AwaitAllNode.DISPOSER_OFFSET, disposeAllHandler)
                }

                // If the continuation already finished while the handlers were being registered,
                // the handlers are removed now. Otherwise they are removed on cancellation.
                if (zuc.currentState() is Incomplete) zuc.invokeOnCancellation(disposeAllHandler) else disposeAllHandler.disposeAll()
                zuc.result()
            }
        }

        @JvmStatic
        suspend fun forEachSuspend(jobs: List<Job>): Any? {
            // Joins the jobs one after another in list order. The total wait equals that of the
            // slowest job, because the others run at the same time.
            for (deferred: Job in jobs) {
                deferred.join()
            }
            return UnitValue.INSTANCE
        }
    }

    abstract fun onError(throwable: Throwable)

    /**
     * The fragment hooks do nothing by default, so subclasses override only the ones they need.
     */
    open fun onFragmentAttached(manager: androidx.fragment.app.m, fragment: Fragment) {}

    open fun onFragmentViewCreated(manager: androidx.fragment.app.m, fragment: Fragment, rootView: View) {}

    abstract fun onResult(source: ContactsSource?)
}
