/*
 * Checks the trend charts, bottom navigation, the health radar and the chart time helpers. The
 * first test uploads three measurements, opens MainActivity for that openId, and rebuilds each
 * chart's expected text from the uploaded values and the time the backend stamped on each. It then
 * taps a chart into full screen and back across an activity recreation. The other tests walk every
 * tab from five start screens, give HealthRadar fixed scores, and check MyXAxisValueFormatter and
 * Util.parseJsonData on one timestamp.
 */
package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.R;
import com.telrivel.hrv.Servers;
import com.telrivel.hrv.component.HealthRadar;
import com.telrivel.hrv.policy.Util;
import com.telrivel.hrv.util.DownloadIdManager;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Trends, bottom navigation, the health radar, and the chart series rules. */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {
    @Rule
    public final Servers servers = new Servers();
    private final Context app = RuntimeEnvironment.getApplication();

    private static final String[] FIELDS = {"hr", "lf", "hf", "lf_hf_ratio", "plf", "rriv", "mean_rr", "rmssd", "phf", "sdnn"};
    /**
     * Expected data-set labels per chart, matched by index to the chart ids in the first test.
     */
    private static final String[][] SERIES = {{"hr"}, {"lf", "hf"}, {"sdnn", "rmssd", "rriv"}, {"lf_hf_ratio", "mean_rr"}, {"plf", "phf"}};
    private static final int[] ORDER = {3, 1, 2};

    private static float value(String field, int i) {
        // Each field gets its own tens value plus the upload's ORDER offset and a quarter, which a
        // float holds exactly, so text forms compare equal. For example, rmssd (index 7) in upload
        // 1 is 70 + 1 + 0.25 = 71.25, and hr in upload 0 is 70 + 3 = 73.
        return field.equals("hr") ? 70 + ORDER[i] : Arrays.asList(FIELDS).indexOf(field) * 10 + ORDER[i] + 0.25f;
    }

    /** Posts measurement i as FinishFragment does. */
    private static void upload(String openId, int i) throws Exception {
        StringBuilder url = new StringBuilder("https://wx.vitals-app.example/healthManager/UploadHRVData?openId=" + openId);
        for (String f : FIELDS) {
            // hr is sent as integer text and every other field as the float's own text, for
            // example lf=13.25 for upload 0.
            url.append('&').append(f).append('=').append(f.equals("hr") ? "" + (int) value(f, i) : "" + value(f, i));
        }
        // All values travel in the query string; the POST body is empty.
        Steps.post(url + "&device=x", "");
    }

    /**
     * Flattens every data set as label: data=y@x; with x cut to long, so a single string
     * comparison covers labels, order, values, point texts and times.
     */
    private static String series(LineChart chart) {
        StringBuilder b = new StringBuilder();
        for (LineDataSet set : chart.getData().getDataSets()) {
            b.append(set.getLabel()).append(':');
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                b.append(' ').append(e.getData()).append('=').append(e.getY()).append('@').append((long) e.getX());
            }
            b.append(';');
        }
        return b.toString();
    }

    private static void tab(MainActivity activity, int item) {
        ((BottomNavigationView) Servers.screen(activity).requireView().findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
    }

    /** Uploads fill the five trend charts; a tapped chart opens full screen in landscape, 返回 comes back. */
    @Test
    public void trendsShowUploadsAndOpenFullScreen() throws Exception {
        for (int i = 0; i < 3; i++) {
            upload("o-trend", i);
        }
        // The openId is saved before the activity is built, so the activity starts for that user.
        DownloadIdManager.saveUserInfo(app, "o-trend", "", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        tab(activity, R.id.navigation_trends);
        View root = Servers.screen(activity).requireView();
        // Polls until dbp, the last chart compared, has data before any chart is checked.
        Servers.until(() -> ((LineChart) root.findViewById(R.id.dbp)).getData() != null);
        List<Map<String, String>> uploads = servers.backend.uploads("o-trend");
        int[] ids = {R.id.hr, R.id.hrv, R.id.si, R.id.sbp, R.id.dbp};
        for (int c = 0; c < ids.length; c++) {
            StringBuilder want = new StringBuilder();
            for (String f : SERIES[c]) {
                want.append(f).append(':');
                for (int i = 0; i < 3; i++) {
                    // The time text is the one the backend stored with the upload. x is its epoch
                    // ms read at UTC+8 and passed through a float as the chart does; near 1.7e12 a
                    // float steps by 131072 ms, so only the same cast matches.
                    String time = uploads.get(i).get("time");
                    want.append(' ').append(time).append('=').append(value(f, i)).append('@')
                            .append((long) (float) LocalDateTime.parse(time.replace(' ', 'T')).toInstant(ZoneOffset.ofHours(8)).toEpochMilli());
                }
                want.append(';');
            }
            assertEquals(want.toString(), series(root.findViewById(ids[c])));
        }

        LineChart si = root.findViewById(R.id.si);
        // A chart has no size until layout runs, and the tap below aims at its centre, so the
        // looper is idled in 20 ms steps until the chart has one.
        while (si.getWidth() == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A down followed by an up at the centre is a tap, which opens the full-screen chart.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            si.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, si.getWidth() / 2f, si.getHeight() / 2f, 0));
        }
        FullScreenChartFragment full = (FullScreenChartFragment) Servers.screen(activity);
        // The full-screen chart must carry the same series and first-set circle colour, and the
        // activity must ask for landscape.
        assertEquals(series(si), series(full.chart));
        assertEquals(app.getColor(R.color.colorMainGreen), full.chart.getData().getDataSets().get(0).getCircleColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // the landscape it asks for recreates the activity: the restored chart is the only one
        activity = controller.recreate().get();
        full = (FullScreenChartFragment) Servers.screen(activity);
        full.requireView().findViewById(R.id.exitButton).performClick();
        assertTrue(Servers.screen(activity) instanceof LineChartFragment);
    }

    /** From the form, results, profile, report and advice, each tab opens its screen; home returns to the form. */
    @Test
    public void bottomNavigationOpensEachTab() {
        MainActivity activity = Servers.signedIn("o-nav");
        Class<?>[] starts = {BasicInfoFragment.class, FinishFragment.class, ProfileFragment.class, Report.class, Advice.class};
        int[] tabs = {R.id.navigation_trends, R.id.navigation_advice, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] screens = {LineChartFragment.class, Advice.class, ProfileFragment.class, BasicInfoFragment.class};
        // Twenty round trips: for each start screen and each tab, reach the start screen, switch
        // tab, then go home.
        for (int s = 0; s < starts.length; s++) {
            for (int t = 0; t < tabs.length; t++) {
                // Every pass begins on the form after the previous home tab, so start 0 needs no
                // move. Start 1 navigates to the results, 2 and 3 take the profile tab, 3 then
                // opens the report, and 4 takes the advice tab.
                if (s == 1) {
                    activity.navController.navigate(BasicInfoFragmentDirections.actionNavigationBasicInfoToNavigationFinish());
                } else if (s == 2 || s == 3) {
                    tab(activity, R.id.navigation_profile);
                } else if (s == 4) {
                    tab(activity, R.id.navigation_advice);
                }
                if (s == 3) {
                    Servers.screen(activity).requireView().findViewById(R.id.report).performClick();
                }
                assertEquals(starts[s], Servers.screen(activity).getClass());
                tab(activity, tabs[t]);
                assertEquals(starts[s].getSimpleName() + " tab " + t, screens[t], Servers.screen(activity).getClass());
                // Home must return to the form from every screen, and the next pass relies on
                // that.
                tab(activity, R.id.navigation_home);
                assertEquals(BasicInfoFragment.class, Servers.screen(activity).getClass());
            }
        }
    }

    /** The radar holds the six scores, names its spokes with the six power names and scales 0..5. */
    @Test
    public void healthRadarShowsSixScores() {
        RadarChart chart = new RadarChart(app);
        int[] scores = {4, 2, 5, 1, 3, 0};
        // Draw must build one data set of six entries, with entry i holding scores[i] and spoke i
        // labelled with the i-th power name.
        new HealthRadar(chart).Draw(app, scores);
        List<IRadarDataSet> sets = chart.getData().getDataSets();
        assertEquals(1, sets.size());
        assertEquals(6, sets.get(0).getEntryCount());
        int[] names = {R.string.six_power_name_activity, R.string.six_power_name_sleep, R.string.six_power_name_equilibrium,
                R.string.six_power_name_metabolism, R.string.six_power_name_health, R.string.six_power_name_relaxation};
        for (int i = 0; i < 6; i++) {
            assertEquals(scores[i], sets.get(0).getEntryForIndex(i).getY(), 0);
            assertEquals(app.getString(names[i]), chart.getXAxis().getValueFormatter().getAxisLabel(i, chart.getXAxis()));
        }
        // The y axis spans exactly 0 to 5, the score range.
        assertEquals(0f, chart.getYAxis().getAxisMinimum(), 0);
        assertEquals(5f, chart.getYAxis().getAxisMaximum(), 0);
    }

    /** Axis labels are "HH:mm", full screen "MM-dd HH:mm"; a series point is its UTC+8 time in ms, value and time text. */
    @Test
    public void timeLabelsAndSeriesPoints() throws Exception {
        long ms = 1720320000000L; // 2024-07-07 10:40:00 +08:00, held exactly by a float
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        // The expected labels come from a Calendar in the JVM's default zone, so the formatter is
        // checked against that zone's local time.
        String hm = String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        assertEquals(hm, new MyXAxisValueFormatter().getAxisLabel(ms, null));
        // The full-screen form puts two-digit month and day in front of the same HH:mm.
        assertEquals(String.format(Locale.ROOT, "%02d-%02d ", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)) + hm,
                new MyXAxisValueFormatter(true).getAxisLabel(ms, null));

        // The time text must be read at UTC+8 to land on ms, and it is kept as the point's data,
        // which the series text prints.
        List<Entry> points = Util.parseJsonData("[{\"time\":\"2024-07-07 10:40:00\",\"value\":72.5}]");
        assertEquals(1, points.size());
        assertEquals((float) ms, points.get(0).getX(), 0);
        assertEquals(72.5f, points.get(0).getY(), 0);
        assertEquals("2024-07-07 10:40:00", points.get(0).getData());
    }
}
