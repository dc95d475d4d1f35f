/*
 * Open internal subclass of ParentNode that ExtendedNode, and through it FinalNode, build on.
 */
package app.node

internal open class MidNode : ParentNode() {
}
