/*
 * Orders elements by a selected key, smallest first, with null keys before values.
 */
package app.sort

import java.util.Comparator

class AscendingKeyComparator<T>(
    private val selector: (T) -> Comparable<*>?,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(a), selector(b))
}
