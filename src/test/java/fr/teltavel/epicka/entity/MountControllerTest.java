/*
 * Drives the mod through ExampleHost as a server would. Each case joins fresh players holding 3
 * gold ingots, puts a mount entry into their cached config, runs the mount command, then posts
 * client and player ticks and checks the mount's tags, position, motion and removal. Config's
 * fields, LEVEL and the client's key options are shared by every case. A value one case sets, such
 * as the zero cooldown in summonRules, therefore holds for cases run after it.
 */
package fr.teltavel.epicka.entity;

import static example.ExampleHost.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.json.*;
import java.nio.file.Files;
import java.util.UUID;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import org.junit.jupiter.api.*;

// The mod started as the host starts it: login, /mount, client and player ticks, logout.
class MountControllerTest {
    static final ServerLevel LEVEL = new ServerLevel();

    @BeforeAll
    static void setUp() {
        start();
    }

    // A new player walking forward after /mount m, m being a horse costing one of its 3 gold ingots.
    static ServerPlayer summon(String fields) throws Exception {
        ServerPlayer player = join(LEVEL, UUID.randomUUID().toString());
        // Gson reads this leniently, so keys and values may go unquoted. A field repeated in
        // fields replaces the default given here, as costAmount: 2 does.
        String entry = "{customName: m, idMonture: 'minecraft:horse', costItem: gold_ingot, costAmount: 1, " + fields + "}";
        // Goes straight into the cached config without touching the file; the cache entry exists
        // because join posted the login.
        PlayerConfigCache.getConfig(player.m_20148_()).mounts.put("m", new Gson().fromJson(entry, JsonPlayer.MountEntry.class));
        COMMANDS.execute("mount m", new CommandSourceStack(player));
        player.f_20902_ = 1;
        return player;
    }

    @Test
    void existingPlayerFileIsReadAndAMalformedOneLeavesThePlayerUncached() throws Exception {
        var listed = join(LEVEL, UUID.randomUUID().toString());
        var broken = new ServerPlayer(LEVEL, UUID.randomUUID().toString());
        // listed already logged in once through join, so the assertion below needs the second
        // login to read this rewritten file.
        Files.writeString(JsonPlayer.configPath(listed.m_20148_()), "{\"mounts\": {\"bat\": {\"idMonture\": \"minecraft:bat\"}}}");
        // The players folder exists because join above created it. The text stops after the colon,
        // so Gson's parse fails.
        Files.writeString(JsonPlayer.configPath(broken.m_20148_()), "{\"mounts\": ");
        EVENT_BUS.post(new PlayerLoggedInEvent(listed));
        EVENT_BUS.post(new PlayerLoggedInEvent(broken));
        assertEquals("minecraft:bat", PlayerConfigCache.getConfig(listed.m_20148_()).mounts.get("bat").idMonture);
        assertNull(PlayerConfigCache.getConfig(broken.m_20148_()));
    }

    @Test
    void summonSpawnsAPaidTaggedMountAndRecordsIt() throws Exception {
        var player = summon("costAmount: 2, mountType: FLYING, speedModifier: 2, nbtData: '{Tame:1b}', particleType: heart, particleAmount: 7");
        var mount = (Mob) player.m_20202_();
        var tags = mount.getPersistentData();
        // Each tag is read back into one string: FLYING, config name m, the owner, and speed 2
        // stored as the double 2.0.
        assertEquals("FLYING m " + player.m_20148_() + " 2.0", tags.m_128461_("RpgMounts_Type") + " " + tags.m_128461_("RpgMounts_ConfigName")
                + " " + tags.m_128461_("RpgMounts_OwnerUUID") + " " + tags.m_128459_("RpgMounts_SpeedMod"));
        assertTrue(LEVEL.entities.contains(mount) && mount.spawnType == MobSpawnType.COMMAND && mount.loaded.m_128459_("Tame") == 1);
        // 3 ingots less costAmount 2 leaves 1. f_123750_ is what the stub registry names heart,
        // sent 7 times.
        assertEquals("1 7", player.m_150109_().m_18947_(Items.GOLD_INGOT) + " " + LEVEL.particles.get(ParticleTypes.f_123750_));
        assertEquals("m", PlayerConfigCache.getConfig(player.m_20148_()).lastSummonedMount);
    }

    @Test
    void summonRules() throws Exception {
        var player = summon("enable: true");
        var first = player.m_20202_();
        COMMANDS.execute("mount m", new CommandSourceStack(player));
        assertSame(first, player.m_20202_(), "cooldown");
        // Never set back, so every later summon in this JVM skips the cooldown.
        Config.mountSummonCooldownSeconds = 0;
        COMMANDS.execute("mount m", new CommandSourceStack(player));
        assertTrue(first.m_213877_() && player.m_20202_() != first, "the earlier mount is discarded");
        assertNull(summon("enable: false").m_20202_());
        // costAmount 4 against 3 ingots gives no mount and takes no ingot, and the first chat
        // message is red.
        var poor = summon("costAmount: 4");
        assertTrue(poor.m_20202_() == null && poor.m_150109_().m_18947_(Items.GOLD_INGOT) == 3 && poor.messages.get(0).style() == ChatFormatting.RED);
        Config.mountBlacklist.add("minecraft:armor_stand");
        var banned = summon("idMonture: 'minecraft:armor_stand'");
        assertTrue(banned.m_20202_() == null && banned.m_150109_().m_18947_(Items.GOLD_INGOT) == 3, "blacklisted, unpaid");
        // Stone straight above the origin, where the new player stands, makes the summon count as
        // indoors while enableSummonIndoors is false.
        LEVEL.blocks.put(new BlockPos(0, 9, 0), Blocks.STONE);
        assertNull(summon("enable: true").m_20202_(), "indoors");
        LEVEL.blocks.clear();
    }

    @Test
    void forwardInputMovesAGroundMountWhereTheRiderLooks() throws Exception {
        Config.multiplyMountSpeed = 1.5;
        var player = summon("speedModifier: 2");
        player.m_146922_(90);
        tick(player);
        // 0.3 × multiplyMountSpeed 1.5 × speedModifier 2 moves 0.9 in one tick. Yaw 90 points
        // along negative x, so x is -0.9 and z stays 0.
        assertEquals(-0.9, player.m_20202_().m_20185_(), 1e-6);
        assertEquals(0, player.m_20202_().m_20189_(), 1e-6);
    }

    @Test
    void movementRules() throws Exception {
        var player = summon("enable: true");
        var mount = player.m_20202_();
        mount.onGround = true;
        // Puts the mount at z 0.5 facing yaw 0, toward positive z, so the stone at z 1 is the
        // block ahead.
        mount.m_7678_(0, 0, 0.5, 0, 0);
        LEVEL.blocks.put(new BlockPos(0, 0, 1), Blocks.STONE);
        tick(player);
        LEVEL.blocks.clear();
        assertEquals(0.5, mount.m_20184_().f_82480_, 1e-6, "hop at a block ahead");
        Config.enableAutoDismountInLava = false;
        mount.inLava = true;
        // Measured from here, one tick in lava with auto-dismount off moves 0.3 ×
        // multiplyMountSpeed × 0.5. That is 0.225 if the forward test's 1.5 is still set.
        double z = mount.m_20189_();
        tick(player);
        assertEquals(0.3 * Config.multiplyMountSpeed * Config.mountLavaSpeedFactor, mount.m_20189_() - z, 1e-6);
        Config.enableAutoDismountInLava = true;
        tick(player);
        assertNull(player.m_20202_(), "put off in lava");
        player = summon("mountType: FLYING");
        player.m_20202_().m_20334_(0, -1, 0);
        tick(player);
        assertEquals(-0.15, player.m_20202_().m_20184_().f_82480_, 1e-6, "gliding sink is clamped");
        player = summon("mountType: AQUATIC");
        player.m_20202_().inWater = true;
        player.m_20202_().m_20334_(0, -1, 0);
        tick(player);
        assertEquals(0, player.m_20202_().m_20186_(), 1e-6, "holds its depth in water");
    }

    @Test
    void jumpAndSprintKeysLiftAndLowerAFlyingMount() throws Exception {
        var player = summon("mountType: FLYING, speedModifier: 2");
        var mount = player.m_20202_();
        var keys = Minecraft.m_91087_().f_91066_;
        keys.f_92089_.down = true;
        tick(player);
        assertEquals(0.8, mount.m_20184_().f_82480_, 1e-6);
        keys.f_92089_.down = false;
        keys.f_92091_.down = true;
        tick(player);
        assertEquals(-0.8, mount.m_20184_().f_82480_, 1e-6);
        // The sneak-dismount tick discards the mount. After remounting it, the next swim packet
        // finds no controlled mount for this player.
        player.m_8127_();
        tick(player);
        player.m_7998_(mount, true);
        tick(player);
        keys.f_92091_.down = false;
        assertFalse(MountController.swimRequests.contains(player.m_20148_()), "dropped without a controlled mount");
    }

    @Test
    void dismountAndLogoutCleanup() throws Exception {
        var player = summon("enable: true");
        var mount = player.m_20202_();
        player.m_8127_();
        tick(player);
        assertTrue(mount.m_213877_() && !MountController.controlledMounts.containsKey(player.m_20148_()), "sneak dismount discards");
        Config.enableSneakDismount = false;
        var kept = summon("enable: true");
        mount = kept.m_20202_();
        kept.m_8127_();
        tick(kept);
        Config.enableSneakDismount = true;
        assertSame(mount, kept.m_20202_(), "put back on");
        // Points the first player's entry at kept's mount, which kept owns, so that logout must
        // leave the mount in place.
        MountController.controlledMounts.put(player.m_20148_(), mount);
        EVENT_BUS.post(new PlayerLoggedOutEvent(player));
        assertFalse(mount.m_213877_(), "another player's mount is only released");
        EVENT_BUS.post(new PlayerLoggedOutEvent(kept));
        assertTrue(mount.m_213877_(), "logout discards the owned mount");
    }
}
