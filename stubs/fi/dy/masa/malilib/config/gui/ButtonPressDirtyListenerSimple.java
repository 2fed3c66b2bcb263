// Stand-in for malilib (a library no registry here serves): marks a config screen changed when an option is edited.
package fi.dy.masa.malilib.config.gui;

import fi.dy.masa.malilib.gui.button.ButtonBase;

public class ButtonPressDirtyListenerSimple {
    private boolean dirty;

    public void actionPerformedWithButton(ButtonBase button, int mouseButton) {
        this.dirty = true;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void resetDirty() {
        this.dirty = false;
    }
}
