/*
 * Unchecked exception built either with no message or with one given message.
 */
package app.core

class StateException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
