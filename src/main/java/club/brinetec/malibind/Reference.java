/*
 * Holds the mod's identity strings; the two version fields are looked up once, when the class is
 * first loaded.
 */
package club.brinetec.malibind;

import fi.dy.masa.malilib.util.StringUtils;

import net.minecraft.class_155;

public class Reference {
    public static final String MOD_ID = "malibind";
    public static final String MOD_NAME = "MaLiBind";
    public static final String MOD_VERSION = StringUtils.getModVersionString(Reference.MOD_ID);
    public static final String MC_VERSION = class_155.method_16673().method_48018();
    public static final String MOD_TYPE = "fabric";
    /**
     * Joins the parts with hyphens in type, name, game version, mod version order, e.g.
     * fabric-MaLiBind-<game version>-<mod version>.
     */
    public static final String MOD_STRING = String.join("-", MOD_TYPE, MOD_NAME, MC_VERSION, MOD_VERSION);
}
