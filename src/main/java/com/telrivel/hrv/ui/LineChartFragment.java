/*
 * Shows the signed-in user's measurement history as five line charts. Once the view exists it
 * posts the openId to the history service. When the reply arrives on the main thread, showHistory
 * splits each measurement into the per-metric series named in SERIES, draws them, and packs the
 * same series into a Bundle for that chart. Tapping a point hands the Bundle to
 * FullScreenChartFragment. The bottom bar switches to the other screens, partly through the
 * navigation graph and partly by replacing the container directly.
 */
package com.telrivel.hrv.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telrivel.hrv.R;
import com.telrivel.hrv.databinding.FragmentLineChartBinding;
import com.telrivel.hrv.policy.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trends: the user's uploaded measurements as five charts. A tapped chart opens full screen.
 */
public class LineChartFragment extends Fragment {

    // The uploaded metrics of each chart, grouped as the result panels group them:
    // hr: HR; hrv: LF, HF; si: SDNN, RMSSD, RRIV; sbp: LF/HF, mean RR; dbp: pLF, pHF.
    private static final String[][] SERIES = {{"hr"}, {"lf", "hf"}, {"sdnn", "rmssd", "rriv"},
            {"lf_hf_ratio", "mean_rr"}, {"plf", "phf"}};
    /**
     * Indexed by series position within a chart, so no chart in SERIES may list more than three
     * metrics.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.rgb(0, 150, 0)};

    /**
     * Set in onCreateView and used by showHistory. That runs later from the network reply and
     * assumes the view is still there.
     */
    private FragmentLineChartBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLineChartBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the Trends tab so the bar matches the screen shown.
        binding.bottomNavigation.getMenu().findItem(R.id.navigation_trends).setChecked(true);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Home goes through the navigation graph, while Advice and Profile below swap
                    // the container's fragment directly without using the nav controller.
                    Navigation.findNavController(requireActivity(), R.id.fragment_container)
                            .navigate(LineChartFragmentDirections.navigationBasicInfo());
                    return true;
                case R.id.navigation_trends:
                    return true;
                case R.id.navigation_advice:
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, new Advice()).commit();
                    return true;
                case R.id.navigation_profile:
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, new ProfileFragment()).commit();
                    return true;
                default:
                    return false;
            }
        });

        // The anonymous subclass calls super first, so a null reply still shows the busy toast
        // before the charts are skipped.
        new Util.SendJsonTask(requireContext()) {
            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    try {
                        // A reply without a "data" array, or one that is not JSON, is only logged
                        // and leaves the charts empty.
                        showHistory(new JSONObject(result).getJSONArray("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute("https://wx.vitals-app.example/healthManager/QueryHRVData", "openId=" + WelcomeFragment.wxOpenId);
    }

    private void showHistory(JSONArray data) throws JSONException {
        // With no measurements there is nothing to draw or to take a first or last time from, so
        // the charts stay as they are.
        if (data.length() == 0) {
            return;
        }
        LineChart[] charts = {binding.hr, binding.hrv, binding.si, binding.sbp, binding.dbp};
        for (int c = 0; c < charts.length; c++) {
            // A new Bundle for each chart, captured by that chart's listener, so each full-screen
            // view gets its own series.
            Bundle args = new Bundle();
            LineDataSet[] sets = new LineDataSet[SERIES[c].length];
            // min and max span every series of the chart, so its metrics share one y range.
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (int s = 0; s < sets.length; s++) {
                JSONArray series = new JSONArray();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject measurement = data.getJSONObject(i);
                    // A measurement that lacks this metric throws JSONException, which stops the
                    // remaining charts and is logged by the caller.
                    double value = measurement.getDouble(SERIES[c][s]);
                    // Rebuilds the series in the {"time","value"} shape that parseJsonData reads.
                    // The same text is passed on to the full-screen chart.
                    series.put(new JSONObject().put("time", measurement.getString("time")).put("value", value));
                    min = Math.min(min, (float) value);
                    max = Math.max(max, (float) value);
                }
                String json = series.toString();
                sets[s] = new LineDataSet(Util.parseJsonData(json), SERIES[c][s]);
                sets[s].setColor(COLORS[s]);
                // Keys are numbered from 1, giving json1, json2, json3 with matching name and
                // color keys.
                args.putString("json" + (s + 1), json);
                args.putString("name" + (s + 1), SERIES[c][s]);
                args.putInt("color" + (s + 1), COLORS[s]);
            }
            // Rounds outward so every point lies inside the range: values 61.3 to 88.7 give min 61
            // and max 89.
            args.putInt("min", (int) Math.floor(min));
            args.putInt("max", (int) Math.ceil(max));
            // The first and last entries of the first series give the x range. This takes the
            // reply's measurements to be in time order.
            args.putLong("xMin", (long) sets[0].getEntryForIndex(0).getX());
            args.putLong("xMax", (long) sets[0].getEntryForIndex(data.length() - 1).getX());

            LineChart chart = charts[c];
            chart.getDescription().setEnabled(false);
            chart.getXAxis().setValueFormatter(new MyXAxisValueFormatter());
            chart.setData(new LineData(sets));
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    FullScreenChartFragment fullScreen = new FullScreenChartFragment();
                    // Any tapped point opens the whole chart; which point was tapped is not used.
                    fullScreen.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, fullScreen)
                            .addToBackStack(null)
                            .commit();
                }

                @Override
                public void onNothingSelected() {
                }
            });
            // Redraws the chart with the new data.
            chart.invalidate();
        }
    }
}
