package app.collections

/**
 * Read-only iterator over either a [ReadOnlyList] (kind 0) or an array (kind 1).
 */
class ReadOnlyIterator<T> : Iterator<T> {

    var index = 0
    val kind: Int
    val source: Any

    constructor(array: Array<out T>) {
        kind = 1
        source = array
    }

    constructor(list: ReadOnlyList<T>) {
        kind = 0
        source = list
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as ReadOnlyList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        return when (kind) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val idx = index++
                (source as ReadOnlyList<T>)[idx]
            }
            else -> try {
                val arr = source as Array<out T>
                val idx = index++
                arr[idx]
            } catch (oob: ArrayIndexOutOfBoundsException) {
                index--
                throw NoSuchElementException(oob.message)
            }
        }
    }
}
