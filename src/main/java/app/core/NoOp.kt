/*
 * Singleton object with no members, so the whole program shares one instance.
 */
package app.core

object NoOp {
}
