/*
 * Builds a three-tab filter bar for hospital, department and distance sort, whose tabs open one
 * shared drop-down panel. onFinishInflate inflates the bar and binds its title views, arrows and
 * click handlers, while init builds the three option holders from the city and department lists,
 * which must be set before init runs. A tab click puts the matching holder's view into the panel,
 * attaches the panel and highlights that tab. A pick in a holder reports through the two listener
 * interfaces, detaches the panel, greys every tab and writes the choice into that tab's title.
 * mTabRecorder remembers the last opened tab so its style can be reset before another tab is
 * highlighted.
 */
package com.cydatra.doctor.view.custom.complexmenu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.City;
import com.cydatra.doctor.model.DepartmentQueryCriteria;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.view.custom.complexmenu.holder.CitySubjectHolder;
import com.cydatra.doctor.view.custom.complexmenu.holder.DepartmentSortHolder;
import com.cydatra.doctor.view.custom.complexmenu.holder.DistanceSortHolder;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuView2 extends LinearLayout {

    private String TAG = SelectMenuView2.class.getSimpleName();

    // tab indexes
    private static final int TAB_SUBJECT = 1;
    /**
     * The three tab constants are the only values setTabExtend and resetTabExtend react to; any
     * other value falls to their empty default branch.
     */
    private static final int TAB_SORT = 2;
    private static final int TAB_SELECT = 3;

    // views
    private TextView mSubjectText, departmentTv, disanceTv;
    /**
     * Each arrow image sits next to the title text of the same tab, and both are restyled together
     * when that tab opens or closes.
     */
    private ImageView mSubjectArrowImage, mSortArrowImage, mSelectArrowImage;
    /**
     * Backdrop container in the inflated bar; the popup view is attached here to show the panel
     * and removed to hide it, and a click on it closes the panel.
     */
    private RelativeLayout mContentLayout;
    /**
     * Lives inside mPopupWindowView and holds exactly one holder root view at a time, swapped on
     * every tab click.
     */
    private RelativeLayout mMainContentLayout;
    /**
     * mPopupWindowView is inflated without a parent, so it stays detached until extendsContent
     * adds it; the three tab views are the click targets in the bar.
     */
    private View mPopupWindowView, mSubjectView, departmentView, distanceView, mBackView;

    // holders
    private CitySubjectHolder mSubjectHolder;
    private DistanceSortHolder distanceSortHolder;
    private DepartmentSortHolder departmentSortHolder;

    private Context mContext;
    /**
     * Fixed name lists built in init and grouped into mSubjectDataList; the holders shown here are
     * fed from the criteria lists instead.
     */
    private List<String> mGroupList, mPrimaryList, mJuniorList, mHighList;
    private List<List<String>> mSubjectDataList;

    // data
    /**
     * 当前展开的菜单
     */
    private int mTabRecorder = -1;

    private OnMenuSelectDataChangedListener mOnMenuSelectDataChangedListener;

    private View mRootView;
    /**
     * Supplied by the owner through the setters; init and clearAllInfo pass them to the holders,
     * and a hospital pick indexes into hospitalsQueryCriterias by group and child position.
     */
    List<City> hospitalsQueryCriterias;
    List<DepartmentQueryCriteria> departmentQueryCriterias;
    /**
     * Receives the id of a picked hospital or department; it is called without a null check, so it
     * must be set before the panel can report a pick.
     */
    private OnSelectMenuClickLitener OnSelectMenuClickLitener;

    /**
     * Calls init at once, so the holders are built while both criteria fields are still null.
     */
    public SelectMenuView2(Context context) {
        super(context);
        this.mContext = context;
        this.mRootView = this;
        init();
    }

    /**
     * Used when the view comes from XML; this path does not call init, so the owner sets the
     * criteria lists and then calls init before any tab is clicked.
     */
    public SelectMenuView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mRootView = this;
    }

    public SelectMenuView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<City> getHospitalsQueryCriterias() {
        return hospitalsQueryCriterias;
    }

    public List<DepartmentQueryCriteria> getDepartmentQueryCriterias() {
        return departmentQueryCriterias;
    }

    public void setDepartmentQueryCriterias(List<DepartmentQueryCriteria> departmentQueryCriterias) {
        this.departmentQueryCriterias = departmentQueryCriterias;
    }

    /**
     * Takes effect only on the next init or clearAllInfo, because those are the calls that pass
     * the list to the hospital holder.
     */
    public void setHospitalsQueryCriterias(List<City> hospitalsQueryCriterias) {
        this.hospitalsQueryCriterias = hospitalsQueryCriterias;
    }

    /**
     * Builds the three holders and their selection callbacks; it creates new holder objects on
     * every call, so calling it again after the lists change replaces the old ones.
     */
    public void init() {

        // Logs each city entry; nothing else is done with the entries in this loop.
        if (hospitalsQueryCriterias != null && hospitalsQueryCriterias.size() > 0) {
            for (int i = 0; i < hospitalsQueryCriterias.size(); i++) {
                LogUtil.i(TAG, "hospitalsQueryCriterias=======" + hospitalsQueryCriterias.get(i).toString());
                City member = hospitalsQueryCriterias.get(i);
            }
        }


        // 初始化数据
        mGroupList = new ArrayList<>();
        mGroupList.add("上海");
        mGroupList.add("成都");
        mGroupList.add("武汉");

        mPrimaryList = new ArrayList<>();
        mPrimaryList.add("上海交通大学医学院附属仁济医院");
        mPrimaryList.add("上海交通大学医学院附属瑞金医院");
        mPrimaryList.add("上海市胸科医院");
        mPrimaryList.add("上海市第一人民医院");
        mPrimaryList.add("上海市第六人民医院");
        mPrimaryList.add("上海市第八人民医院");
        mPrimaryList.add("复旦大学医学院附属肿瘤医院");
        mPrimaryList.add("上海交通大学医学院附属仁济医院");
        mPrimaryList.add("上海交通大学医学院附属瑞金医院");
        mPrimaryList.add("上海市胸科医院");
        mPrimaryList.add("上海市第一人民医院");
        mPrimaryList.add("上海市第六人民医院");
        mPrimaryList.add("上海市第八人民医院");
        mPrimaryList.add("复旦大学医学院附属肿瘤医院");

        mJuniorList = new ArrayList<>();
        mJuniorList.add("成都市第一人民医院");
        mJuniorList.add("成都市第二人民医院");
        mJuniorList.add("成都市第三人民医院");
        mJuniorList.add("成都市第五人民医院");
        mJuniorList.add("成都市第六人民医院");
        mJuniorList.add("成都市第七人民医院");
        mJuniorList.add("成都市第八人民医院");
        mJuniorList.add("成都市第九人民医院");
        mJuniorList.add("成都市中医院");

        mHighList = new ArrayList<>();
        mHighList.add("武汉市第一人民医院");
        mHighList.add("武汉市第十人民医院");
        mHighList.add("武汉市第八人民医院");
        mHighList.add("武汉市第七人民医院");
        mHighList.add("武汉市第六人民医院");
        mHighList.add("武汉市第三人民医院");
        mHighList.add("武汉市第二人民医院");
        mHighList.add("武汉市第九人民医院");
        mHighList.add("武汉市第十一人民医院");

        // Collects the four fixed lists in the order group, primary, junior, high.
        mSubjectDataList = new ArrayList<>();
        mSubjectDataList.add(mGroupList);
        mSubjectDataList.add(mPrimaryList);
        mSubjectDataList.add(mJuniorList);
        mSubjectDataList.add(mHighList);

        // 医院、科室、距离排序view

        mSubjectHolder = new CitySubjectHolder(mContext);
        // Feeds the hospital holder the same way clearAllInfo resets it, with 0 and -1 as the
        // second and third arguments.
        mSubjectHolder.refreshData(hospitalsQueryCriterias, 0, -1);
        mSubjectHolder.setOnRightListViewItemSelectedListener(new CitySubjectHolder.OnRightListViewItemSelectedListener() {
            @Override
            public void OnRightListViewItemSelected(int groupPosition, int childPosition, String childInfo) {
                // Reports the group as a one-based string and the child index unchanged; for
                // example group 0, child 2 gives onSubjectChanged("1", "2").
                if (mOnMenuSelectDataChangedListener != null) {
                    int subjectId = getSubjectId(childPosition);
                    mOnMenuSelectDataChangedListener.onSubjectChanged("" + (groupPosition + 1), "" + subjectId);
                }

                // The group and child positions index hospitalsQueryCriterias and that city's
                // member list, so they must match the list last passed to refreshData; each member
                // is cast to HospitalsQueryCriteria to read its name and id.
                String name = ((HospitalsQueryCriteria) hospitalsQueryCriterias.get(groupPosition).getMembers().get(childPosition)).getName();
                String id = ((HospitalsQueryCriteria) hospitalsQueryCriterias.get(groupPosition).getMembers().get(childPosition)).getId();
                // Type 1 marks a hospital id for the click listener, in contrast to type 2 for a
                // department.
                OnSelectMenuClickLitener.onViewClick(1, ((HospitalsQueryCriteria) hospitalsQueryCriterias.get(groupPosition).getMembers().get(childPosition)).getId());
                // Closing comes before the title update, so the bar is greyed first and the new
                // text keeps the closed colour.
                dismissPopupWindow();
                LogUtil.d(TAG, "name==" + name + "   ID==" + id + "   text===" + childInfo);
                // 设置顶部标题
                mSubjectText.setText(childInfo);
            }
        });

        distanceSortHolder = new DistanceSortHolder(mContext);
        // A distance pick reports only the sort text through onSortChanged; it sends no id to the
        // click listener.
        distanceSortHolder.setOnSortInfoSelectedListener(new DistanceSortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(String sortInfo) {
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onSortChanged(sortInfo);
                }
                dismissPopupWindow();
                // 设置顶部标题
                disanceTv.setText(sortInfo);
            }
        });

        departmentSortHolder = new DepartmentSortHolder(mContext);
        // Receives whatever department list was set before this init call, which may still be
        // null.
        departmentSortHolder.refreshData(departmentQueryCriterias);
        departmentSortHolder.setOnSortInfoSelectedListener(new DepartmentSortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(DepartmentQueryCriteria sortInfo) {
                if (mOnMenuSelectDataChangedListener != null) {
                    // The department name is reported as the sort value, while its id goes
                    // separately to the click listener with type 2.
                    mOnMenuSelectDataChangedListener.onSortChanged(sortInfo.getName());
                }
                dismissPopupWindow();
                // 设置顶部标题
                String name = sortInfo.getName();
                String id = sortInfo.getId();
                departmentTv.setText(name);
                OnSelectMenuClickLitener.onViewClick(2, id);
            }
        });

    }

    /**
     * Runs after XML inflation and binds every view that the holder callbacks and tab handlers
     * later use, so a selection can only be shown and reported once this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 根view
        inflate(mContext, R.layout.layout_search_menu, this);

        // topView
        mSubjectText = ((TextView) findViewById(R.id.subject));
        mSubjectArrowImage = ((ImageView) findViewById(R.id.img_sub));

        departmentTv = ((TextView) findViewById(R.id.comprehensive_sorting));
        mSortArrowImage = ((ImageView) findViewById(R.id.img_cs));

        disanceTv = ((TextView) findViewById(R.id.tv_select));
        mSelectArrowImage = ((ImageView) findViewById(R.id.img_sc));

        // content layout
        mContentLayout = ((RelativeLayout) findViewById(R.id.rl_content));
        // content view
        mPopupWindowView = inflate(mContext, R.layout.layout_search_menu_content, null);
        // menu content view
        mMainContentLayout = ((RelativeLayout) mPopupWindowView.findViewById(R.id.rl_main));

        mSubjectView = findViewById(R.id.ll_subject);
        departmentView = findViewById(R.id.ll_sort);
        distanceView = findViewById(R.id.ll_select);

        // Each tab first tells the data listener which view was clicked, then opens its own holder
        // in the panel.
        mSubjectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onViewClicked(mSubjectView);
                }
                handleClickSubjectView();
            }
        });

        departmentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onViewClicked(departmentView);
                }
                handleClickSortView();
            }
        });

        distanceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onViewClicked(distanceView);
                }
                handleClickSelectView();
            }
        });

        // Tapping the backdrop around the panel closes it without reporting any selection.
        mContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

    }

    /**
     * 处理点击医院
     */
    private void handleClickSubjectView() {
        // If init has not run, the holder is null and getRootView throws; the exception is printed
        // and the panel stays emptied and unopened.
        try {
            // Clears the previous holder's view first, since a view can have only one parent and
            // the panel shows one holder at a time.
            mMainContentLayout.removeAllViews();
            mMainContentLayout.addView(mSubjectHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popUpWindow(TAB_SUBJECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理点击科室
     */
    private void handleClickSortView() {
        try {
            mMainContentLayout.removeAllViews();
            mMainContentLayout.addView(departmentSortHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popUpWindow(TAB_SORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理点击距离排序
     */
    private void handleClickSelectView() {
        try {
            mMainContentLayout.removeAllViews();
            mMainContentLayout.addView(distanceSortHolder.getRootView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popUpWindow(TAB_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示选择视图 */
    private void popUpWindow(int tabRecoder) {
        // Resets the previously opened tab before highlighting the new one, so clicking tab 2
        // after tab 1 greys tab 1 and then colours tab 2.
        if (mTabRecorder != -1) {// 复位上一次的标题
            resetTabExtend(mTabRecorder);
        }
        // 展开
        extendsContent();
        // 设置展开
        setTabExtend(tabRecoder);
        // 记录展开
        mTabRecorder = tabRecoder;
    }

    /** 展开选择视图 */
    private void extendsContent() {
        // Removing first keeps the popup view from being added twice when a second tab is opened
        // while the panel is already showing.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    /** 关闭选择视图 */
    private void dismissPopupWindow() {
        // mTabRecorder keeps its value here, so the next popUpWindow resets that tab again, which
        // is harmless because setTabClose has already greyed it.
        mContentLayout.removeAllViews();
        setTabClose();
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.mOnMenuSelectDataChangedListener = listener;
    }

    /**
     * 展开tab
     *
     * @param position
     */
    private void setTabExtend(int position) {
        // Colours the title with the main colour and shows the open arrow for the given tab only.
        switch (position) {
            case TAB_SUBJECT:
                mSubjectText.setTextColor(getResources().getColor(R.color.main_color));
                mSubjectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_show);
                break;

            case TAB_SORT:
                departmentTv.setTextColor(getResources().getColor(R.color.main_color));
                mSortArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_show);
                break;
            case TAB_SELECT:
                disanceTv.setTextColor(getResources().getColor(R.color.main_color));
                mSelectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_show);

                break;
            default:
                break;
        }
    }

    /**
     * 复位上一次展开题目
     *
     * @param position
     */
    private void resetTabExtend(int position) {
        switch (position) {
            case TAB_SUBJECT:
                mSubjectText.setTextColor(getResources().getColor(R.color.color_666666));
                mSubjectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);
                break;

            case TAB_SORT:
                departmentTv.setTextColor(getResources().getColor(R.color.color_666666));
                mSortArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);

                break;
            case TAB_SELECT:
                disanceTv.setTextColor(getResources().getColor(R.color.color_666666));

                mSelectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);
                break;
            default:
                break;
        }

    }

    /**
     * Greys all three tabs regardless of which one was open, which is why dismissing does not need
     * mTabRecorder.
     */
    private void setTabClose() {
        mSubjectText.setTextColor(getResources().getColor(R.color.color_666666));
        mSubjectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);

        departmentTv.setTextColor(getResources().getColor(R.color.color_666666));
        mSortArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);

        disanceTv.setTextColor(getResources().getColor(R.color.color_666666));

        mSelectArrowImage.setImageResource(R.drawable.icon_disclosure_indicator_close);
    }

    /**
     * Resets every holder and restores the default titles: all hospitals, all departments and sort
     * by distance; it relies on init and onFinishInflate having both run.
     */
    public void clearAllInfo() {
        mSubjectHolder.refreshData(hospitalsQueryCriterias, 0, -1);
        distanceSortHolder.refreshView(null);
        departmentSortHolder.refreshView(null);


        //设置标题
        mSubjectText.setText("全部医院");
        departmentTv.setText("全部科室");
        disanceTv.setText("距离排序");


    }

    /**
     * 菜单选择变化的回调
     */
    public interface OnMenuSelectDataChangedListener {

        /**
         * 医院选择完成后的回调
         *
         * @param countryId
         * @param cityIds
         */
        void onSubjectChanged(String countryId, String cityIds);

        /**
         * 排序回调
         *
         * @param sorted
         */
        void onSortChanged(String sorted);

        /**
         * 筛选回调
         *
         * @param text
         * @param selectedSubjectIds
         */
        void onSelectedChanged(String text, String selectedSubjectIds);

        /**
         * 筛选dismiss回调
         *
         * @param text
         * @param selectedSubjectIds
         */
        void onSelectedDismissed(String text, String selectedSubjectIds);

        /**
         * 点击监听
         *
         * @param targetView
         */
        void onViewClicked(View targetView);
    }


    public OnSelectMenuClickLitener getmOnViewClickLitener() {
        return OnSelectMenuClickLitener;
    }

    public void setmOnViewClickLitener(OnSelectMenuClickLitener listener) {
        this.OnSelectMenuClickLitener = listener;
    }

    /**
     * 点击回调函数
     */
    public interface OnSelectMenuClickLitener {

        /**
         * type is 1 for a hospital pick and 2 for a department pick, and id is the picked item's
         * id.
         */
        void onViewClick(int type, String id);
    }


    //  只获得二级的id
    private int getSubjectId(int tabIndex) {
        // Returns the child position as it is, so the id reported to onSubjectChanged is the index
        // inside the chosen group.
        return tabIndex;
    }

}
