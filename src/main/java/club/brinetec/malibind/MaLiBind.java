/*
 * Fabric entry point that hands an InitHandler to malilib, so config and keybind registration
 * waits until malilib runs its handlers.
 */
package club.brinetec.malibind;

import fi.dy.masa.malilib.event.InitializationHandler;

import net.fabricmc.api.ModInitializer;

public class MaLiBind implements ModInitializer {
    @Override
    public void onInitialize() {
        InitializationHandler.getInstance().registerInitializationHandler(new InitHandler());
    }
}
