/*
 * Static helpers for the consultation tests: opening screens, taking the next started screen,
 * finding a list row or a server row, and driving popups, time pickers and confirm dialogs. Each
 * wait goes through LoginFlow.waitFor and fails the test with an assertion instead of returning
 * null. The dialog and popup helpers act on whichever one Robolectric saw last, so each must
 * follow the click that shows it.
 */
package com.cydatra.doctor.ui.consultationrequest;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cydatra.doctor.LoginFlow;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.medicallib.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the consultation tests share: screens, the next one started, rows, dialogs and the server's rows. */
public final class ConsultSteps {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ConsultSteps() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so it is ready when returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The details of a consultation, opened with the extras the 会诊 list sends. */
    public static ConsultationRequestDetailsActivity details(String id) {
        // isSystemLaunch is taken from the consultation's issystem field, as the list sends it.
        // The cast fails if that field is not a String.
        ConsultationRequestDetailsActivity details = open(ConsultationRequestDetailsActivity.class, new Intent()
                .putExtra("consultationAppointmentID", id)
                .putExtra("isSystemLaunch", (String) row("consultations", id).get("issystem")));
        // Returns only once themeTv shows some text, meaning the details have loaded.
        assertTrue(waitFor(() -> texts(details.findViewById(com.cydatra.doctor.R.id.themeTv), false).size() > 0));
        return details;
    }

    /** The screen the activity starts next, checked to be of that class. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent[] next = {null};
        // Fails if nothing starts within the wait, or if the screen started is of another class.
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The row of the list that shows this text, once the list shows it. */
    public static View row(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        // Waits on the whole list first so the row is bound, then returns the first child whose
        // texts contain the text. If no child does, it throws an AssertionError naming the text.
        assertTrue(text, waitFor(() -> texts(recycler, false).contains(text)));
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i), false).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** A row of the server's data. */
    public static Map<String, Object> row(String table, String id) {
        // Returns the row map held in StubServer's table, so a caller's put changes the server's
        // data. An unknown id throws an AssertionError with that id.
        for (Map<String, Object> row : StubServer.table(table)) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        throw new AssertionError(id);
    }

    /** A member of a consultation as the server keeps it ({did, canyu, refuse}). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> member(String consultation, String doctor) {
        // Matches members on did. An unknown doctor throws an AssertionError, and the unchecked
        // cast only fails once iteration meets something that is not a map.
        Object members = row("consultations", consultation).get("members");
        for (Map<String, Object> m : (Iterable<Map<String, Object>>) members) {
            if (doctor.equals(m.get("did"))) {
                return m;
            }
        }
        throw new AssertionError(doctor);
    }

    /** Clicks the entry of the latest popup menu. */
    public static void popup(int id) {
        // Uses the application's latest popup, so it must be called after the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /** Opens the time picker from the view and confirms the time it shows. */
    public static void pickTime(View time) {
        LoginFlow.click(time);
        ArrayList<View> ok = new ArrayList<>();
        // Finds the 确定 button by its text in the dialog's decor view and taps the first match,
        // accepting whatever time the picker shows.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    /** Types into the latest dialog's field (the reason of an EditDialog), if any, and confirms it. */
    public static void confirm(String reason) {
        // A null reason skips typing, for dialogs without a text field. R here is the library's,
        // where edit_dialog_et and sweet_confirm_btn are declared.
        if (reason != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_et)).setText(reason);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
    }
}
