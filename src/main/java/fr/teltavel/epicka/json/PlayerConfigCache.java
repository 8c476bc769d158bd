/*
 * Keeps each player's mount config in memory, keyed by UUID, from loadPlayer until unloadPlayer,
 * and writes it back as pretty-printed JSON on a background thread. Reads and updates touch only
 * the map, while saves go to one single-thread executor and run one at a time in submission order.
 * Call shutdown last so that queued saves can finish.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PlayerConfigCache {
    private static final Map<UUID, JsonPlayer.PlayerMountConfig> configCache = new ConcurrentHashMap<>();

    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void loadPlayer(UUID playerUUID) {
        try {
            JsonPlayer.ensureConfigFile(playerUUID);
            // If either step throws IOException, nothing is cached, and getConfig returns null for
            // that player.
            JsonPlayer.PlayerMountConfig config = JsonPlayer.loadConfig(playerUUID);
            configCache.put(playerUUID, config);
        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to load and cache config for player {}", Config.chatPrefixText, playerUUID, e);
        }
    }

    public static void unloadPlayer(UUID playerUUID) {
        // The save must come first, because savePlayer reads the entry before it submits the task,
        // so removing it first would leave nothing to save.
        savePlayer(playerUUID);
        configCache.remove(playerUUID);
    }

    public static void savePlayer(UUID playerUUID) {
        JsonPlayer.PlayerMountConfig config = configCache.get(playerUUID);
        if (config != null) {
            SAVE_EXECUTOR.submit(() -> {
                try {
                    // This runs later on the executor thread, so it serializes the object as it is
                    // at that time, including edits made after submission.
                    String configJson = GSON.toJson(config);
                    JsonPlayer.saveConfigString(playerUUID, configJson);
                } catch (Exception e) {
                    Epicka.LOGGER.error("[{}] Failed to save config from cache for player {}", Config.chatPrefixText, playerUUID, e);
                }
            });
        }
    }

    public static JsonPlayer.PlayerMountConfig getConfig(UUID playerUUID) {
        return configCache.get(playerUUID);
    }

    public static void updateConfig(UUID playerUUID, JsonPlayer.PlayerMountConfig config) {
        configCache.put(playerUUID, config);
    }

    public static void shutdown() {
        SAVE_EXECUTOR.shutdown();
        try {
            // Waits at most two seconds, after which shutdownNow interrupts the running save and
            // drops the queued ones.
            if (!SAVE_EXECUTOR.awaitTermination(2, TimeUnit.SECONDS)) {
                SAVE_EXECUTOR.shutdownNow();
            }
        } catch (InterruptedException e) {
            SAVE_EXECUTOR.shutdownNow();
        }
    }
}
