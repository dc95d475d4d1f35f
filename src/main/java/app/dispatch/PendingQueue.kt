/*
 * Open internal subclass of BaseQueue, usable only within this module, adding no members.
 */
package app.dispatch

internal open class PendingQueue : BaseQueue() {

}
