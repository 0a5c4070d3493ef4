package callbacks

/** A typed one-argument callback (kotlin.jvm.functions.Function1). */
typealias ActionCallback<A, B> = (A) -> B
