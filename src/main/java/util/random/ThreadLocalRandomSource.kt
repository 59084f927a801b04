/*
 * Supplies a Random by casting the value held in a ThreadLocalHolder created with 3.
 */
package util.random

import app.fade.ThreadLocalHolder
import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    val randomHolder = ThreadLocalHolder(3)

    override fun getRandom(): Random = randomHolder.get() as Random
}
