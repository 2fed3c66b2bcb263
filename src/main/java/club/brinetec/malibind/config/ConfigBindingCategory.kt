/*
 * Groups the hotkey bindings of one key category so they can be copied from the vanilla key
 * mappings or cleared there in bulk. The may* checks report whether either action would change
 * anything.
 */
package club.brinetec.malibind.config

import fi.dy.masa.malilib.util.StringUtils

class ConfigBindingCategory(
	val category: String,
	override val configs: List<ConfigHotkeyBinding>
) : IConfigCategory {
	override val displayString: String
		get() = StringUtils.translate(category)

	fun loadAllFromVanilla() {
		configs.forEach(ConfigHotkeyBinding::loadFromVanilla)
	}

	fun mayLoad(): Boolean = configs.any(ConfigHotkeyBinding::notLoaded)

	fun clearVanillaIfSet() {
		configs.filter(ConfigHotkeyBinding::isSet).forEach(ConfigHotkeyBinding::clearVanilla)
		// Persists once after the loop rather than once per binding.
		ConfigHotkeyBinding.saveVanilla()
	}

	fun mayClear(): Boolean = configs.any { it.isSet() && it.vanillaBound() }

	companion object {
		/**
		 * Keeps only bindings whose keyMapping.method_1423() equals the category string, so an
		 * unmatched category yields an empty list.
		 */
		fun create(configs: List<ConfigHotkeyBinding>, category: String): ConfigBindingCategory {
			return ConfigBindingCategory(
				category,
				configs.filter { it.keyMapping.method_1423() == category }
			)
		}
	}
}
