/*
 * Tests filtering on the team tab. teamTab builds MainActivity and waits for the first page of
 * teams. click finds a view showing some text and taps it the way a user would: as a list item
 * when its row sits in an AdapterView, otherwise through its own click listener. The test picks a
 * city and then a hospital, resets both, and then picks a department. After each choice it waits
 * for the list to change.
 */
package com.cydatra.doctor.ui.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.find;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

    @Before
    public void setUp() {
        // This class never logs in; the team tab loads its first page without a session.
        StubServer.start();
        StubServer.reset();
    }

    /** MainActivity, its 团队 tab showing the first page of teams. */
    public static MainActivity teamTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only when a known team is shown, so callers get a tab with data already
        // loaded.
        assertTrue(waitFor(() -> texts(tab(main, 0), false).contains("肿瘤多学科诊疗团队")));
        return main;
    }

    /** Clicks the row (or list item) under root that shows the text, once it is shown. */
    public static void click(View root, String text) {
        View[] found = {null};
        // waitFor keeps searching until the text appears, and on failure the text itself is the
        // assertion message.
        assertTrue(text, waitFor(() -> (found[0] = find(root, text)) != null));
        // The loop climbs from the matching view toward the root. For example, a TextView in a
        // menu list row reaches the row, whose parent is the AdapterView, so the row is
        // item-clicked at its own position.
        for (View v = found[0]; ; v = (View) v.getParent()) {
            // The AdapterView check comes first: such a row is clicked through performItemClick so
            // that the list's item listener fires.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            } else if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    @Test
    public void pickingAHospitalOrADepartmentFiltersTheTeams() {
        View page = tab(teamTab(), 0);
        View menu = page.findViewById(R.id.selectMenuView);
        View list = page.findViewById(R.id.mRecyclerView);

        // The menu's choices come in their own answer; until then a tap on 医院 opens nothing.
        assertTrue(waitFor(() -> menu.findViewById(R.id.ll_subject).performClick() && find(menu, "上海") != null));
        click(menu, "上海");
        // Choosing the city opens its hospitals; choosing a hospital applies the filter.
        click(menu, "上海华山医院");
        // The test first waits for a team outside this hospital to disappear, which proves the
        // reload has happened, and only then checks which teams remain.
        assertTrue(waitFor(() -> !texts(list, false).contains("肿瘤多学科诊疗团队")));
        assertTrue(texts(list, false).contains("心脑血管病团队"));
        assertFalse(texts(list, false).contains("呼吸疾病团队"));
        assertEquals("上海华山医院", ((TextView) menu.findViewById(R.id.subject)).getText().toString());

        menu.findViewById(R.id.ll_subject).performClick();
        // "全部" followed by "全部医院" clears the hospital filter, so the full list returns.
        click(menu, "全部");
        click(menu, "全部医院");
        assertTrue(waitFor(() -> texts(list, false).contains("肿瘤多学科诊疗团队")));
        // The sort control opens the department choices; picking one filters the list by
        // department instead.
        menu.findViewById(R.id.ll_sort).performClick();
        click(menu, "呼吸内科");
        assertTrue(waitFor(() -> !texts(list, false).contains("心脑血管病团队")));
        assertTrue(texts(list, false).contains("呼吸疾病团队"));
        assertFalse(texts(list, false).contains("肿瘤多学科诊疗团队"));
    }
}
