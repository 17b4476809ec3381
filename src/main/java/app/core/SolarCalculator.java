package app.core;

public class SolarCalculator {

    public long sunriseMillis, sunsetMillis;
    public int state;
    public static SolarCalculator instance;

    public void computeSunTimes(long dateMillis, double lat, double lng) {
        final long J2000 = 946728000000L; // time of 2000.01.01 12:00:00 GMT

        //Time of Solar Noon = 2451545.0009 - (longitude/360) + Int_Julian_Cycle
        final float Jday = (dateMillis - J2000) / 86400000f; //days since 2000.01.01 12:00:00
        // Converts longitude to a day fraction: 90° east gives -0.25, a solar noon six hours
        // earlier than at Greenwich.
        final double lngCycles = -lng / 360.0;
        final double Jcycle = Jday - 0.0009f - lngCycles; //Integral Julian Cycle
        // Rounding picks the nearest whole cycle, so solar noon lands on the day closest to
        // dateMillis.
        final double solar_noon = Math.round(Jcycle) + 0.0009f + lngCycles; //p.s. Julian Cycle=Integer only

        //Solar Mean Anomaly = 357.5291 + 0.98560028 * J_Date, here in radians
        final float Mrad = 0.01720197f * Jday + 6.24006f;

        //Equation of Center = 1.9148 * sin(M) + 0.0200 * sin(2M) + 0.0003 * sin(3M), here in radians
        //Ecliptic Longitude = Solar Mean Anomaly + Equation of Center + Perihelion + 180
        double L = Mrad + 0.03341960161924362 * Math.sin(Mrad);
        L = L + 0.00034906598739326 * Math.sin(2.0f * Mrad);
        L = L + 5.236000106378924e-06 * Math.sin(Mrad * 3.0f) + 1.796593063 + Math.PI; //solar longitude
        //Solar Transit = Solar Noon + 0.0053 * sin(M) - 0.0069 * sin(2L)
        double solar_transit = solar_noon + 0.0053 * Math.sin(Mrad) - 0.0069 * Math.sin(2 * L);

        //Sun Declination = asin(sin(L)*sin(23.45deg))
        double declension = Math.asin(Math.sin(L) * Math.sin(0.4092797040939331));

        //(sine - sine*sine)/(cos*cos), with -0.10471976 rad = -6 degrees
        final double latRad = 0.01745329238474369 * lat;
        double csHA = (Math.sin(-0.10471975803375244) - Math.sin(declension) * Math.sin(latRad))
                / (Math.cos(declension) * Math.cos(latRad));

        //check for sunrise or sunset on this day
        if (csHA >= 1)
        /* sun never rises */ {
            state = 1;
            // -1 marks both times as absent; callers must check state or this value.
            sunriseMillis = -1L;
            sunsetMillis = -1L;
        } else if (csHA <= -1)
        /* sun never sets */ {
            state = 0;
            sunriseMillis = -1L;
            sunsetMillis = -1L;
        } else {
            // Converts the hour angle to a day fraction: acos(0) = π/2 gives 0.25 day, six hours.
            float HA = (float) (Math.acos(csHA) / (2.0 * Math.PI));
            sunriseMillis = Math.round((solar_transit - HA) * 86400000) + J2000;
            sunsetMillis = Math.round((solar_transit + HA) * 86400000) + J2000;
            // state is 0 only when dateMillis lies strictly between sunriseMillis and
            // sunsetMillis, matching 0 in the never-sets case.
            if (sunriseMillis < dateMillis && sunsetMillis > dateMillis)
                state = 0;
            else
                state = 1;
        }
    }

}
