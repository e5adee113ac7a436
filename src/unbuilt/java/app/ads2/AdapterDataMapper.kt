/*
 * Maps a String key to GsonHelper.readField on the p_2 held in the ref; other inputs throw.
 */
package app.ads2

import com.google.gson.p_2
import java.util.function.UnaryOperator
import kotlin.jvm.internal.Ref

class AdapterDataMapper(private val adapterData: Ref.ObjectRef<*>) : UnaryOperator<Any?> {
    override fun apply(obj: Any?): Any? =
        GsonHelper.readField(
            adapterData.element as p_2,
            obj as String,
        )
}
