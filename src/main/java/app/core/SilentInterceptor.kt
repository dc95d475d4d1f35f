/*
 * Open internal subclass of Guard, usable only within this module, adding no members.
 */
package app.core

internal open class SilentInterceptor : Guard() {
}
