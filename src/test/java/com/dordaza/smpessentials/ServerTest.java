package com.dordaza.smpessentials;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

/**
 * Runs the plug-in in the server stand-in on a folder of the test's own, driven by console lines.
 */
abstract class ServerTest {
    @TempDir
    Path dir;
    StandIn server;

    @BeforeEach
    void startServer() {
        server = StandIn.start(dir);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    void restart() {
        server.stop();
        server = StandIn.start(dir);
    }

    /** Runs the lines and returns all they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(server.run(line)).append('\n');
        }
        return out.toString();
    }

    /** Sets config.yml keys (path, value, path, value, ...), then reloads as the console. */
    void config(Object... pairs) throws IOException {
        File file = dir.resolve("plugins/SpunkySMPEssentials/config.yml").toFile();
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        for (int i = 0; i < pairs.length; i += 2) {
            yaml.set((String) pairs[i], pairs[i + 1]);
        }
        yaml.save(file);
        run("/smpessentials reload");
    }
}
