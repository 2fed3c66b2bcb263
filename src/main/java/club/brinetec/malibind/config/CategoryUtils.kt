/*
 * Translation key of the vanilla inventory key category, ignored by default in Configs.
 */
package club.brinetec.malibind.config

val VANILLA_CATEGORY_INVENTORY = "key.categories.inventory"
