// Stand-in for malilib (a library no registry here serves): the dropdown and the list of config options.
package fi.dy.masa.malilib.gui.widgets

import fi.dy.masa.malilib.gui.GuiConfigsBase.ConfigOptionWrapper

open class WidgetDropDownList<T>(x: Int, y: Int, width: Int, height: Int, maxHeight: Int, maxVisibleEntries: Int, val entries: List<T>) {
	private var selectedIndex = -1
	val selectedEntry get() = entries.getOrNull(selectedIndex)

	fun setSelectedEntry(entry: T) {
		selectedIndex = entries.indexOf(entry)
	}

	protected open fun setSelectedEntry(index: Int) {
		selectedIndex = index
	}

	fun onEntryClicked(index: Int) = setSelectedEntry(index)
	open fun getDisplayString(entry: T) = entry.toString()

	override fun toString() = entries.withIndex().joinToString("\n") { (i, entry) ->
		(if (i == selectedIndex) "* " else "  ") + "$i ${getDisplayString(entry)}"
	}
}

class WidgetListConfigOptions(val options: List<ConfigOptionWrapper>) {
	/** The whole list is printed, so it never scrolls. */
	fun resetScrollbarPosition() {}
}
