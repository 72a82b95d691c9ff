/*
 * Shows the installed package's version code and version name, with the name filling the "built"
 * slot. If the package lookup throws, the stack trace is printed and the label falls back to code
 * 0 and the DateUnknown string.
 */
package rrf.pingauges2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Help extends AppCompatActivity {
    private TextView lbVersionControl;

    @Override
    protected void onCreate(Bundle SavedState){
        super.onCreate(SavedState);
        setContentView(R.layout.help);
        Context CurrentContext = getApplicationContext();
        PackageManager PM = CurrentContext.getPackageManager();
        String PackageName = CurrentContext.getPackageName();
        String VersionDate = getString(R.string.DateUnknown);
        int VersionNumber = 0;
        try {
            VersionDate = PM.getPackageInfo(PackageName,0).versionName;
            VersionNumber = PM.getPackageInfo(PackageName,0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        lbVersionControl = findViewById(R.id.lbVersionControl);
        lbVersionControl.setText(String.format("Version %d, built %s", VersionNumber, VersionDate));
    }
}
