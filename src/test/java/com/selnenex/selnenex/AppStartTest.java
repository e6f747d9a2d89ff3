/*
 * Checks the manifest's launcher entry and a real start. The package has exactly one launcher
 * activity, and it is StartActivity. Building it through Robolectric's full lifecycle makes
 * Myapplication the running application, and its three entry buttons are shown.
 */
package com.selnenex.selnenex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.selnenex.selnenex.application.Myapplication;
import com.selnenex.selnenex.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Starts the app as a launcher would: `mvn test -Dtest=AppStartTest`. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsStartActivityThroughMyapplication() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this package, so the count of one covers only the app's
        // own launcher activities.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.name);

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // getInstance returns the very application object that Robolectric created for the app.
        assertSame(RuntimeEnvironment.getApplication(), Myapplication.getInstance());
        for (int id : new int[]{R.id.btn_login, R.id.btn_register, R.id.btn_look}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
        }
    }
}
