/*
 * Open internal class with no declared supertype and no members.
 */
package app.dispatch

internal open class Registry {

}
