/*
 * Implements several single-method callback interfaces in one class, where the constructor's type
 * value picks which branch each override takes. The same instance can serve as an
 * executor-shutdown consumer, a database-to-list or event-to-bytes function, a task-state
 * dispatcher, an extractor factory, a component factory keyed by type for Firebase registrars, or
 * a task continuation. Each override ignores type values meant for other roles and falls through
 * to a default branch. Instances are stateless apart from type, so one instance can be reused
 * across calls.
 */
package app.dispatch2

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import j2.Extractor
import j2.ExtractorsFactory
import java.lang.reflect.Constructor
import java.util.concurrent.ExecutorService

/**
 * One implementation shared by several single-method callbacks; [type] selects the behaviour.
 */
class MultiTypeHandler(val type: Int) :
    r1.f_2,
    d6.g_2,
    l9.f_2,
    SuccessContinuation<Any?, Any?>,
    i8.y_2,
    ExtractorsFactory,
    l4.p_2,
    la.a_2,
    d6.e_2,
    n6.f_2,
    OnFailureListener
{
    // The config argument is not stored; this constructor always produces type 21, which selects
    // the session-event branch of apply.
    constructor(config: mb.l_2) : this(21)

    // After shutdown the executor accepts no new tasks, but tasks already submitted still run.
    override fun accept(value: Any?) {
        val executorService = value as ExecutorService
        executorService.shutdown()
    }

    // Type 21 encodes a session event to UTF-8 bytes; every other type reads rows from the
    // database and returns them as a list.
    override fun apply(input: Any?): Any? {
        if (type != 21) {
            val sQLiteDatabase = input as SQLiteDatabase
            // The join keeps only transport contexts that have at least one event, and distinct
            // removes duplicates when a context has several events.
            val cursor =
                sQLiteDatabase.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>(),
                )
            val arrayList = ArrayList<Any?>()
            try {
                while (cursor.moveToNext()) {
                    val builder = g6.j_2.a()
                    // Column 0 (_id) is selected but not read; columns 1 to 3 are backend_name,
                    // priority and extras.
                    builder.H(cursor.getString(1))
                    builder.d = q6.a_2.b(cursor.getInt(2))
                    val string = cursor.getString(3)
                    // Extras are stored as Base64 text with flag 0 (Base64.DEFAULT); a null column
                    // stays null rather than becoming an empty array.
                    val decodedBytes = if (string == null) null else Base64.decode(string, 0)
                    builder.c = decodedBytes
                    arrayList.add(builder.g())
                }
            } finally {
                // Closing in finally releases the cursor even if decoding or building a row
                // throws.
                cursor.close()
            }
            return arrayList
        } else {
            val logEvent = input as mb.l0_2
            val eventEncoder = mb.m0.b
            val sessionStartEventEncoded = eventEncoder.i(logEvent)
            val eventType = mb.m_2.SESSION_START
            Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
            val sessionStartEventBytes = sessionStartEventEncoded.toByteArray(Charsets.UTF_8)
            return sessionStartEventBytes
        }
    }

    override fun b(exception: Exception) {}

    // Types 10, 11 and 12 pass the second argument on to b, f and e in turn; type 13 calls a() and
    // every other type calls d(), neither taking it.
    override fun c(taskLike: l4.o, cancellableTask: l4.q_2) {
        if (type != 10) {
            if (type != 11) {
                if (type != 12) {
                    if (type != 13) {
                        taskLike.d()
                        return
                    } else {
                        taskLike.a()
                        return
                    }
                } else {
                    taskLike.e(cancellableTask)
                }
            } else {
                taskLike.f(cancellableTask)
            }
        } else {
            taskLike.b(cancellableTask)
        }
    }

    // Type 7 returns the FLAC extractor's int-argument constructor, or null when the FLAC library
    // reports it is not available; every other type returns the MIDI extractor's no-argument
    // constructor. Class.forName throws ClassNotFoundException when the module is absent.
    fun createExtractorConstructor(): Constructor<out Extractor?>? {
        if (type != 7) {
            val flacExtractorClass =
                Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
            return flacExtractorClass.getConstructor(*arrayOfNulls<Class<*>>(0))
        } else {
            if (java.lang.Boolean.TRUE != Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable")
                    .invoke(null)
            ) {
                return null
            }
            val flacExtractorClass =
                Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor::class.java)
            return flacExtractorClass.getConstructor(Int::class.javaPrimitiveType)
        }
    }

    // Each call returns a one-element array holding a new extractor: type 9 and type 28 each get
    // their own kind, and all other types share a third.
    override fun createExtractors(): Array<Extractor?> {
        val baseContainerExtractor =
            if (type != 9) {
                if (type != 28) {
                    val extractor = p2.b_2()
                    return arrayOf<Extractor?>(extractor)
                }
                val extractor = o2.b_2()
                return arrayOf<Extractor?>(extractor)
            } else {
                val extractor = k2.a_2()
                return arrayOf<Extractor?>(extractor)
            }
    }

    override fun f(value: la.b_2) {}

    // Type picks which component to build: 2 for AbtRegistrar, 3 for a composite built from the
    // container, 16 to 18 for ExecutorsRegistrar lazies, 19 for a fixed singleton, 20 for
    // installations, 23 for FirebaseSessionsRegistrar.b, and any other value for
    // FirebaseSessionsRegistrar.a.
    override fun h(container: a2.q_2): Any? {
        if (type != 2) {
            if (type != 3) {
                if (type != 16) {
                    if (type != 17) {
                        if (type != 18) {
                            if (type != 19) {
                                if (type != 20) {
                                    if (type != 23) {
                                        return FirebaseSessionsRegistrar.a(container)
                                    }
                                    return FirebaseSessionsRegistrar.b(container)
                                }
                                return FirebaseInstallationsRegistrar.a(container)
                            } else {
                                val lazyExecutor = ExecutorsRegistrar.a
                                return m9.j_2.INSTANCE
                            }
                        } else {
                            val allOfType = ExecutorsRegistrar.b
                            return allOfType.get()
                        }
                    } else {
                        val allOfType2 = ExecutorsRegistrar.c
                        return allOfType2.get()
                    }
                } else {
                    val allOfType3 = ExecutorsRegistrar.a
                    return allOfType3.get()
                }
            } else {
                val qualifier = l9.r_2.a(gb.a_2::class.java)
                val allOfType4 = container.e(qualifier)
                // Lazily created shared instance, double-checked under the class lock.
                var registrar = gb.c_2.c
                if (registrar == null) {
                    synchronized(gb.c_2::class.java) {
                        // The field is read again inside the lock, so two threads that both saw
                        // null still create only one instance.
                        registrar = gb.c_2.c
                        if (registrar == null) {
                            registrar = gb.c_2(0)
                            gb.c_2.c = registrar
                        }
                    }
                }
                return gb.b_2(allOfType4, registrar)
            }
        } else {
            return AbtRegistrar.a(container)
        }
    }

    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", (exception))
    }

    // Both branches return an already completed task holding null; the casts only check the
    // result's type, and a mismatch throws ClassCastException.
    override fun then(result: Any?): Task<Any?> {
        if (type != 4) {
            (result as ib.h)
            return Tasks.forResult(null)
        } else {
            val fetchResultHolder = result as ib.e_2
            return Tasks.forResult(null)
        }
    }
}
