/*
 * Checks op-only commands with op Alice and plain player Bob: flight, vanish, god mode, inventory
 * viewing, kicks, bans, mutes and warnings.
 */
package com.dordaza.smpessentials;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StaffCommandsTest extends ServerTest {

    @BeforeEach
    void staffAndPlayer() {
        run("join Alice", "op Alice", "join Bob");
    }

    @Test
    void flyForSelfAndOthers() {
        assertTrue(run("Bob /fly").contains("[Bob] &cYou do not have permission"));
        run("Alice /fly", "Alice /scoreboard enable");
        String info = run("info Alice");
        // Flight sets allow-flight, and the sidebar shows it as enabled.
        assertTrue(info.contains("allow-flight: true") && info.contains("&7Flight: &bEnabled"), info);
        // Turning flight off clears both allow-flight and flying, as FlyManager.toggleFlight does.
        assertTrue(run("Alice /fly", "info Alice").contains("allow-flight: false, flying: false"));
        assertTrue(run("Alice /fly Bob").contains("[Alice] &aFlight enabled for Bob."));
        assertTrue(run("info Bob").contains("allow-flight: true"));
        // The console has no flight of its own, so it must name a player.
        assertTrue(run("/fly").contains("Usage: /fly [player]"));
    }

    @Test
    void vanishHidesFromPresentAndLaterPlayers() {
        run("Alice /vanish");
        run("join Carl");
        // Carl, who joined after Alice vanished, can't see her either.
        assertTrue(run("info Alice").contains("hidden from: Bob, Carl"));
        run("Alice /vanish");
        // Vanishing a second time shows her to everyone again.
        assertTrue(run("info Alice").contains("hidden from: nobody"));
    }

    @Test
    void godModeCancelsDamage() {
        run("Alice /god");
        assertTrue(run("damage Alice").contains("Alice took no damage"));
        run("Alice /god");
        assertTrue(run("damage Alice").contains("Alice took damage"));
    }

    @Test
    void invseeAndKick() {
        assertTrue(run("Alice /invsee Bob", "info Alice").contains("inventory open: Bob's inventory"));
        assertTrue(run("Alice /kick Bob griefing").contains("Bob was kicked: griefing"));
        run("join Bob");
        // Without a reason, the kick message is "Kicked by an operator."
        assertTrue(run("Alice /kick Bob").contains("Bob was kicked: Kicked by an operator."));
    }

    @Test
    void bansHoldUntilLiftedOrOver() {
        assertTrue(run("Alice /ban Bob cheating").contains("Bob was kicked: cheating"));
        assertTrue(run("join Bob").contains("Bob could not join: cheating"));
        run("Alice /unban Bob");
        assertTrue(run("join Bob").contains("Bob joined the game"));
        // A duration that can't be parsed is reported as invalid.
        assertTrue(run("Alice /tempban Bob soon").contains("Invalid time: soon"));
        run("Alice /tempban Bob 2s cool off");
        assertTrue(run("join Bob").contains("Bob could not join: cool off"));
        // The 2-second ban has run out by 2.2 seconds.
        assertTrue(run("sleep 2.2", "join Bob").contains("Bob joined the game"));
    }

    @Test
    void mutesBlockChatUntilOverOrLifted() {
        run("Alice /mute Bob 2s spam");
        // During the 2-second mute Bob is told how long it lasts, and his chat isn't shown.
        assertTrue(run("chat Bob hi").contains("[Bob] &cYou are muted for "));
        assertFalse(run("chat Bob hi").contains("<Bob> hi"));
        // After 2.1 seconds the mute has run out, and Alice sees Bob's chat again.
        assertTrue(run("sleep 2.1", "chat Bob hi").contains("[Alice] <Bob> hi"));
        run("Alice /mute Bob");
        // A mute with no duration is permanent, so Bob is told he is muted for good.
        assertTrue(run("chat Bob hi").contains("muted for good"));
        run("Alice /unmute Bob");
        assertTrue(run("chat Bob hi").contains("[Alice] <Bob> hi"));
    }

    @Test
    void warningsCount() {
        assertTrue(run("Alice /warn Bob").contains("Usage: /warn <player> <reason>"));
        assertTrue(run("Alice /warn Bob language").contains("[Bob] &cAlice warned you: language &7(warning 1)"));
        // Each warning raises the count by one.
        assertTrue(run("Alice /warn Bob again").contains("(warning 2)"));
    }
}
