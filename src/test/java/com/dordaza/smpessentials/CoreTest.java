/*
 * Drives the plug-in through console lines and checks what it prints. It covers data kept across a
 * restart, the main command, spawn and back, delayed teleports, homes, nicknames, AFK, PvP, join
 * and quit messages, and placeholders. Tests first tune config.yml through config, then assert on
 * substrings of run's output.
 */
package com.dordaza.smpessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CoreTest extends ServerTest {

    @Test
    void dataSurvivesARestart() throws Exception {
        config("back.delay", 0);
        // Alice dies at 10 64 10 after setting her home, so that spot becomes her back location;
        // the /back after the restart must land there.
        run("join Alice", "Alice /sethome base", "move Alice 10 64 10", "die Alice", "Alice /nick Ally");
        restart();
        String out = run("join Alice", "papi Alice %smpessentials_home_base% %smpessentials_has_back%", "info Alice");
        // "true true" means the home named base and a back location both came back from disk.
        assertTrue(out.contains("true true"), out);
        assertTrue(out.contains("display name: Ally, list name: Ally"), out);
        assertTrue(run("Alice /back", "info Alice").contains("Alice at world 10.0 64.0 10.0"));
    }

    @Test
    void mainCommand() {
        assertTrue(run("/smpessentials").contains("Version: &f1.0.0"));
        run("join Bob", "join Alice", "op Alice");
        assertTrue(run("Bob /smpessentials reload").contains("[Bob] &cYou do not have permission"));
        assertTrue(run("Alice /smpessentials reload").contains("Configuration reloaded"));
        assertTrue(run("Bob /smpessentials foo").contains("Usage: /smpessentials [reload]"));
        String bobList = run("Bob /sse");
        assertTrue(bobList.contains("/spawn") && !bobList.contains("Moderation Commands"), bobList);
        assertTrue(run("Alice /sse").contains("Moderation Commands"));
        // Completions keep the command list's order, and only op Alice also gets setspawn.
        assertEquals("tab: spawn, sethome, seen, scoreboard\n", run("tab Bob /sse s"));
        assertEquals("tab: spawn, setspawn, sethome, seen, scoreboard\n", run("tab Alice /sse s"));
        assertEquals("tab: reload\n", run("tab Alice /smpessentials r"));
        assertEquals("tab:\n", run("tab Bob /smpessentials r"));
    }

    @Test
    void spawnAndBackWithCooldown() throws Exception {
        // Zero delays make teleports instant; with back's cooldown at 0, only spawn's default wait
        // of 5 seconds shows.
        config("spawn.delay", 0, "back.delay", 0, "back.cooldown", 0);
        run("join Alice");
        assertTrue(run("Alice /back").contains("no previous location"));
        run("move Alice 100 64 100", "Alice /spawn");
        assertTrue(run("info Alice").contains("at world 0.5 64.0 0.5"));
        assertTrue(run("Alice /spawn").contains("You must wait 5 seconds"));
        // The first /back returns to 100 64 100, where /spawn started, and the second returns to
        // spawn, since each teleport records the place it left.
        assertTrue(run("Alice /back", "info Alice").contains("at world 100.0 64.0 100.0"));
        assertTrue(run("Alice /back", "info Alice").contains("at world 0.5 64.0 0.5"));
        // The bypass permission lets /spawn run again at once despite the cooldown.
        run("perm Alice smpessentials.cooldown.bypass", "move Alice 5 64 5");
        assertTrue(run("Alice /spawn", "info Alice").contains("at world 0.5 64.0 0.5"));
    }

    @Test
    void delayedTeleportsAreCancelledByTheirTypesRules() throws Exception {
        config("spawn.delay", 1, "back.cancel-on-move", false);
        run("join Alice", "move Alice 50 64 50");
        assertTrue(run("Alice /spawn").contains("Teleporting in 1 seconds"));
        // A 2-block step cancels the 1-second countdown.
        assertTrue(run("move Alice 52 64 50").contains("because you moved"));
        run("Alice /spawn", "move Alice 52.6 64 50");
        // Starting from 52, a step to 52.6 leaves the countdown running, while 53.2, which is 1.2
        // from the start, cancels it.
        assertTrue(run("move Alice 53.2 64 50").contains("because you moved"));
        run("move Alice 52.5 64 50", "Alice /spawn");
        assertTrue(run("damage Alice").contains("because you took damage"));
        run("Alice /spawn", "sleep 1.5");
        assertTrue(run("info Alice").contains("at world 0.5 64.0 0.5"));
        // With back's cancel-on-move off, moving during its delay doesn't stop it, and back lands
        // on 52.5 64 50, the place spawn was left from.
        run("Alice /back", "move Alice 5 64 5");
        assertFalse(run("sleep 3.5").contains("cancelled"));
        assertTrue(run("info Alice").contains("at world 52.5 64.0 50.0"));
    }

    @Test
    void setHomeRules() throws Exception {
        config("homes.max-homes", 2);
        run("join Alice");
        assertTrue(run("Alice /sethome").contains("Home home set"));
        assertTrue(run("Alice /sethome home").contains("already have a home named home"));
        run("Alice /sethome base");
        assertTrue(run("Alice /sethome third").contains("limit of 2 homes"));
        assertTrue(run("papi Alice %smpessentials_homes_count%/%smpessentials_homes_max%").contains("2/2"));
    }

    @Test
    void nicknames() {
        run("join Alice", "join Bob");
        // "&bAl" is refused while "&bAllie" below is accepted; "Admin" and another player's name
        // are refused as well.
        assertTrue(run("Alice /nick &bAl").contains("not allowed"));
        assertTrue(run("Alice /nick Admin").contains("not allowed"));
        assertTrue(run("Alice /nick Bob").contains("not allowed"));
        assertTrue(run("Alice /nick Bob Bobby").contains("You do not have permission"));
        // The colored nickname is set before Alice is op, so it needs no op, and it survives a
        // quit and rejoin.
        run("Alice /nick &bAllie", "op Alice");
        String out = run("Alice /nick Bob Bobby");
        assertTrue(out.contains("[Bob] &aAlice set your nickname to Bobby"), out);
        run("quit Alice", "join Alice");
        assertTrue(run("info Alice").contains("display name: &bAllie"));
        run("Alice /nick reset");
        assertTrue(run("info Alice").contains("display name: Alice, list name: Alice"));
    }

    @Test
    void afkTimeoutBroadcastAndKick() throws Exception {
        config("afk.auto-afk-timeout", 1, "afk.kick-timeout", 2);
        // Bob moves so only Alice goes idle; 2.5 seconds is enough for the 1-second AFK timeout to
        // fire.
        run("join Alice", "join Bob", "move Bob 1 64 1");
        assertTrue(run("sleep 2.5").contains("[Bob] &7Alice is now AFK."));
        assertTrue(run("papi Alice %smpessentials_afk_status%").contains("true"));
        assertTrue(run("move Alice 3 64 3").contains("[Bob] &7Alice is no longer AFK."));
        // Staying still past the 2-second kick timeout gets her kicked within 5 seconds.
        assertTrue(run("sleep 5").contains("Alice was kicked: You were kicked for being AFK"));
    }

    @Test
    void serverWidePvpSwitch() throws Exception {
        run("join Alice", "join Bob");
        // "damage Bob Alice" has Alice hit Bob.
        assertTrue(run("damage Bob Alice").contains("Bob took damage"));
        config("pvp.enabled", false);
        assertTrue(run("damage Bob Alice").contains("Bob took no damage"));
    }

    @Test
    void joinQuitMessagesAndLastSeen() throws Exception {
        run("join Alice");
        assertTrue(run("join Bob").contains("[Alice] &eBob joined the game"));
        assertTrue(run("quit Bob").contains("[Alice] &eBob left the game"));
        // Offline Bob shows how long ago he left, while online Alice shows Online.
        assertTrue(run("papi Bob %smpessentials_last_seen%").contains("just now"));
        assertTrue(run("papi Alice %smpessentials_last_seen%").contains("Online"));
        config("join-quit.enabled", false);
        assertFalse(run("join Bob").contains("joined"));
    }

    @Test
    void placeholders() throws Exception {
        config("spawn.delay", 0);
        run("join Alice", "Alice /sethome base", "Alice /spawn");
        String out = run("papi Alice %smpessentials_homes_count% %smpessentials_home_base% %smpessentials_home_x% "
            + "%smpessentials_has_back% %smpessentials_cooldown_spawn% %smpessentials_afk_status%[%smpessentials_afk_message%] %smpessentials_nope%");
        // home_x asks for a home named x, so it gives false; 5 seconds are left on spawn's
        // cooldown; an unknown placeholder is left as written.
        assertEquals("1 true false true 5 false[] %smpessentials_nope%\n", out);
    }
}
