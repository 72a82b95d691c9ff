/*
 * Lists the pin sets that Engine.ApproachFromBelow builds from the triple stored by the last
 * successful Engine.FoundBestFit call, one string per row, so it should open only after such a
 * call has returned true.
 */
package rrf.pingauges2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ApproachFromBelow extends AppCompatActivity {
    private ListView lvApproachFromBelow;

    @Override
    protected void onCreate(Bundle SavedState){
        super.onCreate(SavedState);
        setContentView(R.layout.approach_from_below);
        lvApproachFromBelow = findViewById(R.id.lvApproachFromBelow);
        ArrayList<String> listApproachFromBelow = Engine.ApproachFromBelow();
        lvApproachFromBelow.setAdapter(new ArrayAdapter(this, R.layout.simple_row, listApproachFromBelow));
    }
}
