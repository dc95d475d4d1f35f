package app.core

/**
 * A singleton marker type representing a [Unit] value.
 */
object UnitValue {
    /**
     * Matches Unit's own toString, so printed output reads the same as Unit.
     */
    override fun toString(): String {
        return "kotlin.Unit"
    }

}
