/*
 * A ConstraintLayout card that shows a title, a value and an optional unit through a view-binding
 * layout. Each constructor inflates that layout. When the view is built from XML, it also reads
 * its styled attributes into a Data holder and applies them with setData. It then picks a title
 * text size from InfoStatic.isPhone and the model attribute. Subclasses such as BioResultDisplay
 * reuse setData to push new values later.
 */
package com.telrivel.hrv.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrivel.hrv.R;
import com.telrivel.hrv.databinding.ComponentsResultsDisplayBinding;

public class ResultDisplay extends ConstraintLayout {

    /**
     * Created in init by every constructor, so setData can be used on any instance.
     */
    private ComponentsResultsDisplayBinding binding;

    /**
     * A plain value holder. Its string fields default to empty so setData can test the unit
     * without a null check.
     */
    public static class Data {
        public int icon_id  = 0;
        public String title = "";
        public String value = "";
        public String unit  = "";
        public int model = 0;
    }

    public ResultDisplay(@NonNull Context context) {
        super(context);
        init(context,null,0,0);
    }

    public ResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0,0);
    }

    public ResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr,0);
    }

    public ResultDisplay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs,defStyleAttr,defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        binding = ComponentsResultsDisplayBinding
                .inflate(LayoutInflater.from(context),this,true);
        // Views created in code pass null attributes and keep whatever text the inflated layout
        // contains.
        if(attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.result_display_Attrs, defStyleAttr, defStyleRes);

            Data data = new Data();
            data.title = array.getString(R.styleable.result_display_Attrs_result_display_title);
            data.icon_id = array.getResourceId(R.styleable.result_display_Attrs_result_dispay_icon,
                    R.drawable.result_display_hr);
            // getString returns null when the attribute is missing, and setData then calls equals
            // on the unit, so XML uses need to set the unit attribute.
            data.unit = array.getString(R.styleable.result_display_Attrs_result_display_unit);
            data.value = array.getString(R.styleable.result_display_Attrs_result_display_value);
            data.model = array.getInt(R.styleable.result_display_Attrs_result_display_model, 0);

            setData(data);
            if(InfoStatic.isPhone){
                // Phone titles are 14 sp, or 12 sp when model is 0; other screens use 24 sp for
                // model 0 and 16 sp otherwise.
                int titleSize = 14;
                if(data.model == 0) titleSize = 12;
                binding.bioResultTitle.setTextSize(titleSize);
            }else{
                int titleSize = 24;
                if(data.model == 0) titleSize = 24;
                else titleSize = 16;
                binding.bioResultTitle.setTextSize(titleSize);
                Log.i("bio","set title size=24");
            }

        }
    }

    public void setData(Data data) {
        binding.bioResultTitle.setText(data.title);
        binding.bioResultValue.setText(data.value);
        binding.bioResultUnit.setText(data.unit);
        // An empty unit sets the unit view to GONE, so it takes no space in the layout.
        if(data.unit.equals(""))
            binding.bioResultUnit.setVisibility(View.GONE);
        else
            binding.bioResultUnit.setVisibility(View.VISIBLE);
    }
}
