package listeners

import adapters.JunkDetailsAdapter

/** A list row's tap, by [kind]: 1 toggles the junk file's selection. */
class ItemClickHandler(val kind: Int) : (JunkDetailsAdapter, Int) -> Unit {

    override fun invoke(adapter: JunkDetailsAdapter, position: Int) {
        when (kind) {
            else -> adapter.toggle(position)
        }
    }
}
