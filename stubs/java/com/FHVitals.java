/*
 * Stand-in for the closed FHVitals vitals SDK (class com.FHVitals), which cannot be had here.
 * Written from the app's calls only. The licence is asked from http://host:port/activate and the
 * SDK counts as activated only when that server answers HTTP 200; there is no other way in.
 * Analysis: mean green of the face box of each frame -> 2 s moving-average detrend -> FFT
 * band-pass 0.7-3.5 Hz -> peaks (parabolic interpolation) -> RR intervals -> HR and HRV.
 */
package com;

import android.content.Context;

import org.opencv.core.Core;
import org.opencv.core.Mat;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class FHVitals {
    // Error codes: 0 activated, 2 refused by the licence server, 3 licence server unreachable,
    // -1 (activate only) init never called.
    private static final int REFUSED = 2, UNREACHABLE = 3;

    private static String key, host;
    private static int port;
    private static boolean activated;

    private static int fps = 30;
    private static int bpMode, sex, birthyear, height, weight, ht;
    private static float calSbp = -1, calDbp = -1;

    // Samples of the current measurement: time in s since the first frame, mean green
    private static double[] ts = new double[2048], gs = new double[2048];
    private static int n;
    private static long t0Us;
    private static double lastCalc;
    private static float hr;
    // 0 LF, 1 HF, 2 LF/HF, 3 pLF, 4 SDNN, 5 RRIV, 6 mean RR, 7 RMSSD, 8 pHF
    private static final float[] hrv = new float[9];

    public static int init(Context context, String key, String host, int port) throws IOException {
        FHVitals.key = key;
        FHVitals.host = host;
        FHVitals.port = port;
        return activate();
    }

    public static int activate() {
        if (host == null) return -1;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http", host, port, "/activate").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(String.valueOf(key).getBytes("UTF-8"));
            out.close();
            int code = c.getResponseCode();
            c.disconnect();
            activated = code == 200;
            return activated ? 0 : REFUSED;
        } catch (IOException e) {
            return UNREACHABLE;
        }
    }

    public static boolean isActivated() {
        return activated;
    }

    public static String version() {
        return "stand-in 1.0";
    }

    public static void resetFPS(int fps) {
        FHVitals.fps = fps;
    }

    public static void setBloodPressureMode(int mode) {
        bpMode = mode;
    }

    public static void setSubjectInfo(int sex, int birthyear, int height, int weight, int ht) {
        FHVitals.sex = sex;
        FHVitals.birthyear = birthyear;
        FHVitals.height = height;
        FHVitals.weight = weight;
        FHVitals.ht = ht;
    }

    public static void resetCalibrationBP(float sbp, float dbp) {
        calSbp = sbp;
        calDbp = dbp;
    }

    public static void reset() {
        n = 0;
        lastCalc = 0;
        hr = 0;
        Arrays.fill(hrv, 0);
    }

    public static void processFrame(Mat bgr, long timestampUs) {
        int w = bgr.cols(), h = bgr.rows();
        Mat face = bgr.submat((int) (h * 0.15), (int) (h * 0.65), (int) (w * 0.38), (int) (w * 0.62));
        double g = Core.mean(face).val[1];
        face.release();
        if (n == 0) t0Us = timestampUs;
        double t = (timestampUs - t0Us) / 1e6;
        if (n > 0 && t <= ts[n - 1]) return;
        if (n == ts.length) {
            ts = Arrays.copyOf(ts, 2 * n);
            gs = Arrays.copyOf(gs, 2 * n);
        }
        ts[n] = t;
        gs[n++] = g;
        // Recompute at most once per second of timestamps; the getters return the latest results
        if (t - lastCalc >= 1) {
            lastCalc = t;
            compute();
        }
    }

    public static float getSmoothedHR() {
        return hr;
    }

    public static float getHRV(int index) {
        return index >= 0 && index < hrv.length ? hrv[index] : 0;
    }

    /**
     * Scores 0..5: 0 activity = pLF/20, 1 sleep = pHF/20, 2 equilibrium = 5 - |pLF-pHF|/20,
     * 3 metabolism = (HR-40)/16, 4 health = SDNN/20 ms, 5 relaxation = RMSSD/10 ms.
     */
    public static float getRadar(int index) {
        if (hr == 0) return 0;
        float v;
        switch (index) {
            case 0: v = hrv[3] / 20; break;
            case 1: v = hrv[8] / 20; break;
            case 2: v = 5 - Math.abs(hrv[3] - hrv[8]) / 20; break;
            case 3: v = (hr - 40) / 16; break;
            case 4: v = hrv[4] / 20; break;
            case 5: v = hrv[7] / 10; break;
            default: return 0;
        }
        return Math.max(0, Math.min(5, v));
    }

    private static void compute() {
        hr = 0;
        Arrays.fill(hrv, 0);
        double fs = fps > 0 ? fps : 30;
        int m = (int) (ts[n - 1] * fs) + 1;
        if (m < 5 * fs) return;
        double[] x = resample(ts, gs, n, 0, fs, m);

        // Detrend: subtract a centred 2 s moving average, then band-pass 0.7-3.5 Hz in the FFT
        double[] c = new double[m + 1];
        for (int i = 0; i < m; i++) c[i + 1] = c[i] + x[i];
        int half = (int) fs, size = 1;
        while (size < m) size <<= 1;
        double[] re = new double[size], im = new double[size];
        for (int i = 0; i < m; i++) {
            int a = Math.max(0, i - half), b = Math.min(m, i + half + 1);
            re[i] = x[i] - (c[b] - c[a]) / (b - a);
        }
        fft(re, im, false);
        for (int k = 0; k < size; k++) {
            double f = Math.min(k, size - k) * fs / size;
            if (f < 0.7 || f > 3.5) re[k] = im[k] = 0;
        }
        fft(re, im, true);
        double sd = 0;
        for (int i = 0; i < m; i++) sd += re[i] * re[i];
        sd = Math.sqrt(sd / m);
        if (sd < 1e-3) return;

        // Beats: maxima above sd/2, at least 0.3 s apart (the larger one wins), not within the
        // moving average's half window of either end, where the filters bend the wave
        double[] beat = new double[m];
        int nb = 0;
        double lastV = 0;
        for (int i = half; i < m - half; i++) {
            double y0 = re[i - 1], y1 = re[i], y2 = re[i + 1];
            if (y1 <= y0 || y1 < y2 || y1 < 0.5 * sd) continue;
            double d = y0 - 2 * y1 + y2;
            double t = (i + (d < 0 ? 0.5 * (y0 - y2) / d : 0)) / fs;
            if (nb > 0 && t - beat[nb - 1] < 0.3) {
                if (y1 > lastV) {
                    beat[nb - 1] = t;
                    lastV = y1;
                }
            } else {
                beat[nb++] = t;
                lastV = y1;
            }
        }

        // RR in ms, kept within the band's range and within 30% of the median
        double[] rr = new double[nb], rt = new double[nb];
        int k = 0;
        for (int i = 1; i < nb; i++) {
            rr[k] = (beat[i] - beat[i - 1]) * 1000;
            rt[k] = beat[i];
            if (rr[k] >= 280 && rr[k] <= 1500) k++;
        }
        if (k < 5) return;
        double[] s = Arrays.copyOf(rr, k);
        Arrays.sort(s);
        double med = s[k / 2];
        int j = 0;
        for (int i = 0; i < k; i++) {
            if (Math.abs(rr[i] - med) > 0.3 * med) continue;
            rr[j] = rr[i];
            rt[j++] = rt[i];
        }
        k = j;
        if (k < 5) return;

        double mean = 0, ss = 0, sq = 0;
        for (int i = 0; i < k; i++) mean += rr[i] / k;
        for (int i = 0; i < k; i++) ss += (rr[i] - mean) * (rr[i] - mean);
        for (int i = 1; i < k; i++) sq += (rr[i] - rr[i - 1]) * (rr[i] - rr[i - 1]);
        double sdnn = Math.sqrt(ss / (k - 1));

        // LF/HF: Hann-windowed periodogram of the RR tachogram resampled at 4 Hz, in ms^2
        int q = (int) ((rt[k - 1] - rt[0]) * 4) + 1;
        double[] tach = resample(rt, rr, k, rt[0], 4, q);
        size = 256;
        while (size < q) size <<= 1;
        re = new double[size];
        im = new double[size];
        double wsum = 0;
        for (int i = 0; i < q; i++) {
            double w = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / Math.max(1, q - 1));
            re[i] = (tach[i] - mean) * w;
            wsum += w * w;
        }
        fft(re, im, false);
        double lf = 0, hf = 0;
        for (int i = 1; i < size / 2; i++) {
            double f = i * 4.0 / size;
            double p = 2 * (re[i] * re[i] + im[i] * im[i]) / (4 * wsum) * (4.0 / size);
            if (f >= 0.04 && f < 0.15) lf += p;
            else if (f >= 0.15 && f < 0.4) hf += p;
        }

        hr = (float) (60000 / mean);
        hrv[0] = (float) lf;
        hrv[1] = (float) hf;
        hrv[2] = hf > 0 ? (float) (lf / hf) : 0;
        hrv[3] = lf + hf > 0 ? (float) (100 * lf / (lf + hf)) : 0;
        hrv[4] = (float) sdnn;
        hrv[5] = (float) (100 * sdnn / mean); // RRIV: coefficient of variation of RR, in %
        hrv[6] = (float) mean;
        hrv[7] = (float) Math.sqrt(sq / (k - 1));
        hrv[8] = lf + hf > 0 ? (float) (100 * hf / (lf + hf)) : 0;
    }

    // Linear interpolation of (t[i], v[i]) at start + i / rate, i < m
    private static double[] resample(double[] t, double[] v, int len, double start, double rate, int m) {
        double[] out = new double[m];
        for (int i = 0, j = 0; i < m; i++) {
            double at = start + i / rate;
            while (j < len - 2 && t[j + 1] < at) j++;
            out[i] = v[j] + (v[j + 1] - v[j]) * (at - t[j]) / (t[j + 1] - t[j]);
        }
        return out;
    }

    // In-place radix-2 FFT; the inverse is scaled by 1/length
    private static void fft(double[] re, double[] im, boolean inverse) {
        int len = re.length;
        for (int i = 1, j = 0; i < len; i++) {
            int bit = len >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int l = 2; l <= len; l <<= 1) {
            double a = (inverse ? 2 : -2) * Math.PI / l;
            for (int i = 0; i < len; i += l) {
                for (int j = 0; j < l / 2; j++) {
                    double wr = Math.cos(a * j), wi = Math.sin(a * j);
                    int p = i + j, r = p + l / 2;
                    double xr = re[r] * wr - im[r] * wi, xi = re[r] * wi + im[r] * wr;
                    re[r] = re[p] - xr;
                    im[r] = im[p] - xi;
                    re[p] += xr;
                    im[p] += xi;
                }
            }
        }
        if (inverse) for (int i = 0; i < len; i++) { re[i] /= len; im[i] /= len; }
    }
}
