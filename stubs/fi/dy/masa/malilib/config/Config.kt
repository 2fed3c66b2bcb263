// Stand-in for malilib (a library no registry here serves): config options, handlers and their JSON.
package fi.dy.masa.malilib.config

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import fi.dy.masa.malilib.util.StringUtils

interface IConfigBase {
	fun getName(): String
	fun getConfigGuiDisplayName(): String? = StringUtils.translate(getName())
	val stringValue: String
	fun setValueFromString(value: String)
	fun getAsJsonElement(): JsonElement
	fun setValueFromJsonElement(element: JsonElement)
}

interface IConfigHandler {
	fun load()
	fun save()
	fun onConfigsChanged()
}

object ConfigManager {
	private val handlers = LinkedHashMap<String, IConfigHandler>()

	@JvmStatic
	fun getInstance() = this

	fun registerConfigHandler(modId: String, handler: IConfigHandler) {
		handlers[modId] = handler
	}

	fun onConfigsChanged(modId: String) = handlers[modId]?.onConfigsChanged()
	fun loadAllConfigs() = handlers.values.forEach { it.load() }
	fun saveAllConfigs() = handlers.values.forEach { it.save() }
}

object ConfigUtils {
	fun readConfigBase(root: JsonObject, category: String, options: List<IConfigBase>) {
		val values = root.getAsJsonObject(category) ?: return
		options.forEach { option -> values[option.getName()]?.let(option::setValueFromJsonElement) }
	}

	fun writeConfigBase(root: JsonObject, category: String, options: List<IConfigBase>) {
		root.add(category, JsonObject().apply { options.forEach { add(it.getName(), it.getAsJsonElement()) } })
	}
}
