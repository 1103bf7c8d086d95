/*
 * Shared steps for the account screen tests. They open a started screen from its intent and answer
 * screens started for a result the way pickers and the image grid do. They also write PNG files,
 * click with room for the screens' repeat guard, and walk certification steps 1 to 3. step2 builds
 * on openStep1 and step3 on step2, and each returns the intent of the next step for the test to
 * open. Everything runs on Robolectric's main looper against the stub server.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.find;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the account screens: the certification gate, and steps their tests share. */
final class MineSteps {
    /** A phone no doctor has yet: its first login makes a doctor not certified ("1"). */
    static final String NEW_PHONE = "13911112222";

    private MineSteps() {
    }

    /**
     * Asserts the intent targets that screen, then builds it through create, start and resume with
     * that intent as its launch intent.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity starts that screen (a reply may start it) and opens it. */
    static <T extends Activity> T open(Class<T> screen, Activity from) {
        return open(screen, next(from, screen));
    }

    /** The intent with which the activity starts that screen, waiting for it (other screens it starts are passed over). */
    static Intent next(Activity from, Class<?> screen) {
        // A one-slot array, because the polling lambda cannot assign a local variable.
        Intent[] next = {null};
        assertTrue(screen.getSimpleName() + " started", waitFor(() -> {
            // Drains the started intents in order; those for other screens are consumed here and
            // cannot be found by a later call.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped rather than compared.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return next[0];
    }

    /** Answers the screen last started for a result as a picker does: RESULT_OK with id and name. */
    static Intent answer(Activity activity, String id, String name) {
        // Consumes one started-for-result entry, so two answers in a row cover two screens; step2
        // answers the hospital picker and then the department picker that answer starts.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("name", name));
        return started;
    }

    /** Answers the image grid last started with the picture at that path. */
    static void pick(Activity activity, String path) {
        // Wraps the path in a one-item ImageItem list under the picker's result code and extra, as
        // the image grid returns.
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** A small PNG of that size in the cache folder. */
    static String png(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank square of size by size pixels; PNG is lossless, so the quality argument of
            // 100 has no effect.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The caller passes this path to pick, and the screen then uploads the file from it.
        return file.getPath();
    }

    /** Clicks the view a second after the last click (the screens drop quicker repeats) and lets the main looper run. */
    static void tap(View view) {
        // Advances the main looper clock 1100 ms, past the one-second repeat guard, running tasks
        // that fall due; the idle after the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing the text, or its nearest parent that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the text view to the first ancestor with a click listener; if there is none,
        // it stops at the top View and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static View dialog() {
        // Idles first so that a dialog posted by the last click is shown, then returns the newest
        // dialog's decor view for finding its buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A new doctor logs in, taps 转诊's 申请转诊, and the gate's 认证 opens step 1. */
    static AuthenticationActivity openStep1() {
        login(NEW_PHONE, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On tab 1 the rightTv button puts up the certification gate dialog, whose authBtn starts
        // step 1 from the main screen.
        tab(main, 1).findViewById(R.id.rightTv).performClick();
        dialog().findViewById(R.id.authBtn).performClick();
        return open(AuthenticationActivity.class, main);
    }

    /** Step 1 filled in, the pickers answering as they do: the intent of step 2. */
    static Intent step2() {
        AuthenticationActivity step1 = openStep1();
        ((EditText) step1.findViewById(R.id.nameEdit)).setText("吴新");
        ((EditText) step1.findViewById(R.id.mailBoxEdit)).setText("wuxin@example.com");
        ((TextView) step1.findViewById(R.id.sexTv)).setText("男");
        // The hospital tap starts the picker; answering it with h1 makes step 1 start the
        // department picker, which the next answer covers.
        tap(step1.findViewById(R.id.hospitalTv));
        answer(step1, "h1", "北京协和医院");
        answer(step1, "dp2", "肿瘤科");
        tap(step1.findViewById(R.id.jobTv));
        answer(step1, "p3", "主治医师");
        // The header button submits step 1; next waits because step 2 starts only once the
        // submission goes through.
        step1.getHeadRightTextView().performClick();
        return next(step1, AuthenticationActivity2.class);
    }

    /** Step 2 with both papers picked and uploaded: the intent of step 3. */
    static Intent step3() throws IOException {
        AuthenticationActivity2 step2 = open(AuthenticationActivity2.class, step2());
        // Each image view starts the image grid for a result, answered at once with its own
        // 40-pixel PNG.
        tap(step2.findViewById(R.id.imageview));
        pick(step2, png("card.png", 40));
        tap(step2.findViewById(R.id.imageview2));
        pick(step2, png("badge.png", 40));
        step2.getHeadRightTextView().performClick();
        return next(step2, AuthenticationActivity3.class);
    }

    /** The stored row of the doctor with that phone. */
    static Map<String, Object> doctor(String phone) {
        // A linear scan of the stub's doctors table; it returns the live row, so a caller's put
        // changes the stored doctor, and null when no phone matches.
        for (Map<String, Object> d : StubServer.table("doctors")) {
            if (phone.equals(d.get("phone"))) {
                return d;
            }
        }
        return null;
    }
}
