package z

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * The Application class. Its callers use only the main-looper handler (under two names) and the
 * application instance as a Context.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmField
        val handler = Handler(Looper.getMainLooper())

        @JvmField
        val mainHandler = handler

        lateinit var instance: App
    }
}
