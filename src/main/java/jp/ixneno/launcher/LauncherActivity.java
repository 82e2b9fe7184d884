/*
 * Acts as the device's home screen: it connects to the "ixneno" system service, starts the
 * recorder service and then sends the user on to initial setup or live preview. On the first
 * resume it shows a please-wait panel for 15 seconds, after which a delayed handler message calls
 * switchProc. switchProc opens setup when the service has no channel list and live preview
 * otherwise. While that wait runs, typing keys 1, 2, 3, 4 in order opens a mode dialog whose
 * choice goes to the service before switchProc runs. A broadcast receiver opens the recording or
 * EPG update screens on request, and the buttons launch the other apps by hand.
 */
package jp.ixneno.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.app.ISaganoManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class LauncherActivity extends Activity {
    private final String TAG = "LauncherActivity";
    /**
     * Stays null when the service lookup fails; onResume then returns at once, so no automatic
     * navigation happens.
     */
    private ISaganoManager mService = null;
    private LinearLayout debugLayout = null;
    private LinearLayout pleaseWaitLayout = null;
    private boolean cancelAutoRun = false;
    /**
     * True until the delayed message or the mode dialog ends the startup wait; after that, each
     * onResume goes straight to switchProc.
     */
    private boolean firstResume = true;
    /**
     * Set only during the startup wait; the 1, 2 and 3 key steps advance count only while it is
     * true.
     */
    private boolean pleaseWait = false;
    /**
     * Progress through the 1, 2, 3, 4 key sequence, from 0 to 3; other keys and the final 4 reset
     * it to 0.
     */
    private int count = 0;

    private static final String ACTION_START_RECORDING_ACTIVITY = "jp.ixneno.recording.intent.action.ACTION_START_RECORDING_ACTIVITY";
    private static final String ACTION_START_EPG_ACTIVITY = "jp.ixneno.recording.intent.action.ACTION_START_EPG_ACTIVITY";

    /**
     * Only the two actions registered in onCreate reach here, and each one just launches its
     * matching screen.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		Log.d(TAG, "onReceive");
    		String action = intent.getAction();
    		if (action.equals(ACTION_START_RECORDING_ACTIVITY)) {
    			Log.d(TAG, "ACTION_START_RECORDING_ACTIVITY");
    			startRecording();
    		} else if (action.equals(ACTION_START_EPG_ACTIVITY)) {
    			Log.d(TAG, "ACTION_START_EPG_ACTIVITY");
    			startEpgUpdate();
    		}
    	}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        
        // Registered before the service check, so the recording and EPG broadcasts are still
        // handled when onCreate returns early below.
        registerReceiver(mReceiver, new IntentFilter(ACTION_START_RECORDING_ACTIVITY));
        registerReceiver(mReceiver, new IntentFilter(ACTION_START_EPG_ACTIVITY));

        // If the binder or its interface is missing, onCreate returns before setContentView, so
        // the activity has no layout and the view fields stay null.
        IBinder binder = ServiceManager.getService("ixneno");
        if (binder == null) {
            Log.d(TAG, "binder = null");
            return;
        }
        mService = ISaganoManager.Stub.asInterface(binder);
        if (mService == null) {
            Log.d(TAG, "mService = null");
            return;
        }
        // IxnenoRecorderServiceを起動する
        try {
        	// A failure to start the recorder service is only printed, and screen setup carries
        	// on.
        	Intent recorder = new Intent();
    		recorder.setClassName("jp.ixneno.recorder", "jp.ixneno.recorder.IxnenoRecorderService");
    		startService(recorder);
     	} catch (Exception e) {
        	e.printStackTrace();
        }

        setContentView(R.layout.launcher);
        
        pleaseWaitLayout = findViewById(R.id.please_wait_layout);
        debugLayout = findViewById(R.id.debug_layout);
        // The debug panel with the manual buttons stays hidden until a launch of setup or live
        // preview fails.
        debugLayout.setVisibility(View.GONE);
        findViewById(R.id.setting_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName("com.android.settings", "com.android.settings.Settings");
				startActivity(i);
			}
		});
        findViewById(R.id.initial_setup_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startInitialSetup();
			}
		});
        findViewById(R.id.run_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLivePreview();
			}
		});
        findViewById(R.id.play_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlayer();
			}
		});
        findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startUpdate();
			}
		});
    }

    @Override
    public void onDestroy() {
        // A single unregister removes both registrations made in onCreate, because they share one
        // receiver.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    //起動時に15秒待ちするためのハンドラ
    final Handler firstResumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "firstResumeHandler - handleMessage");
            // Clearing firstResume here means later resumes skip the wait and call switchProc at
            // once.
            firstResume = false;
            pleaseWaitLayout.setVisibility(View.GONE);
            pleaseWait = false;
            switchProc();
        }
    };
        
    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        Log.d(TAG, "firstResume = " + firstResume);
        if (mService == null) {
            return;
        }
        // On the first resume the choice is delayed by 15000 ms (15 s). Removing any queued
        // message first keeps only one pending, even if onResume runs again during the wait.
        if (firstResume) {
            pleaseWait = true;
            firstResumeHandler.removeMessages(0);
            Message msg = firstResumeHandler.obtainMessage(0);
            firstResumeHandler.sendMessageDelayed(msg, 15000);
        } else {
        	switchProc();
        }
    }
    
    private void switchProc() {
        try {
        	// A null channel list from the service counts as not yet set up, so initial setup
        	// opens; otherwise live preview opens. A RemoteException is only printed, and nothing
        	// is launched.
        	if (mService.getChannelList(0) == null) {
        		startInitialSetup();
        	} else {
        		startLivePreview();
        	}
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void startInitialSetup() {
        Log.v(TAG, "startInitialSetup");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.setClassName("jp.ixneno.settings", "jp.ixneno.settings.InitialSetupActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When the setup app is missing, the debug panel appears so the user can choose a
            // screen by hand.
            cancelAutoRun = true;
            debugLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startLivePreview() {
    	Log.v(TAG, "startLivePreview");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.setClassName("jp.ixneno.livepreview", "jp.ixneno.livepreview.LivePreviewActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Same fallback as startInitialSetup: the debug panel is shown when live preview
            // cannot be found.
            cancelAutoRun = true;
            debugLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startRecording() {
        Log.v(TAG, "startRecording");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.setClassName("jp.ixneno.livepreview", "jp.ixneno.livepreview.RecordingActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startEpgUpdate() {
        Log.v(TAG, "startEpgUpdate");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.putExtra("CURRENT_TYPE", -2);
            i.setClassName("jp.ixneno.livepreview", "jp.ixneno.livepreview.EpgUpdateActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

	//Modeを選択する
	private void SelectMode() {
        // Ends the startup wait early; removing the queued message stops the handler from calling
        // switchProc a second time after the dialog closes.
        firstResumeHandler.removeMessages(0);
        firstResume = false;
        pleaseWaitLayout.setVisibility(View.GONE);
        pleaseWait = false;
        final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mode_select);
		dialog.findViewById(R.id.selectMode1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mService.setDebugMode(0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.selectMode2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mService.setDebugMode(1);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
        // Both mode buttons dismiss the dialog, and any dismissal, including back, runs
        // switchProc, so the normal launch still follows.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        	@Override
        	public void onDismiss(DialogInterface d) {
		        switchProc();
        	}
		});
		dialog.show();
	}
	
    private void startPlayer() {
        Log.v(TAG, "startPlayer");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.setClassName("jp.ixneno.player", "jp.ixneno.player.PlayerActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startUpdate() {
        Log.v(TAG, "startUpdate");
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.setClassName("jp.ixneno.settings", "jp.ixneno.settings.UpdateActivity");
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");
        // Every key in the switch, back included, is consumed by returning true; only other keys
        // reach the default handling, so back does not close the launcher here.
        boolean result = true;
        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:	//4
	        	count = 0;
	        	break;
	        case KeyEvent.KEYCODE_1:	//8
				// Example: with pleaseWait set, 1 moves count from 0 to 1, a repeated 1 keeps it
				// at 1, then 2 gives 2 and 3 gives 3; a 2 pressed at count 0 resets it to 0.
				if (pleaseWait && count == 0)
					++count;
				else if (count == 1)
					;
				else
					count = 0;
	        	break;
	        case KeyEvent.KEYCODE_2:	//9
				if (pleaseWait && count == 1)
					++count;
				else if (count == 2)
					;
				else
					count = 0;
	        	break;
	        case KeyEvent.KEYCODE_3:	//10
				if (pleaseWait && count == 2)
					++count;
				else if (count == 3)
					;
				else
					count = 0;
	        	break;
	        case KeyEvent.KEYCODE_4:	//11
				// The dialog opens only if 4 follows the full 1, 2, 3 sequence while the wait is
				// still running; count resets either way.
				if (pleaseWait && count == 3) {
					SelectMode();
				}
	        	count = 0;
	        	break;
	        default:
	        	count = 0;
	            result = super.onKeyDown(keyCode, event);
	    }
	    return(result);
    }
}
