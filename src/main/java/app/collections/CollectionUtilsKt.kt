package app.collections

import kotlin.Pair as KeyValuePair
import java.util.Collections
import java.util.LinkedHashMap

fun mapCapacity(pairs: Int): Int {
    return when {
        pairs < 0 -> pairs
        pairs < 3 -> pairs + 1
        pairs < 1073741824 -> ((pairs / 0.75f) + 1.0f).toInt()
        else -> Integer.MAX_VALUE
    }
}

fun <K, V> toMapFrom(pairs: ArrayList<KeyValuePair<K, V>>): Map<K, V> {
    val m = when (pairs.size) {
        0 -> emptyMap()
        1 -> Collections.singletonMap(pairs[0].first, pairs[0].second)
        else -> LinkedHashMap<K, V>(mapCapacity(pairs.size)).apply {
            for (p in pairs) {
                put(p.first, p.second)
            }
        }
    }
    return m
}

fun <K, V> copyToMap(pairs: Map<K, V>): Map<K, V> {
    return when (pairs.size) {
        0 -> emptyMap()
        1 -> {
            val entry = pairs.entries.iterator().next()
            Collections.singletonMap(entry.key, entry.value)
        }
        else -> LinkedHashMap<K, V>(pairs)
    }
}
