/*
 * Generic interface with type parameter R that declares no members of its own.
 */
package app.core

interface Deferred<R> {

}
