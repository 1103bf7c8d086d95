/*
 * A full-screen dialog for entering a blood-sugar reading and when it was taken. A decimal ruler
 * writes its value, suffixed "mmol/L", into a label and mWeight, and a TagFlowLayout built from
 * blood_sugar_arrays sets selectTime on each tap. The record button sends selectTime and the
 * label's number, with the unit stripped but decimals kept, to
 * OnClickGetBloodSugarRecordViewListener. Tapping out_view calls onClickCloseDialog, and onCancel
 * forwards to the optional cancel listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.DrawUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.custom.flowlayout.FlowLayout;
import com.cydatra.medicallib.view.custom.flowlayout.TagAdapter;
import com.cydatra.medicallib.view.custom.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * @ Description: 血糖记录对话框
 *
 */
public class BloodSugarDialogFragment extends DialogFragment implements View.OnClickListener {
	static final String KEY_DIMABLE = "dimable";
	TextView valueTv;
	DecimalScaleRulerView mSugarRulerView;
	Button recordBtn;
	LinearLayout weightLayout;
	TagFlowLayout timeFlowlayout;
	private View outView;
	private float mHeight = 170f;
	private float mMaxHeight = 220f;
	private float mMinHeight = 100f;
	private float mWeight = 5.5f;
	private float mMaxWeight = 200f;
	private float mMinWeight = 25f;
	private String[] blood_sugar_arrays = new String[]{"凌晨","空腹","早餐前","早餐后","午餐前","午餐后","晚餐前","晚餐后","睡前","随机"};
	/**
	 * This equals the entry at index 9, which findViews preselects, so a record sent without any
	 * tag tap carries the time shown as selected.
	 */
	private String selectTime = "随机";
	private OnClickGetBloodSugarRecordViewListener listener;
	private DialogInterface.OnCancelListener onCancelListener;

	public static BloodSugarDialogFragment newInstance(boolean dimable) {
		final BloodSugarDialogFragment instance = new BloodSugarDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean(KEY_DIMABLE, dimable);
		instance.setArguments(args);
		// This is the only use of the dimable flag. onCreateDialog never reads it and always turns
		// outside-touch cancel off.
		instance.setCancelable(dimable);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.dialog_blood_sugar, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentAuth);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		getResources().getDisplayMetrics();
		// -1 is MATCH_PARENT, so the window fills the screen.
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
		valueTv = view.findViewById(R.id.value_tv);
		mSugarRulerView= view.findViewById(R.id.sugar_ruler);
		recordBtn= view.findViewById(R.id.record_btn);
		timeFlowlayout= view.findViewById(R.id.time_flowlayout);
		recordBtn.setOnClickListener(this);
		outView= view.findViewById(R.id.out_view);
		outView.setOnClickListener(this);
		mSugarRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24),
				DrawUtil.dip2px(14), DrawUtil.dip2px(9), DrawUtil.dip2px(12));
		// The ruler starts at mWeight, 5.5.
		mSugarRulerView.initViewParam(mWeight, 0,25,1);

		mSugarRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				valueTv.setText(value+"mmol/L");
				// mWeight only keeps the last value. onClick reads the label text instead.
				mWeight = value;
			}
		});

		final LayoutInflater mInflater = LayoutInflater.from(getActivity());
		timeFlowlayout.setAdapter(new TagAdapter<String>(blood_sugar_arrays)
		{
			@Override
			public View getView(FlowLayout parent, int position, String text)
			{
				// attachToRoot is false, so the flow layout adds the tag view itself. The
				// background from the sugar_tv layout is cleared.
				TextView tv = (TextView) mInflater.inflate(R.layout.sugar_tv, timeFlowlayout, false);
				tv.setBackgroundDrawable(null);
				tv.setText(text);
				return tv;
			}
		});
		timeFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The adapter was built from the same array, so a tag position indexes it
				// directly.
				selectTime = blood_sugar_arrays[position];
				return true;
			}
		});
		// 默认选中“随机”
		Set<Integer> selectPosSet = new HashSet<Integer>();
		// Index 9 must stay the position of "随机" in blood_sugar_arrays and agree with the initial
		// value of selectTime.
		selectPosSet.add(9);
		timeFlowlayout.getAdapter().setSelectedList(selectPosSet);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (onCancelListener != null) {
			onCancelListener.onCancel(dialog);
		}
	}

	public interface OnClickGetBloodSugarRecordViewListener {
		void onClickCloseDialog();

		void onClickGetBloodSugarRecord(String sugarTime,String bloodSugar);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}
	public void setOnClickGetBloodSugarRecordViewListener(OnClickGetBloodSugarRecordViewListener listener) {
		this.listener = listener;
		if(listener==null){
			LogUtil.i("authDialogFragment","listener==null");
		}else{
			LogUtil.i("authDialogFragment","listener=not =null");
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.record_btn) {
				// Without a listener, both the record tap and the out_view tap are ignored.
				if(listener!=null) {
					String value = valueTv.getText().toString();
					// An empty label sends nothing. Otherwise "5.5mmol/L" goes out as "5.5",
					// keeping the decimal part, together with selectTime.
					if (!TextUtils.isEmpty(value)) {
						if (value.endsWith("mmol/L")) {
							value = value.replace("mmol/L", "");
						}
						listener.onClickGetBloodSugarRecord(selectTime, value);
					}
				}
		} else if (v.getId() == R.id.out_view) {
				if(listener!=null) {
					listener.onClickCloseDialog();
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
			// A remove of this fragment is queued before the add in show. Exceptions are printed
			// and swallowed, so a failed show stays silent.
			manager.beginTransaction().remove(this).commit();
			super.show(manager, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {

	}
}
