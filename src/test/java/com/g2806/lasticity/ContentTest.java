/*
 * Checks the start-up message, the creative tab listing, the compound's tooltip and its use in the
 * air, each through one console session. It also checks, inside this JVM, that class_1657
 * implements PlasticShapeHolder.
 */
package com.g2806.lasticity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g2806.lasticity.data.PlasticShapeHolder;

import net.minecraft.class_1657;

import org.junit.jupiter.api.Test;

/** J1 start and content, J2 the compound used in the air. */
class ContentTest {
    @Test
    void startListsTabGivesCompoundAndRefusesRubberBlock() {
        String out = Game.play("tab lasticity:lasticity", "/give @s lasticity:volatile_compound", "tooltip",
                "/give @s lasticity:rubber_block", "state");
        assertTrue(out.contains("Lasticity loaded - stretch responsibly."), out);
        // The tab lists the compound and then the vat, in that order.
        assertTrue(out.contains("[tab] Volatile Compound\n[tab] Chemical Vat\n"), out);
        assertTrue(out.contains("[chat] Gave 1 [Volatile Compound] to Player"), out);
        assertTrue(out.contains("[tooltip] Volatile Compound\n[tooltip] Pour it into a Chemical Vat.\n[tooltip] Do not bathe in it. Probably.\n"), out);
        // The rubber block has no item, so /give rejects it by name.
        assertTrue(out.contains("[chat] Unknown item 'lasticity:rubber_block'"), out);
        // The hand line in the state dump shows the single compound that was given.
        assertTrue(out.contains("hand 1 lasticity:volatile_compound"), out);
        // The agent applied the mixins that fabric.mod.json names.
        assertTrue(PlasticShapeHolder.class.isAssignableFrom(class_1657.class));
    }

    @Test
    void compoundInTheAirHintsAndStays() {
        // Three compounds are given so the check can show that using one in the air consumes none
        // of them.
        String out = Game.play("/give @s lasticity:volatile_compound 3", "use", "state");
        assertTrue(out.contains("[actionbar] Pour this into a Chemical Vat."), out);
        assertTrue(out.contains("hand 3 lasticity:volatile_compound"), out);
        // The use must only show a hint and raise no unknown-item or unknown-command reply.
        assertFalse(out.contains("[chat] Unknown"), out);
    }
}
