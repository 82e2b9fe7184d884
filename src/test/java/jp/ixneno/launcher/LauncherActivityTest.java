/*
 * Robolectric tests drive LauncherActivity against a SaganoManagerService registered as the
 * "ixneno" binder service. They check which service and activities it starts, which layouts it
 * shows, and how it answers key presses, debug buttons and broadcasts. start() gives each test a
 * fresh registration and activity. The paused main looper is stepped with idle() so the 15-second
 * wait can be crossed in parts. opened() consumes started activities one at a time, so consecutive
 * calls check launches in order.
 */
package jp.ixneno.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ISaganoManager;
import android.app.SaganoManagerService;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Shared with the launcher only through the binder registration; tests seed channel lists and
     * read the debug mode on it directly.
     */
    private final SaganoManagerService service = new SaganoManagerService();
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;

    @Before
    public void start() {
        ShadowServiceManager.addBinderService("ixneno", ISaganoManager.class, service);
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void forgetApp() {
        // Setup leaves the activity's application in this static field, as the first test checks;
        // clearing it keeps one test's application out of the next.
        LauncherApplication.mApp = null;
    }

    /**
     * idleFor runs main-looper tasks due within that span; idle(0) runs only tasks already due,
     * such as queued broadcast delivery.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String opened() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Null means nothing was started, which the assertNull checks rely on.
        return i == null ? null : i.getComponent().flattenToShortString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void press(int... keys) {
        for (int key : keys) {
            // Calls onKeyDown directly, so no focused view or key dispatch is needed.
            activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    @Test
    public void startsRecorderAndShowsPleaseWait() {
        assertSame(activity.getApplication(), LauncherApplication.mApp);
        assertEquals("jp.ixneno.recorder/.IxnenoRecorderService",
                shadowOf(activity).getNextStartedService().getComponent().flattenToShortString());
        assertEquals(View.VISIBLE, visibility(R.id.please_wait_layout));
        assertEquals(View.GONE, visibility(R.id.debug_layout));

        idle(15);
        shadowOf(activity).clearNextStartedActivities();
        // A fresh launcher built while "ixneno" is unavailable must open nothing, neither for 1234
        // nor after the full wait.
        ShadowServiceManager.setServiceAvailability("ixneno", false);
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        idle(15);
        assertNull(opened());
    }

    @Test
    public void autoRunsSetupThenLivePreviewAfterTheWait() {
        // 14 seconds opens nothing; one more second crosses the 15-second mark and the setup
        // screen opens.
        idle(14);
        assertNull(opened());
        idle(1);
        assertEquals("jp.ixneno.settings/.InitialSetupActivity", opened());
        assertEquals(View.GONE, visibility(R.id.please_wait_layout));
        // Once the wait is over, 1234 no longer brings up the mode dialog.
        press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
        assertNull(ShadowDialog.getLatestDialog());

        // A type-0 channel list with one entry makes the next resume open live preview instead of
        // setup.
        service.setChannelList(0, List.of("BS1"));
        controller.pause().resume();
        assertEquals("jp.ixneno.livepreview/.LivePreviewActivity", opened());

        // With Robolectric checking that started intents resolve, the resume opens nothing and
        // shows the debug layout.
        shadowOf(activity.getApplication()).checkActivities(true);
        controller.pause().resume();
        assertNull(opened());
        assertEquals(View.VISIBLE, visibility(R.id.debug_layout));
    }

    @Test
    public void debugButtonsOpenTheirScreens() {
        int[] buttons = {R.id.setting_button, R.id.initial_setup_button, R.id.run_button,
                R.id.play_button, R.id.update_button};
        String[] screens = {"com.android.settings/.Settings", "jp.ixneno.settings/.InitialSetupActivity",
                "jp.ixneno.livepreview/.LivePreviewActivity", "jp.ixneno.player/.PlayerActivity",
                "jp.ixneno.settings/.UpdateActivity"};
        // The two arrays pair by index, so button k must open screen k.
        for (int k = 0; k < buttons.length; k++) {
            activity.findViewById(buttons[k]).performClick();
            assertEquals(screens[k], opened());
        }
    }

    @Test
    public void broadcastsOpenRecordingAndEpgUpdate() {
        activity.sendBroadcast(new Intent("jp.ixneno.recording.intent.action.ACTION_START_RECORDING_ACTIVITY"));
        idle(0);
        assertEquals("jp.ixneno.livepreview/.RecordingActivity", opened());
        activity.sendBroadcast(new Intent("jp.ixneno.recording.intent.action.ACTION_START_EPG_ACTIVITY"));
        idle(0);
        Intent epg = shadowOf(activity).getNextStartedActivity();
        assertEquals("jp.ixneno.livepreview/.EpgUpdateActivity", epg.getComponent().flattenToShortString());
        // The default of 0 differs from -2, so a missing extra fails here.
        assertEquals(-2, epg.getIntExtra("CURRENT_TYPE", 0));
    }

    @Test
    public void keys1234DuringTheWaitSelectTheMode() {
        int[] buttons = {R.id.selectMode1, R.id.selectMode2};
        for (int mode = 0; mode < buttons.length; mode++) {
            if (mode > 0) {
                // The second round needs a new activity and registration, since the first used up
                // the wait.
                start();
            }
            // 1,2,5,3,4 breaks the sequence and must not open the dialog; only 1,2,3,4 in a row
            // does.
            press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
            assertNull(ShadowDialog.getLatestDialog());
            press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[mode]).performClick();
            idle(0);
            // selectMode1 sends 0 and selectMode2 sends 1, matching the loop index.
            assertEquals(mode, service.getDebugMode());
            assertFalse(dialog.isShowing());
            assertEquals("jp.ixneno.settings/.InitialSetupActivity", opened());
            assertEquals(View.GONE, visibility(R.id.please_wait_layout));
            idle(15);
            assertNull(opened());
            // Clears dialogs so the check before the next round's 1234 sees none left from this
            // round.
            ShadowDialog.reset();
        }
    }
}
