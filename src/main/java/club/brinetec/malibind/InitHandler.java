/*
 * Hooks the mod into malilib: when malilib runs its initialization handlers, a Configs instance is
 * registered under the mod id and InputHandler.INSTANCE becomes a keybind provider.
 */
package club.brinetec.malibind;

import club.brinetec.malibind.config.Configs;

import fi.dy.masa.malilib.config.ConfigManager;
import fi.dy.masa.malilib.event.InputEventHandler;
import fi.dy.masa.malilib.interfaces.IInitializationHandler;

class InitHandler implements IInitializationHandler {
    @Override
    public void registerModHandlers() {
        ConfigManager.getInstance().registerConfigHandler(Reference.MOD_ID, new Configs());
        InputEventHandler.getKeybindManager().registerKeybindProvider(InputHandler.INSTANCE);
    }
}
