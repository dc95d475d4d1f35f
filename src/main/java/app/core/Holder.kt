/*
 * Final class extending Container that adds no members, so nothing can subclass it.
 */
package app.core

class Holder : Container() {

}
