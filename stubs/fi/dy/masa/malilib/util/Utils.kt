// Stand-in for malilib (a library no registry here serves): files, JSON, texts and key names.
package fi.dy.masa.malilib.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.fabricmc.loader.FabricLoader
import java.io.File

object FileUtils {
	fun getConfigDirectory(): File = FabricLoader.configDir
}

object JsonUtils {
	fun parseJsonFile(file: File): JsonElement? = try {
		file.reader().use(JsonParser::parseReader)
	} catch (e: Exception) {
		null
	}

	fun writeJsonToFile(root: JsonObject, file: File) = file.writeText(GsonBuilder().setPrettyPrinting().create().toJson(root))
}

object StringUtils {
	/** The en_us lang file of every loaded mod. */
	private val translations by lazy {
		FabricLoader.mods.mapNotNull { ClassLoader.getSystemResourceAsStream("assets/${it["id"].asString}/lang/en_us.json") }
			.flatMap { stream -> stream.reader().use { JsonParser.parseReader(it).asJsonObject.entrySet() }.map { it.key to it.value.asString } }
			.toMap()
	}

	@JvmStatic
	fun getModVersionString(modId: String) = FabricLoader.getModVersion(modId) ?: "?"
	/**
	 * This stub looks keys up only in each mod's en_us file, unlike malilib, which goes through
	 * the game's current language.
	 */
	fun translate(key: String, vararg args: Any?) = translations[key]?.format(*args) ?: key
	fun getTranslatedOrFallback(key: String, fallback: String) = translations[key] ?: fallback
}

object KeyCodes {
	/** GLFW's key names; mouse buttons carry the negative codes that the game gives them. */
	private val NAMES = HashMap<Int, String>().apply {
		('0'..'9').plus('A'..'Z').forEach { put(it.code, "$it") }
		for (i in 1..25) put(289 + i, "F$i")
		for (i in 0..9) put(320 + i, "KP_$i")
		for (i in 4..8) put(-101 + i, "MOUSE_$i")
		("-100 MOUSE_LEFT -99 MOUSE_RIGHT -98 MOUSE_MIDDLE 32 SPACE 39 APOSTROPHE 44 COMMA 45 MINUS 46 PERIOD 47 SLASH " +
			"59 SEMICOLON 61 EQUAL 91 LEFT_BRACKET 92 BACKSLASH 93 RIGHT_BRACKET 96 GRAVE_ACCENT 161 WORLD_1 162 WORLD_2 " +
			"256 ESCAPE 257 ENTER 258 TAB 259 BACKSPACE 260 INSERT 261 DELETE 262 RIGHT 263 LEFT 264 DOWN 265 UP " +
			"266 PAGE_UP 267 PAGE_DOWN 268 HOME 269 END 280 CAPS_LOCK 281 SCROLL_LOCK 282 NUM_LOCK 283 PRINT_SCREEN " +
			"284 PAUSE 330 KP_DECIMAL 331 KP_DIVIDE 332 KP_MULTIPLY 333 KP_SUBTRACT 334 KP_ADD 335 KP_ENTER 336 KP_EQUAL " +
			"340 LEFT_SHIFT 341 LEFT_CONTROL 342 LEFT_ALT 343 LEFT_SUPER 344 RIGHT_SHIFT 345 RIGHT_CONTROL 346 RIGHT_ALT " +
			"347 RIGHT_SUPER 348 MENU").split(" ").chunked(2).forEach { (code, name) -> put(code.toInt(), name) }
	}
	private val CODES = NAMES.entries.associate { (code, name) -> name to code }

	fun getNameForKey(code: Int): String? = NAMES[code]
	fun getKeyCodeFromName(name: String) = CODES[name] ?: -1
}
