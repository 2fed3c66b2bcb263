// Stand-in for the Minecraft client (a host program, not rebuilt): the key mappings with vanilla's key
// table, the client with its options (kept in options.txt) and open screen, the version and the screen
// base. No renderer.
package net.minecraft

import java.io.File

class class_304(private val name: String, private val defaultKey: class_3675.class_306, private val category: String) {
	private var boundKey = defaultKey
	private var pressed = false
	private var clickCount = 0

	init {
		CATEGORIES.add(category)
		ALL.add(this)
	}

	fun method_1431() = name
	fun method_1429() = defaultKey
	fun method_1428() = boundKey.method_1441()
	fun method_1415() = boundKey == class_3675.field_16237
	fun method_1423() = category
	fun method_23481(pressed: Boolean) { this.pressed = pressed }
	fun method_1422(key: class_3675.class_306) { boundKey = key }

	/** Shows the pending presses, which the game's tick then reads. */
	fun read() = "$name [$category] ${method_1428()} pressed=$pressed presses=$clickCount".also { clickCount = 0 }

	companion object {
		private val CATEGORIES: MutableSet<String> = LinkedHashSet()
		private val ALL = ArrayList<class_304>()
		private val BY_KEY = HashMap<Int, class_304>()

		fun method_1426() {
			BY_KEY.clear()
			ALL.filter { !it.method_1415() }.forEach { BY_KEY[it.boundKey.code] = it }
		}

		/** A key that reached vanilla presses or lets go of the mapping bound to it. */
		fun onKey(code: Int, down: Boolean) = BY_KEY[code]?.let {
			it.pressed = down
			if (down) it.clickCount++
		}
	}
}

object class_3675 {
	@JvmField
	val field_16237 = class_306(-1, "key.keyboard.unknown")

	class class_306(val code: Int, private val name: String) {
		fun method_1441() = name
	}
}

class class_315 {
	private val file = File("options.txt")

	@JvmField
	val field_1839 = arrayOf(
		class_304("key.forward", class_3675.class_306(87, "key.keyboard.w"), "key.categories.movement"),
		class_304("key.jump", class_3675.class_306(32, "key.keyboard.space"), "key.categories.movement"),
		class_304("key.attack", class_3675.class_306(-100, "key.mouse.left"), "key.categories.gameplay"),
		class_304("key.drop", class_3675.class_306(81, "key.keyboard.q"), "key.categories.inventory"),
		class_304("key.inventory", class_3675.class_306(69, "key.keyboard.e"), "key.categories.inventory"),
		class_304("key.screenshot", class_3675.class_306(291, "key.keyboard.f2"), "key.categories.misc"),
		class_304("key.spectatorOutlines", class_3675.field_16237, "key.categories.misc"),
	)

	init {
		// Binds each mapping named in options.txt to its saved key: a default key or none.
		val keys = field_1839.map { it.method_1429() }
		if (file.isFile) file.readLines().map { it.split(":", limit = 2) }.forEach { (name, key) ->
			field_1839.find { "key_" + it.method_1431() == name }?.method_1422(keys.find { it.method_1441() == key } ?: class_3675.field_16237)
		}
		class_304.method_1426()
	}

	/** Writes each mapping's key to options.txt. */
	fun method_1640() = file.writeText(field_1839.joinToString("") { "key_${it.method_1431()}:${it.method_1428()}\n" })
}

class class_310 {
	@JvmField
	val field_1690 = class_315()
	var screen: class_437? = null
		private set

	fun setScreen(screen: class_437?) {
		this.screen = screen
		screen?.init()
	}

	companion object {
		private val INSTANCE = class_310()

		@JvmStatic
		fun method_1551() = INSTANCE
	}
}

object class_155 {
	@JvmStatic
	fun method_16673() = GameVersion("1.21.4")

	class GameVersion(private val name: String) {
		fun method_48018() = name
	}
}

open class class_437(val title: String) {
	open fun init() {}
	open fun onClose() = class_310.method_1551().setScreen(null)
	override fun toString() = title
}
