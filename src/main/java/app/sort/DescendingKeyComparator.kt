/*
 * Orders elements by a selected key, largest first, with null keys after values.
 */
package app.sort

import java.util.Comparator

class DescendingKeyComparator<T>(
    private val selector: (T) -> Comparable<*>?,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(selector(b), selector(a))
}
