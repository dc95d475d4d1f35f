/*
 * Open unchecked exception type, built with no message and no cause.
 */
package app.core

open class RuntimeFailure : RuntimeException() {
}
