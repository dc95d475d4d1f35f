/*
 * Open internal subclass of Producer, and BuilderFactory extends it, so changes here reach
 * BuilderFactory.
 */
package app.factory

internal open class Factory : Producer() {

}
