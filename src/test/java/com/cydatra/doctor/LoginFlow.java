/*
 * Offers static helpers that drive the app under Robolectric the way a user would and wait for
 * asynchronous server replies. waitFor is the core: it keeps draining the main looper so callbacks
 * posted from network threads get to run. click and login build on it to go through LoginActivity.
 * The remaining helpers read the UI back, such as a MainActivity tab page, a list's row count, the
 * last toast's text, or the texts and views found by walking the view tree depth-first.
 */
package com.cydatra.doctor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydatra.doctor.adapter.Adapter;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.medicallib.view.custom.BaseViewPager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: logs in through LoginActivity as a user does, and waits for the server's replies. */
public final class LoginFlow {

    private LoginFlow() {
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp threads); false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Each round idles the looper, tests the condition, then sleeps 20 ms so network threads
        // can post their replies. A condition that already holds returns true after a single idle
        // pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait with an unchecked exception, so callers need no
                // throws clause.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Clicks as a user does and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main thread before the caller inspects the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, asks for the captcha (the app fills it in), logs in, and waits until login closes. */
    public static LoginActivity login(String phone, int loginIntentType) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up; the login type travels in the "LoginIntentType" extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LoginIntentType", loginIntentType)).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        click(login.findViewById(R.id.verifyCodeBtn));
        EditText captcha = (EditText) login.findViewById(R.id.verifyCodeEdit);
        // A filled captcha field shows that the code request has come back, and only then is login
        // pressed. Either assertion fails the test if its reply takes longer than waitFor's limit.
        assertTrue("captcha filled in", waitFor(() -> captcha.getText().length() > 0));
        click(login.findViewById(R.id.loginBtn));
        assertTrue("login finished", waitFor(login::isFinishing));
        return login;
    }

    /** The seeded, authenticated doctor (d1). */
    public static LoginActivity loginDoctor() {
        return login("13900000000", 0);
    }

    /** The view of MainActivity's tab page (0 团队, 1 转诊, 2 会诊, 3 消息, 4 我的). */
    public static View tab(MainActivity main, int index) {
        return ((Adapter) ((BaseViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(index).getView();
    }

    /** Scrolls an XRecyclerView from its top to its end as a fling does and lets its delayed load-more run. */
    public static void loadMore(RecyclerView list) {
        // Jumping to the top first gives the smooth scroll some distance to travel. idleFor then
        // advances the looper clock by two seconds, so work posted with a delay runs too.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The number of the app's rows in an XRecyclerView without header views (its refresh and footer rows aside). */
    public static int rows(RecyclerView list) {
        // For example, an adapter count of 12 means 10 app rows, and an empty list with only its
        // two extra rows gives 0.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The text of the last toast ToastUtil showed, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's custom view through textToast_tv, not from the toast
        // itself.
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.cydatra.medicallib.R.id.textToast_tv)).getText().toString();
    }

    /** The texts of the visible TextViews under the view, in tree order; onScreen: only those on the screen. */
    public static List<String> texts(View view, boolean onScreen) {
        List<String> texts = new ArrayList<>();
        collect(view, onScreen, texts);
        return texts;
    }

    private static void collect(View view, boolean onScreen, List<String> texts) {
        // A view that is not VISIBLE cuts off its whole subtree. With onScreen set, so does a view
        // for which getGlobalVisibleRect reports no visible area.
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so the result holds only TextViews that actually show
        // something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), onScreen, texts);
            }
        }
    }

    /** The visible TextView showing exactly that text, or null. */
    public static View find(View view, String text) {
        // Depth-first in child order, the first match wins. Unlike texts, this ignores whether the
        // view is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
