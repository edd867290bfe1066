/*
 * Checks player commands with Alice and Bob online: private messages and replies, AFK with a
 * reason, last seen, personal PvP, and the sidebar and boss bar.
 */
package com.dordaza.smpessentials;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends ServerTest {

    @BeforeEach
    void players() {
        run("join Alice", "join Bob");
    }

    @Test
    void messageReplyAndAntiSpam() {
        assertTrue(run("Alice /reply hi").contains("nobody to reply to"));
        assertTrue(run("Alice /msg Bob").contains("Usage: /msg <player> <message>"));
        String out = run("Alice /msg Bob hello &athere");
        // Bob gets the message in the [sender -> me] form along with a note block sound.
        assertTrue(out.contains("[Bob] &7[Alice -> me] &fhello &athere") && out.contains("[Bob] sound BLOCK_NOTE_BLOCK_PLING"), out);
        // A second message right after the first is refused as too fast.
        assertTrue(run("Alice /msg Bob again").contains("[Alice] &cYou are sending messages too fast"));
        // Bob's reply goes to Alice, the last one to message him.
        assertTrue(run("Bob /reply hi back").contains("[Alice] &7[Bob -> me] &fhi back"));
    }

    @Test
    void afkWithAndWithoutReason() {
        assertTrue(run("Alice /afk lunch break").contains("[Bob] &7Alice is now AFK: lunch break"));
        // The reason given to /afk is what the afk_message placeholder returns.
        assertTrue(run("papi Alice %smpessentials_afk_message%").contains("lunch break"));
        assertTrue(run("move Alice 3 64 3").contains("[Bob] &7Alice is no longer AFK."));
        assertTrue(run("Alice /afk").contains("[Bob] &7Alice is now AFK."));
    }

    @Test
    void seen() {
        assertTrue(run("Alice /seen Bob").contains("Bob is online right now"));
        run("quit Bob");
        assertTrue(run("Alice /seen Bob").contains("Bob was last seen: just now"));
        // The console can run /seen too, and a name never seen reads never.
        assertTrue(run("/seen Nobody").contains("[CONSOLE] &eNobody was last seen: never"));
    }

    @Test
    void personalPvp() {
        // Only enable and disable are accepted as arguments.
        assertTrue(run("Bob /pvp off").contains("Usage: /pvp [enable|disable]"));
        run("Bob /pvp disable");
        String out = run("damage Bob Alice");
        // The attacker, Alice, is told why her hit did nothing.
        assertTrue(out.contains("Bob took no damage") && out.contains("[Alice] &cBob has PvP disabled."), out);
        run("quit Bob", "join Bob");
        // The disabled state survives a quit and rejoin.
        assertTrue(run("damage Bob Alice").contains("Bob took no damage"));
        // With no argument, /pvp turns PvP back on.
        run("Bob /pvp");
        assertTrue(run("damage Bob Alice").contains("Bob took damage"));
    }

    @Test
    void sidebarAndBossBarComeBackAfterRejoin() {
        assertTrue(run("Alice /scoreboard").contains("Usage: /scoreboard <enable|disable>"));
        run("Alice /scoreboard enable", "Alice /bossbar enable");
        String info = run("info Alice");
        for (String line : new String[] {"sidebar: &6&lSMP Essentials", "&7Player: &aAlice", "&7Online: &e2",
            "&7Status: &aOnline", "&7Homes: &f0/5", "&7Server: &6SMP Server",
            "bossbar: Online: 2 | Homes: 0 | Status: Online (GREEN)"}) {
            assertTrue(info.contains(line), line + " in " + info);
        }
        run("quit Alice", "join Alice");
        info = run("info Alice");
        // Both displays come back after a rejoin.
        assertTrue(info.contains("sidebar:") && info.contains("bossbar:"), info);
        run("Alice /scoreboard disable", "Alice /bossbar disable");
        info = run("info Alice");
        assertFalse(info.contains("sidebar:") || info.contains("bossbar:"), info);
    }
}
