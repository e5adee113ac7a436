/*
 * Runs execute inside a trace opened by je3.a and closed by use, after setting n33 built from
 * scope(). A wt0 result is passed to ye3.a.
 */
package app.ads2

import dramerex.cv0
import dramerex.hu0
import dramerex.je3
import dramerex.lt0
import dramerex.lv0
import dramerex.n33
import dramerex.qt0
import dramerex.wt0
import dramerex.wu0
import dramerex.ye3
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

interface AdRequestRunner {
    fun scope(): cv0

    suspend fun execute(): AdResult

    suspend operator fun invoke(): Any? {
        val trace = je3.a(wu0.CUI_NAME_SIGNAL, emptyMap(), true)

        return trace.use {
            try {
                je3.a().e().r = n33(scope())
                execute().also { response ->
                    if (response is wt0) {
                        ye3.a(response, false)
                    }
                }
            } catch (error: Throwable) {
                trace.b(error)
                if (error is AdRequestException) {
                    throw error
                }
                trace.a(error)
                // Checked before CancellationException because TimeoutCancellationException is a
                // subclass, so the reverse order would turn timeouts into lt0.
                if (error is TimeoutCancellationException) {
                    throw lv0(error)
                }
                if (error is CancellationException) {
                    throw lt0(error)
                }
                if (error is hu0) {
                    throw error
                }
                throw qt0(error)
            }
        }
    }
}
