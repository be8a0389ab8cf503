/*
 * With [b, null, a] as input, null keys sort before all others in ascending order and after all
 * others in descending order.
 */
package app.sort

import org.junit.Assert.assertEquals
import org.junit.Test

class KeyComparatorTest {
    @Test
    fun nullKeysSortFirstAscendingAndLastDescending() {
        val items = listOf("b", null, "a")
        assertEquals(listOf(null, "a", "b"), items.sortedWith(AscendingKeyComparator<String?> { it }))
        assertEquals(listOf("b", "a", null), items.sortedWith(DescendingKeyComparator<String?> { it }))
    }
}
