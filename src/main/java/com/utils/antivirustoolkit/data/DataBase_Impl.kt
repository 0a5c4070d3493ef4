/*
 * Wires the database to its DAOs and to change tracking. Each DAO is built lazily once and then
 * reused. Opening is handed to DatabaseOpenDelegate, which gets this instance. The invalidation
 * tracker watches the sections and sensors tables.
 */
package com.utils.antivirustoolkit.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.adapter.DatabaseOpenDelegate
import com.utils.antivirustoolkit.data.dao.AppSectionDao
import com.utils.antivirustoolkit.data.dao.AppSectionDao_Impl
import com.utils.antivirustoolkit.data.dao.SensorDao
import com.utils.antivirustoolkit.data.dao.SensorDao_Impl
import kotlin.reflect.KClass

/** Room implementation of [DataBase] (what the Room compiler would generate). */
class DataBase_Impl : DataBase() {
    /**
     * Lazy, so the DAO is created on first use and the same instance is returned afterwards.
     */
    private val _appSectionDao: Lazy<AppSectionDao> = lazy { AppSectionDao_Impl(this) }
    private val _sensorDao: Lazy<SensorDao> = lazy { SensorDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because no table has a shadow table and there are no views.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "sections", "sensors")
    }

    override fun clearAllTables() {
        // false tells Room the tables have no foreign keys, so it skips foreign-key handling while
        // emptying both tables.
        super.performClear(false, "sections", "sensors")
    }

    /** Lets the open delegate start the invalidation tracker on a new connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /**
     * Neither DAO needs type converters, so each one maps to an empty list.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(
        AppSectionDao::class to emptyList(),
        SensorDao::class to emptyList()
    )

    /**
     * No auto-migrations are declared, so there are no specs here and no migrations are built
     * below.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    override fun appSectionDao(): AppSectionDao = _appSectionDao.value

    override fun sensorDao(): SensorDao = _sensorDao.value

    companion object {
        @JvmField
        var marker: Int = 0
    }
}
