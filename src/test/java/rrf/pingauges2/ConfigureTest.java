package rrf.pingauges2;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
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
        assertEquals("061", ((Spinner) Screen.findViewById(R.id.spinPinSizeFormat)).getSelectedItem());
        assertFalse(Screen.findViewById(R.id.btnLoadConfiguration).isEnabled());
    }
}
