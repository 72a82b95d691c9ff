/*
 * Edits the shared pin-set settings held in dmPinGauges.TheConfiguration. Each edit box and the
 * format spinner write straight into that object as the user changes them, and LoadUI copies the
 * object back into the widgets. Opening the screen first resets the settings to defaults, so saved
 * values come back only through the load dialog. The load and save buttons open separate dialog
 * screens, and an OK result from the load dialog makes LoadUI show whatever that dialog left in
 * the configuration.
 */
package rrf.pingauges2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Locale;

public class Configure extends AppCompatActivity {
    /**
     * Request code that ties the load dialog's result back to this screen in onActivityResult.
     */
    private static final int reqLoadConfig = 0;
    private Spinner spinPinSizeFormat;
    private Button btnLoadConfiguration;
    private Button btnRestoreDefaults;
    private Button btnSaveConfiguration;
    private EditText edMaxNomPinOD;
    private EditText edMinNomPinOD;
    private EditText edPinOffset;
    private EditText edPinStep;



    @Override
    public void onCreate(Bundle SavedState) {
        super.onCreate(SavedState);
        setContentView(R.layout.configure);
        dmPinGauges.get(getApplicationContext()).LoadDefaults();
        // there is no autosave of the configuration page.  The backing data
        // (held in TheConfiguration) is restored to the defaults each time
        // this screen is opened.

        SetUpRestoreDefaultsButton();
        SetUpLoadConfigButton();
        SetUpMinNomPinODEditBox();
        SetUpMaxNomPinODEditBox();
        SetUpPinStepEditBox();
        SetUpPinOffsetEditBox();
        SetUpFormatSpinner();
        SetUpSaveConfigurationButton();
        // LoadUI runs last because it writes into every widget field that the set-up calls above
        // assign. Its setText calls also fire the text watchers, so each setting is parsed again
        // from its formatted text.
        LoadUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu TheMenu) {
        getMenuInflater().inflate(R.menu.configure_menu, TheMenu);
        return super.onCreateOptionsMenu(TheMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem TheItem) {
        boolean Result;
        switch (TheItem.getItemId()) {
            case R.id.menuHoleToPins:
                startActivity(new Intent(this, HoleToPins.class));
                Result = true;
                break;
            case R.id.menuPinsToHole:
                startActivity(new Intent(this, PinsToHole.class));
                Result = true;
                break;
            case R.id.menuHelp:
                startActivity(new Intent(this, Help.class));
                Result = true;
                break;
            default:
                Result = super.onOptionsItemSelected(TheItem);
        }
        return Result;
    }

    /**
     * Locale.US keeps the decimal point a period, which Float.valueOf in the text watchers needs
     * in order to parse the text back; the watchers' trim removes the leading spaces. The spinner
     * index inverts the table in SetUpFormatSpinner: ".2f" maps to 3 and ".3f" to 0 before the
     * factor is checked, then a factor of 100 picks 4 for "d" or 5 otherwise, and any other factor
     * picks 1 for "d" or 2 otherwise.
     */
    private void LoadUI() {
        edMaxNomPinOD.setText(String.format(Locale.US, "       %.3f", dmPinGauges.TheConfiguration.MaxNomPinOD));
        edMinNomPinOD.setText(String.format(Locale.US, "       %.3f", dmPinGauges.TheConfiguration.MinNomPinOD));
        edPinOffset.setText(String.format(Locale.US, "           %.4f", dmPinGauges.TheConfiguration.PinOffset));
        edPinStep.setText(String.format(Locale.US, "       %.3f", dmPinGauges.TheConfiguration.PinStep));
        if (dmPinGauges.TheConfiguration.PinFormat.equals(".2f"))
            spinPinSizeFormat.setSelection(3);
        else if (dmPinGauges.TheConfiguration.PinFormat.equals(".3f"))
            spinPinSizeFormat.setSelection(0);
        else if (dmPinGauges.TheConfiguration.PinFormatFactor == 100.0) {
            if (dmPinGauges.TheConfiguration.PinFormat.equals("d"))
                spinPinSizeFormat.setSelection(4);
            else
                spinPinSizeFormat.setSelection(5);
        } else if (dmPinGauges.TheConfiguration.PinFormat.equals("d"))
            spinPinSizeFormat.setSelection(1);
        else
            spinPinSizeFormat.setSelection(2);
    }

    /**
     * Stores the format string and its factor as a pair; LoadUI reads both to find the spinner row
     * again.
     */
    private void SetPinFormat(String TheFormat, double TheFactor) {
        dmPinGauges.TheConfiguration.PinFormat = TheFormat;
        dmPinGauges.TheConfiguration.PinFormatFactor = TheFactor;
    }

    private void SetUpFormatSpinner() {
        spinPinSizeFormat = findViewById(R.id.spinPinSizeFormat);
        ArrayAdapter<CharSequence> PinSizeAdapter = ArrayAdapter.createFromResource(this,
                R.array.PinFormats, android.R.layout.simple_list_item_1);
        spinPinSizeFormat.setAdapter(PinSizeAdapter);
        spinPinSizeFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 3 pair a decimal format with a factor of 1, rows 1 and 2 pair an
                // integer format with 1000, and rows 4 and 5 pair one with 100. An invalid or
                // unlisted position leaves the current format unchanged.
                switch (position) {
                    case 0:
                        SetPinFormat(".3f", 1.0);
                        break;
                    case 1:
                        SetPinFormat("d", 1000.0);
                        break;
                    case 2:
                        SetPinFormat("03d", 1000.0);
                        break;
                    case 3:
                        SetPinFormat(".2f", 1.0);
                        break;
                    case 4:
                        SetPinFormat("d", 100.0);
                        break;
                    case 5:
                        SetPinFormat("03d", 100.0);
                        break;
                    default:
                    case AdapterView.INVALID_POSITION:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void SetUpLoadConfigButton() {
        btnLoadConfiguration = findViewById(R.id.btnLoadConfiguration);
        btnLoadConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Configure.this, dlgLoadConfig.class), reqLoadConfig);
            }
        });
        // Enabled only when at least one saved configuration exists, checked when the screen is
        // set up.
        btnLoadConfiguration.setEnabled(dmPinGauges.get(getApplicationContext()).NSavedConfigs() > 0);
    }

    /**
     * Only RESULT_OK for the load request refreshes the widgets; any other result leaves them as
     * they are.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent TheIntent) {
        if (resultCode == RESULT_OK && requestCode == reqLoadConfig)
            LoadUI();
    }

    private void SetUpMaxNomPinODEditBox() {
        edMaxNomPinOD = findViewById(R.id.edMaxNomPinOD);
        edMaxNomPinOD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text, or a partial number such as "." or "-", keeps the previous value, so
                // clearing the box while typing doesn't zero the setting or throw. The other three
                // edit boxes follow the same rule.
                if (s.toString().trim().length() > 0)
                    try {
                        // MaxNomPinOD only sets the upper end of the search span in
                        // Engine.FoundBestFit, because pins are counted up from the minimum.
                        dmPinGauges.TheConfiguration.MaxNomPinOD = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SetUpMinNomPinODEditBox() {
        edMinNomPinOD = findViewById(R.id.edMinNomPinOD);
        edMinNomPinOD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    try {
                        // MinNomPinOD is the size of pin index 1 in Engine, and every other pin is
                        // counted up from it in steps of PinStep.
                        dmPinGauges.TheConfiguration.MinNomPinOD = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SetUpPinOffsetEditBox() {
        edPinOffset = findViewById(R.id.edPinOffset);
        edPinOffset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    try {
                        // Engine adds PinOffset to every nominal size to get the actual pin
                        // diameter, so a change here shifts every candidate and every result.
                        dmPinGauges.TheConfiguration.PinOffset = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void SetUpPinStepEditBox() {
        edPinStep = findViewById(R.id.edPinStep);
        edPinStep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    try {
                        // PinStep is the spacing between successive pins in Engine and, with the
                        // minimum and maximum, sets how many pins are searched: a step of 0.001
                        // from 0.011 to 0.250 gives 240 pins.
                        dmPinGauges.TheConfiguration.PinStep = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void SetUpRestoreDefaultsButton() {
        btnRestoreDefaults = findViewById(R.id.btnRestoreDefaults);
        btnRestoreDefaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the defaults as onCreate does, then LoadUI redraws the widgets from the
                // configuration.
                dmPinGauges.get(getApplicationContext()).LoadDefaults();
                LoadUI();
            }
        });
    }

    private void SetUpSaveConfigurationButton() {
        btnSaveConfiguration = findViewById(R.id.btnConfSaveConfiguration);
        btnSaveConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so returning from the save dialog does not run
                // LoadUI.
                startActivity(new Intent(Configure.this, dlgSaveConfig.class));
            }
        });
    }
}
