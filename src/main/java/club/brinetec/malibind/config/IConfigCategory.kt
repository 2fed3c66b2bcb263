/*
 * Common shape of both category kinds: a translated name and its options.
 */
package club.brinetec.malibind.config

import fi.dy.masa.malilib.config.IConfigBase

sealed interface IConfigCategory {
	val displayString: String
	val configs: List<IConfigBase>
}
