package com.utils.antivirustoolkit.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of the sections table: a section's name, its open alert count and two timestamps. */
@Entity(tableName = "sections")
data class AppSectionModel(
    @PrimaryKey @JvmField var section: String?,
    @JvmField var alertCount: Int?,
    @JvmField var lastIssued: Long?,
    @JvmField var lastFixed: Long?
)
