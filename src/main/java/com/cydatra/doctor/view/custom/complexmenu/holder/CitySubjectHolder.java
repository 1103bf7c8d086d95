/*
 * Builds a two-pane picker in code: a grey left list of city names and a white right list of the
 * chosen city's hospitals. A tap on the left calls showGroup, which swaps the right list. A tap on
 * the right reports the city index, hospital index and hospital name to the listener.
 * mSelectedGroup links the two lists, so right-hand taps always refer to the city last shown.
 */
package com.cydatra.doctor.view.custom.complexmenu.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydatra.doctor.model.City;
import com.cydatra.doctor.model.HospitalsQueryCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院筛选: 左边城市列表, 右边所选城市的医院列表
 */
public class CitySubjectHolder {

    private Context mContext;
    private LinearLayout mRootView;
    private ListView mLeftListView, mRightListView;
    /**
     * After refreshData this is the caller's own list, not a copy, so later changes to it also
     * change what right-hand taps read.
     */
    private List<City> mGroups = new ArrayList<>();
    /**
     * Index of the city whose hospitals fill the right list; right-hand positions index into that
     * city's members.
     */
    private int mSelectedGroup = 0;
    private OnRightListViewItemSelectedListener mListener;

    public CitySubjectHolder(Context context) {
        this.mContext = context;
        mRootView = new LinearLayout(context);
        mLeftListView = listView(Color.parseColor("#F5F5F5"));
        mRightListView = listView(Color.WHITE);
        // Width 0 with weights 1 and 2 gives the left list one third of the row and the right list
        // two thirds.
        mRootView.addView(mLeftListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mRootView.addView(mRightListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));

        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A newly chosen city shows its hospitals with none checked.
                showGroup(position, -1);
            }
        });
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    String childInfo = mGroups.get(mSelectedGroup).getMembers().get(position).getName();
                    mListener.OnRightListViewItemSelected(mSelectedGroup, position, childInfo);
                }
            }
        });
    }

    private ListView listView(int color) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(color);
        // Single choice lets setItemChecked mark one row, which the activated row layout then
        // draws as chosen.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    /**
     * @param groups        城市及其医院
     * @param selectedGroup 展开的城市
     * @param selectedChild 选中的医院, -1 为未选
     */
    public void refreshData(List<City> groups, int selectedGroup, int selectedChild) {
        mGroups = groups;
        List<String> names = new ArrayList<>();
        for (City city : groups) {
            names.add(city.getName());
        }
        mLeftListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, names));
        // For example, refreshData(groups, 2, 0) checks the third city and the first of its
        // hospitals.
        showGroup(selectedGroup, selectedChild);
    }

    private void showGroup(int group, int child) {
        mSelectedGroup = group;
        List<String> names = new ArrayList<>();
        // An out-of-range group gives an empty right list and leaves the left choices as they
        // were.
        if (group < mGroups.size()) {
            mLeftListView.setItemChecked(group, true);
            for (HospitalsQueryCriteria hospital : mGroups.get(group).getMembers()) {
                names.add(hospital.getName());
            }
        }
        mRightListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, names));
        // Clearing before checking stops an earlier hospital from staying marked; a child of -1
        // leaves none checked.
        mRightListView.clearChoices();
        if (child >= 0) {
            mRightListView.setItemChecked(child, true);
        }
    }

    public void setOnRightListViewItemSelectedListener(OnRightListViewItemSelectedListener listener) {
        this.mListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }

    public interface OnRightListViewItemSelectedListener {
        void OnRightListViewItemSelected(int groupPosition, int childPosition, String childInfo);
    }
}
