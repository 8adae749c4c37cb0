/*
 * Static helpers for unit conversion and date handling shared across the app. The length and
 * weight pairs are exact inverses of each other. getDate formats epoch milliseconds according to
 * the device language, and the remaining date helpers read date strings with a fixed layout.
 */
package com.telrivel.hrv.common;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Common {
    static private SimpleDateFormat parse_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssXXX");
    static private SimpleDateFormat df      = new SimpleDateFormat("yyyy-MM-dd hh:mmaa" , Locale.US);
    static private SimpleDateFormat df_fr   = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.FRANCE);

    public static Double getCMfromFT(Double ft){
        return ft*30.48;
    }
    public static Double getFTfromCM(Double cm){
        return cm/30.48;
    }
    public static Double getLBSfromKG(Double kg){
        // Uses 2.2 pounds per kilogram, so 70 kg gives 154.0 lb and getKGfromLBS maps that back to
        // 70.
        return kg*2.2;
    }
    public static Double getKGfromLBS(Double lbs){
        return lbs/2.2;
    }

    //get Date
    public static String getDate(long time){
        Locale current = Locale.getDefault();

        SimpleDateFormat format;
        // French-language devices get day-first 24-hour text; every other language gets the US
        // month-first 12-hour form with an AM/PM marker.
        if(current.getLanguage().equals(Locale.FRENCH.getLanguage()))
            format = df_fr;
        else
            format = df;

        return format.format(time);
    }
    public static int getYearfromDBDate(String dbdate){
        return Integer.parseInt(dbdate.substring(0, 4));
    }
    public static int getDayfromDBDate(String dbdate){
        // Takes everything from index 8 on, so a yyyy-MM-dd string yields its two day digits.
        return Integer.parseInt(dbdate.substring(8));
    }

    //yyyy-MM-dd HH:mm:ss (UTC+8) to timestamp
    public static long getTimestampfromString(String s){
        long t = 0L;
        try {
            Log.i("FH",s+" 0");
            // The +08:00 suffix makes the parser read the text as UTC+8; if parsing fails, t stays
            // 0 and 0 is returned.
            Date d = parse_formatter.parse(s+"+08:00");
            t = d.getTime();
            Log.i("FH",s+" "+t);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }
}
