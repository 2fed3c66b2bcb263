/*
 * Builds a malilib config screen that shows one config category at a time, picked through a
 * drop-down at the top. The chosen category lives in the companion's tab, so it survives each
 * rebuild, and initGui, getConfigs and getConfigWidth all read it. For a binding category, initGui
 * adds two right-aligned buttons whose enabled state updateButtons refreshes after keybind changes
 * and button presses. Switching tabs, pressing either button or changing the ignored categories
 * rebuilds the screen by calling initGui again.
 */
package club.brinetec.malibind.gui

import club.brinetec.malibind.Reference
import club.brinetec.malibind.config.ConfigBindingCategory
import club.brinetec.malibind.config.ConfigCategory
import club.brinetec.malibind.config.Configs
import club.brinetec.malibind.config.IConfigCategory
import fi.dy.masa.malilib.config.gui.ButtonPressDirtyListenerSimple
import fi.dy.masa.malilib.gui.GuiConfigsBase
import fi.dy.masa.malilib.gui.button.ButtonBase
import fi.dy.masa.malilib.gui.button.ButtonGeneric
import fi.dy.masa.malilib.gui.widgets.WidgetDropDownList
import fi.dy.masa.malilib.util.StringUtils

class GuiConfigs : GuiConfigsBase(10, 50, Reference.MOD_ID, null, "malibind.gui.title.configs", Reference.MOD_VERSION) {
    companion object {
        /**
         * Shifts the button left by its own width so its right edge sits at the old x, then
         * returns a spot 2 pixels further left for the next button; x=300, width 80 gives b.x=220
         * and returns 218.
         */
        private fun rightAlignButton(b: ButtonBase): Int {
            b.x -= b.width
            return b.x - 2
        }

        val GENERIC: ConfigCategory = ConfigCategory("malibind.gui.title.generic", Configs.GENERIC_OPTIONS)
        /**
         * Held in the companion so the selection persists across initGui calls and new instances
         * of the screen.
         */
        var tab: IConfigCategory = GENERIC
    }

    override fun initGui() {
        super.initGui()
        clearOptions()

        // Copied to a local so the smart cast to ConfigBindingCategory holds and the lambdas keep
        // the category this pass was built for.
        val shownTab = tab
        var x = browserWidth
        if (shownTab is ConfigBindingCategory) {

            val clearButton = ButtonGeneric(x, 26, -1, 18, StringUtils.translate("malibind.gui.button.clearVanillaIfSet"), "malibind.gui.button.clearVanillaIfSet.tooltip")
            // Buttons are laid out right to left from browserWidth; x ends just left of the load
            // button and later bounds the drop-down's width.
            x = rightAlignButton(clearButton)
            val loadButton = ButtonGeneric(x, 26, -1, 18, StringUtils.translate("malibind.gui.button.loadFromVanilla"), "malibind.gui.button.loadFromVanilla.tooltip")
            x = rightAlignButton(loadButton)

            // Kept in a field so the button press listener can recheck the buttons after any
            // config change.
            updateButtons = {
                loadButton.isEnabled = shownTab.mayLoad()
                clearButton.isEnabled = shownTab.mayClear()
            }

            updateButtons()
            addButton(loadButton) { _, _ ->
                shownTab.loadAllFromVanilla(); initGui() }
            addButton(clearButton) { _, _ ->
                shownTab.clearVanillaIfSet(); initGui() }

            addKeybindChangeListener(updateButtons)
        } else updateButtons = {}

        Configs.IGNORED_CATEGORIES.setValueChangeCallback { initGui() }
        // Width x - 10 spans from the left margin to the buttons, or to browserWidth when there
        // are none.
        val tabSwitchWidget = object : WidgetDropDownList<IConfigCategory>(10, 26, x - 10, 18, 200, 10,
            listOf(GENERIC) + Configs.activeCategories) {
            init {
                // Uses the entry overload, which is not overridden here, so setting the initial
                // selection does not call initGui again.
                super.setSelectedEntry(tab)
            }
            override fun setSelectedEntry(index: Int) {
                super.setSelectedEntry(index)
                selectedEntry?.let {
                    tab = it
                    this@GuiConfigs.reCreateListWidget()
                    this@GuiConfigs.listWidget!!.resetScrollbarPosition()

                    this@GuiConfigs.initGui()
                }
            }
            override fun getDisplayString(entry: IConfigCategory): String {
                return entry.displayString
            }
        }
        addWidget(tabSwitchWidget)
    }

    private var updateButtons: () -> Unit = {}

    /**
     * Wraps the base dirty listener so each config button press also refreshes the load and clear
     * buttons.
     */
    public override fun getButtonPressListener(): ButtonPressDirtyListenerSimple {
        return object : ButtonPressDirtyListenerSimple() {
            override fun actionPerformedWithButton(button: ButtonBase, mouseButton: Int) {
                this@GuiConfigs.dirtyListener.actionPerformedWithButton(button, mouseButton)
                this@GuiConfigs.updateButtons()
            }

            override fun isDirty(): Boolean {
                return this@GuiConfigs.dirtyListener.isDirty
            }

            override fun resetDirty() {
                this@GuiConfigs.dirtyListener.resetDirty()
            }
        }
    }

    override fun getConfigWidth(): Int {
        // fixed padding plus the width of the reset button's label
        val rightSpaceWithoutLabel =
            31 + getStringWidth(StringUtils.translate("malilib.gui.button.reset.caps"))
        // Widest display name in the current tab, or 0 when it has no configs.
        val maxNameWidth = tab.configs.map { c -> getStringWidth(c.getConfigGuiDisplayName()) }.maxOrNull() ?: 0

        // With browserWidth 400, listX 10, a 40-pixel label (space 71) and a 120-pixel name, the
        // width is 199.
        return browserWidth - listX - rightSpaceWithoutLabel - maxNameWidth
    }


    override fun getConfigs(): List<ConfigOptionWrapper> {
        // Follows tab, so the list shows only the current category's configs.
        return ConfigOptionWrapper.createFor(tab.configs)
    }
}
