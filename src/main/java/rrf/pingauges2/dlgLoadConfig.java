/*
 * Lists the saved configuration names that dmPinGauges supplies. When one is tapped, dmPinGauges
 * loads it and the screen closes with RESULT_OK.
 */
package rrf.pingauges2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class dlgLoadConfig extends AppCompatActivity {
    /**
     * Holds the tapped name; it is set just before the load and is read nowhere else here.
     */
    private String ConfigToLoad = null;

    @Override
    protected void onCreate(Bundle SavedState)

    {
        super.onCreate(SavedState);
        setContentView(R.layout.dlg_load_config);

        ListView lvConfigs = findViewById(R.id.lvLoadConfig);
        
        ArrayList<String> listConfigs = new ArrayList<String>();
        dmPinGauges.get(getApplicationContext()).FillConfigNameList(listConfigs);
        ArrayAdapter TheAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listConfigs);
        lvConfigs.setAdapter(TheAdapter);

        lvConfigs.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                         {
                                             @Override
                                             public void onItemClick(AdapterView<?> TheParent, View TheView, int ThePosition, long TheID)

                                             {
                                                 ConfigToLoad = (String) TheParent.getItemAtPosition(ThePosition);
                                                 dmPinGauges.get(getApplicationContext()).LoadFromDB(ConfigToLoad);
                                                 // The empty Intent carries no data, so the caller
                                                 // learns only that a load happened; leaving with
                                                 // Back gives the default RESULT_CANCELED.
                                                 setResult(RESULT_OK, new Intent());
                                                 finish();
                                             }
                                         }
        );
    }
}
