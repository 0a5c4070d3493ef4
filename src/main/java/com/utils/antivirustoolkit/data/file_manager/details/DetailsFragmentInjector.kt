package com.utils.antivirustoolkit.data.file_manager.details

/**
 * Marks the fragment component that injects FileManagerDetailsFragment; the component returned by
 * DetailsFragmentBase.generatedComponent() implements it. The fragment has no injected fields.
 */
interface DetailsFragmentInjector
