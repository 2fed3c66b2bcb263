/*
 * Owns the mod's options and persists them to malibind.json in the config directory, in Generic
 * and Binding sections. Binding options are built once from every vanilla key mapping when the
 * companion initialises, then split by key category. activeCategories drops categories whose name
 * starts with any ignored prefix. File helpers skip silently when the file or directory is
 * unusable.
 */
package club.brinetec.malibind.config

import club.brinetec.malibind.gui.GuiConfigs
import club.brinetec.malibind.mixin.CategoryAccessor
import com.google.common.collect.ImmutableList
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import fi.dy.masa.malilib.config.ConfigUtils
import fi.dy.masa.malilib.config.IConfigBase
import fi.dy.masa.malilib.config.IConfigHandler
import fi.dy.masa.malilib.config.options.ConfigHotkey
import fi.dy.masa.malilib.config.options.ConfigStringList
import fi.dy.masa.malilib.gui.GuiBase
import fi.dy.masa.malilib.util.FileUtils
import fi.dy.masa.malilib.util.JsonUtils
import java.io.File

class Configs : IConfigHandler {
	override fun onConfigsChanged() {
		// Writes first and then reads back, so in-memory values are reloaded from what was just
		// saved.
		saveToFile()
		loadFromFile()
	}

	override fun load() {
		loadFromFile()
	}

	override fun save() {
		saveToFile()
	}

	companion object {
		private const val GENERIC_KEY = "malibind.config.generic"
		@JvmField
		val OPEN_GUI_CONFIGS = ConfigHotkey("$GENERIC_KEY.name.openGuiConfigs", "K,B", "$GENERIC_KEY.comment.openGuiConfigs")
		@JvmField
		val IGNORED_CATEGORIES = ConfigStringList(
			"$GENERIC_KEY.name.ignoredCategories",
			ImmutableList.of(VANILLA_CATEGORY_INVENTORY, "jei.key.category."),
			"$GENERIC_KEY.comment.ignoredCategories",
		)
		@JvmField
		val GENERIC_HOTKEYS: ImmutableList<ConfigHotkey> = ImmutableList.of<ConfigHotkey>(OPEN_GUI_CONFIGS)
		@JvmField
		val GENERIC_OPTIONS: ImmutableList<IConfigBase> =
			ImmutableList.of<IConfigBase>(OPEN_GUI_CONFIGS, IGNORED_CATEGORIES)
		@JvmField
		val BINDING_OPTIONS: List<ConfigHotkeyBinding> = ConfigHotkeyBinding.createAll()
		@JvmField
		val CATEGORIES = CategoryAccessor.getCategories().map { ConfigBindingCategory.create(BINDING_OPTIONS, it) }

		init {
			// Reports any other key as unhandled by returning false.
			OPEN_GUI_CONFIGS.keybind.setCallback { _, key ->
				if (key == OPEN_GUI_CONFIGS.keybind) {
					GuiBase.openGui(GuiConfigs())
					true
				} else {
					false
				}
			}
		}

		/**
		 * Prefix match, e.g. the default entry "jei.key.category." hides every category whose key
		 * starts with it. Recomputed on each access.
		 */
		val activeCategories get() = CATEGORIES.filter { binding ->
			IGNORED_CATEGORIES.strings.none { binding.category.startsWith(it) }
		}

		private const val CONFIG_FILE_NAME = "malibind.json"

		private fun readJsonWith(consumer: (JsonElement?) -> Unit) {
			val configFile: File = File(FileUtils.getConfigDirectory(), CONFIG_FILE_NAME)

			// A missing or unreadable file leaves current values unchanged.
			if (configFile.exists() && configFile.isFile && configFile.canRead()) {
				consumer(JsonUtils.parseJsonFile(configFile))
			}
		}

		private fun writeJsonWith(provider: () -> JsonObject) {
			val dir: File = FileUtils.getConfigDirectory()

			// Writing is skipped if the directory is absent and cannot be created.
			if ((dir.exists() && dir.isDirectory) || dir.mkdirs()) {
				val configFile: File = File(dir, CONFIG_FILE_NAME)
				JsonUtils.writeJsonToFile(provider(), configFile)
			}
		}


		/**
		 * JSON that is not an object is ignored.
		 */
		fun loadFromFile() = readJsonWith { element ->
			if (element != null && element.isJsonObject) {
				val root: JsonObject = element.asJsonObject

				ConfigUtils.readConfigBase(root, "Generic", GENERIC_OPTIONS)
				ConfigUtils.readConfigBase(root, "Binding", BINDING_OPTIONS)
			}
		}

		fun saveToFile() = writeJsonWith {
			val root = JsonObject()

			ConfigUtils.writeConfigBase(root, "Generic", GENERIC_OPTIONS)
			ConfigUtils.writeConfigBase(root, "Binding", BINDING_OPTIONS)

			root
		}
	}
}
