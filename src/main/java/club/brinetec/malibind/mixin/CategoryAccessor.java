/*
 * Mixin accessor exposing the static CATEGORIES set of class_304; the body runs only if the mixin
 * is not applied, hence the AssertionError.
 */
package club.brinetec.malibind.mixin;

import java.util.Set;

import net.minecraft.class_304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface CategoryAccessor {
    @Accessor("CATEGORIES")
    public static Set<String> getCategories() {
        throw new AssertionError();
    }
}
