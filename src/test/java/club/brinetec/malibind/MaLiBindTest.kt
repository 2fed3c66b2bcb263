package club.brinetec.malibind

import club.brinetec.malibind.config.ConfigHotkeyBinding
import club.brinetec.malibind.config.Configs
import club.brinetec.malibind.gui.GuiConfigs
import club.brinetec.malibind.mixin.CategoryAccessor
import club.brinetec.malibind.mixin.KeyMappingAccessor
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import fi.dy.masa.malilib.config.ConfigManager
import fi.dy.masa.malilib.hotkeys.KeyAction
import fi.dy.masa.malilib.hotkeys.KeybindSettings
import net.minecraft.class_310
import net.minecraft.client.main.Main
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.File

/** Runs the game stand-in's start once and drives it with the player's typed lines. */
class MaLiBindTest {
	private val file = File("config/malibind.json")
	/**
	 * Outputs are joined with no separator.
	 */
	private fun run(vararg lines: String) = lines.joinToString("") { Main.run(it) }
	private fun binding(name: String) = Configs.BINDING_OPTIONS.first { it.getName() == name }
	/**
	 * The trailing space keeps a name from matching a longer mapping name that starts with it.
	 */
	private fun keys(name: String) = run("keys").lines().first { it.startsWith("$name ") }
	/**
	 * K must be held before B; both are released before printing, so no key stays held.
	 */
	private fun openScreen() = run("press K", "press B", "release B", "release K", "screen")

	@BeforeEach
	fun reset() {
		Main.start()
		// Closing a screen can open its parent, so this repeats until no screen is left.
		while (class_310.method_1551().screen != null) run("close")
		// Undoes Clear vanilla and Load from vanilla from earlier tests: each hotkey is emptied
		// and each vanilla mapping goes back to its default key.
		Configs.BINDING_OPTIONS.forEach { it.setValueFromString(""); it.keyMapping.method_1422(it.keyMapping.method_1429()) }
		ConfigHotkeyBinding.saveVanilla()
		// With inventory ignored the tabs are 0 Generic, 1 movement, 2 gameplay, 3 misc, and the
		// tab indices in later tests rely on this.
		Configs.IGNORED_CATEGORIES.setValueFromString("key.categories.inventory,jei.key.category.")
		GuiConfigs.tab = GuiConfigs.GENERIC
		// Listing the keys reads every mapping, which zeroes its pending presses, so each test
		// starts at presses=0.
		run("keys")
	}

	@Test
	fun loadAppliesTheMixinsAndRegistersTheConfigs() {
		// Categories keep the order in which their mappings were first made, not sorted.
		assertEquals(listOf("key.categories.movement", "key.categories.gameplay", "key.categories.inventory", "key.categories.misc"),
			CategoryAccessor.getCategories().toList())
		// The cast only succeeds if the accessor mixin was applied to the mapping class.
		val accessor = binding("key.jump").keyMapping as KeyMappingAccessor
		accessor.clickCount = accessor.clickCount + 1
		assertTrue(keys("key.jump").endsWith("presses=1"))
		// Deleting first shows that onConfigsChanged for the mod id is what writes the file.
		file.delete()
		ConfigManager.getInstance().onConfigsChanged(Reference.MOD_ID)
		assertTrue(file.isFile)
	}

	@Test
	fun configFileComesBackAtTheNextLoadAndBadFilesLeaveValues() {
		binding("key.drop").setValueFromString("LEFT_CONTROL,R")
		run("quit")
		val json = JsonParser.parseString(file.readText()).asJsonObject
		// Seven entries, one per vanilla mapping, including those with no hotkey.
		assertEquals(7, json.getAsJsonObject("Binding").size())
		json.getAsJsonObject("Generic").add("malibind.config.generic.name.ignoredCategories", JsonArray().apply { add("key.") })
		file.writeText(json.toString())
		binding("key.drop").setValueFromString("")
		ConfigManager.getInstance().loadAllConfigs()
		assertEquals("LEFT_CONTROL,R", binding("key.drop").stringValue)
		assertEquals(listOf("key."), Configs.IGNORED_CATEGORIES.strings)
		// Neither a file that is not a JSON object nor a missing file may reset values already
		// loaded.
		file.writeText("[]")
		ConfigManager.getInstance().loadAllConfigs()
		file.delete()
		ConfigManager.getInstance().loadAllConfigs()
		assertEquals("LEFT_CONTROL,R", binding("key.drop").stringValue)
	}

	@Test
	fun screenHotkeyNeedsKThenB() {
		assertEquals("no screen\n", run("press B", "screen", "release B"))
		assertTrue(openScreen().startsWith("MaLiBind configs - 1.0.0\n* 0 Generic"))
	}

	@Test
	fun bindingHotkeyHoldsItsMappingAndCountsOnePress() {
		val keybind = binding("key.drop").keybind
		keybind.setValueFromString("LEFT_CONTROL,R")
		// LEFT_SHIFT is an extra held key, yet the hotkey still fires and presses the mapping
		// once.
		run("press LEFT_SHIFT", "press LEFT_CONTROL", "press R")
		assertTrue(keys("key.drop").endsWith("pressed=true presses=1"))
		run("release R")
		// presses=0 because the listing above already read the one press; releasing R lets go of
		// the mapping.
		assertTrue(keys("key.drop").endsWith("pressed=false presses=0"))
		val both = keybind.settings
		// These settings fire only on press, allow extra keys and keep order; the release below
		// must still unpress the mapping, and the count stays at one.
		keybind.settings = KeybindSettings.create(KeybindSettings.Context.INGAME, KeyAction.PRESS, true, true, false, true)
		run("press R", "release R", "release LEFT_CONTROL", "release LEFT_SHIFT")
		// The settings belong to the shared option, so they are put back for later tests.
		keybind.settings = both
		assertTrue(keys("key.drop").endsWith("pressed=false presses=1"))
	}

	@Test
	fun hotkeyOverviewHasTheGenericGroupThenOneGroupPerCategory() {
		assertEquals(listOf("Generic hotkeys", "key.categories.movement", "key.categories.gameplay", "key.categories.inventory", "key.categories.misc"),
			run("hotkeys").lines().filter { it.startsWith("MaLiBind / ") }.map { it.removePrefix("MaLiBind / ") })
	}

	@Test
	fun keyCodeGivesMalilibNamesAndEmptyForUnknownNames() {
		assertEquals("MOUSE_LEFT,LEFT_CONTROL", listOf("key.mouse.left", "key.keyboard.left.control").joinToString(",", transform = KeyCode::getMalilibNameFromVanilla))
		assertEquals("", KeyCode.getMalilibNameFromVanilla("key.keyboard.none"))
	}

	@Test
	fun tabsFollowIgnoredCategoriesAndStayWhenReopened() {
		// Misc is at index 3 because inventory is ignored; an unselected tab prints with two
		// spaces and the selected tab with a star.
		assertTrue(openScreen().contains("\n  3 key.categories.misc\n"))
		assertTrue(run("select 3", "screen").contains("\nkey.screenshot (key.screenshot) = \n"))
		// Closing prints nothing, and misc is still the selected tab when the screen opens again.
		assertTrue(run("close").isEmpty() && openScreen().contains("\n* 3 key.categories.misc\n"))
		// Ignoring misc as well removes its tab while the screen stays open.
		val screen = run("select 0", "set ignoredCategories key.categories.inventory,key.categories.misc", "screen")
		assertFalse(screen.contains("3 key.categories.misc"))
	}

	@Test
	fun loadFromVanillaCopiesBoundKeysOnly() {
		openScreen()
		assertTrue(run("select 3", "screen").contains("[Load from vanilla] on"))
		val screen = run("click Load from vanilla", "screen")
		assertTrue(screen.contains("[Load from vanilla] off"))
		// F2 comes from vanilla's key.keyboard.f2; spectatorOutlines has no vanilla key, so its
		// hotkey stays empty.
		assertTrue(screen.endsWith("key.screenshot (key.screenshot) = F2\nkey.spectatorOutlines (key.spectatorOutlines) = \n"))
	}

	@Test
	fun clearVanillaUnbindsSetMappingsSoOnlyTheHotkeyPressesThem() {
		binding("key.forward").setValueFromString("LEFT_ALT,W")
		openScreen()
		assertTrue(run("select 1", "screen").contains("[Clear vanilla] on"))
		assertTrue(run("click Clear vanilla", "screen").contains("[Clear vanilla] off"))
		// Forward alone got a hotkey, so Clear vanilla unbinds forward and leaves jump on space; W
		// alone then reaches no mapping.
		run("close", "press W", "release W")
		assertTrue(File("options.txt").readText().startsWith("key_key.forward:key.keyboard.unknown\nkey_key.jump:key.keyboard.space\n"))
		assertTrue(keys("key.forward").endsWith("key.keyboard.unknown pressed=false presses=0"))
		assertTrue(keys("key.jump").contains("key.keyboard.space"))
		run("press LEFT_ALT", "press W")
		assertTrue(keys("key.forward").endsWith("pressed=true presses=1"))
		// Held keys are shared, so they are released before the next test.
		run("release W", "release LEFT_ALT")
	}

	@Test
	fun modMenuScreenClosesBackToTheModList() {
		assertTrue(run("modmenu").isEmpty() && class_310.method_1551().screen is GuiConfigs)
		// Closing returns to the mod list screen that opened the config screen.
		assertEquals("Mods\n", run("close", "screen"))
	}

	@Test
	fun closingWritesTheFileOnlyAfterAChange() {
		openScreen()
		// Deleting after opening shows that a close with no edit writes nothing.
		file.delete()
		run("close")
		assertFalse(file.exists())
		openScreen()
		assertTrue(run("select 3", "set key.screenshot F2", "screen").contains("[Load from vanilla] off"))
		run("close")
		// The edit marked the screen as changed, so this close writes the file.
		assertTrue(file.readText().contains("\"key.screenshot\": \"F2\""))
	}
}
