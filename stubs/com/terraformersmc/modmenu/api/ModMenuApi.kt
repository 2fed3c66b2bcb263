// Stand-in for ModMenu (a host mod, not rebuilt): the API through which a mod gives its config screen.
package com.terraformersmc.modmenu.api

import net.minecraft.class_437

interface ModMenuApi {
	fun getModConfigScreenFactory(): ConfigScreenFactory<*>
}

fun interface ConfigScreenFactory<S : class_437> {
	fun create(parent: class_437): S
}
