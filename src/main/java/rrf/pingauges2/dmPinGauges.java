/*
 * Keeps one data manager that owns the SQLite table of named pin-gauge configurations and the
 * tConfiguration in use, both in static fields. get builds it on first call; the constructor opens
 * the database, creates TheConfiguration and fills it via LoadDefaults, so get must run before
 * FormatPin or any use of TheConfiguration. Screens then edit TheConfiguration directly, and
 * LoadFromDB and SaveToDB copy whole rows into or out of it through tConfigCursorWrapper and
 * NameValuePairList.
 */
package rrf.pingauges2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Locale;

public class dmPinGauges {
    /**
     * Created only in the constructor; loads and saves change this one object in place.
     */
    public static tConfiguration TheConfiguration;

    private final        Context                LocalContext;                        // application context
    private static       SQLiteDatabase         PinGaugesDB;                         // link to off-line data repository
    private static       dmPinGauges            PinGaugesDM;

    private class tPGDBHelper extends SQLiteOpenHelper

    {
        private static final int    DBVersion = 1;
        private static final String DBName    = "PinGauges.db";

        public tPGDBHelper(Context ThisContext)

        {
            super(ThisContext, DBName, null, DBVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase DB)

        {
            // SQLiteOpenHelper runs this only when the database does not exist yet; column names
            // must match FillConfiguration and NameValuePairList.
            DB.execSQL("create table Configurations " +
                       "(             id integer primary key autoincrement,   " +
                       "ConfigName      text not null,          " +
                       "IsDefault       integer,                " +
                       "Loosest         real not null,          " +
                       "MaxNomPinOD     real not null,          " +
                       "MinNomPinOD     real not null,          " +
                       "PinFormat       text not null,          " +
                       "PinFormatFactor real,                   " +
                       "PinOffset       real not null,          " +
                       "PinStep         real not null,          " +
                       "Tightest        real not null                                     " +
                       ")"
            );
        }

        @Override
        public void onUpgrade(SQLiteDatabase DB, int OldVersion, int NewVersion)

        {
        }
    }

    private class tConfigCursorWrapper extends CursorWrapper

    {
        public tConfigCursorWrapper(Cursor ThisCursor)

        {
            super(ThisCursor);
        }

        /**
         * Reads the current row only, so callers move onto a row first; columns are found by name,
         * not position.
         */
        public void FillConfiguration(tConfiguration TheConfiguration)

        {
            TheConfiguration.ConfigName = getString(getColumnIndex("ConfigName"));
            TheConfiguration.IsDefault = (getInt(getColumnIndex("IsDefault")) > 0);
            TheConfiguration.Loosest = getDouble(getColumnIndex("Loosest"));
            TheConfiguration.MaxNomPinOD = getDouble(getColumnIndex("MaxNomPinOD"));
            TheConfiguration.Tightest = getDouble(getColumnIndex("Tightest"));
            TheConfiguration.MinNomPinOD = getDouble(getColumnIndex("MinNomPinOD"));
            TheConfiguration.PinFormat = getString(getColumnIndex("PinFormat"));
            TheConfiguration.PinFormatFactor = getDouble(getColumnIndex("PinFormatFactor"));
            TheConfiguration.PinOffset = getDouble(getColumnIndex("PinOffset"));
            TheConfiguration.PinStep = getDouble(getColumnIndex("PinStep"));
        }
    }

    public static dmPinGauges get(Context ThisContext)

    {
        // The first caller's context is used only for its application context.
        if (PinGaugesDM == null)

        {
            PinGaugesDM = new dmPinGauges(ThisContext);
        }
        return PinGaugesDM;
    }

    private dmPinGauges(Context ThisContext)

    {
        LocalContext = ThisContext.getApplicationContext();
        PinGaugesDB = new tPGDBHelper(LocalContext).getWritableDatabase();

        TheConfiguration = new tConfiguration();
        // TheConfiguration must exist before LoadDefaults writes into it.
        LoadDefaults();
    }

    private tConfigCursorWrapper QueryConfigs(String WhereClause, String[] WhereArgs)

    {
        Cursor RawCursor = PinGaugesDB.query("Configurations", null,
                                             WhereClause, WhereArgs, null, null, null);
        return new tConfigCursorWrapper(RawCursor);
    }

    /**
     * Sets built-in values, then overwrites them from the first row with IsDefault = 1, if any;
     * with no such row the built-in set stays.
     */
    public void LoadDefaults()

    {
        TheConfiguration.IsDefault = true;
        TheConfiguration.Loosest = -0.00025;
        TheConfiguration.MaxNomPinOD = 0.5;
        TheConfiguration.MinNomPinOD = 0.061;
        TheConfiguration.PinFormatFactor = 1000.0;
        TheConfiguration.PinOffset = -0.0002;
        TheConfiguration.PinStep = 0.001;
        TheConfiguration.Tightest = -0.00015;
        TheConfiguration.ConfigName = "default";
        TheConfiguration.PinFormat = "03d";

        tConfigCursorWrapper crSeekDefault = QueryConfigs("IsDefault = ?", new String[]{"1"});
        try

        {
            if (crSeekDefault.getCount() != 0)

            {
                crSeekDefault.moveToFirst();
                crSeekDefault.FillConfiguration(TheConfiguration);
            }
        }
        finally

        {
            crSeekDefault.close();
        }
    }

    public void FillConfigNameList(ArrayList<String> TheList)

    {
        tConfigCursorWrapper crAll = QueryConfigs(null, null);
        try

        {
            // Names are appended to whatever TheList already holds.
            if (crAll.getCount() != 0)

            {
                crAll.moveToFirst();
                while (!crAll.isAfterLast()) {
                    TheList.add(crAll.getString(crAll.getColumnIndex("ConfigName")));
                    crAll.moveToNext();
                }
            }
        }
        finally

        {
            crAll.close();
        }
    }

    /**
     * A factor other than 1 scales and rounds to a whole gauge number first: 0.061 × 1000 → 61,
     * shown as "061" with "03d". With a factor of 1 the double itself is formatted.
     */
    public static String FormatPin(double PinOD)

    {
        String s;
        if (TheConfiguration.PinFormatFactor != 1.) {
            int intPinOD = (int) Math.round(TheConfiguration.PinFormatFactor * PinOD);
            s = String.format(Locale.US, "%" + TheConfiguration.PinFormat, intPinOD);

        } else {
            s = String.format(Locale.US, "%" + TheConfiguration.PinFormat, PinOD);
        }
        return s;
    }

    /**
     * With no row of that name, TheConfiguration is left unchanged.
     */
    public void LoadFromDB(String ConfigName)

    {
        tConfigCursorWrapper TheCursor = QueryConfigs("ConfigName = ?", new String[]{ConfigName});
        try {

            if (TheCursor.getCount() != 0)

            {
                TheCursor.moveToFirst();
                TheCursor.FillConfiguration(TheConfiguration);
            }
        }
        finally

        {
            TheCursor.close();
        }
    }

    public int NSavedConfigs()

    {
        tConfigCursorWrapper crAll = QueryConfigs(null, null);
        try

        {
            // The count is read before the finally block closes the cursor.
            return crAll.getCount();
        }
        finally

        {
            crAll.close();
        }
    }

    public void SaveToDB(String ConfigName)

    {
        // Clearing the flag on every row first leaves the saved row as the only one marked
        // default.
        if (TheConfiguration.IsDefault) {
            ContentValues NotDefault = new ContentValues();
            NotDefault.put("IsDefault", 0);

            PinGaugesDB.update("Configurations", NotDefault, null, null);
        }
        // Rows are matched by the argument but written with TheConfiguration.ConfigName, so
        // callers set that field to the same name first; a match is updated, otherwise a row is
        // inserted.
        tConfigCursorWrapper TheCursor = QueryConfigs("ConfigName = ?", new String[]{ConfigName});
        try

        {
            if (TheCursor.getCount() == 0)

            {
                PinGaugesDB.insert("Configurations", null, TheConfiguration.NameValuePairList());
            }
            else

            {
                PinGaugesDB.update("Configurations", TheConfiguration.NameValuePairList(),
                                   "ConfigName = ?", new String[] {ConfigName});
            }
        }
        finally

        {
            TheCursor.close();
        }
    }
}
