/*
 * Holds user profile, display and scan settings in static fields that any class can read and
 * write. getJSON and setFromJSON convert twelve of these fields into a JSON string and back. The
 * screen fields are never part of that round trip.
 */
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
    /**
     * ResultDisplay reads this when it is inflated to choose title sizes, so it should be set
     * before such views are created.
     */
    static public Boolean isPhone           = false;
    static public int  layout_model         = 0;

    static public int  orientation          = 0;
    static public int  rotation             = 0;
    static public int  screen_width_dp      = 0;
    static public int  screen_height_dp     = 0;

    static public int  freq                 = 1;
    static public int  scan_time            = 60;

    /**
     * On JSONException the object built so far is still returned, so the string may lack the later
     * keys.
     */
    public static String getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("sex",       sex);
            json.put("height",    height);
            json.put("weight",    weight);
            json.put("birthyear", birthyear);
            json.put("ht",        ht);
            json.put("CalibrationSbp",        CalibrationSbp);
            json.put("CalibrationDbp",        CalibrationDbp);
            json.put("username",  username);
            json.put("CalibrationEnable",  CalibrationEnable);
            json.put("metric",            metric);
            json.put("freq",           freq);
            // The key is "scantime" while the field is scan_time; setFromJSON reads the same key.
            json.put("scantime",          scan_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    /**
     * Fields are assigned in order, and the first missing or mistyped key stops the rest. Text
     * that lacks "ht" updates sex, height, weight and birthyear but leaves the later fields
     * unchanged. Text that cannot be parsed changes nothing.
     */
    public static void setFromJSON(String jsonText) {
        try {
            JSONObject json = new JSONObject(jsonText);
            sex         = json.getInt("sex");
            height      = json.getDouble("height");
            weight      = json.getDouble("weight");
            birthyear   = json.getInt("birthyear");
            ht          = json.getInt("ht");
            CalibrationSbp   = json.getInt("CalibrationSbp");
            CalibrationDbp   = json.getInt("CalibrationDbp");
            username    = json.getString("username");
            CalibrationEnable    = json.getBoolean("CalibrationEnable");
            metric      = json.getBoolean("metric");
            freq        = json.getInt("freq");
            scan_time       = json.getInt("scantime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
