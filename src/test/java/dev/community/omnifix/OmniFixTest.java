/*
 * Launches with an input and a commanded speed, then checks the printed startup line, the output
 * faces' speeds and the speed fed back.
 */
package dev.community.omnifix;

import static org.junit.Assert.assertTrue;

import java.io.*;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.Test;

public class OmniFixTest {
    private static String start(final String... args) throws Exception {
        final var out = System.out;
        final var buffer = new ByteArrayOutputStream();
        // Main prints through System.out at call time, so this swap captures its output, and the
        // finally block restores it even when launching throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            StandInLauncher.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void modIsConstructedAndLogs() throws Exception {
        assertTrue(start("1", "1").contains("Omni Speed Controller Fix 1.0.0 active"));
    }

    @Test
    public void nonSourceFacesTurnAtCommandedSpeed() throws Exception {
        assertTrue(start("32", "64").contains("\neast 64.0\nup 64.0\n"));
    }

    @Test
    public void feedbackIsControllerSpeedAndOutputsAreSnapped() throws Exception {
        // With input 7, both outputs print 31, but the speed conveyed back from east must print 7,
        // the controller's own speed.
        assertTrue(start("7", "31").contains("\neast 31.0\nup 31.0\nfeedback 7.0\n"));
    }
}
