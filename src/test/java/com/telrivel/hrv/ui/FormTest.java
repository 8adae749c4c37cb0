/*
 * Exercises BasicInfoFragment, the subject form, through MainActivity. open writes a form file,
 * gives the backend uses and a phone number for the open id, then signs in, so the form starts
 * from known values. measure clicks next and confirms the dialog that follows. Each test then
 * checks views, the saved info.json and what the backend stored. statusReplyRules calls
 * SendJsonTask.onPostExecute directly with hand-written replies to pin how the form reacts to each
 * reply.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.FHVitals;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.policy.Util;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The subject form, the licence status, and the rules of the form's status reply (BasicInfoFragment.next). */
@RunWith(RobolectricTestRunner.class)
public class FormTest {
    @Rule
    public final Servers servers = new Servers();
    /**
     * a is set by open or signedIn in each test, and text and checked read from it, so they only
     * work after that.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity a;

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /**
     * Next raises a confirmation dialog, and only its positive button starts the measurement path.
     */
    private void measure() {
        a.findViewById(R.id.button_userinfo_next).performClick();
        Steps.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Servers.until(() -> true);
    }

    /** A paying user with a phone opens the form kept as height, weight, metric and scan time give it. */
    private void open(String openId, String heightWeight, boolean metric, int scanTime) throws Exception {
        // The JSON is relaxed, with unquoted keys and single quotes. ht 1 must show as the
        // prehypertension radio, scantime 180 as scan_time_3, and freq 0 as freq_radio_50.
        Util.writeFileSdcardFile(app, "info.json", "{sex:1," + heightWeight + ",birthyear:35,ht:1,CalibrationSbp:-1,"
                + "CalibrationDbp:-1,username:'',CalibrationEnable:false,metric:" + metric + ",freq:0,scantime:" + scanTime + "}");
        // Giving a phone number here lets measure go straight to the scan instead of the
        // phone-verification dialog that PhoneTest covers.
        servers.backend.giveUses(openId, 2);
        Steps.post(app.getString(R.string.phoneUpdate), "openId=" + openId + "&p=13800138000");
        a = Servers.signedIn(openId);
    }

    @Test
    public void formLoadsSwitchesUnitsAndStartsTheScan() throws Exception {
        open("o-form", "height:170,weight:70", true, 180);
        assertEquals("170", text(R.id.edit_height));
        assertEquals("70", text(R.id.edit_weight));
        assertEquals("35", text(R.id.edit_birthyear));
        assertTrue(checked(R.id.sex_radio_male) && checked(R.id.ht_radio_prehypertension));
        assertTrue(checked(R.id.scan_time_3) && checked(R.id.freq_radio_50) && !checked(R.id.cali_sw));
        assertFalse(a.findViewById(R.id.edit_calibration_sbp).isEnabled());
        // Turning the calibration switch on enables both fields, and turning it off again disables
        // them.
        a.findViewById(R.id.cali_sw).performClick();
        assertTrue(a.findViewById(R.id.edit_calibration_sbp).isEnabled() && a.findViewById(R.id.edit_calibration_dbp).isEnabled());
        a.findViewById(R.id.cali_sw).performClick();
        assertFalse(a.findViewById(R.id.edit_calibration_dbp).isEnabled());

        Spinner heightUnit = a.findViewById(R.id.edit_height_unit);
        Spinner weightUnit = a.findViewById(R.id.edit_weight_unit);
        // Changing the height unit also changes the weight unit. 170 cm shows as 5.58 and 70 kg as
        // 154.0, and switching back gives 170 and 70.0, with the weight now shown with one
        // decimal.
        heightUnit.setSelection(1);
        assertEquals("5.58", text(R.id.edit_height));
        assertEquals("154.0", text(R.id.edit_weight));
        assertEquals(1, weightUnit.getSelectedItemPosition());
        weightUnit.setSelection(0);
        assertEquals("170", text(R.id.edit_height));
        assertEquals("70.0", text(R.id.edit_weight));
        assertEquals(0, heightUnit.getSelectedItemPosition());

        // The next button must show the cl text before a click leads to the scan.
        Servers.until(() -> text(R.id.button_userinfo_next).equals(app.getString(R.string.cl)));
        ((TextView) a.findViewById(R.id.edit_birthyear)).setText("");
        // With the birth year emptied, the click must show basic_info_warning and leave the form
        // in place.
        measure();
        assertEquals(app.getString(R.string.basic_info_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(Servers.screen(a) instanceof BasicInfoFragment);
        ((TextView) a.findViewById(R.id.edit_birthyear)).setText("36");
        measure();
        assertTrue(Servers.screen(a) instanceof ScanFragment);
        JSONObject saved = new JSONObject(Util.readFileSdcardFile(app, "info.json"));
        assertEquals(36, saved.getInt("birthyear"));
        assertEquals(170, saved.getInt("height"));
        // The upload is asynchronous, so the test waits for it in the backend's request log before
        // querying. The reply's age holds the form's birth year of 36, and ht 1 comes back as
        // isIll 1.
        Servers.until(() -> servers.backend.requests().contains("/healthManager/UpdateUserInfo"));
        JSONObject info = new JSONObject(Steps.post("https://wx.vitalsapp.example/healthManager/QueryUserInfo", "openId=o-form"));
        assertEquals("1 36 170 70 1", info.getInt("sex") + " " + info.getInt("age") + " " + info.getInt("height") + " "
                + info.getInt("weight") + " " + info.getInt("isIll"));
    }

    /** A form kept in feet and pounds shows them as kept and uploads them in cm and kg. */
    @Test
    public void imperialFormKeepsItsValuesAndUploadsMetric() throws Exception {
        // A form stored in feet and pounds is shown exactly as stored, without conversion.
        open("o-ft", "height:5.58,weight:154.3", false, 60);
        assertEquals("5.58 154.3", text(R.id.edit_height) + " " + text(R.id.edit_weight));
        Servers.until(() -> text(R.id.button_userinfo_next).equals(app.getString(R.string.cl)));
        measure();
        Servers.until(() -> servers.backend.requests().contains("/healthManager/UpdateUserInfo"));
        JSONObject info = new JSONObject(Steps.post("https://wx.vitalsapp.example/healthManager/QueryUserInfo", "openId=o-ft"));
        // The upload must still carry 170 cm and 70 kg.
        assertEquals("170 70", info.getInt("height") + " " + info.getInt("weight"));
    }

    /**
     * For this open id the licence is refused, and the alert text is basic_info_lic_alert followed
     * by " 2".
     */
    @Test
    public void refusedLicenceAlertsOnEveryRetry() {
        a = Servers.signedIn("o-lic");
        AlertDialog alert = Steps.dialog();
        String refused = app.getString(R.string.basic_info_lic_alert) + " 2";
        assertEquals(refused, Steps.message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a new dialog instance, since the old dialog's message alone would pass without
        // any retry.
        Servers.until(() -> Steps.dialog() != alert);
        assertEquals(refused, Steps.message(Steps.dialog()));
        // The SDK stays inactive, and a long press on the title shows a message that must report
        // act=false.
        assertFalse(FHVitals.isActivated());
        a.findViewById(R.id.title).performLongClick();
        assertTrue(Steps.message(Steps.dialog()), Steps.message(Steps.dialog()).matches("SDK v.+, act=false.*"));
    }

    /** next(): the server's subject data fills an absent form file; a failed order or reply is told. */
    @Test
    public void statusReplyRules() throws Exception {
        a = Servers.signedIn("o-rule");
        Button next = a.findViewById(R.id.button_userinfo_next);
        // The dq text is the state for a user with no uses.
        Servers.until(() -> next.getText().toString().equals(app.getString(R.string.dq)));
        BasicInfoFragment form = (BasicInfoFragment) Servers.screen(a);
        // useTimes 0 with an expiry far in the future must still switch the button to cl.
        form.new SendJsonTask(0, Util.content_type_json).onPostExecute("{status:0,useTimes:0,phoneNumber:'13800138000',"
                + "expireDate:'2999-01-01 00:00:00',wishUrl:''}");
        Servers.until(() -> next.getText().toString().equals(app.getString(R.string.cl)));
        // Without info.json, the next reply's subject fields seed the file. sex 1, weight 80 and
        // height 182 are stored as given, age 50 becomes birthyear 50, and isIll 2 becomes ht 2.
        app.deleteFile("info.json");
        form.new SendJsonTask(0, Util.content_type_json).onPostExecute("{status:0,useTimes:1,phoneNumber:'13800138000',"
                + "expireDate:'2000-01-01 00:00:00',wishUrl:'',sex:1,weight:80,age:50,height:182,isIll:2}");
        JSONObject seeded = new JSONObject(Util.readFileSdcardFile(app, "info.json"));
        assertEquals("1 80 50 182 2", seeded.getInt("sex") + " " + seeded.getInt("weight") + " " + seeded.getInt("birthyear")
                + " " + seeded.getInt("height") + " " + seeded.getInt("ht"));
        // A reply with status 0 and orderStatus 1 gives the oerror toast.
        form.new SendJsonTask(0, Util.content_type_json).onPostExecute("{status:0,orderStatus:1}");
        assertEquals(app.getString(R.string.oerror), ShadowToast.getTextOfLatestToast());
        // status 1 gives the fixed busy toast.
        form.new SendJsonTask(0, Util.content_type_json).onPostExecute("{status:1}");
        assertEquals("网络忙", ShadowToast.getTextOfLatestToast());
    }
}
