/*
 * Keeps seven number fields in step, so a length typed into one is converted into the other six.
 * Focus drives the flow. Gaining focus logs an analytics event, highlights the field's parent and
 * attaches the one shared MTextWatcher with that field's index, and losing focus restores the
 * background and removes it. Each text change scales the typed value by the ratio of the two
 * fields' factors in metrix and writes the other fields rounded to four decimals. Only the focused
 * field carries the watcher, so those writes start no further conversions.
 */
package com.lanvitec.cn_taiwan.drawer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.utils.AnalysisLog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LengthCalPage extends RelativeLayout implements View.OnFocusChangeListener {
    final private static String TAG = LengthCalPage.class.getSimpleName();
    final private View mView;
    EditText result0, result1, result2, result3, result4, result5, result6;
    ArrayList<EditText> viewMap;
    /**
     * Factors relative to field 1, whose factor is 1: a value v in field a becomes v * metrix[b] /
     * metrix[a] in field b. Their order must match viewMap and the indexes chosen in
     * onFocusChange.
     */
    private final double[] metrix = {0.001, 1, 100, 1000, 39.3701, 3.28084, 1.0936};
    MTextWatcher mTextWatcher = new MTextWatcher();

    public LengthCalPage(Context context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.page_length_cal, null);
        result0 = mView.findViewById(R.id.result0);
        result1 = mView.findViewById(R.id.result1);
        result2 = mView.findViewById(R.id.result2);
        result3 = mView.findViewById(R.id.result3);
        result4 = mView.findViewById(R.id.result4);
        result5 = mView.findViewById(R.id.result5);
        result6 = mView.findViewById(R.id.result6);

        viewMap = new ArrayList<>();
        viewMap.add(result0);
        viewMap.add(result1);
        viewMap.add(result2);
        viewMap.add(result3);
        viewMap.add(result4);
        viewMap.add(result5);
        viewMap.add(result6);

        for(EditText et : viewMap) {
            et.setOnFocusChangeListener(this);
        }
        addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        AnalysisLog.enqueue(AnalysisLog.Module.CONVERT_TOOL_LENGTH, null);
        ((RelativeLayout) view.getParent()).setBackground(getContext().getDrawable(R.drawable.bg_cal_round_active));
        // The active background above is set on both gain and loss, and on loss the else branch
        // replaces it. Both casts need each field's parent to be a RelativeLayout.
        if(view.hasFocus()) {
            int index = 0;

            // An id not listed here leaves index at 0, so the first field's factor is used.
            switch (view.getId()) {
                case R.id.result0:
                    index = 0;
                    break;
                case R.id.result1:  //meters
                    index = 1;
                    break;
                case R.id.result2:  //cm
                    index = 2;
                    break;
                case R.id.result3:  //mm
                    index = 3;
                    break;
                case R.id.result4:  //inch
                    index = 4;
                    break;
                case R.id.result5:  //feet
                    index = 5;
                    break;
                case R.id.result6:
                    index = 6;
                    break;
            }
            mTextWatcher.setBaseMount((EditText)view, index);
            ((EditText)view).addTextChangedListener(mTextWatcher);
        } else {
            ((RelativeLayout) view.getParent()).setBackground(getContext().getDrawable(R.drawable.bg_cal_round));
            ((EditText)view).removeTextChangedListener(mTextWatcher);
        }
    }

    class MTextWatcher implements TextWatcher {
        private EditText target;
        private int activeIndex;

        public MTextWatcher() {
        }

        public void setBaseMount(EditText et, int index){
            this.target = et;
            activeIndex = index;

            Log.d(TAG, "activeIndex = " + index);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            double baseMount;
            try {
                baseMount = Double.valueOf(String.valueOf(charSequence));
            }
            catch (Exception e) {
                // Empty or non-numeric text lands here. Resetting the text re-enters onTextChanged
                // on this same watcher, and that nested call parses 0.0000 and writes zero into
                // every other field before this call goes on with 0.
                target.setText("0.0000");
                baseMount = 0.0;
            }

            double[] calculate = new double[metrix.length];
            // Example: 2 typed in field 1 gives baseIndex 1/1 = 1, so field 2 gets 1 * 100 * 2 =
            // 200 and field 3 gets 2000. Typing 200 in field 2 gives baseIndex 0.01, and field 1
            // gets back 2.
            double baseIndex = 1/metrix[activeIndex];

            for(int index = 0;index < calculate.length;index ++) {
                calculate[index] = baseIndex * (metrix[index]) * baseMount;
            }

            for(int index = 0;index < viewMap.size();index ++) {
                if(index == activeIndex) continue;
                // new BigDecimal(double) takes the exact binary value, and HALF_UP rounding to
                // four places then yields text such as 200.0000.
                viewMap.get(index).setText(new BigDecimal(calculate[index]).setScale(4,BigDecimal.ROUND_HALF_UP).toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
