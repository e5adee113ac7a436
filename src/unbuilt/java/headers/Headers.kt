/*
 * Collects HTTP header names and values in one flat list, name then value, and turns that list
 * into HttpHeaders through build. add validates through HeaderValidation and addChecked checks
 * only the name; both end in addUnchecked.
 */
package headers

import android.graphics.Path
import format.StringFormats
import graphics.PathUtils
import http.HttpHeaders
import text.StringUtils
import validation.HeaderValidation

class Headers(
  mode: Int,
) {
  // Holds header names and values in pairs, or trim-path contents when used by transformPath
  val namesAndValues: ArrayList<Any?> =
    when (mode) {
      1 -> ArrayList(20)
      else -> ArrayList()
    }

  fun add(
    name: String,
    value: String,
  ) {
    HeaderValidation.checkName(name)
    HeaderValidation.checkValue(value, name)
    addUnchecked(name, value)
  }

  fun addUnchecked(
    name: String,
    value: String,
  ) {
    namesAndValues.add(name)
    namesAndValues.add(StringUtils.stripBody(value).toString())
  }

  fun addChecked(
    name: String,
    value: String,
  ) {
    require(name.isNotEmpty()) { "name is empty" }
    for (i in 0 until name.length) {
      val c = name[i]
      // Each name character must lie in '!'..'~', so "X Y" fails at index 1, reported as 0x20.
      require(c in '!'..'~') {
        StringFormats.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
      }
    }
    addUnchecked(name, value)
  }

  fun transformPath(path: Path?) {
    for (i in namesAndValues.size - 1 downTo 0) {
      val content = namesAndValues[i] as TrimPathContent?
      if (content != null && !content.isHidden) {
        PathUtils.applyTrimPath(
          path,
          content.start.floatValue() / 100.0f,
          content.end.floatValue() / 100.0f,
          content.offset.floatValue() / 360.0f,
        )
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun build(): HttpHeaders = HttpHeaders((namesAndValues as List<String>).toTypedArray())

  fun removeAll(name: String) {
    var i = 0
    while (i < namesAndValues.size) {
      if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
        namesAndValues.removeAt(i) // name
        namesAndValues.removeAt(i) // value
        // Stepping back two cancels the later step, so the pair shifted into slot i is checked
        // next; [A,1,a,2] with "a" loses both pairs.
        i -= 2
      }
      i += 2
    }
  }
}
