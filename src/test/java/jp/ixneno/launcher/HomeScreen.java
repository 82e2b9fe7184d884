package jp.ixneno.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.ISaganoManager;
import android.app.SaganoManagerService;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

// The start, not a test: Robolectric hosts the launcher as the box would. It registers the
// device-service stand-in as "ixneno", launches LauncherActivity as the home screen, lets the
// 15-second please-wait pass and prints the activity that the launcher opened.
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    @Test
    public void start() {
        ShadowServiceManager.addBinderService("ixneno", ISaganoManager.class, new SaganoManagerService());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        System.out.println("The launcher opened " + opened.getComponent().flattenToShortString());
    }
}
