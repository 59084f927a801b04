/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * shared locking.
 */
package util.random.platform

import util.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class PlatformRandomSource : RandomSource() {

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
