/*
 * Lists medical records from a patient search, each row showing a topic and one line of patient
 * details. The list is given through the constructor or addDataList, RecyclerView sizes it by
 * getItemCount and binds each row by position, and a click on the row's layout passes that
 * MedicalRecord to the OnViewClickLitener.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.MedicalRecord;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientAdapter extends RecyclerView.Adapter<SearchPatientAdapter.ViewHolder> {


    /**
     * Holds whatever list the caller passes, not a copy; the constructor always replaces this
     * initial empty list.
     */
    List<MedicalRecord> datas = new ArrayList<>();
    private Context mContext;

    private  OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public SearchPatientAdapter(Context con, List<MedicalRecord> results) {
        mContext = con;
        datas = results;
    }

    public void addDataList(List<MedicalRecord> list) {
        // Swaps the whole list and makes all visible rows bind again.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public SearchPatientAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_search_patient_list, parent, false);
        SearchPatientAdapter.ViewHolder viewHolder = new SearchPatientAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Anything thrown while filling the row, including an out-of-range position, is caught
            // and printed below.
            MedicalRecord datasBean = datas.get(position);

            // The topic goes to setText directly, with no empty check as the other search adapters
            // use for names.
            viewHolder.consultationThemeTv.setText(datasBean.getTopic());

            // Joins four fields with single spaces: name Ann, sex F, age 40 and phone 12345 give
            // "Ann F 40 12345"; a null field appears as the text null.
            String patientInfoTv = datasBean.getName() + " " +datasBean.getSex()+" "+datasBean.getAge() +" " + datasBean.getPhone();
            viewHolder.patientInfoTv.setText(patientInfoTv);


            viewHolder.searchPatientLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Used without a null check, so the listener must be set before any row is
                    // clicked; the record is read again by the position captured at bind.
                    mOnViewClickLitener.onViewClick(viewHolder.searchPatientLayout, datas.get(position));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.consultationThemeTv)
        TextView consultationThemeTv;
        @BindView(R.id.patientInfoTv)
        TextView patientInfoTv;
        @BindView(R.id.search_patient_layout)
        LinearLayout searchPatientLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnViewClickLitener {

        void onViewClick(View view, MedicalRecord mMedicalRecord);
    }
}
