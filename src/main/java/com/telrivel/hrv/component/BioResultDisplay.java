/*
 * Turns one HRV measure, or a pair of them, into a ResultDisplay card with a title, an icon, a
 * unit and two-decimal value text. setData chooses the card layout from the BioDataType and
 * records that type for getType. check_stress_index sorts a stress score into five levels.
 */
package com.telrivel.hrv.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.FHVitals;
import com.telrivel.hrv.R;

public class BioResultDisplay extends ResultDisplay {

    /**
     * Starts as HR and changes only after setData has pushed a card to the view.
     */
    private BioDataType current_type = BioDataType.HR;
    public BioDataType getType() { return current_type; }

    public BioResultDisplay(@NonNull Context context) {
        super(context);

    }

    public BioResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public BioResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BioResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @SuppressLint("DefaultLocale")
    public void setData(BioDataType type, float[] data) {

        FHVitals.getHRV(BioDataType.HR.getValue());
        FHVitals.getHRV(BioDataType.LF.getValue());
        FHVitals.getHRV(BioDataType.HF.getValue());
        FHVitals.getHRV(BioDataType.LFHFRATIO.getValue());
        FHVitals.getHRV(BioDataType.PLF.getValue());
        FHVitals.getHRV(BioDataType.PHF.getValue());
        FHVitals.getHRV(BioDataType.RRIV.getValue());
        FHVitals.getHRV(BioDataType.RMSSD.getValue());
        FHVitals.getHRV(BioDataType.MEANRR.getValue());

        // A new Data defaults to empty strings and icon 0. A type with no branch below, such as HF
        // or MEANRR, therefore shows an empty card with the unit hidden.
        Data display_data = new Data();
        if(type == BioDataType.HR) {                                             // HR
            display_data.title = "HR";
            display_data.icon_id = R.drawable.result_display_hr;
            display_data.unit = getResources().getString(R.string.bio_hr_unit);
            // Formatting uses the default locale, so devices set to French show a decimal comma.
            display_data.value = String.format("%.2f", data[0]);
        } else if(type == BioDataType.LF) {                                       //LF/HF
            display_data.title = "LF/HF";
            display_data.icon_id = R.drawable.result_display_hrv;
            display_data.unit = "nu/nu";
            display_data.value = String.format("%.2f/%.2f",data[0],data[1]);
        } else if(type == BioDataType.LFHFRATIO) {
            display_data.title = "LFHFRATIO/MEANRR";
            display_data.icon_id = R.drawable.result_display_bp;

            display_data.unit = "/ms";
            display_data.value = String.format("%.2f/%.2f", data[0],data[1]);
        } else if(type == BioDataType.PLF) {                                       //PLF/PHF
            display_data.title = "PLF/PHF";
            display_data.icon_id = R.drawable.result_display_rr;

            display_data.unit = "nu/nu";
            display_data.value = String.format("%.2f/%.2f",data[0],data[1]);

        }else if(type == BioDataType.RRIV) {                                       //RRIV/RMSSD
            display_data.title = "RRIV/RMSSD";

            display_data.icon_id = R.drawable.result_display_spo2;


            display_data.unit = "ms/ms";
            display_data.value = String.format("%.2f/%.2f",data[0], data[1]);

        } else if(type == BioDataType.SDNN) {                                       //SDNN
            display_data.title = "SDNN";

            display_data.icon_id = R.drawable.result_display_spo2;

            display_data.unit = "ms";
            display_data.value = String.format("%.2f",data[0]);
        }
        // The base class fills the title, value and unit views; current_type is updated only after
        // that.
        this.setData(display_data);
        current_type = type;
    }

    // maps a stress index to a level from 0 to 4
    public static int check_stress_index(int index){
        // The boundaries are half-open: 49 gives 0, 50 and 199 give 1, 350 gives 3, and any value
        // from 500 up gives 4.
        if(index < 50){
            return 0;
        }else if(index < 200){
            return 1;
        }else if(index < 350){
            return 2;
        }else if(index < 500){
            return 3;
        }else if(index >= 500){
            return 4;
        }
        return 0;
    }
}
