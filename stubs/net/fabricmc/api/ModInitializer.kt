// Stand-in for the Fabric Loader API's "main" entrypoint type.
package net.fabricmc.api

interface ModInitializer {
	fun onInitialize()
}
