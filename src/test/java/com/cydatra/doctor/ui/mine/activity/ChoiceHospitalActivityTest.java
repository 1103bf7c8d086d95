/*
 * Robolectric tests for the hospital, area, department and custom-entry pickers that certification
 * step 1 starts. Each test gets a fresh step 1 from a reset stub server. A picker is opened from
 * the intent its starter just launched, and its result is handed back with `back`. The tests check
 * the list texts, the step 1 fields and the stub tables. Step 1 starts the department picker right
 * after a hospital result, so several tests read that next intent.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loadMore;
import static com.cydatra.doctor.LoginFlow.rows;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.click;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.open;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.openStep1;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital and department pickers, opened from certification step 1. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceHospitalActivityTest {

    /**
     * Each test opens a new step 1 in `setUp`; it is the final receiver of every chained result.
     */
    private AuthenticationActivity step1;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        step1 = openStep1();
    }

    private ChoiceHospitalActivity openHospitals() {
        tap(step1.findViewById(R.id.hospitalTv));
        return open(ChoiceHospitalActivity.class, shadowOf(step1).getNextStartedActivityForResult().intent);
    }

    private static List<String> shown(Activity screen) {
        return texts(screen.findViewById(R.id.mRecyclerView), false);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void aHospitalIsFoundByNameAndGoesBackToStep1() {
        ChoiceHospitalActivity hospitals = openHospitals();
        // The list first shows only the hospitals of the located city.
        assertTrue(waitFor(() -> shown(hospitals).contains("上海华山医院")));

        tap(hospitals.findViewById(R.id.search_edit));
        SearchHospitalActivity search = open(SearchHospitalActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        assertTrue(waitFor(() -> shown(search).contains("北京协和医院")));
        ((EditText) search.findViewById(R.id.search_edit)).setText("上海");
        // Typing filters the search list, so Shanghai hospitals appear and the Beijing one drops
        // out.
        assertTrue(waitFor(() -> shown(search).contains("上海瑞金医院") && !shown(search).contains("北京协和医院")));
        assertFalse(shown(hospitals).contains("北京协和医院")); // the list keeps to the city located, 上海
        click(search.findViewById(R.id.mRecyclerView), "上海瑞金医院");
        // Results go back one screen at a time: search to hospital list, then hospital list to
        // step 1.
        back(search, hospitals);
        back(hospitals, step1);

        assertEquals("上海瑞金医院", ((TextView) step1.findViewById(R.id.hospitalTv)).getText().toString());
        // A hospital result makes step 1 start the department picker at once, carrying the chosen
        // hospital's id.
        Intent department = shadowOf(step1).getNextStartedActivityForResult().intent;
        assertEquals("h3", department.getStringExtra("hospitalID"));
    }

    @Test
    public void theAreaPickerNarrowsTheList() throws InterruptedException {
        ChoiceHospitalActivity hospitals = openHospitals();
        tap(hospitals.findViewById(R.id.city_tv));
        ChoiceAreaActivity area = open(ChoiceAreaActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        ListView provinces = (ListView) area.findViewById(R.id.provinceLv);
        // The stub seeds three provinces; waiting for all of them keeps the item clicks from
        // landing on an empty list.
        assertTrue(waitFor(() -> provinces.getCount() == 3));
        // Province 1 and city 1 select Shanghai, which the city label and the filtered list
        // confirm below.
        shadowOf(provinces).performItemClick(1);
        shadowOf((ListView) area.findViewById(R.id.cityLv)).performItemClick(1);
        back(area, hospitals);
        assertTrue(waitFor(() -> shown(hospitals).contains("上海华山医院") && !shown(hospitals).contains("北京协和医院")));
        assertEquals("上海", ((TextView) hospitals.findViewById(R.id.city_tv)).getText().toString());

        Thread.sleep(1000); // the screen drops a second tap of the same view within a second
        tap(hospitals.findViewById(R.id.city_tv));
        area = open(ChoiceAreaActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        ListView again = (ListView) area.findViewById(R.id.provinceLv);
        assertTrue(waitFor(() -> again.getCount() == 3));
        shadowOf(again).performItemClick(2);
        shadowOf((ListView) area.findViewById(R.id.cityLv)).performItemClick(0);
        back(area, hospitals);
        assertEquals("广东", ((TextView) hospitals.findViewById(R.id.city_tv)).getText().toString());
        // Province 2, city 0 selects a region with no seeded hospital, so the list empties.
        assertTrue(waitFor(() -> shown(hospitals).isEmpty()));

        Thread.sleep(1000); // the screen drops a second tap of the same view within a second
        tap(hospitals.findViewById(R.id.city_tv));
        area = open(ChoiceAreaActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        // `allTv` drops the area filter, bringing back hospitals from both cities.
        tap(area.findViewById(R.id.allTv));
        back(area, hospitals);
        assertTrue(waitFor(() -> shown(hospitals).contains("北京协和医院") && shown(hospitals).contains("上海华山医院")));
    }

    @Test
    public void theLocatedCityListsItsHospitals() {
        ChoiceHospitalActivity hospitals = openHospitals();
        assertEquals("上海市", ((TextView) hospitals.findViewById(R.id.city_tv)).getText().toString()); // located by the main screen
        assertTrue(waitFor(() -> shown(hospitals).contains("上海华山医院")));
        tap(hospitals.findViewById(R.id.city_tv));
        ChoiceAreaActivity area = open(ChoiceAreaActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        // `locationTv` picks the located city again, giving the same list as on opening.
        tap(area.findViewById(R.id.locationTv));
        back(area, hospitals);
        assertTrue(waitFor(() -> shown(hospitals).contains("上海华山医院") && !shown(hospitals).contains("北京协和医院")));
    }

    @Test
    public void aDepartmentOfTheHospitalIsChosen() {
        tap(step1.findViewById(R.id.hospitalTv));
        MineSteps.answer(step1, "h2", "北京大学第一医院");
        ChoiceDepartmentActivity departments = open(ChoiceDepartmentActivity.class, shadowOf(step1).getNextStartedActivityForResult().intent);
        assertTrue(waitFor(() -> shown(departments).contains("神经内科")));
        // The department list holds only the chosen hospital's departments.
        assertFalse(shown(departments).contains("心内科"));
        click(departments.findViewById(R.id.mRecyclerView), "神经内科");
        back(departments, step1);
        assertEquals("神经内科", ((TextView) step1.findViewById(R.id.departmentTv)).getText().toString());
    }

    @Test
    public void aLongDepartmentListEndsItsLoadMoreWithTheListAsItCame() {
        // Index 1 is the hospital opened below as "h2". Its two seeded departments plus the 20
        // added here make 22 rows.
        List<Object> ids = (List<Object>) StubServer.table("hospitals").get(1).get("departments");
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> department = new HashMap<>();
            department.put("id", "dpx" + i);
            department.put("name", "科室" + i);
            StubServer.table("departments").add(department);
            ids.add("dpx" + i);
        }
        tap(step1.findViewById(R.id.hospitalTv));
        MineSteps.answer(step1, "h2", "北京大学第一医院");
        ChoiceDepartmentActivity departments = open(ChoiceDepartmentActivity.class, shadowOf(step1).getNextStartedActivityForResult().intent);
        RecyclerView list = (RecyclerView) departments.findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> rows(list) == 22));

        loadMore(list);
        // Scrolling to the last row binds the footer, and idling the main looper runs the pending
        // layout so the footer text can be read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Load more adds nothing: the count stays at 22 and the footer reads "no more".
        assertEquals(22, rows(list));
        assertTrue(shown(departments).contains("没有更多了"));
    }

    @Test
    public void aHospitalAndADepartmentNotListedAreAddedByHand() throws InterruptedException {
        ChoiceHospitalActivity hospitals = openHospitals();
        tap(hospitals.findViewById(R.id.custom_tv));
        CustomEditActivity edit = open(CustomEditActivity.class, shadowOf(hospitals).getNextStartedActivityForResult().intent);
        edit.getHeadRightTextView().performClick();
        // An empty custom entry is refused before anything is saved.
        assertEquals("请填写内容", toast());
        type(edit, "朝阳社区医院");
        back(edit, hospitals);
        back(hospitals, step1);
        assertEquals("朝阳社区医院", ((TextView) step1.findViewById(R.id.hospitalTv)).getText().toString());

        ChoiceDepartmentActivity departments = open(ChoiceDepartmentActivity.class, shadowOf(step1).getNextStartedActivityForResult().intent);
        Thread.sleep(1000); // the same id was tapped on the hospital screen: a second within a second is dropped
        tap(departments.findViewById(R.id.custom_tv));
        edit = open(CustomEditActivity.class, shadowOf(departments).getNextStartedActivityForResult().intent);
        type(edit, "疼痛科");
        back(edit, departments);
        back(departments, step1);
        assertEquals("疼痛科", ((TextView) step1.findViewById(R.id.departmentTv)).getText().toString());

        // Index 4 is the new hospital, appended after the four seeded ones.
        Map<String, Object> hospital = StubServer.table("hospitals").get(4);
        assertEquals("朝阳社区医院", hospital.get("name"));
        List<?> ids = (List<?>) hospital.get("departments");
        // The hand-entered department becomes the new hospital's first department id, with the
        // typed name in the departments table.
        assertEquals("疼痛科", StubServer.table("departments").stream().filter(d -> d.get("id").equals(ids.get(0))).findFirst().get().get("name"));
    }

    /**
     * Types the name, submits through the head-right view, and waits for the screen to finish so
     * `back` can deliver its result.
     */
    private static void type(CustomEditActivity edit, String name) {
        ((EditText) edit.findViewById(R.id.nameEdit)).setText(name);
        tap(edit.getHeadRightTextView());
        assertTrue(waitFor(edit::isFinishing));
    }
}
