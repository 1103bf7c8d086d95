/*
 * RecyclerView adapter that lists SearchConsultationDoctor rows, each showing an avatar, a name, a
 * "post hospital" line and a selection icon, and keeps the picked doctors in mSelectedList.
 * onBindViewHolder fills each row and installs two listeners. The row layout forwards its position
 * to OnViewClickLitener.onViewClick. The choice icon toggles the doctor in mSelectedList and
 * reports the new count through updateCount. The row whose did equals UserCache.getAppUserID gets
 * its own icon and cannot be toggled. Membership uses List contains and remove, so it relies on
 * SearchConsultationDoctor's equals. A listener must be set before any click, since both listeners
 * call it directly.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectConsultationDoctorAdapter extends
		RecyclerView.Adapter<SelectConsultationDoctorAdapter.ViewHolder> {

	public List<SearchConsultationDoctor> datas = new ArrayList<SearchConsultationDoctor>();

	/**
	 * Public and shared: getmSelectedList and setmSelectedImage hand out or take in the same list
	 * object, so changes show on both sides. clearSelectImage empties it in place, whereas
	 * clearSelectedList swaps in a new list and leaves lists already handed out unchanged.
	 */
	public ArrayList<SearchConsultationDoctor> mSelectedList = new ArrayList<SearchConsultationDoctor>();
	private Context mContext;

	public SelectConsultationDoctorAdapter(Context context,
			List<SearchConsultationDoctor> datas) {
		this.mContext = context;
		this.datas = datas;
	}

	public void addSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
		this.mSelectedList.clear();
	}

	public void clearSelectImage() {
		if (mSelectedList != null) {
			mSelectedList.clear();
		}
	}

	/**
	 * @return mSelectedList
	 */
	public ArrayList<SearchConsultationDoctor> getmSelectedList() {
		return mSelectedList;
	}


	/**
	 * @param mSelectedList
	 *            要设置的 mSelectedList
	 */
	public void setmSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
		this.mSelectedList = mSelectedList;
	}

	public void clearSelectedList() {
		mSelectedList = new ArrayList<SearchConsultationDoctor>();
	}

	public void addDataList(List<SearchConsultationDoctor> mPathList) {

		// Keeps the caller's list by reference rather than copying it, then redraws every row.
		this.datas = mPathList;

		notifyDataSetChanged();
	}

	private OnViewClickLitener mOnViewClickLitener;

	public OnViewClickLitener getmOnViewClickLitener() {

		return mOnViewClickLitener;
	}

	public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
		this.mOnViewClickLitener = mOnViewClickLitener;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_select_consultation_doctor_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

		SearchConsultationDoctor doctor = datas.get(position);

		String dfacepath = doctor.getDfacepath();
		// A null or empty path falls back to the bundled default avatar URI.
		if (!TextUtils.isEmpty(dfacepath)) {
			Uri uri2 = Uri.parse(dfacepath);
			viewHolder.imageview.setImageURI(uri2);
		} else {
			// 无头像时显示默认图片
			Uri uri = Uri.parse("res://com.cydatra.doctor/2131230911");
			viewHolder.imageview.setImageURI(uri);
		}

		LogUtil.d(
				"DoctorTeamAdapter",
				"poposition==" + position
						 + "   ==" + doctor.toString());
		viewHolder.nameTv.setText(doctor.getDusername());

		viewHolder.introductionTV.setVisibility(View.GONE);

		String dhospital = doctor.getDhospital();
		// A missing post or hospital becomes an empty string so the text never shows "null". For
		// example, post "Chief" with no hospital gives "Chief " with a trailing space.
		if (dhospital == null) {
			dhospital = "";
		}
		String dpost = doctor.getDpost();
		if (dpost == null) {
			dpost = "";
		}

		viewHolder.jobRankTv.setText(dpost + " " + dhospital);

		viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnViewClickLitener.onViewClick(position);
			}

		});

		String did = doctor.getDid();

		String appUserID = UserCache.getAppUserID();

		// Set on every bind because holders are reused; without it a recycled row would keep the
		// previous doctor's icon.
		viewHolder.choiceIv.setImageResource(mSelectedList.contains(doctor)
				? R.drawable.icon_selected : R.drawable.icon_unselected);

		// 当前登录医生本人不可选
		if (!TextUtils.isEmpty(appUserID)) {
			if (appUserID.equals(did)) {
				// The logged-in doctor gets the "pick no" icon; the icon for others was set above
				// from mSelectedList.
				viewHolder.choiceIv
						.setImageResource(R.drawable.icon_pickno);
				viewHolder.choiceIv.setClickable(false);
				
			} else {
				// Restores clickability that a reused holder may have lost while showing the
				// logged-in doctor.
				viewHolder.choiceIv.setClickable(true);
			}

		}

		viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Identity is checked again at click time, and with no logged-in user ID every
				// toggle is ignored.
				SearchConsultationDoctor searchData = datas.get(position);

				String did = searchData.getDid();

				String appUserID = UserCache.getAppUserID();
				if (!TextUtils.isEmpty(appUserID)) {
					if (appUserID.equals(did)) {
						return;
					}
				} else {
					return;
				}

				// Toggles membership and redraws only this row's icon, without notifying the
				// adapter.
				if (mSelectedList.contains(searchData)) {
					mSelectedList.remove(searchData);
					viewHolder.choiceIv
							.setImageResource(R.drawable.icon_unselected);
				} else {
					mSelectedList.add(searchData);
					viewHolder.choiceIv
							.setImageResource(R.drawable.icon_selected);
				}

				// Reports the size after the toggle: for example, two picked doctors plus one tap
				// on an unpicked row gives 3.
				mOnViewClickLitener.updateCount(mSelectedList.size());

			}
		});

	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.imageview)
		SimpleDraweeView imageview;

		@BindView(R.id.nameTv)
		TextView nameTv;

		@BindView(R.id.reservationsTv)
		TextView reservationsTv;

		@BindView(R.id.onlineTv)
		TextView onlineTv;

		@BindView(R.id.jobRankTv)
		TextView jobRankTv;

		@BindView(R.id.introductionTV)
		TextView introductionTV;

		@BindView(R.id.choiceIv)
		ImageView choiceIv;

		@BindView(R.id.choiceLayout)
		RelativeLayout choiceLayout;

		public ViewHolder(View view) {
			super(view);

			// Fills the @BindView fields through the matching ViewHolder binding class.
			ButterKnife.bind(this, view);

		}

	}

	public interface OnViewClickLitener {

		// 点击条目监听
		public void onViewClick(int position);

		// 更新已选医生数量
		public void updateCount(int size);
	}

}
