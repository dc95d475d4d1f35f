/*
 * Open internal subclass of BaseGroupHandler that adds no members of its own.
 */
package app.group

internal open class GroupHandler : BaseGroupHandler() {

}
