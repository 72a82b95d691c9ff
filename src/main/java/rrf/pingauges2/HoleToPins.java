/*
 * Drives the main search. The user sets the loosest and tightest allowances and a target hole,
 * Find pins runs Engine.FoundBestFit and shows the stored best triple, and a second button opens
 * the approach-from-below list for that triple. The allowance boxes write into
 * dmPinGauges.TheConfiguration on each change. Any edit to the target clears the result and
 * disables the approach button, because Engine's stored triple belongs to the previous search.
 */
package rrf.pingauges2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class HoleToPins extends AppCompatActivity {
    private EditText edLoosest;
    private EditText edTightest;
    private EditText edTargetHole;
    private Button btnFindPins;
    private Button btnApproachFromBelow;
    private TextView lbBestFit;

    @Override
    protected void onCreate(Bundle SavedState) {
        super.onCreate(SavedState);
        setContentView(R.layout.hole_to_pins);
        SetUpLoosestEditBox();
        SetUpTightestEditBox();
        // The target watcher uses btnFindPins, lbBestFit and btnApproachFromBelow, which are
        // assigned by the later set-up calls, but it runs only on a text change, and onCreate
        // never sets the target text.
        SetUpTargetEditBox();
        SetUpActionButton();
        SetUpBestFit();
        SetUpApproachFromBelow();
        LoadUI();
    }

    private void SetUpApproachFromBelow(){
        btnApproachFromBelow = findViewById(R.id.btnApproachFromBelow);
        // Starts disabled; only a successful search enables it.
        btnApproachFromBelow.setEnabled(false);
        btnApproachFromBelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HoleToPins.this, ApproachFromBelow.class));
            }
        });
    }

    private void SetUpLoosestEditBox() {
        edLoosest = findViewById(R.id.edLoosest);
        edLoosest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    try {
                        // Loosest is added to the target to give the low end of the acceptable
                        // range in Engine.FoundBestFit, and Tightest gives the high end.
                        dmPinGauges.TheConfiguration.Loosest = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SetUpTightestEditBox() {
        edTightest = findViewById(R.id.edTightest);
        edTightest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    try {
                        dmPinGauges.TheConfiguration.Tightest = Float.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SetUpTargetEditBox() {
        edTargetHole = findViewById(R.id.edTargetHole);
        edTargetHole.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." is skipped so that Float.valueOf is not given it; any other nonblank
                // text enables Find pins only when its value is above zero.
                String S = edTargetHole.getText().toString().trim();
                btnFindPins.setEnabled(false);
                if (S.length() > 0 && !S.equals("."))
                    btnFindPins.setEnabled(Float.valueOf(S) > 0);
                lbBestFit.setText("");
                btnApproachFromBelow.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void DismissKeyboard(){
        InputMethodManager TheIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only while an input method is accepting text, using the window
        // token of the focused view.
        if(TheIMM.isAcceptingText()){
            TheIMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void SetUpActionButton() {
        btnFindPins = findViewById(R.id.btnFindPins);
        btnFindPins.setEnabled(false);
        btnFindPins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DismissKeyboard();
                // The button is enabled only for positive target text, and the Float result is
                // widened to double.
                double Target = Float.valueOf(edTargetHole.getText().toString().trim());
                // Engine's Found fields are read only after a true result, because a failed search
                // leaves them from an earlier target.
                if (Engine.FoundBestFit(Target)) {
                    lbBestFit.setText("best fit: " + Engine.FormatResult(Engine.FoundNomBigD,
                            Engine.FoundNomMiddleD, Engine.FoundNomSmallD, Engine.ClosestFit, Engine.LastFit));
                    btnApproachFromBelow.setText(String.format("approach %.3f from below", Target));
                    btnApproachFromBelow.setEnabled(true);
                } else {
                    lbBestFit.setText("no solution found");
                }
            }
        });
    }

    private void SetUpBestFit() {
        lbBestFit = findViewById(R.id.lbBestFit);
    }

    private void LoadUI() {
        // Shows five decimals in Locale.US so that the watchers' Float.valueOf can parse the text
        // back. Setting the text fires those watchers, which write the values into the
        // configuration again.
        edLoosest.setText(String.format(Locale.US, "           %.5f", dmPinGauges.TheConfiguration.Loosest));
        edTightest.setText(String.format(Locale.US, "           %.5f", dmPinGauges.TheConfiguration.Tightest));
        lbBestFit.setText("");
    }

}
