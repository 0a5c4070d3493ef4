package listener

import sections.SectionType

/**
 * What a result screen hands out: hide its loading placeholder once its content is shown, and open
 * a recommended section. app.core.Helper implements it for each result screen.
 */
interface SectionListener {
    fun hidePlaceholder()

    fun showSection(section: SectionType)
}
