/*
 * Builds the app-wide Room database, a TrackingRepository wired to it, and a TaggedAdapter over
 * that repository, each lazily on first read and then reused. Reading repository creates
 * trackingRepository if needed, which in turn builds database.
 */
package app.components

import android.app.Application
import androidx.room.Room
import app.adapter.AppRepository
import app.adapter.TaggedAdapter
import app.adapter.TrackingRepository
import com.utils.antivirustoolkit.data.DataBase

/** The application-wide objects, each created once: the database and the repository over it. */
class SingletonComponentImpl(@JvmField val application: Application) {

    val database: DataBase by lazy {
        Room.databaseBuilder(application, DataBase::class.java, DataBase.NAME).build()
    }

    val trackingRepository: TrackingRepository by lazy {
        TrackingRepository().also { it.database = database }
    }

    val repository: AppRepository by lazy {
        TaggedAdapter(trackingRepository, 0)
    }
}
