/*
 * Stores each player's mount settings as pretty-printed JSON under config/epicka/players, read and
 * written with one shared Gson. ensureConfigFile writes a default, empty config only when the file
 * is absent. loadConfig parses the file into PlayerMountConfig, and saveConfigString overwrites it
 * with JSON the caller has already built.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// One JSON file a player: config/epicka/players/<uuid>.json.
public class JsonPlayer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static class PlayerMountConfig {
        public Map<String, MountEntry> mounts = new HashMap<>();
        public String lastSummonedMount;
    }

    public static class MountEntry {
        /**
         * Gson builds entries through the default constructor, so a field the file omits keeps its
         * initial value: the test's bat, given only idMonture, is GROUND, enabled, with speed 1.0.
         */
        public String customName, idMonture, mountType = "GROUND", costItem, nbtData, particleType;
        public double speedModifier = 1.0;
        public boolean enable = true;
        public int costAmount, particleAmount;
    }

    public static Path configPath(UUID playerUUID) {
        return Path.of("config", "epicka", "players", playerUUID + ".json");
    }

    public static void ensureConfigFile(UUID playerUUID) throws IOException {
        if (Files.notExists(configPath(playerUUID))) {
            // writeString needs the folder to exist first.
            Files.createDirectories(configPath(playerUUID).getParent());
            saveConfigString(playerUUID, GSON.toJson(new PlayerMountConfig()));
        }
    }

    // A malformed file is an IOException, so the player is left uncached.
    public static PlayerMountConfig loadConfig(UUID playerUUID) throws IOException {
        try {
            return GSON.fromJson(Files.readString(configPath(playerUUID)), PlayerMountConfig.class);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }

    public static void saveConfigString(UUID playerUUID, String configJson) throws IOException {
        Files.writeString(configPath(playerUUID), configJson);
    }
}
