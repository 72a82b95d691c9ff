/*
 * Holds one pin-gauge configuration; NameValuePairList turns every field into a ContentValues
 * entry keyed by its column name, which dmPinGauges uses for both inserts and updates, so a new
 * field needs a column, a line here and one in FillConfiguration.
 */
package rrf.pingauges2;

import android.content.ContentValues;

public class tConfiguration {
    public Double PinFormatFactor;
    public String PinFormat;
    public double MaxNomPinOD;
    public double MinNomPinOD;
    public double PinOffset;
    public double PinStep;
    public double Tightest;
    public double Loosest;
    public boolean IsDefault;
    public String ConfigName;

    public ContentValues NameValuePairList() {
        ContentValues ThePairList = new ContentValues();
        ThePairList.put("IsDefault", IsDefault ? 1 : 0);
        ThePairList.put("Loosest", Loosest);
        ThePairList.put("MaxNomPinOD", MaxNomPinOD);
        ThePairList.put("MinNomPinOD", MinNomPinOD);
        ThePairList.put("PinFormatFactor", PinFormatFactor);
        ThePairList.put("PinOffset", PinOffset);
        ThePairList.put("PinStep", PinStep);
        ThePairList.put("Tightest", Tightest);
        ThePairList.put("ConfigName", ConfigName);
        ThePairList.put("PinFormat", PinFormat);
        return ThePairList;
    }
}
