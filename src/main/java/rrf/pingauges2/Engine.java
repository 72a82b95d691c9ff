/*
 * Searches an evenly spaced set of pin gauges for three mutually touching pins whose enclosing
 * circle matches a target hole. CircumscribeThree computes that circle and records its kind in the
 * shared LastFit. FoundBestFit scans pin triples and stores the best one in the static Found
 * fields, ClosestFit and FoundBigDIndex. ApproachFromBelow reuses that stored triple, so it only
 * makes sense after FoundBestFit has returned true. All state is static and shared by every
 * caller.
 */
package rrf.pingauges2;

import java.util.ArrayList;

public class Engine {
    public static final int fitSnug = 0;   // none of the other cases
    public static final int fitLoose = 1;  // circumscribed diameter exceeds the sum of the pin diameters
    public static final int fitInfinite = 2; // circumscribing circle is unbounded
    public static final int fitOffside = 3; // curvature of the fourth circle is positive
    public static final int fitUndefined = 4; // a pin diameter is zero or negative
    public static int LastFit;
    public static double FoundNomBigD, FoundNomMiddleD, FoundNomSmallD, ClosestFit;
    private static int FoundBigDIndex;

    /**
     * Uses curvature k = 2/D. For three pins of diameter 1 each k is 2, the sum is 6, the
     * pair-product sum is 12, and k4 = 6 − 2·√12 ≈ −0.928, giving an enclosing diameter of 2/0.928
     * ≈ 2.155, below the sum 3, so the fit is snug. Returns 0.0 for undefined and infinite fits.
     */
    public static double CircumscribeThree(double D1, double D2, double D3) {
        /*
         The effective inner diameter can be calculated via
         Descartes Circle Theorem (a.k.a. the Kissing Circle Theorem).
         */
        {
            LastFit = fitSnug;
            double Result = 0.0;
            if (D1 <= 0 || D2 <= 0 || D3 <= 0)
                LastFit = fitUndefined;
            else {
                double k1 = 2.0 / D1;
                double k2 = 2.0 / D2;
                double k3 = 2.0 / D3;
                double TheSum = k1 + k2 + k3;
                double TheProduct = k1 * k2 + k2 * k3 + k3 * k1;
                double k4 = TheSum - 2.0 * Math.sqrt(TheProduct);
                // An exact zero leaves Result at 0.0. A positive k4 makes Result negative, and
                // that is reported as offside rather than loose.
                if (k4 == 0.0)
                    LastFit = fitInfinite;
                else
                    Result = -2.0 / k4;
                if (k4 > 0.0)
                    LastFit = fitOffside;
                else if (Result > (D1 + D2 + D3))
                    LastFit = fitLoose;
            }
            return Result;
        }
    }

    /**
     * Nominal sizes go through dmPinGauges.FormatPin so they follow the configured pin format,
     * while the hole is always shown to four decimals. Infinite and undefined fits show no hole
     * value, and an unknown fit code yields an empty string.
     */
    public static String FormatResult(double NomOD1, double NomOD2, double NomOD3, double Hole, int TheFit) {
        String strNom1 = dmPinGauges.FormatPin(NomOD1);
        String strNom2 = dmPinGauges.FormatPin(NomOD2);
        String strNom3 = dmPinGauges.FormatPin(NomOD3);
        String Tuple = String.format("(%s, %s, %s) %c ", strNom1, strNom2, strNom3, (char) 0x21d2);
        String strHole = String.format("%.4f", Hole);
        String s;
        switch (TheFit) {
            case fitSnug:
                s = String.format("%s%s", Tuple, strHole);
                break;
            case fitLoose:
                s = String.format("%s%s (loose)", Tuple, strHole);
                break;
            case fitInfinite:
                s = String.format("%s(infinite)", Tuple);
                break;
            case fitOffside:
                s = String.format("%s%s (offside)", Tuple, strHole);
                break;
            case fitUndefined:
                s = String.format("%s(undefined)", Tuple);
                break;
            default:
                s = "";
                break;

        }
        return s;
    }

    /**
     * Pins are numbered from 1: N = 1 is MinNomPinOD plus the offset, and each step up adds
     * PinStep. With a minimum of 0.011, a step of 0.001 and an offset of 0.0002, N = 3 gives
     * 0.0132.
     */
    private static double NthPinOD(int N) {
        return dmPinGauges.TheConfiguration.MinNomPinOD + (N-1)*dmPinGauges.TheConfiguration.PinStep + dmPinGauges.TheConfiguration.PinOffset;
    }

    /**
     * Sweeps the big pin up to the stored index in three passes of shrinking stride, keeping the
     * middle and small pins fixed, and lists only snug fits, with the big pin shown at its nominal
     * size. For FoundBigDIndex 257 the indexes are 57 and 157, then 167 to 247 by 10, then 248 to
     * 257 by 1.
     */
    public static ArrayList<String> ApproachFromBelow() {
        int Runner;
        double Middle = FoundNomMiddleD+dmPinGauges.TheConfiguration.PinOffset;
        double Small = FoundNomSmallD+dmPinGauges.TheConfiguration.PinOffset;
        ArrayList<String> TheArrayList = new ArrayList<>();
        for (Runner = FoundBigDIndex%100; Runner < FoundBigDIndex; Runner+=100) {
            double ReducedBigD = NthPinOD(Runner);
            double TentativeHole = CircumscribeThree(ReducedBigD, Middle, Small);
            if (LastFit == fitSnug)
                TheArrayList.add(FormatResult(ReducedBigD - dmPinGauges.TheConfiguration.PinOffset, FoundNomMiddleD, FoundNomSmallD, TentativeHole, LastFit));
        }
        // Each pass stops at the first index not below FoundBigDIndex. Backing off 90 lands one
        // 10-step past the last index of the first pass (257 → 167 after 157), and backing off 9
        // lands one past the last index of the second (257 → 248 after 247). For an index below
        // 100 the first pass is empty and the second starts at a negative index.
        Runner -= 90;
        for (; Runner < FoundBigDIndex; Runner+=10) {
            double ReducedBigD = NthPinOD(Runner);
            double TentativeHole = CircumscribeThree(ReducedBigD, Middle, Small);
            if (LastFit == fitSnug)
                TheArrayList.add(FormatResult(ReducedBigD - dmPinGauges.TheConfiguration.PinOffset, FoundNomMiddleD, FoundNomSmallD, TentativeHole, LastFit));
        }
        Runner-=9;
        for (; Runner <= FoundBigDIndex; Runner++) {
            double ReducedBigD = NthPinOD(Runner);
            double TentativeHole = CircumscribeThree(ReducedBigD, Middle, Small);
            if (LastFit == fitSnug)
                TheArrayList.add(FormatResult(ReducedBigD - dmPinGauges.TheConfiguration.PinOffset, FoundNomMiddleD, FoundNomSmallD, TentativeHole, LastFit));
        }
        return TheArrayList;
    }

    /**
     * Returns true when some snug triple with big > middle > small index encloses a diameter
     * between HoleOD + Loosest and HoleOD + Tightest. It keeps the triple closest to the middle of
     * that range; on a tie it keeps the first found, which has the largest big pin. Only an
     * in-range improvement overwrites the Found fields, ClosestFit and FoundBigDIndex.
     */
    public static boolean FoundBestFit(double HoleOD) {
        boolean FoundSolution = false;
        double HighAcceptable = HoleOD + dmPinGauges.TheConfiguration.Tightest;
        double LowAcceptable = HoleOD + dmPinGauges.TheConfiguration.Loosest;
        double BestYet = 9999.9;
        double RangeMiddle = (LowAcceptable + HighAcceptable) / 2.0;
        double Span = dmPinGauges.TheConfiguration.MaxNomPinOD - dmPinGauges.TheConfiguration.MinNomPinOD;
        // Rounds the span to the nearest whole number of steps and adds one for the minimum pin
        // itself: a span of 0.239 with a step of 0.001 gives 240.
        int MaxIndex = (int) (Span / dmPinGauges.TheConfiguration.PinStep + 0.5) + 1;
        int BigIndex, MiddleIndex, SmallIndex;
        for (BigIndex = MaxIndex; BigIndex > 0; BigIndex--) {
            double BigD = NthPinOD(BigIndex);
            double MiddleD,SmallD;
            if (BigD < HighAcceptable)
                for (MiddleIndex = BigIndex - 1; MiddleIndex > 0; MiddleIndex--) {
                    MiddleD = NthPinOD(MiddleIndex);
                    double Circumscriber;
                    double OldCircumscriber = 9999.9;
                    if (BigD + MiddleD < HighAcceptable)
                        for (SmallIndex = MiddleIndex - 1; SmallIndex > 0; SmallIndex--) {
                            SmallD = NthPinOD(SmallIndex);
                            if (BigD + MiddleD + SmallD <LowAcceptable)
                                break; // the sum is already too small; smaller pins can't reach the range
                            double Delta;
                            Circumscriber = CircumscribeThree(BigD, MiddleD, SmallD);
                            if (Circumscriber>OldCircumscriber)
                                break; // the trend is moving away from the desired range
                            if (LastFit != fitSnug)
                                break; // can't find nominals that give a snug fitting
                            OldCircumscriber = Circumscriber;
                            Delta = Math.abs(RangeMiddle - Circumscriber);
                            // Out-of-range candidates lower BestYet too, but they are always
                            // farther from the range middle than any in-range one, so they never
                            // block a better in-range triple.
                            if (Delta < BestYet) {
                                BestYet = Delta;
                                if (Circumscriber <= HighAcceptable && Circumscriber >= LowAcceptable) {
                                    FoundSolution = true;
                                    ClosestFit = Circumscriber;
                                    FoundNomBigD = BigD-dmPinGauges.TheConfiguration.PinOffset;
                                    FoundNomMiddleD = MiddleD-dmPinGauges.TheConfiguration.PinOffset;
                                    FoundNomSmallD = SmallD-dmPinGauges.TheConfiguration.PinOffset;
                                    FoundBigDIndex = BigIndex;
                                }
                            }
                        }
                }
        }
        return FoundSolution;
    }

}
