package functions

/** A deferred action with no argument (kotlin.jvm.functions.Function0). */
typealias Provider = () -> Any?
