/*
 * Open internal subclass of Stage, and Scheduler extends it, so changes here reach Scheduler.
 */
package app.dispatch

internal open class Router : Stage() {

}
