// Stand-in for the game's start (a host program, not rebuilt): creates the client, runs the loader and
// malilib's game-started step, then takes the player's input as typed lines; see README.md.
package net.minecraft.client.main

import com.terraformersmc.modmenu.api.ModMenuApi
import fi.dy.masa.malilib.config.ConfigManager
import fi.dy.masa.malilib.event.InitializationHandler
import fi.dy.masa.malilib.event.InputEventHandler
import fi.dy.masa.malilib.gui.GuiBase
import fi.dy.masa.malilib.gui.GuiConfigsBase
import fi.dy.masa.malilib.util.KeyCodes
import net.fabricmc.loader.FabricLoader
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_437

object Main {
	private val client by lazy {
		class_310.method_1551().also {
			FabricLoader.start()
			InitializationHandler.getInstance().onGameInitDone()
		}
	}

	fun start() = client

	/** Runs one typed line and gives what it prints. */
	fun run(line: String): String {
		val (command, argument) = (line.trim() + " ").split(" ", limit = 2).map { it.trim() }
		val screen = client.screen
		val done = when (command) {
			"press", "release" -> KeyCodes.getKeyCodeFromName(argument).let { code ->
				// malilib sees the key first; one it does not cancel reaches vanilla's key table.
				if (!InputEventHandler.onKey(code, command == "press")) class_304.onKey(code, command == "press")
				code != -1
			}
			"keys" -> return client.field_1690.field_1839.joinToString("") { it.read() + "\n" }
			"hotkeys" -> return InputEventHandler.toString()
			"screen" -> return "${screen ?: "no screen"}\n"
			"select" -> (screen as? GuiBase)?.selectEntry(argument.toInt()) != null
			"click" -> (screen as? GuiBase)?.clickButton(argument) == true
			"set" -> (argument + " ").split(" ", limit = 2).let { (screen as? GuiConfigsBase)?.setOption(it[0], it[1].trim()) == true }
			"close" -> screen?.onClose() != null
			"modmenu" -> FabricLoader.getEntrypoints<ModMenuApi>("modmenu")
				.map { client.setScreen(it.getModConfigScreenFactory().create(class_437("Mods"))) }.isNotEmpty()
			"quit" -> ConfigManager.saveAllConfigs().let { true }
			else -> false
		}
		return if (done) "" else "can't: $line\n"
	}

	@JvmStatic
	fun main(args: Array<String>) {
		start()
		generateSequence(::readLine).takeWhile { it != "quit" }.forEach { print(run(it)) }
		print(run("quit"))
	}
}
