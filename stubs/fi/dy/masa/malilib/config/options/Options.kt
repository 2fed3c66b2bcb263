// Stand-in for malilib (a library no registry here serves): the hotkey and string list options.
package fi.dy.masa.malilib.config.options

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import fi.dy.masa.malilib.config.IConfigBase
import fi.dy.masa.malilib.hotkeys.KeybindMulti
import fi.dy.masa.malilib.hotkeys.KeybindSettings

/**
 * The comment argument is dropped in this stub, unlike malilib, which keeps it as the option's
 * comment.
 */
open class ConfigHotkey(private val name: String, defaultStorageString: String, settings: KeybindSettings, comment: String) : IConfigBase {
	constructor(name: String, defaultStorageString: String, comment: String) : this(name, defaultStorageString, KeybindSettings.DEFAULT, comment)

	val keybind = KeybindMulti(defaultStorageString, settings)

	override fun getName() = name
	override val stringValue get() = keybind.stringValue
	override fun setValueFromString(value: String) = keybind.setValueFromString(value)
	override fun getAsJsonElement(): JsonElement = JsonPrimitive(stringValue)
	override fun setValueFromJsonElement(element: JsonElement) = setValueFromString(element.asString)
}

class ConfigStringList(private val name: String, defaultValue: List<String>, comment: String) : IConfigBase {
	var strings = defaultValue
		private set
	private var callback: (ConfigStringList) -> Unit = {}

	fun setValueChangeCallback(callback: (ConfigStringList) -> Unit) {
		this.callback = callback
	}

	override fun getName() = name
	override val stringValue get() = strings.joinToString(",")

	/** As the list's edit widget does: comma-separated entries, then the change callback. */
	override fun setValueFromString(value: String) {
		strings = value.split(",").filter { it.isNotEmpty() }
		callback(this)
	}

	override fun getAsJsonElement() = JsonArray().apply { strings.forEach(::add) }
	override fun setValueFromJsonElement(element: JsonElement) {
		strings = element.asJsonArray.map { it.asString }
	}
}
