package app.collections

import kotlin.collections.AbstractCollection as CollectionHolder

abstract class ReadOnlyList<E> : CollectionHolder<E>(), List<E> {

    override fun iterator(): Iterator<E> {
        return ReadOnlyIterator(this)
    }

    override fun listIterator(index: Int): ListIterator<E> {
        return ReadOnlyListIterator(this, index)
    }

    override fun indexOf(element: E): Int {
        val it = iterator()
        var i = 0
        while (it.hasNext()) {
            if (it.next() == element) {
                return i
            }
            i += 1
        }
        return -1
    }

    override fun lastIndexOf(element: E): Int {
        val it = listIterator(size)
        while (it.hasPrevious()) {
            if (it.previous() == element) {
                return it.nextIndex()
            }
        }
        return -1
    }

    override fun listIterator(): ListIterator<E> {
        return ReadOnlyListIterator(this, 0)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return SubList(this, fromIndex, toIndex)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is List<*>) {
            return false
        }
        val count = other.size
        if (size != count) {
            return false
        }
        val otherIt = other.iterator()
        val iter = iterator()
        while (iter.hasNext()) {
            val a = iter.next()
            val b = otherIt.next()
            if (a != b) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val cur = iterator()
        var hash = 1
        while (cur.hasNext()) {
            val item = cur.next()
            hash = (item?.hashCode() ?: 0) + (hash * 31)
        }
        return hash
    }

    companion object {
        private const val maxArraySize = 2147483639

        // Throws when index is not a valid element position for the given size.
        internal fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds for size $size")
            }
        }

        // Throws when [fromIndex, toIndex) is not a valid range for the given size.
        internal fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("Range [$fromIndex, $toIndex) is out of bounds for size $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex $fromIndex is greater than toIndex $toIndex")
            }
        }
    }
}
