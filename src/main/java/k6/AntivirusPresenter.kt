package k6

/** Type of AntivirusResultFragment.presenter (declared, not used). */
class AntivirusPresenter
