/*
 * Open internal base class with no members, which LeafNode extends directly.
 */
package app.node

internal open class BaseNode {
}
