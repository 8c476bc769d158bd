/*
 * Serves as the mod's entry point. The constructor registers the mount-control packet as message 0
 * on a channel and subscribes the instance's handlers to the Forge bus. Logins and logouts load
 * and unload a player's entry in PlayerConfigCache, and the server-stopped event shuts that cache
 * down. Command registration adds the mount command, whose remaining text goes to
 * MountController.summonMount along with the source's m_81375_().
 */
package fr.teltavel.epicka;

import com.mojang.brigadier.arguments.StringArgumentType;

import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.PlayerConfigCache;
import fr.teltavel.epicka.network.MountControlPacket;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Epicka.MODID)
public class Epicka {
    public static final String MODID = "epicka";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    /**
     * Both accept checks compare against "1", so a peer whose channel reports another version is
     * refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, "main"), () -> "1", "1"::equals, "1"::equals);

    public Epicka() {
        CHANNEL.registerMessage(0, MountControlPacket.class, MountControlPacket::encode, MountControlPacket::decode, MountControlPacket::handle);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        PlayerConfigCache.loadPlayer(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        PlayerConfigCache.unloadPlayer(event.getEntity().m_20148_());
    }

    // Stopped, not stopping: the host sends a stopping server's logouts in between, and their saves must run.
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        PlayerConfigCache.shutdown();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // greedyString takes the rest of the line, so a mount name may contain spaces; the command
        // returns 1 whatever summonMount did.
        event.getDispatcher().register(Commands.m_82127_("mount").then(Commands.m_82129_("name", StringArgumentType.greedyString())
                .executes(ctx -> {
                    MountController.summonMount(ctx.getSource().m_81375_(), StringArgumentType.getString(ctx, "name"));
                    return 1;
                })));
    }
}
