package kotlinx.interceptor

/**
 * Default implementation of [Interceptor].
 *
 * A minimal default interceptor that provides a stable [toString] representation.
 */
internal object DefaultInterceptor : Interceptor() {

    /**
     * Returns a string representation of this interceptor.
     *
     * @return the string `"DefaultInterceptor"`.
     */
    override fun toString(): String = "DefaultInterceptor"
}
