package app.collections

import java.util.RandomAccess

/**
 * A view of a range in an underlying list. Structural changes to this view are not allowed.
 * @see ReadOnlyList.subList
 */
class SubList<E>(
    /** The underlying list. */
    val parentList: ReadOnlyList<E>,
    /** Start index of the view. */
    val fromIndex: Int,
    /**
     * End index (exclusive) of the view. The value is `fromIndex <= toIndex <= parentList.size`.
     */
    toIndex: Int
) : ReadOnlyList<E>(), RandomAccess {

    // A derived property, which is stable here, because the parent list cannot be modified
    override val size: Int
    init {
        ReadOnlyList.checkRangeBounds(fromIndex, toIndex, parentList.size)
        this.size = toIndex - fromIndex
    }

    override operator fun get(index: Int): E {
        ReadOnlyList.checkElementIndex(index, size)
        return parentList[fromIndex + index]
    }
}
