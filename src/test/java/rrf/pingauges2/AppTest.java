package rrf.pingauges2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: from the launcher's Configure, on to the screens that each one
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric keeps statics across tests but gives each a new database, so each test begins
     * from a fresh dmPinGauges, and the last one's database is closed.
     */
    @Before
    @After
    public void FreshDataModule() throws Exception {
        Field Instance = dmPinGauges.class.getDeclaredField("PinGaugesDM");
        Field Database = dmPinGauges.class.getDeclaredField("PinGaugesDB");
        Instance.setAccessible(true);
        Database.setAccessible(true);
        if (Database.get(null) != null)
            ((SQLiteDatabase) Database.get(null)).close();
        Instance.set(null, null);
        Database.set(null, null);
    }

    /** Starts the activity that the launcher resolves for this package. */
    static Configure Launch() throws Exception {
        Context TheContext = RuntimeEnvironment.getApplication();
        Intent Launcher = TheContext.getPackageManager().getLaunchIntentForPackage(TheContext.getPackageName());
        return (Configure) Build(Launcher);
    }

    /** Builds the activity that From started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T Next(Activity From) throws Exception {
        return (T) Build(shadowOf(From).getNextStartedActivity());
    }

    private static Activity Build(Intent TheIntent) throws Exception {
        Class<? extends Activity> TheClass =
                Class.forName(TheIntent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(TheClass, TheIntent).setup().get();
    }

    static void Type(Activity On, int Id, String Text) {
        EditText TheBox = On.findViewById(Id);
        TheBox.requestFocus();
        TheBox.setText(Text);
    }

    static void Click(Activity On, int Id) {
        On.findViewById(Id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String Shown(Activity On, int Id) {
        return ((TextView) On.findViewById(Id)).getText().toString().trim();
    }
}
