/*
 * Host activity that prepares device information and logging before showing the navigation layout.
 * onCreate keeps the screen on and starts XLog output to logcat and to files. It then writes pixel
 * size, dp size, phone-or-tablet flag, orientation, rotation and a layout model into static
 * InfoStatic fields. All of these are set before the binding layout is inflated. The NavController
 * is found last, because it needs the inflated fragment_container.
 */
package com.telrivel.hrv;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.LevelFileNameGenerator;
import com.telrivel.hrv.component.InfoStatic;
import com.telrivel.hrv.databinding.ActivityMainBinding;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    public static final String TEMP_FILE_NAME = "temp_file.txt";

    /**
     * Public so other code can reach the views; both fields stay null until onCreate has run.
     */
    public ActivityMainBinding binding;
    public NavController navController;

    /**
     * Sets up XLog with tag "FH", printing to logcat and to files under filesDir/log. Each log
     * level gets its own file, and a file is backed up once it reaches 100 * 1024 * 1024 =
     * 104857600 bytes. XLog.init must run before any XLog call, which is why onCreate calls this
     * first.
     */
    private void initial_Log(Context context){

        String logpath = context.getFilesDir().getAbsolutePath() + File.separator + "log";

        LogConfiguration config = new LogConfiguration.Builder()
                .tag("FH")
                .build();

        Printer file_Printer = new FilePrinter.Builder(logpath)
                .fileNameGenerator(new LevelFileNameGenerator())
                .backupStrategy(new FileSizeBackupStrategy(100 * 1024 * 1024))   //100m
                .build();

        XLog.init(config,new AndroidPrinter(),file_Printer);
        XLog.logLevel(Log.DEBUG);
        XLog.d("Initial");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initial_Log(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        InfoStatic.screen_height = height;
        InfoStatic.screen_width = width;

        int layout_model;
        String mymodel = Build.MODEL;
        // Keeps at most the first four characters of the model name; a name such as "Pixel 7"
        // becomes "Pixe". The short name is only logged.
        mymodel = mymodel.substring(0, Math.min(4, mymodel.length()));

        Log.i("FH MainActivity", "board="+ Build.BOARD + ",brand=" + Build.BRAND +",manufacturer=" + Build.MANUFACTURER + ",model="+ Build.MODEL + ",product="+ Build.PRODUCT);
        Log.i("FH MainActivity", "resolution width="+width+",height="+height);

        Configuration config = getResources().getConfiguration();
        // Uses the usual 600dp smallest-width cut-off: 411dp counts as a phone and 800dp does not.
        InfoStatic.isPhone = !(config.smallestScreenWidthDp >= 600);
        InfoStatic.orientation = config.orientation;
        InfoStatic.screen_height_dp = config.screenHeightDp;
        InfoStatic.screen_width_dp = config.screenWidthDp;
        Log.i("FH MainActivity", "dp width="+config.screenWidthDp +",height="+ config.screenHeightDp+ ", isPhone="+ InfoStatic.isPhone);
        Log.i("FH MainActivity", "locale =" + config.getLocales() );

        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        InfoStatic.rotation = windowManager.getDefaultDisplay().getRotation();

        Log.i("FH MainActivity", "orientation=" + config.orientation +", rotation =" + InfoStatic.rotation);

        // Picks the layout from raw pixel sizes. A width of at least 1100 gives 0. A width of 1000
        // to 1099 with height up to 2000 gives 2, so 1080x1920 maps to 2. Anything else gives 1,
        // so 1080x2340 and 720x1280 both map to 1.
        if(width < 1100) {
            if(width >= 1000 && height <= 2000) {

                layout_model = 2;
            } else {
                layout_model = 1;
            }
        } else {
            layout_model = 0;
        }
        InfoStatic.layout_model = layout_model;

        Log.i("FHMain", "mymodel="+ mymodel+ "," +"layout_model="+ layout_model + "," +"isPhone=" +InfoStatic.isPhone);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow setContentView, since the lookup needs the fragment_container view to be in
        // the layout.
        navController = Navigation.findNavController(this, R.id.fragment_container);

    }
}
