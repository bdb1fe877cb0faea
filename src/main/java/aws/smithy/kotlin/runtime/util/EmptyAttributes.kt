/*
 * Null-object Attributes with no entries: every lookup returns null, contains is false and keys is
 * empty.
 */
package aws.smithy.kotlin.runtime.util

/**
 * Empty read-only container for [Attributes]
 */
internal object EmptyAttributes : Attributes {
    override fun <T : Any> getOrNull(key: AttributeKey<T>): T? = null
    override fun contains(key: AttributeKey<*>): Boolean = false

    /**
     * A single set shared by every keys read.
     */
    private val emptyKeys = emptySet<AttributeKey<*>>()
    override val keys: Set<AttributeKey<*>>
        get() = emptyKeys
}
