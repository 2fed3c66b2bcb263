// Stand-in for malilib (a library no registry here serves): a mod's handler run when the game has started.
package fi.dy.masa.malilib.interfaces

interface IInitializationHandler {
	fun registerModHandlers()
}
