/*
 * Error that carries the names of the missing fields.
 */
package app.error

public class MissingFieldsException(val missingFields: List<String>, message: String?, cause: MissingFieldsException?) : BaseError(message, cause) {
}
