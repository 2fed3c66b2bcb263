/*
 * Hands malilib's keybind manager every keybind the mod uses, then groups its hotkeys by category
 * under the mod name.
 */
package club.brinetec.malibind

import club.brinetec.malibind.config.Configs
import fi.dy.masa.malilib.hotkeys.IKeybindManager
import fi.dy.masa.malilib.hotkeys.IKeybindProvider

object InputHandler: IKeybindProvider {
    override fun addKeysToMap(manager: IKeybindManager) {
        // 所有配置
        manager.addKeybindToMap(Configs.OPEN_GUI_CONFIGS.keybind)
        // Each binding option adds its keybind here, alongside the GUI-opening key.
        Configs.BINDING_OPTIONS.forEach { manager.addKeybindToMap(it.keybind) }

    }

    override fun addHotkeys(manager: IKeybindManager) {
        manager.addHotkeysForCategory(Reference.MOD_NAME, "malibind.hotkeys.category.generic_hotkeys", Configs.GENERIC_HOTKEYS)
        // Each configured category gets its own hotkey group, after the generic group.
        for (category in Configs.CATEGORIES){
            manager.addHotkeysForCategory(Reference.MOD_NAME,category.category,category.configs)
        }
    }
}
