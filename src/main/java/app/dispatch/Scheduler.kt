/*
 * Open internal subclass of Router, so it also inherits everything Router takes from Stage.
 */
package app.dispatch

internal open class Scheduler : Router() {

}
