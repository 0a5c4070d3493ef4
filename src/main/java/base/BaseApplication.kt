package base

import android.app.Application
import app.components.SingletonComponentImpl
import app.injection.GeneratedComponentManager

/** Base of the Application: owns the application-wide component (database, repository). */
abstract class BaseApplication : Application(), GeneratedComponentManager {
    val component: SingletonComponentImpl by lazy { SingletonComponentImpl(this) }

    override fun generatedComponent(): Any = component
}
