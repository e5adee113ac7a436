/*
 * Builds a lookup from each alternative JSON name to the index of the element that declares it.
 * The class is itself a function: calling it first checks the descriptor against the codec, then
 * walks the elements in index order. So a clash always reports the later element against the one
 * that claimed the name first.
 */
package json.internal

import app.error.AppError
import data.json.JsonAlternativeNames
import data.json.JsonCodec
import kotlinx.serialization.descriptors.SerialDescriptor

internal class JsonNameIndex(val descriptor: SerialDescriptor, val namesSource: JsonCodec) : () -> Map<String, Int> {

    // Maps every alternative name to its element index and rejects names used twice
    override fun invoke(): Map<String, Int> {
        val builder = LinkedHashMap<String, Int>()
        checkDescriptor(descriptor, namesSource)
        for (i in 0 until descriptor.elementsCount) {
            val names = descriptor.getElementAnnotations(i)
            val jsonNames = names.filterIsInstance<JsonAlternativeNames>()
                .singleOrNull()?.names
            // An element contributes names only if it carries exactly one JsonAlternativeNames
            // annotation; with none or several, singleOrNull gives null and it is skipped.
            jsonNames?.let {
                for (name in it) {
                    // The descriptor kind only picks the noun used in the error message.
                    val id = if (descriptor.kind == ef.f_2.d) {
                        "enum value"
                    } else {
                        "property"
                    }
                    if (builder.containsKey(name)) {
                        throw AppError("The suggested name '$name' for $id ${descriptor.getElementName(i)} is already one of the names for $id ${descriptor.getElementName(builder.getValue(name))} in $descriptor")
                    }
                    builder[name] = i
                }
            }
        }
        // When no element has alternative names, a shared empty map is returned instead of the
        // builder.
        return if (builder.isEmpty()) emptyMap() else builder
    }
}
