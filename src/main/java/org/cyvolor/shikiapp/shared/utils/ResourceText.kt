/*
 * Holds display text that is either a literal or a Compose Multiplatform string or plural
 * resource, optionally with format arguments or concatenated parts, and resolves it later. It
 * resolves either inside a composable through asComposableString or from a coroutine through
 * asString. Both resolvers handle the same sealed cases, and any argument or part that is itself a
 * ResourceText is resolved recursively first. Ordering looks only at defaultValue, and only
 * StaticString reports real text there.
 */
package org.cyvolor.shikiapp.shared.utils

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

sealed interface ResourceText : Comparable<ResourceText> {
    data class StaticString(val value: String) : ResourceText {
        override val defaultValue: String
            get() = value

        /**
         * Compares its text with the other side's defaultValue, so "b" against any resource-backed
         * variant compares "b" with "" and returns a positive number.
         */
        override fun compareTo(other: ResourceText): Int {
            return value.compareTo(other.defaultValue)
        }
    }

    class StringResource(
        val resourceId: org.jetbrains.compose.resources.StringResource,
        vararg val args: Any,
    ) : ResourceText {
        override val defaultValue: String
            get() = ""

        /**
         * Equality is written by hand because args is an array: contentDeepEquals compares
         * elements, including nested arrays, by content. Two instances built with the same
         * resource and arguments 1 and "x" are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as StringResource

            if (resourceId != other.resourceId) return false
            if (!args.contentDeepEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resourceId.hashCode()
            // Uses contentDeepHashCode so that instances equal under the content-based equals
            // above also share a hash code.
            result = 31 * result + args.contentDeepHashCode()
            return result
        }

        /**
         * Resource-backed variants order by their empty defaultValue, so they sort before any
         * non-empty StaticString and equal to each other.
         */
        override fun compareTo(other: ResourceText): Int {
            return defaultValue.compareTo(other.defaultValue)
        }
    }

    /**
     * count picks the plural form, and the optional args fill the format placeholders; count takes
     * part in both equality and hashing.
     */
    class PluralStringResource(
        val resourceId: org.jetbrains.compose.resources.PluralStringResource,
        val count: Int,
        vararg val args: Any,
    ) : ResourceText {
        override val defaultValue: String
            get() = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as PluralStringResource

            if (resourceId != other.resourceId) return false
            if (count != other.count) return false
            if (!args.contentDeepEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resourceId.hashCode()
            result = 31 * result + count
            result = 31 * result + args.contentDeepHashCode()
            return result
        }

        override fun compareTo(other: ResourceText): Int {
            return defaultValue.compareTo(other.defaultValue)
        }
    }

    /**
     * Parts are joined in list order. ResourceText parts are resolved, and any other value is
     * appended through StringBuilder.append, which uses its string form.
     */
    data class MultiString(val value: List<Any>) : ResourceText {
        override val defaultValue: String
            get() = ""

        override fun compareTo(other: ResourceText): Int {
            return defaultValue.compareTo(other.defaultValue)
        }
    }

    /**
     * Only StaticString returns real text here; every other variant returns "", which is all that
     * compareTo sees.
     */
    val defaultValue: String

    @Composable
    fun asComposableString(): String {
        // The when is exhaustive over the sealed subtypes, so a new variant must be handled here
        // and in asString alike.
        return when (this) {
            is StaticString -> value
            is StringResource -> if (args.isEmpty()) stringResource(
                resourceId
            ) else stringResource(
                resourceId,
                *args.map { if (it is ResourceText) it.asComposableString() else it }.toTypedArray()
            )

            is PluralStringResource -> if (args.isEmpty()) pluralStringResource(
                resourceId,
                count
            ) else pluralStringResource(
                resourceId,
                count,
                *args.map { if (it is ResourceText) it.asComposableString() else it }.toTypedArray(),
            )

            is MultiString -> {
                // For example, the parts StaticString("A"), 3, StaticString("B") produce "A3B".
                val builder = StringBuilder()
                for (data in value) {
                    if (data is ResourceText) {
                        builder.append(data.asComposableString())
                    } else {
                        builder.append(data)
                    }
                }
                return builder.toString()
            }
        }
    }

    /**
     * This is the suspend counterpart for code outside composition: it uses getString and
     * getPluralString instead of the composable lookups and mirrors asComposableString case by
     * case.
     */
    suspend fun asString(): String {
        return when (this) {
            is StaticString -> value
            is StringResource -> if (args.isEmpty()) getString(
                resourceId
            ) else getString(
                resourceId,
                *args.map { if (it is ResourceText) it.asString() else it }.toTypedArray()
            )

            is PluralStringResource -> if (args.isEmpty()) getPluralString(
                resourceId,
                count
            ) else getPluralString(
                resourceId,
                count,
                *args.map { if (it is ResourceText) it.asString() else it }.toTypedArray()
            )

            is MultiString -> {
                val builder = StringBuilder()
                for (data in value) {
                    if (data is ResourceText) {
                        builder.append(data.asString())
                    } else {
                        builder.append(data)
                    }
                }
                return builder.toString()
            }
        }
    }
}
