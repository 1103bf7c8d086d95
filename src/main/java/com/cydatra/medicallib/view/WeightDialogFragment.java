/*
 * Shows a full-screen dialog with a ruler for entering one body measurement, chosen by a type code
 * passed through newInstance. onCreateDialog reads the arguments and then calls findViews.
 * findViews looks up the views, lets setDefaultValue set the label, unit and range for the type,
 * and hands that range to the ruler. Each ruler change rewrites the value text with the type's
 * unit. The record button strips the unit from that text and passes the number and type to the
 * registered listener, while the outer area only reports a close.
 */
package com.cydatra.medicallib.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.DrawUtil;
import com.cydatra.medicallib.utils.LogUtil;

public class WeightDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the flag that newInstance passes to setCancelable and that onCreateDialog
     * applies to back-key and outside-touch cancelling.
     */
    static final String KEY_DIMABLE = "dimable";
    DecimalScaleRulerView mWeightRulerView;
    LinearLayout weightLayout;
    Button recordBtn;
    TextView typeTv;
    TextView valueTv;
    private View outView;

    private float mHeight = 170;
    private float mMaxHeight = 220;
    private float mMinHeight = 100;
    private float mDefaultValue = 60;
    private float mMaxValue = 300;
    private float mMinValue = 0;

    /**
     * Read from the arguments in onCreateDialog. Codes 1, 2, 5, 6 and 7 are the only ones
     * setDefaultValue and the ruler listener recognise; any other code keeps the earlier range and
     * gets no unit.
     */
    private String type = "";//1 身高 2 体重 5 腹围 6 体脂率 7 BMI

    private DialogInterface.OnCancelListener onCancelListener;
    private OnClickGetRecordViewListener listener;


    /**
     * Stores the flag and type as arguments, which the fragment keeps when it is re-created, and
     * also applies the flag at once through setCancelable.
     */
    public static WeightDialogFragment newInstance(boolean dimable,String type){
        WeightDialogFragment authDialogFragment = new WeightDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_DIMABLE, dimable);
        arguments.putString("type",type);
        authDialogFragment.setArguments(arguments);
        authDialogFragment.setCancelable(dimable);
        return authDialogFragment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must run after findViews has set typeTv and valueTv. Example: type "2" gives a range of 0 to
     * 300 with default 60, and String.valueOf(60f) is "60.0", so valueTv shows "60.0kg". An
     * unknown code leaves the label and fields as they were and shows the value with no unit.
     */
    public void setDefaultValue(){
        String valueType = "";
        switch (type) {
            case "1":
                mDefaultValue = 170;
                mMinValue = 0;
                mMaxValue = 300;
                valueType = "cm";
                typeTv.setText("身高");
                break;
            case "2":
                mDefaultValue = 60;
                mMinValue = 0;
                valueType = "kg";
                mMaxValue = 300;
                typeTv.setText("体重");
                break;
            case "5":
                mDefaultValue = 90;
                mMinValue = 0;
                mMaxValue = 300;
                valueType = "cm";
                typeTv.setText("腹围");
                break;
            case "6":
                mDefaultValue = 15;
                mMinValue = 0;
                mMaxValue = 100;
                valueType = "%";
                typeTv.setText("体脂率");
                break;
            case "7":
                mDefaultValue = 23;
                mMinValue = 0;
                mMaxValue = 100;
                valueType = "";
                typeTv.setText("BMI");
                break;
            default:
                break;
        }
        valueTv.setText(String.valueOf(mDefaultValue) + valueType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_weight, null);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
        dialog.setContentView(dialogView);
        // If the key is absent the flag reads as false.
        boolean dimable = getArguments().getBoolean(KEY_DIMABLE, false);
        type = getArguments().getString("type");
        dialog.setCancelable(dimable);
        dialog.setCanceledOnTouchOutside(dimable);

        Window window = dialog.getWindow();
        getResources().getDisplayMetrics();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        window.setLayout(-1, -1);
        // The views belong to the layout set as this dialog's content, so they are looked up from
        // dialogView here.
        findViews(dialogView);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void findViews(View dialogView) {
        typeTv = (TextView) dialogView.findViewById(R.id.type_tv);
        valueTv = (TextView) dialogView.findViewById(R.id.value_tv);
        mWeightRulerView = (DecimalScaleRulerView) dialogView.findViewById(R.id.ruler_weight);
        recordBtn = (Button) dialogView.findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(this);
        outView = dialogView.findViewById(R.id.out_view);
        outView.setOnClickListener(this);
        mWeightRulerView.setParam(DrawUtil.dip2px(10),DrawUtil.dip2px(32),DrawUtil.dip2px(24),
                DrawUtil.dip2px(14),DrawUtil.dip2px(9),DrawUtil.dip2px(12));
        // Must come before initViewParam so that the ruler gets the default and range chosen for
        // the type.
        setDefaultValue();
        mWeightRulerView.initViewParam(mDefaultValue, mMinValue, mMaxValue, 1);
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                String valueType = "";
                switch (type) {
                    case "1":
                        valueType = "cm";
                        break;
                    case "2":
                        valueType = "kg";
                        break;
                    case "5":
                        valueType = "cm";
                        break;
                    case "6":
                        valueType = "%";
                        break;
                    case "7":
                        valueType = "";
                        break;
                    default:
                        break;
                }
                valueTv.setText(value + valueType);
                mDefaultValue = value;
            }
        });
    }

    private void init() {
    }

    /**
     * DialogFragment registers itself as the dialog's cancel listener, so a back-key or
     * outside-touch cancel arrives here and is forwarded to the listener set by
     * setOnCancelListener.
     */
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Registers the listener that onClick calls for both the record button and the outer view.
     * With null, both clicks only log the view id; the log line here reports which case occurred.
     */
    public void setOnClickGetCouponViewListener(OnClickGetRecordViewListener listener) {
        this.listener = listener;
        if(listener==null){
            LogUtil.i("authDialogFragment","listener==null");
        }else{
            LogUtil.i("authDialogFragment","listener=not =null");
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("authDialogFragment", "v==" + v.getId());
        if (v.getId() == R.id.record_btn) {
            if (null != listener) {
                // The displayed text is the source of the recorded value, so "65.5kg" becomes
                // "65.5", and a BMI reading with no unit passes unchanged. replace removes every
                // occurrence of the unit, not only the trailing one.
                String value = valueTv.getText().toString();
                if (value.endsWith("kg")) {
                    value = value.replace("kg", "");
                } else if (value.endsWith("cm")) {
                    value = value.replace("cm", "");
                } else if (value.endsWith("%")) {
                    value = value.replace("%", "");
                }
                listener.onClickGetRecord(value, type);
            }
        } else if (v.getId() == R.id.out_view) {
            if (null != listener) {
                listener.onClickClose();
            }
        }
    }

    public interface OnClickGetRecordViewListener {
        void onClickGetRecord(String value,String type);
        void onClickClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removes this instance from the manager before showing it again under the tag, then asks for
     * outside-touch cancelling. Any exception from these steps is printed and swallowed.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
            getDialog().setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
