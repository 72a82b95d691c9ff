/*
 * Tests Engine without any screen: the diameter CircumscribeThree returns, the fit class it leaves
 * in Engine.LastFit, and how FormatResult and dmPinGauges.FormatPin render numbers. Each test
 * replaces the shared TheConfiguration and sets the format and factor, because the rendering reads
 * them from there.
 */
package rrf.pingauges2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EngineTest {
    @Test
    public void CircumscribeThreeClassifiesFit() {
        dmPinGauges.TheConfiguration = new tConfiguration();
        dmPinGauges.TheConfiguration.PinFormat = ".3f";
        dmPinGauges.TheConfiguration.PinFormatFactor = 1.0;
        // Worked: three equal unit pins need 1 + 2/√3 ≈ 2.1547.
        assertEquals(2.1547, Engine.CircumscribeThree(1, 1, 1), 0.0001);
        assertEquals(Engine.fitSnug, Engine.LastFit);
        // A third pin of 0.26 still closes but needs a circle near 19.8; at 0.25 the fit becomes
        // infinite, below that offside, and a zero pin is undefined.
        assertEquals(19.8, Engine.CircumscribeThree(1, 1, 0.26), 0.1);
        assertEquals(Engine.fitLoose, Engine.LastFit);
        Engine.CircumscribeThree(1, 1, 0.25);
        assertEquals(Engine.fitInfinite, Engine.LastFit);
        assertEquals("(1.000, 1.000, 0.250) \u21d2 (infinite)", Engine.FormatResult(1, 1, 0.25, 0, Engine.LastFit));
        Engine.CircumscribeThree(1, 1, 0.1);
        assertEquals(Engine.fitOffside, Engine.LastFit);
        Engine.CircumscribeThree(1, 0, 1);
        assertEquals(Engine.fitUndefined, Engine.LastFit);
        assertEquals("(1.000, 0.000, 1.000) \u21d2 (undefined)", Engine.FormatResult(1, 0, 1, 0, Engine.LastFit));
    }

    @Test
    public void FormatPinFollowsFormatAndFactor() {
        dmPinGauges.TheConfiguration = new tConfiguration();
        String[] Formats = {".3f", "d", "03d", ".2f", "d", "03d"};
        double[] Factors = {1.0, 1000.0, 1000.0, 1.0, 100.0, 100.0};
        String[] Shown = {"0.061", "61", "061", "0.06", "6", "006"};
        for (int i = 0; i < Formats.length; i++) {
            dmPinGauges.TheConfiguration.PinFormat = Formats[i];
            dmPinGauges.TheConfiguration.PinFormatFactor = Factors[i];
            // Worked: 0.061 × 1000 = 61, shown as "61" or "061"; 0.061 × 100 = 6.1, shown as "6"
            // or "006".
            assertEquals(Shown[i], dmPinGauges.FormatPin(0.061));
        }
    }
}
