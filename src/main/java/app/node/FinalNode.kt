/*
 * Open internal subclass of ExtendedNode that inherits through MidNode from ParentNode.
 */
package app.node

internal open class FinalNode : ExtendedNode() {

}
