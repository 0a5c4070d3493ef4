/*
 * Locates one library's license by byte offset and byte length.
 */
package com.utils.antivirustoolkit.ui.about

data class ThirdPartyLicenseMetadata(
    val libraryName: String,
    val offset: Long,
    val length: Int
)
