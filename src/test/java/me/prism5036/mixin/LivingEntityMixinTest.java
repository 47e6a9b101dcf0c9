/*
 * Redirects standard output, then runs the loader's main for 320 land ticks and then 2 water ticks
 * on one player, and checks the printed air, health and effects after each phase.
 */
package me.prism5036.mixin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import loader.ModLoader;
import org.junit.Test;

public class LivingEntityMixinTest {

    @Test
    public void drainsOnLandAndRefillsInWater() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        ModLoader.main(new String[] {"land", "320", "water", "2"});
        assertEquals("land: air 0, health 18.0, effects [mining_fatigue]\n"
                + "water: air 10, health 18.0, effects [dolphins_grace, haste]\n", out.toString());
    }
}
