// Stand-in for the Fabric Loader: reads each fabric.mod.json on the class path, calls its entrypoints,
// and gives the game folder's config dir and each mod's version. MixinAgent applies the mixin configs.
package net.fabricmc.loader

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.fabricmc.api.ModInitializer
import java.io.File

object FabricLoader {
	val mods: List<JsonObject> = ClassLoader.getSystemResources("fabric.mod.json").toList()
		.map { url -> url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject } }
	val configDir = File("config")

	fun getModVersion(modId: String): String? = mods.firstOrNull { it["id"].asString == modId }?.get("version")?.asString

	@Suppress("UNCHECKED_CAST")
	fun <T> getEntrypoints(key: String): List<T> = mods
		.flatMap { it.getAsJsonObject("entrypoints")?.getAsJsonArray(key) ?: JsonArray() }
		.map { Class.forName(it.asString).getDeclaredConstructor().newInstance() as T }

	fun start() = getEntrypoints<ModInitializer>("main").forEach { it.onInitialize() }
}
