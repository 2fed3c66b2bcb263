// Stand-in for malilib (a library no registry here serves): buttons, which the screen lists instead of drawing.
package fi.dy.masa.malilib.gui.button

import fi.dy.masa.malilib.gui.GuiBase

open class ButtonBase(var x: Int, y: Int, var width: Int, height: Int, val displayString: String) {
	var isEnabled = true

	override fun toString() = "[$displayString] " + if (isEnabled) "on" else "off"
}

class ButtonGeneric(x: Int, y: Int, width: Int, height: Int, text: String, vararg hoverStrings: String) :
	ButtonBase(x, y, if (width < 0) GuiBase.getStringWidth(text) + 10 else width, height, text)
