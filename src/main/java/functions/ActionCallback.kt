package functions

/** A one-argument callback (kotlin.jvm.functions.Function1 over Any?). */
typealias ActionCallback = (Any?) -> Any?
