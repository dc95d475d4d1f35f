/*
 * Open internal subclass of Factory, so it also inherits everything Factory takes from Producer.
 */
package app.factory

internal open class BuilderFactory : Factory() {

}
