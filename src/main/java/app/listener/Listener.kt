/*
 * Public interface with no members, so a class can implement it without adding anything.
 */
package app.listener

interface Listener {

}
