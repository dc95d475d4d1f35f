package app.core

/**
 * Utility for runtime assertion checks.
 */
object Assertions {

    /**
     * Indicates whether JVM assertions are enabled at runtime.
     */
    val assertionsEnabled: Boolean =
        Assertions::class.java.desiredAssertionStatus()
}
