/* Stand-in for kotlin-stdlib's shared empty map (renamed), kept only for a library case of app/tasks/ActionRunnable.kt that nothing constructs. */
package collectionutils

object EmptyMap : Map<String, Int> by emptyMap()
