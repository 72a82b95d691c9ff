/*
 * Drives the Hole to pins, Approach from below, Pins to hole and Help screens as a user would,
 * reaching each from the launcher's Configure menu, typing into fields, clicking buttons and
 * reading the shown text. AppTest resets the data module before each test and no test here saves
 * anything, so each expected number follows from the built-in configuration, as the -0.00025
 * Loosest default shows.
 */
package rrf.pingauges2;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalculationScreensTest extends AppTest {
    /**
     * The menu click only records the started intent; Next then builds that screen, so launch,
     * click and Next must come in this order.
     */
    private static HoleToPins OpenHoleToPins() throws Exception {
        Configure Screen = Launch();
        shadowOf(Screen).clickMenuItem(R.id.menuHoleToPins);
        return Next(Screen);
    }

    @Test
    public void HoleToPinsFindsBestFit() throws Exception {
        HoleToPins Screen = OpenHoleToPins();
        assertEquals("-0.00025", Shown(Screen, R.id.edLoosest));
        // ".", "-" and "-." are what a user types on the way to a number, and the stored Loosest
        // is expected to stay at its default through all of them.
        for (String Partial : new String[]{".", "-", "-."}) {
            Type(Screen, R.id.edLoosest, Partial);
            Type(Screen, R.id.edTightest, Partial);
        }
        assertEquals(-0.00025f, dmPinGauges.TheConfiguration.Loosest, 0);
        // An empty, point-only or zero target must keep Find pins disabled.
        for (String Target : new String[]{"", ".", "0"}) {
            Type(Screen, R.id.edTargetHole, Target);
            assertFalse(Screen.findViewById(R.id.btnFindPins).isEnabled());
        }
        // A 0.1 hole is expected to give no triple, which also leaves Approach from below
        // disabled.
        Type(Screen, R.id.edTargetHole, "0.1");
        Click(Screen, R.id.btnFindPins);
        assertEquals("no solution found", Shown(Screen, R.id.lbBestFit));
        assertFalse(Screen.findViewById(R.id.btnApproachFromBelow).isEnabled());
        // Pin sizes show in the default three-digit format, so 357 is a 0.357 pin; finding a fit
        // is what enables Approach from below.
        Type(Screen, R.id.edTargetHole, "0.5");
        Click(Screen, R.id.btnFindPins);
        assertEquals("best fit: (357, 142, 135) \u21d2 0.4998", Shown(Screen, R.id.lbBestFit));
        assertTrue(Screen.findViewById(R.id.btnApproachFromBelow).isEnabled());
    }

    @Test
    public void ApproachFromBelowListsSnugTriples() throws Exception {
        HoleToPins Screen = OpenHoleToPins();
        Type(Screen, R.id.edTargetHole, "0.5");
        Click(Screen, R.id.btnFindPins);
        // Approach from below is started by the Hole to pins screen, so Next reads it from that
        // screen, not from Configure.
        Click(Screen, R.id.btnApproachFromBelow);
        ApproachFromBelow Below = Next(Screen);
        ListView Rows = Below.findViewById(R.id.lvApproachFromBelow);
        // The list runs from (157, 142, 135) up to the best fit found on the previous screen,
        // which is its last row.
        assertEquals(21, Rows.getCount());
        assertEquals("(157, 142, 135) \u21d2 0.3123", Rows.getItemAtPosition(0));
        assertEquals("(357, 142, 135) \u21d2 0.4998", Rows.getItemAtPosition(20));
    }

    @Test
    public void PinsToHoleFindsHoleAndFit() throws Exception {
        Configure Start = Launch();
        shadowOf(Start).clickMenuItem(R.id.menuPinsToHole);
        PinsToHole Screen = Next(Start);
        // "250" and "0.250" are both accepted as the same pin, but Find hole stays disabled until
        // all three boxes are filled.
        Type(Screen, R.id.edNomPinOD1, "250");
        Type(Screen, R.id.edNomPinOD2, "0.250");
        assertFalse(Screen.findViewById(R.id.btnFindHole).isEnabled());
        Type(Screen, R.id.edNomPinOD3, "250");
        Click(Screen, R.id.btnFindHole);
        // Worked: 0.25 less the -0.0002 default offset is 0.2498, and 0.2498 × 2.1547 ≈ 0.5382.
        assertEquals("(250, 250, 250) \u21d2 0.5382", Shown(Screen, R.id.lbHole));
        // Two 0.5 pins with a 0.06 pin are expected to be marked offside.
        Type(Screen, R.id.edNomPinOD1, "500");
        Type(Screen, R.id.edNomPinOD2, "500");
        Type(Screen, R.id.edNomPinOD3, "60");
        Click(Screen, R.id.btnFindHole);
        assertTrue(Shown(Screen, R.id.lbHole).endsWith("(offside)"));
    }

    @Test
    public void HelpShowsVersionAndBuildDate() throws Exception {
        Configure Start = Launch();
        shadowOf(Start).clickMenuItem(R.id.menuHelp);
        Help Screen = Next(Start);
        assertTrue(Shown(Screen, R.id.lbVersionControl).matches("Version 1, built \\d{4}-\\d\\d-\\d\\d"));
    }
}
