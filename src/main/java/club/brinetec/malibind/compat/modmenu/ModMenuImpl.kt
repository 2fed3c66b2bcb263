/*
 * Gives the mod menu a factory that builds a new GuiConfigs each time, with the calling screen set
 * as its parent.
 */
package club.brinetec.malibind.compat.modmenu

import club.brinetec.malibind.gui.GuiConfigs
import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

class ModMenuImpl : ModMenuApi {
	override fun getModConfigScreenFactory(): ConfigScreenFactory<*> = ConfigScreenFactory { parent ->
		GuiConfigs().apply { setParent(parent) }
	}
}
