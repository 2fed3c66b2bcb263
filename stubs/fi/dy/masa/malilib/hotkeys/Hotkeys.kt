// Stand-in for malilib (a library no registry here serves): keybinds, their settings and providers.
package fi.dy.masa.malilib.hotkeys

import fi.dy.masa.malilib.config.options.ConfigHotkey
import fi.dy.masa.malilib.util.KeyCodes

interface IKeybindProvider {
	fun addKeysToMap(manager: IKeybindManager)
	fun addHotkeys(manager: IKeybindManager)
}

interface IKeybindManager {
	fun addKeybindToMap(keybind: IKeybind)
	fun addHotkeysForCategory(modName: String, keyCategory: String, hotkeys: List<ConfigHotkey>)
	fun registerKeybindProvider(provider: IKeybindProvider)
}

fun interface IHotkeyCallback {
	fun onKeyAction(action: KeyAction, key: IKeybind): Boolean
}

enum class KeyAction { PRESS, RELEASE, BOTH }

interface IKeybind {
	val settings: KeybindSettings
	fun setCallback(callback: IHotkeyCallback?)
	/** Follows the keys now held; returns true when its callback fired and cancels the key. */
	fun updateIsPressed(heldKeys: List<Int>): Boolean
}

class KeybindMulti(storageString: String, override var settings: KeybindSettings) : IKeybind {
	private var keys = emptyList<Int>()
	private var callback: IHotkeyCallback? = null
	private var pressed = false

	init {
		setValueFromString(storageString)
	}

	val stringValue get() = keys.joinToString(",") { KeyCodes.getNameForKey(it)!! }

	fun setValueFromString(value: String) {
		keys = value.split(",").map { KeyCodes.getKeyCodeFromName(it.trim()) }.filter { it != -1 }
	}

	override fun setCallback(callback: IHotkeyCallback?) {
		this.callback = callback
	}

	override fun updateIsPressed(heldKeys: List<Int>): Boolean {
		val own = heldKeys.filter { it in keys }
		val now = keys.isNotEmpty() && own.size == keys.size && (settings.allowExtraKeys || heldKeys.size == keys.size) &&
			(!settings.orderSensitive || own == keys)
		if (now == pressed) return false
		pressed = now
		val action = if (now) KeyAction.PRESS else KeyAction.RELEASE
		if (settings.activateOn != KeyAction.BOTH && settings.activateOn != action) return false
		return callback?.onKeyAction(action, this) == true && settings.cancel
	}
}

class KeybindSettings private constructor(
	val context: Context, val activateOn: KeyAction, val allowExtraKeys: Boolean,
	val orderSensitive: Boolean, val exclusive: Boolean, val cancel: Boolean,
) {
	/**
	 * Only INGAME exists in this stub, whereas malilib's Context also has GUI and ANY.
	 */
	enum class Context { INGAME }

	companion object {
		@JvmField
		val DEFAULT = create(Context.INGAME, KeyAction.PRESS, false, true, false, true)

		fun create(context: Context, activateOn: KeyAction, allowExtraKeys: Boolean, orderSensitive: Boolean, exclusive: Boolean, cancel: Boolean) =
			KeybindSettings(context, activateOn, allowExtraKeys, orderSensitive, exclusive, cancel)
	}
}
