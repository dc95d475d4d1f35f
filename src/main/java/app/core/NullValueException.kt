package app.core

/**
 * Thrown when an unexpected `null` value is encountered
 * where a non-null value is required.
 */
open class NullValueException : NullPointerException() {

}
