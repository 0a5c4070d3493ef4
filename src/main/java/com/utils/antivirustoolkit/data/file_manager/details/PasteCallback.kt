package com.utils.antivirustoolkit.data.file_manager.details

/** Runs after files have been moved (the details screen then clears its selection). */
typealias PasteCallback = () -> Unit
