/*
 * Tests saving and loading named configurations through the data module of a launched Configure.
 * Save puts a name, a MaxNomPinOD and the default flag on the shared TheConfiguration before
 * SaveToDB writes it, so each saved row holds whatever that object held at the time.
 */
package rrf.pingauges2;

import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class dmPinGaugesTest extends AppTest {
    private static void Save(dmPinGauges Data, String Name, double MaxNomPinOD, boolean AsDefault) {
        dmPinGauges.TheConfiguration.ConfigName = Name;
        dmPinGauges.TheConfiguration.MaxNomPinOD = MaxNomPinOD;
        dmPinGauges.TheConfiguration.IsDefault = AsDefault;
        Data.SaveToDB(Name);
    }

    @Test
    public void SaveToDBInsertsNewNameAndUpdatesExistingOne() throws Exception {
        dmPinGauges Data = dmPinGauges.get(Launch());
        Save(Data, "fine", 0.4, false);
        Save(Data, "coarse", 0.3, false);
        // Saving fine again must replace its row, not add one, so the count stays 2 and each name
        // loads its own max.
        Save(Data, "fine", 0.2, false);
        assertEquals(2, Data.NSavedConfigs());
        Data.LoadFromDB("coarse");
        assertEquals(0.3, dmPinGauges.TheConfiguration.MaxNomPinOD, 0);
        Data.LoadFromDB("fine");
        assertEquals(0.2, dmPinGauges.TheConfiguration.MaxNomPinOD, 0);
    }

    @Test
    public void SavingAsDefaultClearsOthersAndNextStartShowsIt() throws Exception {
        dmPinGauges Data = dmPinGauges.get(Launch());
        Save(Data, "fine", 0.4, true);
        // The format change comes after fine is saved, so only coarse carries "d" with factor 100.
        dmPinGauges.TheConfiguration.PinFormat = "d";
        dmPinGauges.TheConfiguration.PinFormatFactor = 100.0;
        Save(Data, "coarse", 0.3, true);
        // The new launch shows coarse, the last one saved as default; its spinner shows 0.061 ×
        // 100 as "6".
        Configure Screen = Launch();
        assertEquals("0.300", Shown(Screen, R.id.edMaxNomPinOD));
        assertEquals("6", ((Spinner) Screen.findViewById(R.id.spinPinSizeFormat)).getSelectedItem());
        assertEquals("coarse", dmPinGauges.TheConfiguration.ConfigName);
    }

    @Test
    public void LoadFromDBWithUnknownNameKeepsConfiguration() throws Exception {
        dmPinGauges Data = dmPinGauges.get(Launch());
        Save(Data, "fine", 0.4, false);
        dmPinGauges.TheConfiguration.MaxNomPinOD = 0.25;
        // An unknown name must change nothing, so the 0.25 set by hand and the name fine both
        // stay.
        Data.LoadFromDB("none such");
        assertEquals(0.25, dmPinGauges.TheConfiguration.MaxNomPinOD, 0);
        assertEquals("fine", dmPinGauges.TheConfiguration.ConfigName);
    }
}
