/*
 * Checks homes, spawn setting, teleport requests and random teleport with every delay at 0 and the
 * request timeout at 1 second, so only cooldowns and timeouts take time. Alice and Bob are online
 * at the start of each test.
 */
package com.dordaza.smpessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HomesAndTeleportsTest extends ServerTest {

    @BeforeEach
    void instantTeleports() throws Exception {
        config("homes.delay", 0, "tpa.delay", 0, "rtp.delay", 0, "spawn.delay", 0, "back.delay", 0, "tpa.timeout", 1);
        run("join Alice", "join Bob");
    }

    @Test
    void homeByNameAndDefault() {
        assertTrue(run("Alice /home").contains("You have no homes"));
        run("move Alice 10 64 10", "Alice /sethome base", "move Alice 20 64 20", "Alice /sethome mine");
        // Tab completion after a space lists both homes.
        assertEquals("tab: base, mine\n", run("tab Alice /home "));
        run("move Alice 50 64 50");
        // With no name, /home goes to base at 10 64 10.
        assertTrue(run("Alice /home", "info Alice").contains("at world 10.0 64.0 10.0"));
        // The home teleport just made starts a 5-second cooldown.
        assertTrue(run("Alice /home mine").contains("You must wait 5 seconds"));
        run("perm Alice smpessentials.cooldown.bypass");
        assertTrue(run("Alice /home mine", "info Alice").contains("at world 20.0 64.0 20.0"));
        assertTrue(run("Alice /home nowhere").contains("You have no home named nowhere"));
        // Back returns to 10 64 10, where the last home teleport began.
        assertTrue(run("Alice /back", "info Alice").contains("at world 10.0 64.0 10.0"));
    }

    @Test
    void deletedHomeIsGone() {
        run("Alice /sethome base");
        assertTrue(run("Alice /delhome").contains("Usage: /delhome <name>"));
        assertTrue(run("Alice /delhome base").contains("Home base deleted"));
        assertTrue(run("Alice /delhome base").contains("no home named base"));
        assertTrue(run("Alice /home base").contains("no home named base"));
    }

    @Test
    void setSpawnMovesSpawn() {
        run("move Alice 30 70 -30");
        assertTrue(run("Alice /setspawn").contains("permission"));
        run("op Alice", "Alice /setspawn", "move Alice 0 64 0");
        // Spawn now sits where Alice stood when she ran /setspawn.
        assertTrue(run("Alice /spawn", "info Alice").contains("at world 30.0 70.0 -30.0"));
    }

    @Test
    void tpaAcceptDenyAndExpiry() {
        run("move Bob 40 64 40");
        // Requests to oneself or to a name not online are refused.
        assertTrue(run("Alice /tpa Alice").contains("to yourself"));
        assertTrue(run("Alice /tpa Carl").contains("Player Carl was not found"));
        String sent = run("Alice /tpa Bob");
        assertTrue(sent.contains("[Bob] &eAlice asks to teleport to you"), sent);
        assertTrue(run("Alice /tpa Bob").contains("Bob already has a teleport request pending"));
        // Accepting moves the requester, Alice, to Bob at 40 64 40.
        run("Bob /tpaccept");
        assertTrue(run("info Alice").contains("at world 40.0 64.0 40.0"));
        assertTrue(run("Bob /tpaccept").contains("no teleport request pending"));
        run("Alice /tpa Bob");
        assertTrue(run("Bob /tpdeny").contains("[Alice] &cBob denied your teleport request"));
        // After a 0.5-second pause a new request is sent; with the 1-second timeout it is still
        // pending 0.7 seconds later and expired by 1.5, with both sides told.
        run("sleep 0.5", "Alice /tpa Bob");
        assertFalse(run("sleep 0.7").contains("expired"));
        String expired = run("sleep 0.8");
        assertTrue(expired.contains("[Alice] &cYour teleport request to Bob expired")
            && expired.contains("[Bob] &cThe teleport request of Alice expired"), expired);
        // An expired request is gone, so there is nothing left to deny.
        assertTrue(run("Bob /tpdeny").contains("no teleport request pending"));
    }

    @Test
    void rtpWithinRadiusWithCooldown() throws Exception {
        config("rtp.min-radius", 10, "rtp.max-radius", 20);
        String info = run("Alice /rtp", "info Alice");
        Matcher at = Pattern.compile("at world (\\S+) (\\S+) (\\S+)").matcher(info);
        assertTrue(at.find(), info);
        // The horizontal distance from spawn at 0.5, 0.5 must lie in the 10 to 20 radius with 0.1
        // to spare at each end, and the height must be 64.
        double distance = Math.hypot(Double.parseDouble(at.group(1)) - 0.5, Double.parseDouble(at.group(3)) - 0.5);
        assertTrue(distance >= 9.9 && distance <= 20.1 && at.group(2).equals("64.0"), info);
        // The default rtp cooldown is 30 seconds.
        assertTrue(run("Alice /rtp").contains("You must wait 30 seconds"));
    }
}
