/*
 * Open internal subclass of BaseNode that adds no members of its own.
 */
package app.node

internal open class LeafNode : BaseNode() {
}
