// Stand-in for Forge's Mod annotations.
package net.minecraftforge.fml.common;

/**
 * Without a retention policy these annotations cannot be read by reflection at run time, unlike
 * Forge's.
 */
public @interface Mod {
    String value();

    @interface EventBusSubscriber {
        String modid();
        net.minecraftforge.api.distmarker.Dist[] value() default {};
        Bus bus() default Bus.FORGE;

        enum Bus { FORGE }
    }
}
