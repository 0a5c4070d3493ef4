/*
 * Wraps a Kotlin function as a LiveData Observer that passes each changed value to the function
 * and discards the result.
 */
package observers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    // Observers wrapping the same function compare equal.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Comparing delegates lets removeObserver match an observer held in a different
            // wrapper around the same function.
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // The hash comes from the function so that it agrees with equals.
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
