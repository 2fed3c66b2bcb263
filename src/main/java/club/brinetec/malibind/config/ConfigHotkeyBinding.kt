/*
 * Wraps one vanilla key mapping as a malilib hotkey, so the key can be bound in malilib and drive
 * the vanilla mapping. loadFromVanilla copies the vanilla key in, clearVanilla unbinds the vanilla
 * side, and saveVanilla persists that side.
 */
package club.brinetec.malibind.config

import club.brinetec.malibind.KeyCode
import club.brinetec.malibind.mixin.KeyMappingAccessor
import fi.dy.masa.malilib.config.options.ConfigHotkey
import fi.dy.masa.malilib.hotkeys.KeyAction
import fi.dy.masa.malilib.util.StringUtils
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675

class ConfigHotkeyBinding(val keyMapping: class_304) : ConfigHotkey(
	keyMapping.method_1431(),
	KeyCode.getMalilibNameFromVanilla(keyMapping.method_1429().method_1441()),
	INGAME_BOTH_ALLOW_EXTRA,
	keyMapping.method_1431() /* The comment for binding */
) {
	init {
		// Starts empty whatever default the constructor received, so isSet stays false until a
		// value is loaded or entered.
		setValueFromString("")
		keybind.setCallback { action, key ->
			if (key != keybind) return@setCallback false
			// With any activation other than BOTH only a click is counted. With BOTH, method_23481
			// gets true on press (plus a click) and false on release.
			if (key.settings.activateOn != KeyAction.BOTH) {
				click()
			} else {
				if (action == KeyAction.PRESS) {
					keyMapping.method_23481(true)
					click()
				} else {
					keyMapping.method_23481(false)
				}
			}
			true
		}
	}

	override fun getConfigGuiDisplayName(): String? =
		StringUtils.getTranslatedOrFallback(keyMapping.method_1431(), keyMapping.method_1431())

	val vanillaKeyName: String
		get() = KeyCode.getMalilibNameFromVanilla(keyMapping.method_1428())
	fun isSet(): Boolean = this.stringValue != ""
	fun vanillaBound(): Boolean = !keyMapping.method_1415()
	/**
	 * True when vanilla has a key that differs from the stored value, e.g. vanilla bound while
	 * this hotkey is still empty.
	 */
	fun notLoaded(): Boolean = vanillaBound() && vanillaKeyName != this.stringValue

	fun loadFromVanilla() {
		if (vanillaBound()) {
			this.setValueFromString(vanillaKeyName)
		}
	}

	fun clearVanilla() {
		keyMapping.method_1422(class_3675.field_16237)
	}

	/* This function is used to increase keybinding's click count to trigger vanilla. */
	private fun click() {
		val accessor = keyMapping as KeyMappingAccessor
		accessor.clickCount = accessor.clickCount + 1
	}

	companion object {
		fun createAll(): List<ConfigHotkeyBinding> = class_310.method_1551().field_1690.field_1839
			.map(::ConfigHotkeyBinding)

		fun saveVanilla() {
			class_304.method_1426()
			class_310.method_1551().field_1690.method_1640()
		}
	}
}
