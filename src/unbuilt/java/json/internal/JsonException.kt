/*
 * An AppError for JSON failures; the two-argument constructor discards its variant number.
 */
package json.internal

import app.error.AppError

internal class JsonException(message: String) : AppError(message) {

    constructor(message: String, variant: Int) : this(message)
}
