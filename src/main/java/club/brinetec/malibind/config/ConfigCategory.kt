/*
 * Pairs a translation key with a fixed list of options and translates the key for display.
 */
package club.brinetec.malibind.config

import fi.dy.masa.malilib.config.IConfigBase
import fi.dy.masa.malilib.util.StringUtils

class ConfigCategory(
	val translationKey: String,
	override val configs: List<IConfigBase>
) : IConfigCategory {
	override val displayString: String
		get() = StringUtils.translate(translationKey)
}
