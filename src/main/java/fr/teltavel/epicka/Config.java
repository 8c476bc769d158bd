/*
 * Holds server-wide mount settings as public static fields with defaults; any code may reassign
 * them at run time, as the tests do.
 */
package fr.teltavel.epicka;

import java.util.ArrayList;
import java.util.List;

// Server-wide settings.
public class Config {
    public static String chatPrefixText = "Epicka";

    public static boolean enableSummonIndoors = false, enableMountInvincibility = true, enableMountJump = true, enableMountClimb = true;
    public static boolean enableSneakDismount = true, enableAutoDismountInWater = true, enableAutoDismountInLava = true, enableAutoDismountInPowderSnow = false;

    public static double multiplyMountSpeed = 1.0, multiplyMountJump = 1.0, multiplyMountGravity = 1.0, multiplyMountClimb = 1.0;
    public static double mountLavaSpeedFactor = 0.5, mountPowderSnowSpeedFactor = 0.5;

    public static int mountSummonCooldownSeconds = 5;
    public static int mountSpawnParticlesAmount = 20;
    public static String mountSpawnParticlesType = "PORTAL";
    /**
     * Entity ids such as minecraft:armor_stand. In the tests, summoning a listed id spawns nothing
     * and takes no cost.
     */
    public static List<String> mountBlacklist = new ArrayList<>();
}
