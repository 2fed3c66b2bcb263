// Stand-in for malilib (a library no registry here serves): screens as plain objects, with no renderer.
package fi.dy.masa.malilib.gui

import fi.dy.masa.malilib.config.ConfigManager
import fi.dy.masa.malilib.config.IConfigBase
import fi.dy.masa.malilib.config.gui.ButtonPressDirtyListenerSimple
import fi.dy.masa.malilib.config.options.ConfigHotkey
import fi.dy.masa.malilib.gui.button.ButtonBase
import fi.dy.masa.malilib.gui.widgets.WidgetDropDownList
import fi.dy.masa.malilib.gui.widgets.WidgetListConfigOptions
import fi.dy.masa.malilib.util.StringUtils
import net.minecraft.class_310
import net.minecraft.class_437

open class GuiBase(title: String) : class_437(title) {
	private val buttons = ArrayList<Pair<ButtonBase, (ButtonBase, Int) -> Unit>>()
	private val widgets = ArrayList<Any>()
	private var parent: class_437? = null

	fun setParent(parent: class_437?) {
		this.parent = parent
	}

	fun addButton(button: ButtonBase, listener: (ButtonBase, Int) -> Unit) {
		buttons.add(button to listener)
	}

	fun addWidget(widget: Any) {
		widgets.add(widget)
	}

	open fun initGui() {
		buttons.clear()
		widgets.clear()
	}

	override fun init() = initGui()
	override fun onClose() = class_310.method_1551().setScreen(parent)

	/** A left click on the enabled button with this label; false when there is none. */
	fun clickButton(label: String) = buttons.firstOrNull { it.first.displayString == label && it.first.isEnabled }
		?.let { it.second(it.first, 0) } != null

	/** A click on entry [index] of the screen's dropdown. */
	fun selectEntry(index: Int) = widgets.filterIsInstance<WidgetDropDownList<*>>().forEach { it.onEntryClicked(index) }

	override fun toString() = (listOf(title) + widgets + buttons.map { it.first }).joinToString("\n")

	companion object {
		fun openGui(gui: class_437?) = class_310.method_1551().setScreen(gui)
		// This stub counts six per character, unlike malilib, which measures the text with the
		// game's font.
		fun getStringWidth(text: String?) = (text?.length ?: 0) * 6
	}
}

abstract class GuiConfigsBase(
	val listX: Int, listY: Int, private val modId: String, parent: class_437?, titleKey: String, vararg args: Any?,
) : GuiBase(StringUtils.translate(titleKey, *args)) {
	val browserWidth = 400 - listX
	var listWidget: WidgetListConfigOptions? = null
	val dirtyListener = ButtonPressDirtyListenerSimple()
	private val keybindChangeListeners = ArrayList<() -> Unit>()

	init {
		setParent(parent)
	}

	abstract fun getConfigs(): List<ConfigOptionWrapper>
	protected open fun getButtonPressListener() = dirtyListener
	protected open fun getConfigWidth() = browserWidth - listX

	fun addKeybindChangeListener(listener: () -> Unit) {
		keybindChangeListeners.add(listener)
	}

	fun clearOptions() = keybindChangeListeners.clear()

	fun reCreateListWidget() {
		listWidget = WidgetListConfigOptions(getConfigs())
	}

	override fun initGui() {
		super.initGui()
		if (listWidget == null) reCreateListWidget()
	}

	/** Edits an option of the list as its widget does; false when the list has no such option. */
	fun setOption(name: String, value: String): Boolean {
		val config = listWidget!!.options.map { it.config }
			.firstOrNull { it.getName() == name || it.getName().endsWith(".$name") } ?: return false
		config.setValueFromString(value)
		getButtonPressListener().actionPerformedWithButton(ButtonBase(0, 0, getConfigWidth(), 20, value), 0)
		if (config is ConfigHotkey) keybindChangeListeners.toList().forEach { it() }
		return true
	}

	override fun onClose() {
		if (dirtyListener.isDirty) {
			ConfigManager.onConfigsChanged(modId)
			dirtyListener.resetDirty()
		}
		super.onClose()
	}

	override fun toString() = super.toString() + listWidget!!.options.joinToString("") {
		"\n${it.config.getConfigGuiDisplayName()} (${it.config.getName()}) = ${it.config.stringValue}"
	}

	class ConfigOptionWrapper(val config: IConfigBase) {
		companion object {
			fun createFor(configs: List<IConfigBase>) = configs.map(::ConfigOptionWrapper)
		}
	}
}
