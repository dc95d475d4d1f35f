/*
 * Open internal subclass of MidNode that FinalNode extends, adding no members.
 */
package app.node

internal open class ExtendedNode : MidNode() {
}
