package app.core

/**
 * Utilities to create [Tuple] instances.
 */
object Tuples {

    /**
     * Creates a tuple from the given [first] and [second] values.
     */
    fun <A, B> of(first: A, second: B): Tuple<A, B> = Tuple(first, second)
}
