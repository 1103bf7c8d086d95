/*
 * Lets the user pick an area and hands it back to the caller through setResult. On start, the
 * province-and-city list is requested from the server. Its reply fills provinces and
 * provinceNames, and the first province's cities are shown at once. Tapping a province calls
 * showCities, which stores that province and rebuilds cityNames. Tapping a city row, the location
 * row or the whole-country row goes through back, which finishes the activity.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.City;
import com.cydatra.doctor.model.HospitalsQueryCriteria;
import com.cydatra.doctor.model.QueryCriteria;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区: the located city, 全国, or a province and then one of its cities or 不限 (the whole
 * province). Returns cityID, cityName and provinceName: cityID "1" with the located city's name,
 * "0" for 全国, the province's name with cityName "不限", else the city's id.
 */
public class ChoiceAreaActivity extends BaseActivity {
    private String TAG = ChoiceAreaActivity.class.getSimpleName();

    private TextView locationTv;
    private ListView provinceLv;
    private ListView cityLv;
    /**
     * provinces and provinceNames are kept index-aligned, so a tap at position n in the province
     * list reads provinces.get(n).
     */
    private List<City> provinces = new ArrayList<>();
    private List<String> provinceNames = new ArrayList<>();
    /**
     * Row 0 of cityNames is always 不限; row n, for n of 1 or more, is province.getMembers().get(n -
     * 1).
     */
    private List<String> cityNames = new ArrayList<>();
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    /**
     * The province whose cities are listed. It is null until the first showCities, but the city
     * list is empty until then, so the city click handler never reads it as null.
     */
    private City province;
    private String locationCityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_area);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        setHeadTitle("选择地区");
        setHeadleftBackgraud(R.drawable.icon_returned);
        initView();
        getAreaList();
    }

    private void initView() {
        // The caller passes the located city by name. When it is null or empty, the location row
        // keeps its layout text and gets no click listener.
        locationCityName = getIntent().getStringExtra("locationCityName");
        locationTv = (TextView) findViewById(R.id.locationTv);
        if (!TextUtils.isEmpty(locationCityName)) {
            locationTv.setText("定位城市：" + locationCityName);
            locationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The located city goes back with an empty provinceName.
                    back("1", locationCityName, "");
                }
            });
        }
        findViewById(R.id.allTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back("0", "全国", "全国");
            }
        });
        provinceLv = (ListView) findViewById(R.id.provinceLv);
        // The adapters wrap the same lists that the request and showCities later clear and refill,
        // so notifyDataSetChanged is enough to redraw them.
        provinceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provinceNames);
        provinceLv.setAdapter(provinceAdapter);
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(provinces.get(position));
            }
        });
        cityLv = (ListView) findViewById(R.id.cityLv);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames);
        cityLv.setAdapter(cityAdapter);
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the 不限 entry that showCities adds first, and the offset below undoes
                // it: row 3 returns the province's member at index 2.
                if (position == 0) {
                    back(province.getName(), "不限", province.getName());
                } else {
                    HospitalsQueryCriteria city = province.getMembers().get(position - 1);
                    back(city.getId(), city.getName(), province.getName());
                }
            }
        });
    }

    /** The province's cities, after 不限. */
    private void showCities(City city) {
        province = city;
        cityNames.clear();
        cityNames.add("不限");
        // A province with no member list shows only 不限.
        if (city.getMembers() != null) {
            for (HospitalsQueryCriteria member : city.getMembers()) {
                cityNames.add(member.getName());
            }
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void back(String cityID, String cityName, String provinceName) {
        Intent intent = new Intent();
        intent.putExtra("cityID", cityID);
        intent.putExtra("cityName", cityName);
        intent.putExtra("provinceName", provinceName);
        // The extras are set before finish, so the caller's onActivityResult sees RESULT_OK with
        // all three values.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void getAreaList() {
        new BaseAllRequest<QueryCriteria>() {
            @Override
            public void onRequest(QueryCriteria queryCriteria) {
                LogUtil.d(TAG, "queryCriteria receive:" + queryCriteria.toString());
                try {
                    // Only returncode "10000" is taken as success. Any other reply shows its msg
                    // and leaves the lists unchanged.
                    if (queryCriteria.getReturncode().equals("10000")) {
                        provinces.clear();
                        provinces.addAll(queryCriteria.getData().getCitys());
                        provinceNames.clear();
                        for (City city : provinces) {
                            provinceNames.add(city.getName());
                        }
                        provinceAdapter.notifyDataSetChanged();
                        // Showing the first province right away keeps the city list from being
                        // empty. With no provinces, the city list stays as it was.
                        if (!provinces.isEmpty()) {
                            showCities(provinces.get(0));
                        }
                    } else {
                        ToastUtil.showToast(queryCriteria.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getSysAreasProvinceCity(UserCache.getAppUserToken()));
    }
}
