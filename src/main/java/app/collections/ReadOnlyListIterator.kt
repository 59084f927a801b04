/*
 * Walks a ReadOnlyList in both directions with one cursor that sits between elements: next reads
 * at the cursor and then advances, and previous steps back and then reads.
 */
package app.collections

/**
 * List iterator over a [ReadOnlyList], starting before the element at [index].
 */
class ReadOnlyListIterator<E>(val list: ReadOnlyList<E>, index: Int) : ListIterator<E> {

    /**
     * The constructor does not range-check the start. hasNext and hasPrevious only stop the cursor
     * from running past either end.
     */
    var index = index

    override fun hasNext(): Boolean = index < list.size

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return list[index++]
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        return list[--index]
    }

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
