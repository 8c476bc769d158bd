/*
 * Follows one player's config file through Epicka's handlers. join's login writes the empty
 * default, and a value set on the cached config reaches the file once logout and the
 * server-stopped event have been posted. After the stop, the cache returns null for that player.
 */
package fr.teltavel.epicka.json;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.nio.file.*;
import java.util.UUID;
import net.minecraft.server.level.*;
import net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.junit.jupiter.api.Test;

// Through Epicka's handlers on the bus, alone in its JVM: the server stop ends the save thread.
class PlayerConfigTest {
    @Test
    void loginCreatesAndCachesLogoutAndStopWriteItBack() throws Exception {
        ExampleHost.start();
        ServerPlayer player = ExampleHost.join(new ServerLevel(), UUID.randomUUID().toString());
        Path file = JsonPlayer.configPath(player.m_20148_());
        // Gson's two-space pretty print, with the null lastSummonedMount left out.
        assertEquals("{\n  \"mounts\": {}\n}", Files.readString(file));
        PlayerConfigCache.getConfig(player.m_20148_()).lastSummonedMount = "bat";
        EVENT_BUS.post(new PlayerLoggedOutEvent(player));
        EVENT_BUS.post(new ServerStoppedEvent());
        assertNull(PlayerConfigCache.getConfig(player.m_20148_()));
        assertTrue(Files.readString(file).contains("\"lastSummonedMount\": \"bat\""));
    }
}
