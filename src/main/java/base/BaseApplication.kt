package base

import android.app.Application
import app.components.SingletonComponentImpl

/** Base of the Application: owns the application-wide component (database, repository). */
abstract class BaseApplication : Application(), f8.b_2 {
    val component: SingletonComponentImpl by lazy { SingletonComponentImpl(this) }

    override fun c(): Any = component
}
