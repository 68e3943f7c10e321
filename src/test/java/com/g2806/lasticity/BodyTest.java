/*
 * Runs scripted console sessions through Game.play and checks the chat, state dumps, draw calls
 * and health readings for the plastic body's reform, respawn, damage cut and fall-damage rules.
 * Each test builds one script and searches the single output string. Game.last picks the final
 * health value and Game.count tallies repeats.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** J28 reform, J29 respawn and join, J31 the rubber body, J32 no fall damage, J30's saved progress. */
class BodyTest {
    @Test
    void reformOnceThenDieWithinTheCooldown() {
        // The first 100-point hit triggers a reform instead of a death. The 5-point hit 20 ticks
        // later lands while the player is still reforming. The later ticks move past the reform so
        // that a state dump shows the cooldown. The final 100-point hit then comes while that
        // cooldown is still running.
        String out = Game.play("/lasticity level 5", "/damage @s 100", "state", "tick 20", "/damage @s 5", "tick 79", "state",
                "tick", "state", "screenshot target/reform.png", "tick 11", "/damage @s 100", "state");
        assertTrue(out.contains("[chat] You splat apart... reforming!"), out);
        // Reforming, the body takes no hit.
        assertTrue(out.contains("[chat] Target either cannot take that type of damage or is invulnerable"), out);
        // Health reads 1.0 right after the splat and 6.0 at a later dump, so both values must
        // appear somewhere in the output.
        assertTrue(out.contains("health 1.0") && out.contains("health 6.0"), out);
        assertTrue(out.contains("[draw] text \"REFORMED!\""), out);
        assertTrue(out.contains("\"reform_cooldown\":5900"), out);
        // Because the second 100-point hit falls inside the reform cooldown, this time it kills
        // instead of reforming.
        assertTrue(out.contains("[chat] Player died"), out);
        // Game.last returns the final health in the whole output, so the death must be the last
        // thing that changes it.
        assertEquals(0.0, Game.last(out, "health ([\\d.]+)"), 0);
    }

    @Test
    void respawnAndEveryStartKeepLevelWithFreshElasticity() throws Exception {
        // The folder is kept so that the second play call reopens the same saved world.
        Path run = Files.createTempDirectory("lasticity");
        String out = Game.play(run, "/lasticity level 5", "/damage @s 100", "tick 11", "/kill @s", "respawn", "tick 2",
                "state", "screenshot target/respawn.png");
        assertTrue(out.contains("[chat] Player died"), out);
        // The last health reading comes after the respawn and must be full, 20.
        assertEquals(20.0, Game.last(out, "health ([\\d.]+)"), 0);
        // Only the text after the last state marker is checked, so the HUD lines come from after
        // the respawn.
        String hud = out.substring(out.lastIndexOf("[state]"));
        assertTrue(hud.contains("[text] 100%") && hud.contains("[text] Level 5"), hud);
        String again = Game.play(run, "tick", "state", "screenshot target/rejoin.png");
        // 2800 is the XP that level 5 was set to, now read back from the rejoined save.
        assertTrue(again.contains("\"unlocked\":true,\"xp\":2800"), again);
        assertTrue(again.contains("[text] 100%"), again);
    }

    @Test
    void rubberBodyCutsBluntDamageByLevel() {
        String out = Game.play("/lasticity unlock", "/damage @s 10", "state", "tick 11", "/lasticity level 3",
                "/damage @s 10", "state");
        // 13.0 after the first hit means a 10-point hit cost only 7 at the unlocked level.
        assertTrue(out.contains("health 13.0"), out);
        // The second reading sits 5 lower after another 10-point hit at level 3, so the cut grows
        // with the level.
        assertTrue(out.contains("health 8.0"), out);
    }

    @Test
    void elementalDamageSkipsTheCut() {
        String[] types = {"in_fire", "lava", "drown", "starve", "out_of_world", "magic", "wither", "on_fire"};
        StringBuilder script = new StringBuilder("/lasticity level 5");
        // Each damage type gets its own 2-point hit, a state dump and 11 ticks. The newline-joined
        // text is split back into script lines.
        for (String type : types) script.append("\n/damage @s 2 minecraft:").append(type).append("\nstate\ntick 11");
        String out = Game.play(script.toString().split("\n"));
        // After the i-th hit the full 2 points must have landed every time, so health reads 20 -
        // 2i with one decimal: 18.0 after in_fire, down to 4.0 after on_fire.
        for (int i = 1; i <= types.length; i++) {
            assertTrue(out.contains(String.format("health %.1f", 20.0 - 2 * i)), types[i - 1] + "\n" + out);
        }
    }

    @Test
    void unlockedPlayersTakeNoFallDamage() {
        // The same 80-block drop and 40 ticks run once before the unlock and once after it.
        String out = Game.play("/tp @s 0.5 80 0.5", "tick 40", "state", "/lasticity unlock", "/tp @s 0.5 80 0.5", "tick 40", "state");
        // The first fall takes health to 7.0, and the second fall must leave it there. That is why
        // the reading appears exactly twice.
        assertEquals(2, Game.count(out, "health 7.0"), out);
    }
}
