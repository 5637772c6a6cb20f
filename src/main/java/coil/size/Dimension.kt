package coil.size

/** Represents a size dimension: either a fixed size in pixels or undefined. */
sealed class Dimension {

    /** A fixed size in pixels.  */
    class Pixels(
        public val px: Int
    ) : Dimension() {
        init {
            // Zero and negative sizes are rejected; use Undefined when the size is unknown.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Pixels && this.px == other.px
        }

        override fun hashCode(): Int {
            // Equal px gives equal hash, which keeps it consistent with equals.
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    /** An undefined size dimension.  */
    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
