// Removed from src/wip/java/app/mimezo/ParcelCreator.kt: library-internal kinds 1-11 and 13-17 (AndroidX/GMS/Firebase/Material/speed-dial creators); no app code constructs ParcelCreator with these kinds. Verbatim cut (imports, createFromParcel branches, newArray branches).
import dramerex.bt0
import dramerex.dh2
import dramerex.fh2
import dramerex.re0
import dramerex.sl0
import dramerex.zs0
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.badge.BadgeState.State
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import java.util.Locale
import z.widget.speeddial.model.SpeedDialActionItem
            /**
             * Kind 1 hands the whole parcel to ActivityResult's own Parcel constructor, which
             * reads from the current position, so the byte layout is set by that class rather than
             * here.
             */
            1 -> return ActivityResult(parcel)
            // The IntentSender is required, and the !! throws if the parcel holds null there. The
            // fill-in Intent may be null, and two ints follow in writer order.
            2 -> return IntentSenderRequest(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(), parcel.readInt()
            )
            /**
             * Kind 3 reads a safe-parcel object with an int in field 1 and strings in fields 2 and
             * 3. Each field is preceded by a header carrying its id and length, so fields may
             * arrive in any order.
             */
            3 -> {
                // These defaults are what the constructor receives for any field the payload
                // leaves out, so an empty payload yields (0, null, null).
                var id = 0
                var name: String? = null
                var headImg: String? = null
                // This returns the end offset of the object's payload. The loop stops there, so
                // fields never written keep their defaults of 0 or null.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                // dataPosition advances as each field is read or skipped, so the loop ends once
                // the position reaches the end offset taken from the object header.
                while (parcel.dataPosition() < validateObjectHeader) {
                    // The header must be read before any field reader runs, because readInt,
                    // createString and skipUnknownField use it to know how many bytes to consume.
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Unknown field ids are skipped by their declared length, so a payload
                    // carrying extra fields still parses.
                    when (SafeParcelReader.getFieldId(
                        readHeader
                    )) {
                        1 -> id = SafeParcelReader.readInt(
                            parcel,
                            readHeader
                        )
                        // Fields 2 and 3 are read as strings. A field whose payload is empty comes
                        // back as null, so name and headImg stay nullable.
                        2 -> name = SafeParcelReader.createString(
                            parcel,
                            readHeader
                        )
                        3 -> headImg = SafeParcelReader.createString(
                            parcel,
                            readHeader
                        )
                        else -> SafeParcelReader.skipUnknownField(
                            parcel,
                            readHeader
                        )
                    }
                }
                // Throws if reading ran past the end offset, which catches field lengths that
                // disagree with the header.
                SafeParcelReader.ensureAtEnd(
                    parcel,
                    validateObjectHeader
                )
                // The arguments follow field order 1, 2, 3, so payload fields (5, "a", "b")
                // produce zs0(5, "a", "b").
                return zs0(
                    id,
                    name,
                    headImg
                )
            }
            /**
             * Kind 4 uses the same header loop, with an int in field 1 and a byte array in field
             * 2.
             */
            4 -> {
                // Here the end offset is taken before the defaults are declared. The order does
                // not matter, because the declarations read nothing from the parcel.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var versionCode = 0
                var coord: ByteArray? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(
                        readHeader
                    )) {
                        1 -> {
                            versionCode = SafeParcelReader.readInt(
                                parcel,
                                readHeader
                            )
                        }
                        2 -> {
                            coord = SafeParcelReader.createByteArray(
                                parcel,
                                readHeader
                            )
                        }
                        else -> {
                            // Skipping advances the position by the field's declared length, which
                            // keeps the loop moving toward the end offset.
                            SafeParcelReader.skipUnknownField(
                                parcel,
                                readHeader
                            )
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(
                    parcel,
                    validateObjectHeader
                )
                // coord stays null when field 2 is absent.
                return bt0(versionCode, coord)
            }
            /**
             * Kind 5 reads three ints and two strings from fields 1 to 5 into locals. These are
             * reordered when the object is built.
             */
            5 -> {
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var productId = 0
                var state = 0
                var secondaryPackageAdsCount = 0
                var formatString: String? = null
                var experimentIdsString: String? = null

                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        // Each id must be read with the reader for the type its writer used. Field
                        // 5 is an int even though fields 3 and 4 are strings.
                        1 -> productId = SafeParcelReader.readInt(parcel, readHeader)
                        2 -> state = SafeParcelReader.readInt(parcel, readHeader)
                        3 -> formatString = SafeParcelReader.createString(parcel, readHeader)
                        4 -> experimentIdsString = SafeParcelReader.createString(parcel, readHeader)
                        5 -> secondaryPackageAdsCount = SafeParcelReader.readInt(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }

                // This runs after the loop, so unknown extra fields have already been skipped.
                // Only a length mismatch makes it throw.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // Field ids do not follow the constructor order: field 5 is passed third. Payload
                // fields 1..5 = (7, 2, "a", "b", 4) give arguments (7, 2, 4, "a", "b").
                return dh2(
                    productId,
                    state,
                    secondaryPackageAdsCount,
                    formatString,
                    experimentIdsString
                )
            }
            /**
             * Kind 6 reads an int, a byte array and an int from fields 1 to 3.
             */
            6 -> {
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var state = 0
                var buffer: ByteArray? = null
                var resultState = 0

                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> state = SafeParcelReader.readInt(parcel, readHeader)
                        2 -> buffer = SafeParcelReader.createByteArray(parcel, readHeader)
                        // Field 3's int becomes the constructor's last argument, after field 1's
                        // int.
                        3 -> resultState = SafeParcelReader.readInt(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }

                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // The byte array from field 2 goes first, ahead of the ints from fields 1 and 3.
                return fh2(buffer, state, resultState)
            }
            /**
             * Kind 7 has a single string field, and every other field id is skipped.
             */
            7 -> {
                var str: String? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Only field 1 is kept; if it appears twice, the later value wins, as in the
                    // other loops.
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(
                            parcel,
                            readHeader
                        )
                    } else {
                        str = SafeParcelReader.createString(
                            parcel,
                            readHeader
                        )
                    }
                }
                SafeParcelReader.ensureAtEnd(
                    parcel,
                    validateObjectHeader
                )
                // With no field 1 in the payload, str is still null and re0 receives null.
                return re0(str)
            }
            /**
             * Kind 8 reads a string from field 1 and an int from field 2.
             */
            8 -> {
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var firebaseInstanceId: String? = null
                var vertexInstanceId = 0

                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> firebaseInstanceId = SafeParcelReader.createString(parcel, readHeader)
                        2 -> vertexInstanceId = SafeParcelReader.readInt(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }

                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                // The string comes first, matching field order, so fields ("x", 3) give sl0("x",
                // 3), and a payload with neither field gives sl0(null, 0).
                return sl0(firebaseInstanceId, vertexInstanceId)
            }
            /**
             * Kind 9 leaves all reading to PerfSession's Parcel constructor, as kind 1 does with
             * ActivityResult.
             */
            9 -> return PerfSession(parcel)
            /**
             * Kind 10 reads two raw longs with no header or length, so the writer must have placed
             * exactly two longs at this position.
             */
            10 -> {
                // Two longs in writer order; swapping them would silently swap the constructor
                // arguments.
                return Timer(
                    parcel.readLong(),
                    parcel.readLong()
                )
            }
            /**
             * Kind 11 fills a State object field by field from the parcel, with no safe-parcel
             * header and no end check. A mismatch with the writer is not detected here, and it
             * shifts every later read.
             */
            11 -> {
                // State is created with 0, and a few of its fields are preset before the parcel
                // reads begin.
                val state: State = State(0)
                state.i = 255
                state.k = -2
                state.l = -2
                state.m = -2
                state.t = true
                // The reads below are positional: an int, 7 nullable Ints, an int, a string, 3
                // ints, 2 strings, an int, 10 nullable Ints, then Boolean, Locale, Boolean.
                state.a = parcel.readInt()
                // readSerializable returns null for a null written value, hence the nullable
                // casts. A value of another type makes the cast throw ClassCastException.
                state.b = parcel.readSerializable() as Int?
                state.c = parcel.readSerializable() as Int?
                state.d = parcel.readSerializable() as Int?
                state.e = parcel.readSerializable() as Int?
                state.f = parcel.readSerializable() as Int?
                state.g = parcel.readSerializable() as Int?
                state.h = parcel.readSerializable() as Int?
                state.i = parcel.readInt()
                // readString returns null where null was written, so j, o and p may be null.
                state.j = parcel.readString()
                state.k = parcel.readInt()
                state.l = parcel.readInt()
                state.m = parcel.readInt()
                state.o = parcel.readString()
                state.p = parcel.readString()
                // q is the last plain int before the run of ten nullable Ints.
                state.q = parcel.readInt()
                // s starts the ten nullable Ints, which are assigned in the order s, u, v, w, x,
                // y, z, C, A, B. C is therefore read before A and B.
                state.s = parcel.readSerializable() as Int?
                state.u = parcel.readSerializable() as Int?
                state.v = parcel.readSerializable() as Int?
                state.w = parcel.readSerializable() as Int?
                state.x = parcel.readSerializable() as Int?
                state.y = parcel.readSerializable() as Int?
                state.z = parcel.readSerializable() as Int?
                state.C = parcel.readSerializable() as Int?
                state.A = parcel.readSerializable() as Int?
                state.B = parcel.readSerializable() as Int?

                state.t = parcel.readSerializable() as Boolean?
                state.n = parcel.readSerializable() as Locale?
                state.D = parcel.readSerializable() as Boolean?
                return state
            }
            /**
             * Kind 13 passes the parcel to SpeedDialActionItem's Parcel constructor, which does
             * its own reading.
             */
            13 -> {
                return SpeedDialActionItem(parcel)

            }
            /**
             * Kind 14 does the same with ParcelImpl's Parcel constructor.
             */
            14 -> {
                return ParcelImpl(parcel)
            }
            /**
             * Kind 15 reads a safe-parcel object whose only kept field is a Bundle in field 2.
             */
            15 -> {
                var bundle: Bundle? = null
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Only field 2 is kept; if it is absent, RemoteMessage receives a null bundle.
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(
                            parcel,
                            readHeader
                        )
                    } else {
                        // createBundle reads the bundle from the field's payload. If field 2
                        // appears twice, the later bundle replaces the earlier one.
                        bundle = SafeParcelReader.createBundle(
                            parcel,
                            readHeader
                        )
                    }
                }
                // Reading past the end offset throws here, before any RemoteMessage is built.
                SafeParcelReader.ensureAtEnd(
                    parcel,
                    validateObjectHeader
                )
                // The bundle, possibly null, is the only argument RemoteMessage receives.
                return RemoteMessage(
                    bundle
                )
            }
            /**
             * Kind 16 hands the parcel to Counter's Parcel constructor.
             */
            16 -> {
                return Counter(parcel)
            }
            /**
             * Kind 17 passes the parcel to Trace together with false, and Trace decides how that
             * flag is used.
             */
            17 -> {
                return Trace(parcel,false)
            }
            /**
             * Each kind returns a null-filled array of the type its createFromParcel branch
             * builds, so an array of kind n can hold what kind n creates. A size of 0 gives an
             * empty array, and a negative size throws NegativeArraySizeException.
             */
            1 -> return arrayOfNulls<ActivityResult>(size)
            2 -> return arrayOfNulls<IntentSenderRequest>(size)
            /**
             * Kinds 3 to 8 type their arrays with the same classes their header loops construct,
             * in matching kind order.
             */
            3 -> return arrayOfNulls<zs0>(size)
            4 -> return arrayOfNulls<bt0>(size)
            5 -> return arrayOfNulls<dh2>(size)
            6 -> return arrayOfNulls<fh2>(size)
            7 -> return arrayOfNulls<re0>(size)
            8 -> return arrayOfNulls<sl0>(size)
            9 -> return arrayOfNulls<PerfSession>(size)
            10 -> return arrayOfNulls<Timer>(size)
            /**
             * Kind 11 arrays are typed as State, the class the kind 11 branch fills in.
             */
            11 -> return arrayOfNulls<State>(size)
            13 -> return arrayOfNulls<SpeedDialActionItem>(size)
            14 -> return arrayOfNulls<ParcelImpl>(size)
            15 -> return arrayOfNulls<RemoteMessage>(size)
            16 -> return arrayOfNulls<Counter>(size)
            /**
             * Kind 17 arrays hold Trace, matching the branch that passes the parcel to Trace.
             */
            17 -> return arrayOfNulls<Trace>(size)
