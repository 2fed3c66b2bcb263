// Stand-in for malilib (a library no registry here serves): the game-started step and the keybind manager
// that takes the game's key events, matches the registered keybinds and may cancel the key.
package fi.dy.masa.malilib.event

import fi.dy.masa.malilib.config.ConfigManager
import fi.dy.masa.malilib.config.options.ConfigHotkey
import fi.dy.masa.malilib.hotkeys.IKeybind
import fi.dy.masa.malilib.hotkeys.IKeybindManager
import fi.dy.masa.malilib.hotkeys.IKeybindProvider
import fi.dy.masa.malilib.hotkeys.KeybindSettings
import fi.dy.masa.malilib.interfaces.IInitializationHandler
import fi.dy.masa.malilib.util.StringUtils
import net.minecraft.class_310

object InitializationHandler {
	private val handlers = ArrayList<IInitializationHandler>()

	@JvmStatic
	fun getInstance() = this

	fun registerInitializationHandler(handler: IInitializationHandler) {
		handlers.add(handler)
	}

	fun onGameInitDone() {
		handlers.forEach { it.registerModHandlers() }
		ConfigManager.loadAllConfigs()
	}
}

object InputEventHandler : IKeybindManager {
	private val keybinds = ArrayList<IKeybind>()
	private val hotkeyGroups = ArrayList<Triple<String, String, List<ConfigHotkey>>>()
	private val heldKeys = ArrayList<Int>()

	@JvmStatic
	fun getKeybindManager(): IKeybindManager = this

	override fun registerKeybindProvider(provider: IKeybindProvider) {
		provider.addKeysToMap(this)
		provider.addHotkeys(this)
	}

	override fun addKeybindToMap(keybind: IKeybind) {
		keybinds.add(keybind)
	}

	override fun addHotkeysForCategory(modName: String, keyCategory: String, hotkeys: List<ConfigHotkey>) {
		hotkeyGroups.add(Triple(modName, keyCategory, hotkeys))
	}

	/** Returns true when a keybind that fired cancels the key for the game. */
	fun onKey(code: Int, down: Boolean): Boolean {
		if (!down) heldKeys.remove(code) else if (code !in heldKeys) heldKeys.add(code)
		val inGame = class_310.method_1551().screen == null
		// map, not any: every keybind follows the keys held.
		return keybinds.filter { inGame || it.settings.context != KeybindSettings.Context.INGAME }
			.map { it.updateIsPressed(heldKeys) }.any { it }
	}

	override fun toString() = hotkeyGroups.joinToString("") { (mod, category, hotkeys) ->
		"$mod / ${StringUtils.translate(category)}\n" + hotkeys.joinToString("") { "  ${it.getConfigGuiDisplayName()} = ${it.stringValue}\n" }
	}
}
