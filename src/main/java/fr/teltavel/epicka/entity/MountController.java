/*
 * Lets a player ride and steer a summoned mount on the server: summonMount spawns the entity, tags
 * it with owner, type and speed data, seats the player and registers it in controlledMounts.
 * Client input arrives through handleControlPacket as one-shot jump or swim flags, and
 * onPlayerTick reads those flags each server tick to drive the mount through processMountMovement.
 * Movement depends on the mount type string saved on the entity: ground-style hopping and gravity,
 * free flight, or swimming. Any path that ends the ride goes through cleanupMount, which discards
 * the entity it owns and clears all per-player state.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus, so the static onPlayerTick and onPlayerLogout handlers
 * receive events without being added by hand.
 */
@Mod.EventBusSubscriber(modid = Epicka.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MountController {

    // --- State Management ---
    public static final Map<UUID, Entity> controlledMounts = new ConcurrentHashMap<>();
    /**
     * Jump and swim requests are one-shot flags keyed by player UUID; they are set by
     * handleControlPacket and drained by processMountMovement, so one press causes at most one
     * tick of vertical action.
     */
    public static final Set<UUID> jumpRequests = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> swimRequests = ConcurrentHashMap.newKeySet();
    
    // Stockage du temps du dernier appel pour chaque joueur
    private static final Map<UUID, Long> summonCooldowns = new ConcurrentHashMap<>();

    // --- Networking ---
    public static void handleControlPacket(UUID playerId, boolean jump, boolean swim) {
        // Input is dropped unless the player has a registered mount that is still alive, so flags
        // cannot build up while nothing is being ridden.
        Entity mount = controlledMounts.get(playerId);
        if (mount == null || !mount.m_6084_()) return;

        if (jump) jumpRequests.add(playerId);
        if (swim) swimRequests.add(playerId);
    }

    // --- Server Loop ---
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the end phase, after the player's own update for that tick.
        if (event.phase != TickEvent.Phase.END) return;

        // Only the logical server steers mounts, which is also what makes the ServerPlayer cast
        // below valid.
        if (event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        UUID playerUUID = player.m_20148_();

        Entity mount = controlledMounts.get(playerUUID);
        if (mount == null) return;

        // A non-living entity cannot be steered, so it is discarded and unregistered.
        if (!(mount instanceof LivingEntity livingMount)) {
            cleanupMount(playerUUID, mount);
            return;
        }

        // Still seated on the registered mount: steer it and skip every dismount rule below.
        if (player.m_20202_() == livingMount) {
            processMountMovement(player, livingMount);
            return;
        }

        // When the player is off the mount and it stands in water, GROUND and FLYING mounts are
        // removed while AQUATIC ones are kept.
        if (Config.enableAutoDismountInWater && livingMount.m_20069_()) {
            String mountType = livingMount.getPersistentData().m_128461_("RpgMounts_Type");
            if (mountType.isEmpty()) mountType = "GROUND";
            if (mountType.equals("GROUND") || mountType.equals("FLYING")) {
                cleanupMount(playerUUID, mount);
                return;
            }
        }

        // With sneak dismount disabled, leaving the saddle is undone by forcing the player back on
        // a mount that is alive and not removed; with it enabled, getting off always ends the
        // mount.
        if (!Config.enableSneakDismount) {
            if (livingMount.m_6084_() && !livingMount.m_213877_()) {
                player.m_7998_(livingMount, true);
            } else {
                cleanupMount(playerUUID, mount);
            }
        }
        else cleanupMount(playerUUID, mount);
    }

    /**
     * Steers the mount from the rider's look direction and movement input, then moves it once this
     * tick with collision.
     */
    private static void processMountMovement(ServerPlayer player, LivingEntity mount) {
        UUID playerId = player.m_20148_();

        // AI is switched off and pathing stopped so the mob's own goals do not fight the rider's
        // steering.
        if (mount instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_21573_().m_26573_();
        }

        mount.m_146922_(player.m_146908_());
        mount.m_146926_(player.m_146909_());

        float forward = player.f_20902_;
        float sideways = player.f_20900_;
        float yawRad = (float) Math.toRadians(player.m_146908_());

        // A missing speed tag reads as 0 and a missing type reads as empty, so both fall back to
        // 1.0 and GROUND.
        double speedMod = mount.getPersistentData().m_128459_("RpgMounts_SpeedMod");
        String mountType = mount.getPersistentData().m_128461_("RpgMounts_Type");

        if (speedMod == 0) speedMod = 1.0;
        if (mountType.isEmpty()) mountType = "GROUND";

        // Each hazard check ends the ride before any movement, and the mount is then cleaned up on
        // the next tick by onPlayerTick.
        if (Config.enableAutoDismountInWater && mount.m_20069_()) {
            if (mountType.equals("GROUND") || mountType.equals("FLYING")) {
                player.m_8127_();
                return;
            }
        }

        if (Config.enableAutoDismountInLava && mount.m_20077_()) {
            player.m_8127_();
            return;
        }

        // Looked up once and reused both for the dismount rule and for the speed penalty.
        boolean inPowderSnow = mount.m_9236_().m_8055_(mount.m_20183_()).m_60713_(Blocks.f_152499_);

        if (Config.enableAutoDismountInPowderSnow && inPowderSnow) {
            player.m_8127_();
            return;
        }


        // Example: speed multiplier 1.0 and speedMod 1.5 give 0.30 × 1.0 × 1.5 = 0.45 blocks per
        // tick; lava takes priority over powder snow when both apply.
        double speed = 0.30 * Config.multiplyMountSpeed * speedMod;

        if (mount.m_20077_()) {
            speed *= Config.mountLavaSpeedFactor;
        }
        else if (inPowderSnow) {
            speed *= Config.mountPowderSnowSpeedFactor;
        }

        // Rotates the input by the rider's yaw. At yaw 0 with forward 1, dx = 0 and dz = speed; at
        // yaw 90, dx = −speed and dz ≈ 0.
        double dx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * sideways) * speed;
        double dz = (Math.cos(yawRad) * forward + Math.sin(yawRad) * sideways) * speed;
        // Vertical motion starts from the mount's current velocity, so falls and jumps carry over
        // between ticks.
        double dy = mount.m_20184_().f_82480_;

        // Both flags are removed even when the mount type ignores them, so a press never lingers
        // into a later tick.
        boolean jumpPressed = jumpRequests.remove(playerId);
        boolean swimPressed = swimRequests.remove(playerId);

        switch (mountType) {
            case "FLYING" -> {
                if (mount.m_20096_()) {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                } else {
                    // In the air, jump climbs and swim dives at 0.4 scaled by speedMod.
                    if (jumpPressed) dy = 0.4 * speedMod;
                    else if (swimPressed) dy = -0.4 * speedMod;
                    else if (forward > 0.0F) {
                        // Moving forward with no vertical input glides: from 0 the value goes
                        // −0.01, −0.0195 and so on, and is held at −0.15 or above; without forward
                        // input it sinks at a steady 0.03.
                        dy = dy * 0.95 - 0.01;
                        dy = Math.max(-0.15, dy);
                    } else dy = -0.03;
                }
            }
            case "AQUATIC" -> {
                if (mount.m_20069_()) {
                    // Underwater the mount holds its depth unless asked to rise or sink at a fixed
                    // 0.3, which speedMod does not scale.
                    dy = 0.0;
                    if (jumpPressed) dy = 0.3;
                    else if (swimPressed) dy = -0.3;
                } else {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                }
            }
            case "GROUND" -> {
                dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
            }
            default -> {
                dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
            }
        }

        // The velocity is written first and then applied through an immediate self-move, so the
        // mount travels this tick with block collision.
        mount.m_20334_(dx, dy, dz);
        mount.m_6478_(net.minecraft.world.entity.MoverType.SELF, mount.m_20184_());
    }

    /**
     * Returns the vertical velocity for walking mounts; performJump writes to the mount directly,
     * so its result is read back after each jump.
     */
    private static double applyGroundMovement(ServerPlayer player, LivingEntity mount, double dx, double dz, double dy, float forward, boolean jumpPressed) {
        double newY = dy;

        if (mount.m_20096_() && forward > 0.0F) {
            // Stretches the hitbox one block up and toward the move; if that space collides, the
            // mount hops automatically to climb the step.
            AABB probe = mount.m_20191_().m_82363_(dx, 1.0, dz);
            if (!mount.m_9236_().m_45756_(mount, probe)) {
                performJump(mount);
                newY = mount.m_20184_().f_82480_;
            }
        }

        // A manual jump only works while grounded, so holding jump in mid-air does nothing.
        if (Config.enableMountJump && jumpPressed) {
            if (mount.m_20096_()) {
                performJump(mount);
                newY = mount.m_20184_().f_82480_;
            }
        }

        // Gravity of 0.08 per tick, scaled by the config, applies only while airborne and out of
        // water.
        if (!mount.m_20096_() && !mount.m_20069_()) {
            newY -= (0.08 * Config.multiplyMountGravity);
        }

        // On a climbable block the upward speed is raised to at least 0.2 × the climb multiplier,
        // which overrides gravity.
        if (Config.enableMountClimb && mount.m_6147_()) {
            newY = Math.max(newY, 0.2 * Config.multiplyMountClimb);
        }

        return newY;
    }

    /**
     * Replaces vertical velocity with 0.5 × the jump multiplier and keeps the horizontal part.
     */
    private static void performJump(LivingEntity mount) {
        double jumpStrength = 0.5 * Config.multiplyMountJump;
        mount.m_20334_(mount.m_20184_().f_82479_, jumpStrength, mount.m_20184_().f_82481_);
    }

    /**
     * Discards the entity only when its owner tag, or failing that its custom name, equals this
     * player's UUID, so other entities are merely unregistered; the summon cooldown is left as it
     * is.
     */
    public static void cleanupMount(UUID playerId, Entity mount) {
        if (mount != null && !mount.m_213877_()) {
            String ownerUUID = mount.getPersistentData().m_128461_("RpgMounts_OwnerUUID");
            if (ownerUUID.equals(playerId.toString())) {
                mount.m_142687_(Entity.RemovalReason.DISCARDED);
            }
            else if (mount.m_8077_() && Objects.requireNonNull(mount.m_7770_()).getString().equals(playerId.toString())) {
                mount.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }
        // Runs even for a null or already removed mount, so stale entries are always cleared.
        controlledMounts.remove(playerId);
        jumpRequests.remove(playerId);
        swimRequests.remove(playerId);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerUUID = event.getEntity().m_20148_();
        Entity mount = controlledMounts.get(playerUUID);
        if (mount != null) {
            cleanupMount(playerUUID, mount);
        }
    }

    /**
     * Order matters: cooldown, indoors check, permission, blacklist and type checks all happen
     * before any items are taken; the cooldown is recorded only after a successful summon.
     */
    public static void summonMount(ServerPlayer player, String mountCustomName) {
        // --- 1. VERIFICATION DU COOLDOWN ---
        long currentTime = System.currentTimeMillis();
        long lastSummonTime = summonCooldowns.getOrDefault(player.m_20148_(), 0L);
        // Example: a 30 s cooldown gives 30000 ms; a retry 20000 ms after the last summon is
        // silently ignored. A player with no recorded summon compares against 0, so the first call
        // passes.
        long cooldownMillis = Config.mountSummonCooldownSeconds * 1000L;

        if (currentTime - lastSummonTime < cooldownMillis) {
            return; // On ignore la commande si le temps n'est pas écoulé
        }

        if (!Config.enableSummonIndoors && !player.m_9236_().m_45527_(player.m_20183_())) {
            player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You cannot summon your mount indoors!").m_130940_(net.minecraft.ChatFormatting.RED));
            return;
        }

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.m_20148_());
        if (cfg == null) return;

        // The mount must exist in the player's config and be enabled; otherwise the attempt is
        // logged and refused.
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(mountCustomName)).filter(e -> e.enable);
        if (entryOpt.isEmpty()) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn unauthorized mount: {}", Config.chatPrefixText, player.m_7755_().getString(), mountCustomName);
            return;
        }

        JsonPlayer.MountEntry entry = entryOpt.get();

        if (Config.mountBlacklist.contains(entry.idMonture)) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn blacklisted mount: {}", Config.chatPrefixText, player.m_7755_().getString(), entry.idMonture);
            return;
        }

        if (ResourceLocation.m_135820_(entry.idMonture) == null) return;

        EntityType<?> type = EntityType.m_20632_(entry.idMonture).orElse(null);
        if (type == null) return;

        ServerLevel level = player.m_284548_();
        Entity ent = type.m_20615_(level);
        if (ent == null) return;

        // --- 2. CONSOMMATION DES OBJETS ---
        if (entry.costItem != null && !entry.costItem.isEmpty() && entry.costAmount > 0) {
            ResourceLocation itemRL = ResourceLocation.m_135820_(entry.costItem);
            if (itemRL == null) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with invalid cost item ID: {}", Config.chatPrefixText, player.m_7755_().getString(), entry.customName, entry.costItem);
                return; // On bloque : l'ID de l'item est incorrect
            }
            // An unregistered item ID resolves to air, which is treated as unknown and refuses the
            // summon.
            Item item = BuiltInRegistries.f_257033_.m_6612_(itemRL).orElse(Items.f_41852_);

            if (item == Items.f_41852_) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with unknown cost item ID: {}", Config.chatPrefixText, player.m_7755_().getString(), entry.customName, entry.costItem);
                return; // On bloque : l'item n'est pas dans le registre du jeu
            }

            // Example: a cost of 3 with 1 in the inventory sends "(2 more)" and takes nothing.
            int itemsInInventory = player.m_150109_().m_18947_(item);
            if (itemsInInventory < entry.costAmount) {
                player.m_213846_(Component.m_237113_("[" + Config.chatPrefixText + "] You need " + entry.costAmount + "x " + item.m_41466_().getString() + " (" + (entry.costAmount - itemsInInventory) + " more) to summon this mount.").m_130940_(net.minecraft.ChatFormatting.RED));
                return; // On stoppe l'invocation car le joueur n'a pas assez de ressources
            }

            // Si le joueur a assez d'objets, on les retire de son inventaire
            player.m_150109_().m_36022_(s -> s.m_150930_(item), entry.costAmount, player.f_36095_.m_39730_());
        }

        // A mount the player is currently riding is cleaned up before the new one spawns.
        if (player.m_20202_() != null) {
            Entity currentMount = controlledMounts.get(player.m_20148_());
            if (currentMount != null && currentMount == player.m_20202_()) {
                cleanupMount(player.m_20148_(), currentMount);
            }
        }

        // Any living entity within 100 blocks tagged with this player as owner is discarded, so
        // only one owned mount stays nearby.
        AABB searchBox = player.m_20191_().m_82400_(100.0);
        List<LivingEntity> nearbyEntities = player.m_9236_().m_45976_(LivingEntity.class, searchBox);
        for (LivingEntity e : nearbyEntities) {
            if (e.getPersistentData().m_128441_("RpgMounts_OwnerUUID")) {
                String ownerUUID = e.getPersistentData().m_128461_("RpgMounts_OwnerUUID");
                if (ownerUUID.equals(player.m_20148_().toString())) {
                    e.m_142687_(Entity.RemovalReason.DISCARDED);
                }
            }
        }

        // NBT that fails to parse is logged and the summon continues without it.
        if (entry.nbtData != null && !entry.nbtData.isEmpty()) {
            try {
                net.minecraft.nbt.CompoundTag tag = net.minecraft.nbt.TagParser.m_129359_(entry.nbtData);
                ent.m_20258_(tag);
            } catch (Exception e) {
                Epicka.LOGGER.error("[{}] Failed to parse NBT for mount {}", Config.chatPrefixText, entry.customName, e);
            }
        }

        // Positioned after the NBT load so the mount always spawns at the player, whatever
        // position the NBT held.
        ent.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);

        // Mobs get normal spawn initialisation for the local difficulty, marked as a command
        // spawn.
        if (ent instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(player.m_20183_()), MobSpawnType.COMMAND, null, null);
        }

        // Written after the NBT load so these tags win over same-named ones in the NBT;
        // processMountMovement and cleanupMount read them back.
        ent.getPersistentData().m_128347_("RpgMounts_SpeedMod", entry.speedModifier);
        ent.getPersistentData().m_128359_("RpgMounts_Type", entry.mountType);
        ent.getPersistentData().m_128359_("RpgMounts_ConfigName", entry.customName);
        ent.getPersistentData().m_128359_("RpgMounts_OwnerUUID", player.m_20148_().toString());

        double px = player.m_20185_();
        double py = player.m_20186_() + 0.5;
        double pz = player.m_20189_();

        boolean customParticleSpawned = false;

        // Only particle types that are also their own options can be used; others are logged and
        // fall back to the configured default effect.
        if (entry.particleType != null && !entry.particleType.isEmpty() && !entry.particleType.equalsIgnoreCase("NONE")) {
            ResourceLocation particleRL = ResourceLocation.m_135820_(entry.particleType);
            if (particleRL != null) {
                ParticleType<?> pType = BuiltInRegistries.f_257034_.m_7745_(particleRL);
                if (pType instanceof ParticleOptions particleOptions) {
                    // An entry amount of 0 or below uses the global particle count.
                    int amount = entry.particleAmount > 0 ? entry.particleAmount : Config.mountSpawnParticlesAmount;
                    level.m_8767_(particleOptions, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                    customParticleSpawned = true;
                } else {
                    Epicka.LOGGER.warn("[{}] Invalid or complex particle type for mount {}: {}", Config.chatPrefixText, entry.customName, entry.particleType);
                }
            }
        }

        if (!customParticleSpawned) {
            int amount = Config.mountSpawnParticlesAmount;
            // A type name not in this list spawns no particles, the same as NONE.
            switch (Config.mountSpawnParticlesType) {
                case "FLAME" -> level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123744_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                case "SMOKE" -> level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                case "BUBBLE" -> level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123795_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                case "HEART" -> level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123750_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
                case "PORTAL" -> level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123760_, px, py, pz, amount, 0.5, 0.5, 0.5, 0.1);
                case "NONE" -> {}
            }
        }

        // The entity is added to the world before it is made invulnerable, named and mounted.
        level.m_7967_(ent);

        if (Config.enableMountInvincibility) {
            ent.m_20331_(true);
        }

        // The hidden custom name holds the owner's UUID, which cleanupMount checks when the owner
        // tag does not match.
        ent.m_6593_(Component.m_237113_(player.m_20148_().toString()));
        ent.m_20340_(false);

        // Riding is forced, so the mount's own rules about passengers are skipped.
        player.m_7998_(ent, true);

        // Registering the mount is what lets the tick handler steer it from the next tick on.
        controlledMounts.put(player.m_20148_(), ent);
        cfg.lastSummonedMount = entry.customName;
        // The last summoned mount is stored in the cache and written to disk straight away.
        PlayerConfigCache.updateConfig(player.m_20148_(), cfg);
        PlayerConfigCache.savePlayer(player.m_20148_());
        summonCooldowns.put(player.m_20148_(), currentTime);
    }
}
