package app.tasks2

/** Runs after files have been moved (the details screen then clears its selection). */
typealias PasteCallback = () -> Unit
