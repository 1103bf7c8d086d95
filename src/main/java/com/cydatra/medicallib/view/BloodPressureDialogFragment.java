/*
 * A full-screen dialog for entering a blood-pressure reading on two decimal ruler views, systolic
 * and diastolic. Each ruler's change listener writes its value, suffixed "mmHg", into a label and
 * a field. The record button reads the labels back, strips the unit and fraction, and hands both
 * strings to OnClickGetBloodPressureRecordViewListener, while tapping out_view calls onClose.
 * newInstance stores the dimable flag, which onCreateDialog turns into cancel behaviour, and
 * onCancel forwards to the optional cancel listener.
 */
package com.cydatra.medicallib.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.DrawUtil;
import com.cydatra.medicallib.utils.LogUtil;

/**
 * @ Description: 血压记录对话框
 *
 */
public class BloodPressureDialogFragment extends DialogFragment implements View.OnClickListener {
	static final String KEY_DIMABLE = "dimable";
	DecimalScaleRulerView systolicPressureRuler, diastolicPressureRuler;
	TextView systolicPressureValueTv, diastolicPressureValueTv;
	Button recordBtn;
	private View outView;
	private float mHeight = 120f;
	private float mMaxHeight = 300f;
	private float mMinHeight = 0f;
	private float mHeight2 = 75f;
	private float mMaxHeight2 = 300f;
	private float mMinHeight2 = 0f;
	private OnClickGetBloodPressureRecordViewListener listener;
	private DialogInterface.OnCancelListener onCancelListener;

	public static BloodPressureDialogFragment newInstance(boolean dimable) {
		final BloodPressureDialogFragment instance = new BloodPressureDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean(KEY_DIMABLE, dimable);
		instance.setArguments(args);
		// Fragment-level cancelable mirrors the flag, so back-key cancel follows it too.
		instance.setCancelable(dimable);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialog_blood_pressure, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
		dialog.setContentView(view);

		// A missing key falls back to false, making the dialog non-cancelable.
		boolean dimable = getArguments().getBoolean(KEY_DIMABLE, false);
		dialog.setCancelable(dimable);
		dialog.setCanceledOnTouchOutside(dimable);

		Window window = dialog.getWindow();
        getResources().getDisplayMetrics();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);

		findViews(view);
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void findViews(View view) {
		systolicPressureValueTv = view.findViewById(R.id.systolic_pressure_value_tv);
		diastolicPressureValueTv = view.findViewById(R.id.diastolic_pressure_value_tv);
		systolicPressureRuler = view.findViewById(R.id.systolic_pressure_ruler);
		diastolicPressureRuler = view.findViewById(R.id.diastolic_pressure_ruler);
		recordBtn = view.findViewById(R.id.record_btn);
		recordBtn.setOnClickListener(this);

		outView = view.findViewById(R.id.out_view);
		outView.setOnClickListener(this);
		systolicPressureRuler.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24), DrawUtil.dip2px(14), DrawUtil.dip2px(9), DrawUtil.dip2px(12));
		systolicPressureRuler.initViewParam(mHeight, 20f, 300f, 10);

		systolicPressureRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				systolicPressureValueTv.setText(value  + "mmHg");
				// mHeight only records the last value. onClick reads the label text, not this
				// field.
				mHeight = value;
			}
		});
		diastolicPressureRuler.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24), DrawUtil.dip2px(14), DrawUtil.dip2px(9), DrawUtil.dip2px(12));
		diastolicPressureRuler.initViewParam(mHeight2, 0f, 300f, 10);
		diastolicPressureRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				diastolicPressureValueTv.setText(value  + "mmHg");
				mHeight2 = value;
			}
		});
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Forwards a cancel to the listener given to setOnCancelListener, if one is set.
		if (onCancelListener != null) {
			onCancelListener.onCancel(dialog);
		}
	}

	public interface OnClickGetBloodPressureRecordViewListener {
		void onClickGetBloodPressureRecord(String systolicPressure,String diastolicPressure);
		void onClose();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}
	public void setOnClickGetBloodPressureRecordViewListener(OnClickGetBloodPressureRecordViewListener listener) {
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
				// Without a listener, both the record tap and the out_view tap are ignored.
				if(listener!=null){
					// lowerPressure comes from the systolic label and is sent as systolicPressure,
					// and hightPressure from the diastolic label. Text such as "120.0mmHg" becomes
					// "120.0" and then "120". An empty label is passed on as an empty string, so
					// the listener has to handle that.
					String lowerPressure = systolicPressureValueTv.getText().toString();
					if(!TextUtils.isEmpty(lowerPressure)){
						if(lowerPressure.endsWith("mmHg")){
							lowerPressure = lowerPressure.replace("mmHg","");
						}
						if(lowerPressure.contains(".")){
							int index = lowerPressure.indexOf(".");
							lowerPressure = lowerPressure.substring(0,index);
						}
					}
					String hightPressure = diastolicPressureValueTv.getText().toString();
					if(!TextUtils.isEmpty(hightPressure)){
						if(hightPressure.endsWith("mmHg")){
							hightPressure = hightPressure.replace("mmHg","");
						}
						if(hightPressure.contains(".")){
							int index = hightPressure.indexOf(".");
							hightPressure = hightPressure.substring(0,index);
						}
					}
					listener.onClickGetBloodPressureRecord(lowerPressure,hightPressure);
				}
		} else if (v.getId() == R.id.out_view) {
				if(listener!=null) {
					listener.onClose();
				}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			// A remove of this fragment is queued ahead of the add done by show. Any exception is
			// printed and swallowed, so a failed show leaves no dialog and gives no error to the
			// caller.
			manager.beginTransaction().remove(this).commit();
			super.show(manager, tag);
			getDialog().setCanceledOnTouchOutside(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {

	}
}
