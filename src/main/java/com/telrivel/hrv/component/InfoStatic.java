package com.telrivel.hrv.component;

import org.json.JSONException;
import org.json.JSONObject;

/*
    static values used anywhere
*/
public class InfoStatic {
    static public String  username = "";

    static public int  sex      = 0;
    static public int    birthyear  = 0;
    static public Double    height     = 0.0;
    static public Double    weight     = 0.0;
    static public int  ht = 0;
    static public int    CalibrationSbp = -1;
    static public int    CalibrationDbp = -1;
    static public boolean    CalibrationEnable = true;

    static public boolean metric    = true;

    //screen parameter
    static public int  screen_width         = 0;
    static public int  screen_height        = 0;
    static public Boolean isPhone           = false;
    static public int  layout_model         = 0;

    static public int  orientation          = 0;
    static public int  rotation             = 0;
    static public int  screen_width_dp      = 0;
    static public int  screen_height_dp     = 0;

    static public int  freq                 = 1;
    static public int  scan_time            = 60;

    /**
     * Screen fields are not serialized. Keys must match setFromJSON; note that scan_time is stored
     * as "scantime".
     */
    public static String getJSON() {
        JSONObject ja = new JSONObject();
        try {
            ja.put("sex",       sex);
            ja.put("height",    height);
            ja.put("weight",    weight);
            ja.put("birthyear", birthyear);
            ja.put("ht",        ht);
            ja.put("CalibrationSbp",        CalibrationSbp);
            ja.put("CalibrationDbp",        CalibrationDbp);
            ja.put("username",  username);
            ja.put("CalibrationEnable",  CalibrationEnable);
            ja.put("metric",            metric);
            ja.put("freq",           freq);
            ja.put("scantime",          scan_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ja.toString();
    }
    /**
     * Fields are assigned in order. A missing or mistyped key throws at that point, leaving
     * earlier fields updated and later ones unchanged. Unparseable text changes nothing.
     */
    public static void setFromJSON(String str) {
        try {
            JSONObject ja = new JSONObject(str);
            sex         = ja.getInt("sex");
            height      = ja.getDouble("height");
            weight      = ja.getDouble("weight");
            birthyear   = ja.getInt("birthyear");
            ht          = ja.getInt("ht");
            CalibrationSbp   = ja.getInt("CalibrationSbp");
            CalibrationDbp   = ja.getInt("CalibrationDbp");
            username    = ja.getString("username");
            CalibrationEnable    = ja.getBoolean("CalibrationEnable");
            metric      = ja.getBoolean("metric");
            freq        = ja.getInt("freq");
            scan_time       = ja.getInt("scantime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
