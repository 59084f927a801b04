package app.collections

import androidx.navigation.NavBackStackEntry

fun plus(set: Set<NavBackStackEntry>, element: NavBackStackEntry): LinkedHashSet<NavBackStackEntry> {
    val result = LinkedHashSet<NavBackStackEntry>(mapCapacity(set.size + 1))
    result.addAll(set)
    result.add(element)
    return result
}

fun <E> plus(set: Set<E>, elements: Set<E>): LinkedHashSet<E> {
    val result = LinkedHashSet<E>(mapCapacity(set.size + elements.size))
    result.addAll(set)
    result.addAll(elements)
    return result
}
