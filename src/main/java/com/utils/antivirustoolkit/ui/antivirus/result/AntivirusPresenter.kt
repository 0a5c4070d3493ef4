package com.utils.antivirustoolkit.ui.antivirus.result

/** Type of AntivirusResultFragment.presenter (declared, not used). */
class AntivirusPresenter
