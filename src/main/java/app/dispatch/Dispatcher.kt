/*
 * Open internal subclass of BaseDispatcher that adds no members, leaving it open to subclasses.
 */
package app.dispatch

internal open class Dispatcher : BaseDispatcher() {

}
