/*
 * Checks that starting the log helper deletes files in its log folder past some age and keeps
 * fresh ones. It also checks that start opens exactly one new log named after the app's package.
 */
package com.cydatra.medicallib.logcat;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogcatHelperTest {

    @Test
    public void startOpensANewLogFileAndDropsOldOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogcatHelper helper = LogcatHelper.getInstance(context);
        File dir = new File(helper.getDir(context));
        // mkdirs is false when the folder already exists, so isDirectory covers a second run.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File old = new File(dir, "old.txt");
        File recent = new File(dir, "recent.txt");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // Eight days back: 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms.
        old.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);

        helper.start();
        helper.stop();

        assertFalse(old.exists());
        assertTrue(recent.exists());
        // Only the new log carries the package prefix, so one match means start opened one file.
        File[] logs = dir.listFiles((d, name) -> name.startsWith(context.getPackageName() + "_"));
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith(".txt"));
    }
}
