/*
 * Takes three pin entries, each a nominal OD or an integer gauge number, and shows a hole size
 * worked out from them. TheWatcher runs on every edit of the three fields. It enables the find
 * button only when all three entries are positive numbers, and it blanks the old result. A click
 * turns each entry into an actual OD with GetPinOD, passes the three to Engine.CircumscribeThree
 * and shows Engine.FormatResult.
 */
package rrf.pingauges2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PinsToHole extends AppCompatActivity {
    private       Button   btnFindHole;
    private       TextView lbHole;

    private EditText edNomPinOD1;
    private EditText edNomPinOD2;
    private EditText edNomPinOD3;

    private final TextWatcher TheWatcher = new TextWatcher()

    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)

        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)

        {
            String S1 = edNomPinOD1.getText().toString().trim();
            String S2 = edNomPinOD2.getText().toString().trim();
            String S3 = edNomPinOD3.getText().toString().trim();

            // Disabling first means any input that fails a check below leaves the button off; for
            // example "0.5", "" and "1" fail the length test.
            btnFindHole.setEnabled(false);

            boolean TentativelyOK = (S1.length() > 0) && (S2.length() > 0) && (S3.length() > 0);
            // A lone "." passes the length test but Float.valueOf cannot parse it, so it is
            // screened out before parsing; an entry of "0" still keeps the button off.
            if (TentativelyOK && !(
                    S1.equals(".") || S2.equals(".") || S3.equals("."))) {
                btnFindHole.setEnabled(Float.valueOf(S1) > 0.0f && Float.valueOf(S2) > 0.0f && Float.valueOf(S3) > 0.0f);
            }
        }

        @Override
        public void afterTextChanged(Editable s)

        {
            // Any edit, including the rewrite GetPinOD makes on a click, empties the shown result
            // so it never describes old inputs.
            lbHole.setText("");
        }
    };

    private double GetPinOD(EditText edNom)

    /// <summary>
    /// Converts the user input (nominal OD or gauge #) to an actual OD.
    /// Also formats the text of the control.
    /// </summary>
    /// <param name="edNom"> Integer-valued gauge number or float-valued nominal OD.</param>
    /// <returns> The actual OD the nominal is intended to be.</returns >

    {
        String TentativeNom = edNom.getText().toString().trim();
        double NomPinOD = Float.valueOf(TentativeNom);

        // Text without a decimal point counts as a gauge number: "25" becomes 25 /
        // PinFormatFactor, while "0.25" is used as typed.
        if (!TentativeNom.contains("."))
        // an integer, so convert from a gauge number to an OD
        {
            NomPinOD /= dmPinGauges.TheConfiguration.PinFormatFactor;
        }
        // Rewriting the field fires TheWatcher, which checks the button again and clears lbHole.
        edNom.setText(dmPinGauges.FormatPin(NomPinOD));
        return NomPinOD + dmPinGauges.TheConfiguration.PinOffset;
    }


    @Override
    protected void onCreate(Bundle SavedState)

    {
        super.onCreate(SavedState);
        setContentView(R.layout.pins_to_hole);

        edNomPinOD1 = findViewById(R.id.edNomPinOD1);
        edNomPinOD1.addTextChangedListener(TheWatcher);

        edNomPinOD2 = findViewById(R.id.edNomPinOD2);
        edNomPinOD2.addTextChangedListener(TheWatcher);

        edNomPinOD3 = findViewById(R.id.edNomPinOD3);
        edNomPinOD3.addTextChangedListener(TheWatcher);

        btnFindHole = findViewById(R.id.btnFindHole);
        btnFindHole.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View v)

                                           {
                                               double D1 = GetPinOD(edNomPinOD1);
                                               double D2 = GetPinOD(edNomPinOD2);
                                               double D3 = GetPinOD(edNomPinOD3);

                                               // This runs after all three GetPinOD calls, so their
                                               // field rewrites, which clear lbHole, are done
                                               // before the result is written below.
                                               double HoleOD = Engine.CircumscribeThree(D1, D2, D3);

                                               // Removing PinOffset passes back the nominal values,
                                               // while HoleOD is built from the offset ODs; LastFit
                                               // is read after CircumscribeThree has run.
                                               lbHole.setText(Engine.FormatResult(
                                                                    D1 - dmPinGauges.TheConfiguration.PinOffset,
                                                                    D2 - dmPinGauges.TheConfiguration.PinOffset,
                                                                    D3 - dmPinGauges.TheConfiguration.PinOffset,
                                                                    HoleOD, Engine.LastFit));
                                           }
                                       }
        );

        // The button starts disabled because the fields begin empty and the watcher fires only on
        // a change.
        btnFindHole.setEnabled(false);
        lbHole = findViewById(R.id.lbHole);
        lbHole.setText(null);
    }
}
