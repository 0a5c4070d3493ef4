/*
 * Pairs a library name with its decoded license text.
 */
package com.utils.antivirustoolkit.ui.about

data class ThirdPartyLicense(val libraryName: String, val licenseContent: String)
