/*
 * Checks the Configure screen: the values it starts with, how field edits and spinner picks reach
 * the shared dmPinGauges.TheConfiguration, restoring defaults, saving through the save dialog and
 * loading through the load dialog. Edits are also checked in what later screens show, so several
 * tests go on to Pins to hole through FindHoleOfQuarterPins and read its fields and result.
 */
package rrf.pingauges2;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfigureTest extends AppTest {
    @Test
    public void StartShowsBuiltInDefaults() throws Exception {
        Configure Screen = Launch();
        assertEquals("0.500", Shown(Screen, R.id.edMaxNomPinOD));
        assertEquals("0.061", Shown(Screen, R.id.edMinNomPinOD));
        assertEquals("-0.0002", Shown(Screen, R.id.edPinOffset));
        assertEquals("0.001", Shown(Screen, R.id.edPinStep));
        // The spinner shows the 0.061 pin in each format, and "061" is the default one; with
        // nothing saved, Load stays disabled.
        assertEquals("061", ((Spinner) Screen.findViewById(R.id.spinPinSizeFormat)).getSelectedItem());
        assertFalse(Screen.findViewById(R.id.btnLoadConfiguration).isEnabled());
    }

    /** Numbers written into fields that are parsed again keep a point where the locale uses a comma. */
    @Test
    @Config(qualifiers = "de")
    public void StartWithCommaLocale() throws Exception {
        Configure Screen = Launch();
        assertEquals("0.500", Shown(Screen, R.id.edMaxNomPinOD));
        // Entry 0 is the ".3f" format, so Hole to pins is expected to show -0.00025 with a point.
        Pick(Screen, 0);
        shadowOf(Screen).clickMenuItem(R.id.menuHoleToPins);
        assertEquals("-0.00025", Shown(Next(Screen), R.id.edLoosest));
        // After Find hole the typed 0.25 is rewritten in the picked format as 0.250, again with a
        // point.
        PinsToHole Pins = FindHoleOfQuarterPins(Screen);
        assertEquals("0.250", Shown(Pins, R.id.edNomPinOD1));
    }

    @Test
    public void EditsAndFormatChangeLaterScreens() throws Exception {
        Configure Screen = Launch();
        Type(Screen, R.id.edMaxNomPinOD, "0.3");
        Type(Screen, R.id.edPinOffset, "0");
        // The partial offsets must leave the stored offset at the 0 typed just before them, as
        // checked below.
        for (String Partial : new String[]{".", "-", "-."})
            Type(Screen, R.id.edPinOffset, Partial);
        Type(Screen, R.id.edPinStep, ".");
        // Entry 0 gives format ".3f" with factor 1 and entry 4 gives "d" with factor 100.
        Pick(Screen, 0);
        assertEquals(0.3f, dmPinGauges.TheConfiguration.MaxNomPinOD, 0);
        assertEquals(0.0, dmPinGauges.TheConfiguration.PinOffset, 0);
        assertEquals(".3f", dmPinGauges.TheConfiguration.PinFormat);
        assertEquals(1.0, dmPinGauges.TheConfiguration.PinFormatFactor, 0);
        Pick(Screen, 4);
        assertEquals("d", dmPinGauges.TheConfiguration.PinFormat);
        assertEquals(100.0, dmPinGauges.TheConfiguration.PinFormatFactor, 0);

        // Worked: 0.25 × 100 = 25 in "d"; with a zero offset the hole is 0.25 × 2.1547 ≈ 0.5387,
        // not the 0.5382 that the default offset gives.
        PinsToHole Pins = FindHoleOfQuarterPins(Screen);
        assertEquals("25", Shown(Pins, R.id.edNomPinOD1));
        assertEquals("(25, 25, 25) \u21d2 0.5387", Shown(Pins, R.id.lbHole));
    }

    @Test
    public void RestoreDefaults() throws Exception {
        Configure Screen = Launch();
        Type(Screen, R.id.edMinNomPinOD, "0.2");
        Type(Screen, R.id.edPinStep, "0.01");
        // Restore must undo the spinner pick as well as the field edits, in both the screen and
        // TheConfiguration.
        Pick(Screen, 3);
        Click(Screen, R.id.btnRestoreDefaults);
        assertEquals("0.061", Shown(Screen, R.id.edMinNomPinOD));
        assertEquals("0.001", Shown(Screen, R.id.edPinStep));
        assertEquals(0.061f, dmPinGauges.TheConfiguration.MinNomPinOD, 0);
        assertEquals("03d", dmPinGauges.TheConfiguration.PinFormat);
        assertEquals(1000.0, dmPinGauges.TheConfiguration.PinFormatFactor, 0);
    }

    @Test
    public void SaveUnderTypedOrPickedName() throws Exception {
        Configure Screen = Launch();
        // Saving with an empty name stores nothing, so the count stays 0.
        Click(Screen, R.id.btnConfSaveConfiguration);
        dlgSaveConfig Dialog = Next(Screen);
        Click(Dialog, R.id.btnSaveSaveConfiguration);
        assertEquals(0, dmPinGauges.get(Dialog).NSavedConfigs());
        // The name is saved trimmed, as the later list pick fills the box with "fine".
        Type(Dialog, R.id.edConfigSaveName, " fine ");
        Click(Dialog, R.id.btnSaveSaveConfiguration);
        Click(Screen, R.id.btnConfSaveConfiguration);
        Dialog = Next(Screen);
        Type(Dialog, R.id.edConfigSaveName, "coarse");
        // Each click on Save configuration starts a new dialog, so Next is needed again before
        // typing.
        Click(Dialog, R.id.ckbxSaveAsDefault);
        Click(Dialog, R.id.btnSaveSaveConfiguration);
        assertEquals(2, dmPinGauges.get(Dialog).NSavedConfigs());

        // After the step changes, picking the first row, fine, and saving over it with the default
        // box checked keeps two entries, and LoadDefaults then returns fine with step 0.01.
        Type(Screen, R.id.edPinStep, "0.01");
        Click(Screen, R.id.btnConfSaveConfiguration);
        Dialog = Next(Screen);
        ListView Names = Dialog.findViewById(R.id.listConfigNames);
        assertEquals(2, Names.getCount());
        shadowOf(Names).performItemClick(0);
        assertEquals("fine", Shown(Dialog, R.id.edConfigSaveName));
        Click(Dialog, R.id.ckbxSaveAsDefault);
        Click(Dialog, R.id.btnSaveSaveConfiguration);
        assertEquals(2, dmPinGauges.get(Dialog).NSavedConfigs());
        dmPinGauges.get(Dialog).LoadDefaults();
        assertEquals("fine", dmPinGauges.TheConfiguration.ConfigName);
        assertEquals(0.01f, dmPinGauges.TheConfiguration.PinStep, 0);
    }

    @Test
    public void LoadPickedConfiguration() throws Exception {
        // Both sets are saved straight through the data module; coarse has max 0.25 and format
        // ".2f" with factor 1.
        dmPinGauges Data = dmPinGauges.get(Launch());
        dmPinGauges.TheConfiguration.IsDefault = false;
        dmPinGauges.TheConfiguration.ConfigName = "fine";
        Data.SaveToDB("fine");
        dmPinGauges.TheConfiguration.MaxNomPinOD = 0.25;
        dmPinGauges.TheConfiguration.PinFormat = ".2f";
        dmPinGauges.TheConfiguration.PinFormatFactor = 1.0;
        dmPinGauges.TheConfiguration.ConfigName = "coarse";
        Data.SaveToDB("coarse");

        // A second Launch builds a new Configure that sees the saved sets, so Load is enabled.
        Configure Screen = Launch();
        assertTrue(Screen.findViewById(R.id.btnLoadConfiguration).isEnabled());
        Click(Screen, R.id.btnLoadConfiguration);
        // The request intent is kept because Robolectric does not pass results between activities
        // itself; it is handed back by hand below.
        Intent Request = shadowOf(Screen).peekNextStartedActivityForResult().intent;
        dlgLoadConfig Dialog = Next(Screen);
        ListView Names = Dialog.findViewById(R.id.lvLoadConfig);
        assertEquals(2, Names.getCount());
        // Row 1 is expected to be coarse, and picking it must finish the dialog with RESULT_OK.
        shadowOf(Names).performItemClick(1);
        assertTrue(Dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(Dialog).getResultCode());
        // The looper is idled so Configure applies the result; 0.061 in ".2f" shows as 0.06.
        shadowOf(Screen).receiveResult(Request, shadowOf(Dialog).getResultCode(), shadowOf(Dialog).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("0.250", Shown(Screen, R.id.edMaxNomPinOD));
        assertEquals("0.06", ((Spinner) Screen.findViewById(R.id.spinPinSizeFormat)).getSelectedItem());
    }

    @Test
    public void MenuLeadsToEachScreen() throws Exception {
        Configure Screen = Launch();
        int[] Items = {R.id.menuHoleToPins, R.id.menuPinsToHole, R.id.menuHelp};
        Class<?>[] Screens = {HoleToPins.class, PinsToHole.class, Help.class};
        for (int i = 0; i < Items.length; i++) {
            // Each item must be handled and start its matching screen, paired by index.
            assertTrue(shadowOf(Screen).clickMenuItem(Items[i]));
            assertEquals(Screens[i], Next(Screen).getClass());
        }
    }

    /** Opens Pins to hole from the menu and finds the hole of three 0.25 pins. */
    private static PinsToHole FindHoleOfQuarterPins(Configure Screen) throws Exception {
        shadowOf(Screen).clickMenuItem(R.id.menuPinsToHole);
        PinsToHole Pins = Next(Screen);
        for (int Id : new int[]{R.id.edNomPinOD1, R.id.edNomPinOD2, R.id.edNomPinOD3})
            Type(Pins, Id, "0.25");
        Click(Pins, R.id.btnFindHole);
        return Pins;
    }

    private static void Pick(Configure Screen, int Position) {
        ((Spinner) Screen.findViewById(R.id.spinPinSizeFormat)).setSelection(Position);
        // Idling lets the spinner's queued selection reach Configure before callers read
        // TheConfiguration.
        ShadowLooper.idleMainLooper();
    }
}
