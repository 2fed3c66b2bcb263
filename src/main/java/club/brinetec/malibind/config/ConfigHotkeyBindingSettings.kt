/*
 * Shared keybind settings: in-game context, reacting to both press and release.
 */
package club.brinetec.malibind.config

import fi.dy.masa.malilib.hotkeys.KeyAction
import fi.dy.masa.malilib.hotkeys.KeybindSettings

internal val INGAME_BOTH_ALLOW_EXTRA: KeybindSettings = KeybindSettings.create(
	KeybindSettings.Context.INGAME,
	KeyAction.BOTH,
	true,
	true,
	false,
	true,
)
