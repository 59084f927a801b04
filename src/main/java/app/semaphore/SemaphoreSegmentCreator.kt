/*
 * Factory that builds the next SemaphoreSegment from an id and the previous segment, always
 * passing 0, through one shared instance.
 */
package app.semaphore

class SemaphoreSegmentCreator : (Long, SemaphoreSegment) -> SemaphoreSegment {
    companion object {
        val instance = SemaphoreSegmentCreator()
    }

    override fun invoke(first: Long, second: SemaphoreSegment): SemaphoreSegment {
        val it = first
        val prev = second
        val segmentSize = SemaphoreKt.SEGMENT_SIZE
        return SemaphoreSegment(it, prev, 0)
    }
}
