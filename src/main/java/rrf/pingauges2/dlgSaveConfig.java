/*
 * Saves the current configuration under a name the user types or picks. The list shows the names
 * dmPinGauges already holds, and tapping one only copies it into the name field. The button writes
 * the name and the default flag into the shared dmPinGauges.TheConfiguration, then calls SaveToDB
 * with the same name.
 */
package rrf.pingauges2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class dlgSaveConfig extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle SavedState)

    {
        super.onCreate(SavedState);
        setContentView(R.layout.dlg_save_config);

        ListView lvConfigs = findViewById(R.id.listConfigNames);
        final EditText edConfigSaveName = findViewById(R.id.edConfigSaveName);
        final CheckBox ckbxSaveAsDefault = findViewById(R.id.ckbxSaveAsDefault);
        Button btnSaveSaveConfiguration = findViewById(R.id.btnSaveSaveConfiguration);
        ArrayList<String> listConfigs = new ArrayList<String>();
        // The list is filled once, when the screen is created, so it does not change while the
        // dialog is open.
        dmPinGauges.get(this).FillConfigNameList(listConfigs);
        ArrayAdapter TheAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listConfigs);
        lvConfigs.setAdapter(TheAdapter);

        lvConfigs.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                         {
                                             @Override
                                             public void onItemClick(AdapterView<?> TheParent, View TheView, int ThePosition, long TheID)

                                             {
                                                 // Picking an entry lets a save reuse that existing
                                                 // name; nothing is saved until the button is
                                                 // pressed.
                                                 edConfigSaveName.setText((String) TheParent.getItemAtPosition(ThePosition));
                                             }
                                         }
        );

        btnSaveSaveConfiguration.setOnClickListener(new View.OnClickListener()

                                                    {
                                                        @Override
                                                        public void onClick(View v)

                                                        {
                                                            // Trimming means a name of only spaces counts as
                                                            // blank, and "  Shop A  " is saved as "Shop A".
                                                            String TentativeName = edConfigSaveName.getText().toString().trim();
                                                            // A blank name is ignored: nothing is written and
                                                            // the dialog stays open. A saved one closes it.
                                                            if (TentativeName.length() > 0) {
                                                                // These fields are set before SaveToDB runs, so it
                                                                // sees the new name and default flag on the shared
                                                                // configuration.
                                                                dmPinGauges.TheConfiguration.ConfigName = TentativeName;
                                                                dmPinGauges.TheConfiguration.IsDefault =  ckbxSaveAsDefault.isChecked();
                                                                dmPinGauges.get(getApplicationContext()).SaveToDB(TentativeName);
                                                                // No result is set, so the caller receives
                                                                // RESULT_CANCELED even after a save.
                                                                finish();
                                                            }
                                                        }
                                                    }
        );
    }
}
