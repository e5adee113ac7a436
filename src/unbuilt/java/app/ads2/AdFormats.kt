package app.ads2

import dramerex.o6_2

object AdFormats {
    /**
     * Resolves an ad format string to the corresponding [o6_2].
     * Handles "app_open_ad" alias which maps to [o6_2.APP_OPEN].
     * @throws IllegalArgumentException if the format is unrecognized.
     */
    @JvmStatic
    fun parseAdFormat(format: String): o6_2 {
        val normalized = format.lowercase()
        // Only the alias match ignores case. enumValueOf gets the unmodified string, so other
        // names are case-sensitive.
        return when (normalized) {
            "app_open_ad" -> o6_2.APP_OPEN
            else -> enumValueOf<o6_2>(format)
        }
    }
}
