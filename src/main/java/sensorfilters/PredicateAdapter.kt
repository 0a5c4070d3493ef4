package sensorfilters

import java.util.function.Predicate

/** java.util.function.Predicate over a Kotlin predicate (List.removeIf); kind is not used. */
class PredicateAdapter<T>(val kind: Int, private val filter: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean = filter(t)
}
