/*
 * Runs the app's main full-screen screen: a PIN keypad login, then a call panel that shows the
 * caller's number and matching customer name and offers accept and reject. The Android lifecycle
 * callbacks at the top forward into processBA. Once the first layout pass has measured the root
 * view, afterFirstLayout runs initializeProcessGlobals, then _globals, then the activity_create
 * step. That step is a resumable state machine that asks for permissions, opens the local SQLite
 * database, prepares folders, reads config.ini and starts the services. Static fields hold
 * process-wide state that the other modules can reach, such as the caller number, the open SQL
 * connection and the configuration values. Instance fields hold the view wrappers, which
 * _refreshpin, _disponipanelmain and _openmenu size and place in code.
 */
package com.ZenvoNor.CallerID;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Only one instance is treated as live at a time. mostCurrent points at it, and callbacks arriving
 * on an older instance return early by comparing this with mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers below reach every view through it, so they assume an instance exists and has
	 * finished its first layout.
	 */
	public static main mostCurrent;
	/**
	 * Shared across instances and reset to false in each onCreate. This lets the WaitForLayout
	 * poll hand off once per creation and then stop.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. afterFirstLayout
	 * passes it along and then clears it.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run each module's _process_globals once per process rather
     * than once per activity creation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * With these two constants, onCreate removes the title bar and sets the fullscreen window
	 * flag.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public com.ZenvoNor.CallerID.settings _settings = null;
public com.ZenvoNor.CallerID.incomingcall _incomingcall = null;
public com.ZenvoNor.CallerID.utils _utils = null;
public com.ZenvoNor.CallerID.dbutils _dbutils = null;
public com.ZenvoNor.CallerID.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CallerID.starter _starter = null;
public com.ZenvoNor.CallerID.httppost _httppost = null;
public com.ZenvoNor.CallerID.httputils2service _httputils2service = null;
public com.ZenvoNor.CallerID.tabhostextras _tabhostextras = null;
public com.ZenvoNor.CallerID.richiestelog _richiestelog = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static, so it is created only on the first creation in the process. The
		// display density is also read and stored only that once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A recreated activity finishes the instance left behind by onPause, so two copies of
			// this screen do not stay open.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag, which happens
        // after activity_create has been raised.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which is why
		// this step comes ahead of creating the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
// Cleared here and set again to a weak reference in afterFirstLayout. Until then it reaches no
// activity-level object.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout started below may run afterFirstLayout for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted 5 ms later only when startFromActivity returns true; otherwise
        // this method posts nothing.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, so activity_create can size
	 * views from real pixel dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Another poll has already handed off for this creation.
			if (afterFirstLayout)
				return;
			// The activity was paused before layout finished, so polling stops and nothing is
			// created.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the poll tries again
			// in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the layout params to the measured size keeps the root at these pixel
			// dimensions, which later layout code reads through the activity.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so any poll still queued returns at the first check.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level state, then in order raises the globals step, activity_create and
	 * activity_resume, with guards for an instance that has already been replaced.
	 */
	private void afterFirstLayout() {
        // A newer instance took over during the layout wait, so this one builds nothing.
        if (this != mostCurrent)
			return;
		// activityBA is tied to this instance and its layout. Only a weak reference is handed to
		// the shared process object below, so a destroyed activity can be collected.
		activityBA = new BA(this, layout, processBA, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CallerID.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create read them. After the
        // first time in a process, this call returns at once.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed so that activity_create can tell whether this is the first creation in
        // the process. _activity_create below receives it as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If onPause ran while activity_create was executing, mostCurrent no longer matches. In
		// that case the resume steps below are skipped and left to onResume and ResumeMessage.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is looked up by reflection. Any
        // failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items collect here before the menu is built; onCreateOptionsMenu turns each one into a
	 * platform menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // Reflection is used because ActionBar exists only from API 11.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true has taken over the menu, and the items below are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items added, returning false shows no menu at all.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
				        // action bar when there is room.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased once here. For example, an item with event name Save
			// later raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar's home button. It is raised as
    // activity_actionbarhomeclick and consumed.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook returned.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The handler's existence is checked again on every focus change, and the event is raised
       // only when it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed along as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached subExists results, null until the first key press, so each check runs once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any handler sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is handled on a later pass of the message loop and consumed
			// immediately. The handler's answer, checked in runDirectly, then decides whether the
			// activity finishes.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and Back on older APIs, are handled at once. A false result falls
				// through to the default key handling.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress handler for one key code, either posted to the handler by
	 * onKeyDown or called directly from it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// The handler's return value comes back here; _activity_keypress in this class always
			// returns true.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result also counts as consumed. Only an explicit false changes the outcome:
			// for Back it finishes the activity, and for other keys it returns false so onKeyDown
			// passes the key on to the default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as key down: null or true from activity_keyup consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent rather than the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the layout wait
        // raises no event.
        if (_activity == null)
			return;
        // An older instance being paused after a newer one took over must not change the shared
        // state.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause, only the log line and the steps below change. The pause event is still
        // raised, but the activity stays marked active.
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes isAnyActivityVisible stop counting this screen. It also
            // makes pending WaitForLayout and ResumeMessage runs return without acting.
            mostCurrent = null;
        }

        // An instance that is only paused, not finishing, is remembered so that the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
		// previousOne is cleared by any destroyed instance, even when it pointed at a different
		// one.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume(); 
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume, so activity_resume is raised after onResume has returned. The weak
     * reference lets a finished activity be collected while the message waits.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			// Skipped when the activity paused again before the message ran, or when another
			// instance has become current.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mc == mostCurrent)
                processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA first; the hook then receives only the two codes, not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals step, whose matching handler is _globals below; it replaces every view
	 * wrapper field.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per permission, carrying its name and whether its
    // grant code is 0 (PackageManager.PERMISSION_GRANTED). An answer covering two permissions
    // therefore raises two events.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

/**
 * True while either this screen or the settings screen has a non-null mostCurrent, that is, from
 * onResume until a real pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
    return vis;}

/**
 * Number of the current caller; the empty string means there is no call. In that case
 * _activity_resume skips the customer lookup, and the accept and reject handlers do nothing.
 */
public static String _numerotelefono = "";
/**
 * Digits typed on the keypad so far. Cleared after a successful login or by a long press on the
 * delete key.
 */
public static String _pininserito = "";
/**
 * Details of the logged-in user, set by _nuovacifrapin either from Archivio_Utenti or, for the
 * technician code, to fixed values.
 */
public static String _logged_user_id = "";
public static String _logged_user_alias = "";
public static String _logged_user_pin = "";
public static String _codicetecnico = "";
public static String _logged_user_abilitamodifica = "";
/**
 * Single shared connection. It is opened in activity_create before _leggi_ini and all the queries
 * in this class run.
 */
public static anywheresoftware.b4a.sql.SQL _ssql = null;
public static String _versione = "";
public static boolean _appstarted = false;
public static int _colortext = 0;
public static String _serveraspx = "";
/**
 * Company id from config key 2 (default 46), then overridden by the device row. It filters the
 * customer and call queries.
 */
public static long _company_id = 0L;
public static int _progressivoterm = 0;
/**
 * Times from config keys 4 and 5, default 2000, which the device row in Tab_DispositiviApp then
 * overrides.
 */
public static long _tempomsinvioftp = 0L;
public static long _tempomsriceviftp = 0L;
public static String _percorsoftp = "";
/**
 * Base folder for config.ini and the TX_L, RX_L, Bck and Lock folders. It is the default external
 * folder when that is writable, otherwise internal storage.
 */
public static String _targetdir = "";
/**
 * Compared with "SIM" and "SIP" below; comes from config key 6, default SIM. The status bar in
 * _disponipanelmain and the SIP close in _activity_keypress apply to SIP only.
 */
public static String _modalita = "";
/**
 * SIP settings from config keys 7, 8, 9, 10 and 11, each empty or 0 when the key reads as the
 * error marker.
 */
public static String _sipuri = "";
public static String _siputente = "";
public static String _sippassword = "";
public static int _sipport = 0;
public static int _siprimuovichrsx = 0;
public static anywheresoftware.b4a.agraham.threading.Threading _thread1 = null;
public static anywheresoftware.b4a.agraham.threading.Threading _thread2 = null;
public static de.jondroid.keygen.Keygen _keyg = null;
/**
 * Once started, ticks every 1000 ms into _refresh_timer_tick, which shows or hides the connection
 * overlay.
 */
public static anywheresoftware.b4a.objects.Timer _refresh_timer = null;
public static String _ringtonepath = "";
/**
 * IDDispSeriale of the device row for this terminal's progressivo, or 0 when no such row exists.
 */
public static int _disp_seriale_id = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Delete key and digit keys 0 to 9 of the PIN keypad laid out by _refreshpin.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btncancpin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin0 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin9 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_logo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_versione = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpinrequest = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcontlogin = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsplashscreen = null;
/**
 * Call panel laid out by _disponipanelmain after login.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panelmain = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelaccettachiamata = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_accettachiamata = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_accettachiamata = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titolo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmenu = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncambiautente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnutente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnannulla = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclose = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmenuit = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_menuitems = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelattesacliente = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_attesacliente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_attesacliente = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelchiudichiamata = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_chiudichiamata = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_chiudichiamata = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelanteprimacliente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_nomecliente = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_numerotelefono = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_conn = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _bar_conn = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmsgerrori = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_stato = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_statoicona = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_erroremessaggio = null;

/**
 * The flag is set before the calls, so a module that throws is not retried on a later creation;
 * its checked exception reaches the caller wrapped in a RuntimeException. main runs first, then
 * the other modules in the fixed order below.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
settings._process_globals();
incomingcall._process_globals();
utils._process_globals();
dbutils._process_globals();
s_ftpauto._process_globals();
starter._process_globals();
httppost._process_globals();
httputils2service._process_globals();
tabhostextras._process_globals();
richiestelog._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Starts the resumable create sequence. The first resume runs from state 0 until the first wait or
 * the end. parent is left null because the handler is static.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state before acting. "if (true) break" leaves the switch so the loop
 * runs the next state, "return" suspends until a Wait For answer resumes it in one of states 98 to
 * 108, and state -1 ends it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.ZenvoNor.CallerID.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
com.ZenvoNor.CallerID.main parent;
boolean _firsttime;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Answer of the last permission request. It decides whether a request is made at the checks in
 * states 4, 12, 19 and 27, and it is reset to false in states 0, 8, 23, 34, 41 and 48.
 */
boolean _rpresult = false;
String _permission = "";
boolean _result = false;
String _nomepercorso = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _icursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The app is marked started as soon as creation begins, before any permission answer arrives.
main._appstarted = Common.True;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_rpresult = false;
if (true) break;

case 1:
this.state = 8;
// READ_EXTERNAL_STORAGE: if it is already granted, states 3 to 7 are skipped and the flow
// continues at state 8.
if (Common.Not(_rp.Check("android.permission.READ_EXTERNAL_STORAGE"))) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
// _rpresult was set false in state 0, so a missing permission is always requested here.
if (_rpresult==Common.False) { 
this.state = 6;
;}
if (true) break;

case 6:
_rp.CheckAndRequest(main.processBA,"android.permission.READ_EXTERNAL_STORAGE");
// Wait For suspends the sequence here. onRequestPermissionsResult raises
// activity_permissionresult, and the answer resumes it in state 98 with result[0] as the name and
// result[1] as the grant flag.
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 98;
return;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 9;
_rpresult = Common.False;
if (true) break;

case 9:
this.state = 16;
if (Common.Not(_rp.Check("android.permission.WRITE_EXTERNAL_STORAGE"))) { 
this.state = 11;
;}
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 15;
// _rpresult was reset in state 8, so a missing WRITE_EXTERNAL_STORAGE is always requested.
if (_rpresult==Common.False) { 
this.state = 14;
;}
if (true) break;

case 14:
_rp.CheckAndRequest(main.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 99;
return;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 23;
if (Common.Not(_rp.Check("android.permission.READ_PHONE_STATE"))) { 
this.state = 18;
;}
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
// _rpresult is not reset after state 8, so here it holds the WRITE_EXTERNAL_STORAGE answer
// whenever that was requested. If WRITE was granted (true), this first READ_PHONE_STATE request is
// skipped and the repeat check at state 24 asks instead; otherwise it is requested now.
if (_rpresult==Common.False) { 
this.state = 21;
;}
if (true) break;

case 21:
_rp.CheckAndRequest(main.processBA,"android.permission.READ_PHONE_STATE");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 100;
return;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 24;
_rpresult = Common.False;
if (true) break;

case 24:
this.state = 31;
// READ_PHONE_STATE is checked a second time. If the first request was skipped or refused, it is
// requested once more after the reset in state 23.
if (Common.Not(_rp.Check("android.permission.READ_PHONE_STATE"))) { 
this.state = 26;
;}
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 30;
if (_rpresult==Common.False) { 
this.state = 29;
;}
if (true) break;

case 29:
_rp.CheckAndRequest(main.processBA,"android.permission.READ_PHONE_STATE");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 101;
return;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 34;
// CALL_PHONE, ANSWER_PHONE_CALLS and READ_CALL_LOG each follow one pattern: request if missing,
// reset _rpresult, check again, and request a second time if still missing. For example, a user
// who refuses CALL_PHONE sees its dialog once more, and a second refusal moves on to
// ANSWER_PHONE_CALLS.
if (Common.Not(_rp.Check("android.permission.CALL_PHONE"))) { 
this.state = 33;
;}
if (true) break;

case 33:
_rp.CheckAndRequest(main.processBA,"android.permission.CALL_PHONE");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 102;
return;

case 34:
this.state = 35;
_rpresult = Common.False;
if (true) break;

case 35:
this.state = 38;
if (Common.Not(_rp.Check("android.permission.CALL_PHONE"))) { 
this.state = 37;
;}
if (true) break;

case 37:
_rp.CheckAndRequest(main.processBA,"android.permission.CALL_PHONE");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 103;
return;

case 38:
this.state = 41;
if (Common.Not(_rp.Check("android.permission.ANSWER_PHONE_CALLS"))) { 
this.state = 40;
;}
if (true) break;

case 40:
_rp.CheckAndRequest(main.processBA,"android.permission.ANSWER_PHONE_CALLS");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 104;
return;

case 41:
this.state = 42;
_rpresult = Common.False;
if (true) break;

case 42:
this.state = 45;
if (Common.Not(_rp.Check("android.permission.ANSWER_PHONE_CALLS"))) { 
this.state = 44;
;}
if (true) break;

case 44:
_rp.CheckAndRequest(main.processBA,"android.permission.ANSWER_PHONE_CALLS");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 105;
return;

case 45:
this.state = 48;
if (Common.Not(_rp.Check("android.permission.READ_CALL_LOG"))) { 
this.state = 47;
;}
if (true) break;

case 47:
_rp.CheckAndRequest(main.processBA,"android.permission.READ_CALL_LOG");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 106;
return;

case 48:
this.state = 49;
_rpresult = Common.False;
if (true) break;

case 49:
this.state = 52;
if (Common.Not(_rp.Check("android.permission.READ_CALL_LOG"))) { 
this.state = 51;
;}
if (true) break;

case 51:
_rp.CheckAndRequest(main.processBA,"android.permission.READ_CALL_LOG");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 107;
return;

case 52:
this.state = 55;
// USE_SIP is requested at most once; state 108 goes straight on to setup whether or not it was
// granted.
if (Common.Not(_rp.Check("android.permission.USE_SIP"))) { 
this.state = 54;
;}
if (true) break;

case 54:
_rp.CheckAndRequest(main.processBA,"android.permission.USE_SIP");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 108;
return;

case 55:
this.state = 56;
// Every answer, granted or refused, leads here, so the layout is loaded and the database opened
// only after all permission dialogs have closed.
main.mostCurrent._activity.LoadLayout("Main",main.mostCurrent.activityBA);
_nomepercorso = "";
// The result of _copydbfromassets is used as the folder passed to Initialize, which opens the copy
// with create set to true.
_nomepercorso = dbutils._copydbfromassets(main.mostCurrent.activityBA,"Genial_Food.db");
main._ssql.Initialize(_nomepercorso,"Genial_Food.db",Common.True);
if (true) break;

case 56:
this.state = 63;
// config.ini and the working folders go to external storage when it is writable, otherwise to
// internal storage.
if (Common.File.getExternalWritable()) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
this.state = 63;
main._targetdir = Common.File.getDirDefaultExternal();
 if (true) break;

case 60:
this.state = 63;
main._targetdir = Common.File.getDirInternal();
 if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 67;
// Each folder is created only when missing, so a restart leaves existing contents in place.
if (Common.File.IsDirectory(main._targetdir,"TX_L")==Common.False) { 
this.state = 66;
;}
if (true) break;

case 66:
this.state = 67;
Common.File.MakeDir(main._targetdir,"TX_L");
 if (true) break;

case 67:
this.state = 70;
if (Common.File.IsDirectory(main._targetdir,"RX_L")==Common.False) { 
this.state = 69;
;}
if (true) break;

case 69:
this.state = 70;
Common.File.MakeDir(main._targetdir,"RX_L");
 if (true) break;

case 70:
this.state = 73;
if (Common.File.IsDirectory(main._targetdir,"Bck")==Common.False) { 
this.state = 72;
;}
if (true) break;

case 72:
this.state = 73;
Common.File.MakeDir(main._targetdir,"Bck");
 if (true) break;

case 73:
this.state = 76;
if (Common.File.IsDirectory(main._targetdir,"Lock")==Common.False) { 
this.state = 75;
;}
if (true) break;

case 75:
this.state = 76;
Common.File.MakeDir(main._targetdir,"Lock");
 if (true) break;

case 76:
this.state = 79;
// SKT_UNLOCK is tested with Exists rather than IsDirectory, but it is still created with MakeDir
// when absent.
if (Common.File.Exists(main._targetdir,"SKT_UNLOCK")==Common.False) { 
this.state = 78;
;}
if (true) break;

case 78:
this.state = 79;
Common.File.MakeDir(main._targetdir,"SKT_UNLOCK");
 if (true) break;

case 79:
this.state = 84;
// _company_id still holds the value from before _leggi_ini runs in state 84. On a fresh process
// that is 0 from _process_globals, so the second address is chosen; a later creation in the same
// process sees the value read last time. Config key 14, read in _leggi_ini, replaces the result
// when present.
if (main._company_id==46) { 
this.state = 81;
}else {
this.state = 83;
}if (true) break;

case 81:
this.state = 84;
main._serveraspx = "203.0.113.10:8081/DEMOCLOUD";
 if (true) break;

case 83:
this.state = 84;
main._serveraspx = "203.0.113.10:8081";
 if (true) break;

case 84:
this.state = 85;
// The s_ftpauto service is started before _leggi_ini has run in this creation.
Common.StartService(main.processBA,(Object)(s_ftpauto.getObject()));
// The menu overlay spans the whole activity and starts hidden; _openmenu lays it out again each
// time it is shown.
main.mostCurrent._panel_menuitems.SetLayout((int) (0),(int) (0),main.mostCurrent._activity.getWidth(),main.mostCurrent._activity.getHeight());
main.mostCurrent._panelmenuit.SetLayout((int) (0),(int) (0),(int) ((main.mostCurrent._activity.getWidth()/(double)2)-Common.DipToCurrent(18)),Common.DipToCurrent(90));
main.mostCurrent._panel_menuitems.setVisible(Common.False);
main._colortext = Common.Colors.RGB((int) (67),(int) (145),(int) (255));
// _leggi_ini needs both _targetdir and the open _ssql, which the states above have set.
main._leggi_ini();
_icursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks up this terminal's device row by the _progressivoterm that _leggi_ini has just set. Only
// the first row is used.
_icursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._ssql.ExecQuery("SELECT IDPuntoVendita,IDDispSeriale FROM Tab_DispositiviApp WHERE Tipo_Applicativo = 'CID' AND Progressivo = "+BA.NumberToString(main._progressivoterm)));
if (true) break;

case 85:
this.state = 90;
// With no row, _disp_seriale_id is set to 0.
if (_icursor.getRowCount()!=0) { 
this.state = 87;
}else {
this.state = 89;
}if (true) break;

case 87:
this.state = 90;
_icursor.setPosition((int) (0));
main._disp_seriale_id = _icursor.GetInt("IDDispSeriale");
 if (true) break;

case 89:
this.state = 90;
main._disp_seriale_id = (int) (0);
 if (true) break;

case 90:
this.state = 91;
_icursor.Close();
// The PIN keypad is shown over everything; the call panel is laid out only after a valid login.
main._refreshpin();
if (true) break;

case 91:
this.state = 94;
// Services are started only when paused, so a new creation does not restart a running call or log
// service.
if (Common.IsPaused(main.processBA,(Object)(incomingcall.getObject()))) { 
this.state = 93;
;}
if (true) break;

case 93:
this.state = 94;
Common.StartService(main.processBA,(Object)(incomingcall.getObject()));
 if (true) break;

case 94:
this.state = 97;
if (Common.IsPaused(main.processBA,(Object)(richiestelog.getObject()))) { 
this.state = 96;
;}
if (true) break;

case 96:
this.state = 97;
Common.StartService(main.processBA,(Object)(richiestelog.getObject()));
 if (true) break;

case 97:
this.state = -1;
if (true) break;

case 98:
// one answer ends the request, granted or denied: the start goes on
this.state = 7;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 99:
// one answer ends the request, granted or denied: the start goes on
this.state = 15;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 100:
// one answer ends the request, granted or denied: the start goes on
this.state = 22;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 101:
// one answer ends the request, granted or denied: the start goes on
this.state = 30;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 102:
// First CALL_PHONE answer. It goes to state 34, where _rpresult is reset and the permission is
// checked a second time.
this.state = 34;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 103:
// Second CALL_PHONE answer; the flow moves on to ANSWER_PHONE_CALLS either way.
this.state = 38;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 104:
this.state = 41;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 105:
this.state = 45;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 106:
// First READ_CALL_LOG answer, followed by the reset in state 48 and a second check.
this.state = 48;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 107:
this.state = 52;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;

case 108:
this.state = 55;
_permission = (String) result[0];
_result = (Boolean) result[1];
_rpresult = _result;
if (true) break;
}
}
}
}
/**
 * Empty: the answers are consumed by the Wait For calls in the create sequence, which resume with
 * these same two values.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Returns true for every key, so HandleKeyDelayed never finishes the activity on its own. Back
 * exits only through the confirmation and _arresta_applicazione.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _dialogresponse = 0;
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
// Msgbox2 waits for the user's choice, and only Si (POSITIVE) leads to exit.
_dialogresponse = Common.Msgbox2(BA.ObjectToCharSequence("Confermi uscita?"),BA.ObjectToCharSequence("CallDesk"),"Si","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_dialogresponse==Common.DialogResponse.POSITIVE) { 
// In SIP mode the _sip object of incomingcall is closed before exit, but only while that service
// is not paused.
if ((_modalita).equals("SIP")) { 
if (Common.Not(Common.IsPaused(processBA,(Object)(incomingcall.getObject())))) { 
incomingcall._sip.Close();
 };
 };
_arresta_applicazione();
 };
 }else if(_keycode==Common.KeyCodes.KEYCODE_MENU) { 
_openmenu();
 };
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume. It restarts the 1 s timer if it is uninitialized or stopped, and refreshes
 * the caller panel from _numerotelefono.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
if (Common.Not(_refresh_timer.IsInitialized()) || _refresh_timer.getEnabled()==Common.False) { 
_refresh_timer.Initialize(processBA,"Refresh_Timer",(long) (1000));
_refresh_timer.setEnabled(Common.True);
};
if ((_numerotelefono).equals("") == false) { 
_settalbltelefono(_numerotelefono,"");
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The number is matched against both the phone and mobile columns for the current company, with
// parameters bound. Only the first match is shown.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _ssql.ExecQuery2("SELECT ID,Device,RagioneSociale,Cognome,Nome,Citta,Indirizzo,Cap,Provincia,Telefono,Cellulare,Email FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(_company_id)+" AND (Telefono = ? OR Cellulare = ?) ",new String[]{_numerotelefono,_numerotelefono}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
// A non-blank company name wins. Otherwise surname and name are joined with one space, so Cognome
// X and Nome Y show as "X Y".
if (_cursor.GetString("RagioneSociale") != null && (_cursor.GetString("RagioneSociale").trim()).equals("") == false) { 
_settalblcliente(_cursor.GetString("RagioneSociale"));
 }else {
_settalblcliente(_cursor.GetString("Cognome")+" "+_cursor.GetString("Nome"));
 };
 };
_cursor.Close();
 };
return "";
}
/**
 * _appstarted is cleared before the process exits.
 */
public static String  _arresta_applicazione() throws Exception{
_appstarted = Common.False;
Common.ExitApplication();
return "";
}
public static String  _btncambiautente_click() throws Exception{
int _dialogresponse = 0;
_dialogresponse = 0;
// Confirming shows the PIN keypad again. The previous user's fields stay set until a new PIN or
// the technician code replaces them.
_dialogresponse = Common.Msgbox2(BA.ObjectToCharSequence("Cambiare utente?"),BA.ObjectToCharSequence("CallDesk"),"Si","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_dialogresponse==Common.DialogResponse.POSITIVE) { 
mostCurrent._panel_menuitems.setVisible(Common.False);
_refreshpin();
 };
return "";
}
public static String  _btncancpin_click() throws Exception{
// Removes the last digit and one '*' from the label, keeping both the same length. For example,
// digits 123 shown as *** become 12 and **.
if (_pininserito.length()>0) { 
_pininserito = _pininserito.substring((int) (0),_pininserito.length()-1);
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence(mostCurrent._lblpinrequest.getText().substring((int) (0),mostCurrent._lblpinrequest.getText().length()-1)));
 };
return "";
}
/**
 * A long press clears all typed digits and the masked label at once.
 */
public static String  _btncancpin_longclick() throws Exception{
if (_pininserito.length()>0) { 
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence(""));
_pininserito = "";
 };
return "";
}
public static String  _btnclose_click() throws Exception{
int _dialogresponse = 0;
// The menu is hidden before the dialog, whichever answer is then given.
mostCurrent._panel_menuitems.setVisible(Common.False);
_dialogresponse = 0;
_dialogresponse = Common.Msgbox2(BA.ObjectToCharSequence("Vuoi chiudere l'applicazione?"),BA.ObjectToCharSequence("CallDesk"),"Si","","No",(android.graphics.Bitmap)(Common.Null),mostCurrent.activityBA);
if (_dialogresponse==Common.DialogResponse.POSITIVE) { 
_arresta_applicazione();
 };
return "";
}
/**
 * Each digit key appends its own digit through _nuovacifrapin.
 */
public static String  _btnlogin0_click() throws Exception{
_nuovacifrapin("0");
return "";
}
public static String  _btnlogin1_click() throws Exception{
_nuovacifrapin("1");
return "";
}
public static String  _btnlogin2_click() throws Exception{
_nuovacifrapin("2");
return "";
}
public static String  _btnlogin3_click() throws Exception{
_nuovacifrapin("3");
return "";
}
public static String  _btnlogin4_click() throws Exception{
_nuovacifrapin("4");
return "";
}
public static String  _btnlogin5_click() throws Exception{
_nuovacifrapin("5");
return "";
}
public static String  _btnlogin6_click() throws Exception{
_nuovacifrapin("6");
return "";
}
public static String  _btnlogin7_click() throws Exception{
_nuovacifrapin("7");
return "";
}
public static String  _btnlogin8_click() throws Exception{
_nuovacifrapin("8");
return "";
}
public static String  _btnlogin9_click() throws Exception{
_nuovacifrapin("9");
return "";
}
public static String  _btnmenu_click() throws Exception{
_openmenu();
return "";
}
/**
 * Opens the settings activity, which isAnyActivityVisible also checks.
 */
public static String  _btnutente_click() throws Exception{
mostCurrent._panel_menuitems.setVisible(Common.False);
Common.StartActivity(processBA,(Object)(settings.getObject()));
return "";
}
/**
 * After login, lays out the call panel in code from the activity size and restarts the 1 s timer.
 * Example with a 1000 x 1600 px panel: the title takes the top 50 dip, and the client preview
 * below it is 800 px high, split between two labels. The accept panel is 400 x 400 at (0, 1200),
 * the hold panel is 333 px wide at x 333, and the reject panel is 400 px wide at x 600.
 */
public static String  _disponipanelmain() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_refresh_timer.Initialize(processBA,"Refresh_Timer",(long) (1000));
_refresh_timer.setEnabled(Common.True);
mostCurrent._pnl_conn.BringToFront();
mostCurrent._bar_conn.BringToFront();
// The connection overlay covers the screen. The progress bar is centred by subtracting half its
// own size from the 50% point, so a 100 px bar on a 1000 px screen gets left 450.
mostCurrent._pnl_conn.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._bar_conn.setLeft((int) (Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-mostCurrent._bar_conn.getWidth()/(double)2));
mostCurrent._bar_conn.setTop((int) (Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-mostCurrent._bar_conn.getHeight()/(double)2));
mostCurrent._panelmain.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._lbl_titolo.SetLayout((int) (0),(int) (0),mostCurrent._panelmain.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._btnmenu.SetLayout((int) (0),(int) (0),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
mostCurrent._lbl_titolo.setText(BA.ObjectToCharSequence("Operazioni sulla chiamata"));
mostCurrent._lbl_titolo.setTextSize((float) (20));
mostCurrent._lbl_titolo.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbl_titolo.setTextColor(Common.Colors.White);
mostCurrent._lbl_titolo.setColor(Common.Colors.Black);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with corner radius 25 and a black border of width 2. The same drawable object is set
// on both preview labels.
_cd.Initialize2(Common.Colors.White,(int) (25),(int) (2),Common.Colors.Black);
mostCurrent._panelanteprimacliente.SetLayout((int) (0),(int) (mostCurrent._lbl_titolo.getTop()+mostCurrent._lbl_titolo.getHeight()),mostCurrent._panelmain.getWidth(),(int) (mostCurrent._panelmain.getHeight()/(double)2));
mostCurrent._lbl_nomecliente.SetLayout(Common.DipToCurrent((int) (4)),Common.DipToCurrent((int) (2)),(int) (mostCurrent._panelanteprimacliente.getWidth()-Common.DipToCurrent((int) (8))),(int) (mostCurrent._panelanteprimacliente.getHeight()/(double)2-Common.DipToCurrent((int) (4))));
mostCurrent._lbl_nomecliente.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_nomecliente.setTextSize((float) (40));
mostCurrent._lbl_nomecliente.setTextColor(Common.Colors.Black);
mostCurrent._lbl_nomecliente.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbl_nomecliente.setBackground(_cd.getObject());
mostCurrent._lbl_numerotelefono.SetLayout(Common.DipToCurrent((int) (4)),(int) (mostCurrent._panelanteprimacliente.getHeight()/(double)2),(int) (mostCurrent._panelanteprimacliente.getWidth()-Common.DipToCurrent((int) (8))),(int) (mostCurrent._panelanteprimacliente.getHeight()/(double)2-Common.DipToCurrent((int) (4))));
mostCurrent._lbl_numerotelefono.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_numerotelefono.setTextSize((float) (40));
mostCurrent._lbl_numerotelefono.setTextColor(Common.Colors.Black);
mostCurrent._lbl_numerotelefono.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbl_numerotelefono.setBackground(_cd.getObject());
// The status bar below the preview is laid out and shown only in SIP mode. In SIM mode it is
// hidden, and any other value leaves it as loaded.
if ((_modalita).equals("SIP")) { 
mostCurrent._panelmsgerrori.setVisible(Common.True);
mostCurrent._panelmsgerrori.SetLayout((int) (0),(int) (mostCurrent._panelanteprimacliente.getTop()+mostCurrent._panelanteprimacliente.getHeight()),mostCurrent._panelmain.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._lbl_statoicona.SetLayout((int) (0),(int) (0),mostCurrent._panelmsgerrori.getHeight(),mostCurrent._panelmsgerrori.getHeight());
// The caption starts at 50 dip, after the square icon whose side equals the bar height (also 50
// dip), and takes a quarter of the width. The message label fills the rest.
mostCurrent._lbl_stato.SetLayout(Common.DipToCurrent((int) (50)),(int) (0),(int) (mostCurrent._panelmsgerrori.getWidth()/(double)4),mostCurrent._panelmsgerrori.getHeight());
mostCurrent._lbl_stato.setText(BA.ObjectToCharSequence("Stato : "));
mostCurrent._lbl_erroremessaggio.SetLayout((int) (mostCurrent._lbl_stato.getLeft()+mostCurrent._lbl_stato.getWidth()),(int) (0),(int) (mostCurrent._panelmsgerrori.getWidth()-(mostCurrent._lbl_stato.getLeft()+mostCurrent._lbl_stato.getWidth())),mostCurrent._panelmsgerrori.getHeight());
mostCurrent._lbl_erroremessaggio.setText(BA.ObjectToCharSequence(""));
 }else if((_modalita).equals("SIM")) { 
mostCurrent._panelmsgerrori.setVisible(Common.False);
 };
mostCurrent._panelaccettachiamata.SetLayout((int) (0),(int) (mostCurrent._panelmain.getHeight()/(double)4*3),(int) (mostCurrent._panelmain.getWidth()/(double)5*2),(int) (mostCurrent._panelmain.getHeight()/(double)4));
mostCurrent._img_accettachiamata.SetLayout((int) (0),(int) (0),mostCurrent._panelaccettachiamata.getWidth(),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))));
mostCurrent._lbl_accettachiamata.SetLayout((int) (0),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))),mostCurrent._panelaccettachiamata.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._lbl_accettachiamata.setText(BA.ObjectToCharSequence("ACCETTA"));
mostCurrent._lbl_accettachiamata.setTextColor(Common.Colors.Black);
mostCurrent._lbl_accettachiamata.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
// The hold panel starts hidden.
mostCurrent._panelattesacliente.setVisible(Common.False);
mostCurrent._panelattesacliente.SetLayout((int) (mostCurrent._panelmain.getWidth()/(double)3),(int) (mostCurrent._panelmain.getHeight()/(double)4*3),(int) (mostCurrent._panelmain.getWidth()/(double)3),(int) (mostCurrent._panelmain.getHeight()/(double)4));
mostCurrent._img_attesacliente.SetLayout((int) (0),(int) (0),mostCurrent._panelaccettachiamata.getWidth(),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))));
mostCurrent._lbl_attesacliente.SetLayout((int) (0),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))),mostCurrent._panelaccettachiamata.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._lbl_attesacliente.setText(BA.ObjectToCharSequence("ATTESA"));
mostCurrent._lbl_attesacliente.setTextColor(Common.Colors.Black);
mostCurrent._lbl_attesacliente.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
mostCurrent._panelchiudichiamata.SetLayout((int) (mostCurrent._panelmain.getWidth()/(double)5*3),(int) (mostCurrent._panelmain.getHeight()/(double)4*3),(int) (mostCurrent._panelmain.getWidth()/(double)5*2),(int) (mostCurrent._panelmain.getHeight()/(double)4));
mostCurrent._img_chiudichiamata.SetLayout((int) (0),(int) (0),mostCurrent._panelaccettachiamata.getWidth(),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))));
mostCurrent._lbl_chiudichiamata.SetLayout((int) (0),(int) (mostCurrent._panelaccettachiamata.getHeight()-Common.DipToCurrent((int) (50))),mostCurrent._panelaccettachiamata.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._lbl_chiudichiamata.setText(BA.ObjectToCharSequence("RIFIUTA"));
mostCurrent._lbl_chiudichiamata.setTextColor(Common.Colors.Black);
mostCurrent._lbl_chiudichiamata.setGravity(Common.Bit.Or(Common.Gravity.CENTER_HORIZONTAL,Common.Gravity.CENTER_VERTICAL));
// The icons are loaded scaled to the image area minus 60 dip in width and 40 dip in height, with
// aspect ratio not kept (false).
mostCurrent._img_accettachiamata.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapResize(Common.File.getDirAssets(),"answerCall.png",(int) (mostCurrent._img_accettachiamata.getWidth()-Common.DipToCurrent((int) (60))),(int) (mostCurrent._img_accettachiamata.getHeight()-Common.DipToCurrent((int) (40))),Common.False).getObject()));
mostCurrent._img_accettachiamata.setGravity(Common.Gravity.CENTER);
mostCurrent._img_chiudichiamata.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapResize(Common.File.getDirAssets(),"refuseCall.png",(int) (mostCurrent._img_chiudichiamata.getWidth()-Common.DipToCurrent((int) (60))),(int) (mostCurrent._img_chiudichiamata.getHeight()-Common.DipToCurrent((int) (40))),Common.False).getObject()));
mostCurrent._img_chiudichiamata.setGravity(Common.Gravity.CENTER);
mostCurrent._img_attesacliente.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapResize(Common.File.getDirAssets(),"refuseCall.png",(int) (mostCurrent._img_attesacliente.getWidth()-Common.DipToCurrent((int) (60))),(int) (mostCurrent._img_attesacliente.getHeight()-Common.DipToCurrent((int) (40))),Common.False).getObject()));
mostCurrent._img_attesacliente.setGravity(Common.Gravity.CENTER);
return "";
}
/**
 * Runs on each creation through initializeGlobals, before activity_create. It gives mostCurrent a
 * fresh, uninitialized wrapper for every view, which LoadLayout in state 55 then fills.
 */
public static String  _globals() throws Exception{
mostCurrent._btncancpin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin0 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlogin9 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._img_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_versione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpinrequest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelcontlogin = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsplashscreen = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelaccettachiamata = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_accettachiamata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._img_accettachiamata = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_titolo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncambiautente = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnutente = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclose = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelmenuit = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel_menuitems = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelattesacliente = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_attesacliente = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_attesacliente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelchiudichiamata = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._img_chiudichiamata = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbl_chiudichiamata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelanteprimacliente = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_nomecliente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_numerotelefono = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_conn = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bar_conn = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._panelmsgerrori = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_stato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_statoicona = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_erroremessaggio = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Image and label clicks route to the panel handler, so the whole panel acts as one button.
 */
public static String  _img_accettachiamata_click() throws Exception{
_panelaccettachiamata_click();
return "";
}
public static String  _img_chiudichiamata_click() throws Exception{
_panelchiudichiamata_click();
return "";
}
public static String  _lbl_accettachiamata_click() throws Exception{
_panelaccettachiamata_click();
return "";
}
public static String  _lbl_chiudichiamata_click() throws Exception{
_panelchiudichiamata_click();
return "";
}
/**
 * Reads keys 1 to 17 of config.ini into the statics, then lets the device row in
 * Tab_DispositiviApp override the company, FTP path and both times. A missing file is first
 * created with key 1 set to 1.
 */
public static String  _leggi_ini() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _mcursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _dcursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _qcursor = null;
String _valore = "";
_mcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (Common.File.Exists(_targetdir,"config.ini")==Common.False) { 
Common.File.WriteString(_targetdir,"config.ini","");
utils._writeini(mostCurrent.activityBA,BA.NumberToString(1),"1",_targetdir,"config.ini");
 };
// each key is used only if it was read without the error marker, otherwise the default is written back
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(1),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
// Numeric keys are parsed as double and cast, so "3" and "3.0" both give 3. A non-numeric value
// throws NumberFormatException out of this method.
_progressivoterm = (int) (Double.parseDouble(_valore));
 }else {
_progressivoterm = (int) (1);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(1),BA.NumberToString(_progressivoterm),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(2),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_company_id = (long) (Double.parseDouble(_valore));
 }else {
// Each default is written back, so the next run reads it instead of the error marker.
_company_id = (long) (46);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(2),BA.NumberToString(46),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(3),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_percorsoftp = _valore.trim();
 }else {
_percorsoftp = "192.168.31.11";
utils._writeini(mostCurrent.activityBA,BA.NumberToString(3),"192.168.31.11",_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(4),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_tempomsinvioftp = (long) (Double.parseDouble(_valore.trim()));
 }else {
_tempomsinvioftp = (long) (2000);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(4),BA.NumberToString(_tempomsinvioftp),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(5),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_tempomsriceviftp = (long) (Double.parseDouble(_valore.trim()));
 }else {
_tempomsriceviftp = (long) (2000);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(5),BA.NumberToString(_tempomsriceviftp),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(6),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_modalita = _valore.trim();
 }else {
_modalita = "SIM";
utils._writeini(mostCurrent.activityBA,BA.NumberToString(6),_modalita,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(7),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_sipuri = _valore.trim();
 }else {
_sipuri = "";
utils._writeini(mostCurrent.activityBA,BA.NumberToString(7),_sipuri,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(8),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_sippassword = _valore.trim();
 }else {
_sippassword = "";
utils._writeini(mostCurrent.activityBA,BA.NumberToString(8),_sippassword,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(9),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_sipport = (int) (Double.parseDouble(_valore.trim()));
 }else {
_sipport = (int) (0);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(9),BA.NumberToString(_sipport),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(10),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_siprimuovichrsx = (int) (Double.parseDouble(_valore.trim()));
 }else {
_siprimuovichrsx = (int) (0);
utils._writeini(mostCurrent.activityBA,BA.NumberToString(10),BA.NumberToString(_siprimuovichrsx),_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(11),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_siputente = _valore.trim();
 }else {
_siputente = "";
utils._writeini(mostCurrent.activityBA,BA.NumberToString(11),_siputente,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(12),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
// Keys 12, 13, 16 and 17 go into statics of richiestelog. When one is missing, richiestelog's
// current value is written to the file unchanged.
richiestelog._webpath = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(12),richiestelog._webpath,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(13),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
richiestelog._ftphost = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(13),richiestelog._ftphost,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(14),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
// Keys 14 and 15 follow the same rule, writing back the value already held, such as the
// _serveraspx chosen in activity_create.
_serveraspx = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(14),_serveraspx,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(15),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
_codicetecnico = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(15),_codicetecnico,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(16),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
richiestelog._ftpuser = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(16),richiestelog._ftpuser,_targetdir,"config.ini");
 };
_valore = utils._readini(mostCurrent.activityBA,BA.NumberToString(17),_targetdir,"config.ini");
if ((_valore).equals("....Errore....") == false) { 
richiestelog._ftppassword = _valore.trim();
 }else {
utils._writeini(mostCurrent.activityBA,BA.NumberToString(17),richiestelog._ftppassword,_targetdir,"config.ini");
 };
// Takes company, FTP path and times from the first row for this terminal. The columns are read as
// strings and parsed, so a null in any of them throws.
_dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _ssql.ExecQuery("SELECT * FROM Tab_DispositiviApp WHERE Tipo_Applicativo = 'CID' AND Progressivo = "+BA.NumberToString(_progressivoterm)));
if (_dcursor.getRowCount()>0) { 
_dcursor.setPosition((int) (0));
_company_id = (long) (Double.parseDouble(_dcursor.GetString("IdAzienda")));
_percorsoftp = _dcursor.GetString("PercorsoFTP").trim();
_tempomsinvioftp = (long) (Double.parseDouble(_dcursor.GetString("TempoMsInvioFTP")));
_tempomsriceviftp = (long) (Double.parseDouble(_dcursor.GetString("TempoMsRiceviFTP")));
 };
_dcursor.Close();
return "";
}
/**
 * Shows a green icon and "Connesso" when connected, otherwise a red icon with the given message.
 */
public static String  _mostrastato(boolean _connesso,String _messaggio) throws Exception{
if (_connesso==Common.True) { 
mostCurrent._lbl_statoicona.setTextColor(Common.Colors.Green);
mostCurrent._lbl_erroremessaggio.setText(BA.ObjectToCharSequence("Connesso"));
 }else {
mostCurrent._lbl_statoicona.setTextColor(Common.Colors.Red);
mostCurrent._lbl_erroremessaggio.setText(BA.ObjectToCharSequence(_messaggio));
 };
return "";
}
/**
 * Appends one digit, masks it with '*', then compares the whole entry with each user's PIN. A user
 * match needs exactly 4 digits and the technician code exactly 8. For example, typing 1, 2, 3, 4
 * when a user's PIN is 1234 logs that user in on the fourth press; further digits with no match
 * keep growing the entry.
 */
public static String  _nuovacifrapin(String _cifra) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rscuser = null;
String _pin = "";
int _i = 0;
_rscuser = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pininserito = _pininserito+_cifra;
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence(mostCurrent._lblpinrequest.getText()+"*"));
// All users are read again on every key press, and the loop visits rows 0 through getRowCount() -
// 1.
_rscuser = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _ssql.ExecQuery("SELECT * FROM Archivio_Utenti "));
if (_rscuser.getRowCount()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_rscuser.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_rscuser.setPosition(_i);
_pin = _rscuser.GetString("PIN");
if (_pininserito.length()==4 && (_pininserito).equals(_pin)) { 
_logged_user_id = _rscuser.GetString("ID");
_logged_user_pin = _pin;
_logged_user_alias = _rscuser.GetString("Alias");
// AbilitaModificaRigaInv may be missing from the table or null; either way the flag becomes "0".
try {
_logged_user_abilitamodifica = _rscuser.GetString("AbilitaModificaRigaInv");
if (_logged_user_abilitamodifica== null) { 
_logged_user_abilitamodifica = "0";};
 } 
       catch (Exception e45) {
			processBA.setLastException(e45);
_logged_user_abilitamodifica = "0";
 };
// Clearing the entry here also stops any later row from matching, so the first matching user wins.
_pininserito = "";
mostCurrent._pnlsplashscreen.setVisible(Common.False);
_disponipanelmain();
 };
 }
};
 };
_rscuser.Close();
// technician access code (config.ini key 15)
if (_pininserito.length()==8 && (_pininserito).equals(_codicetecnico)) { 
_logged_user_id = "0";
_logged_user_pin = _codicetecnico;
_logged_user_alias = "Tecnico";
_logged_user_abilitamodifica = "1";
_pininserito = "";
mostCurrent._pnlsplashscreen.setVisible(Common.False);
_disponipanelmain();
 };
return "";
}
/**
 * Stacks three 45 dip buttons in a panel half the screen width minus 18 dip and 135 dip high:
 * settings at 0, change user at 45 dip, close at 90 dip. The later setTop calls override the 40
 * and 80 dip tops given to SetLayout, and the cancel button is hidden.
 */
public static String  _openmenu() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._panel_menuitems.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._panelmenuit.SetLayout((int) (0),(int) (0),(int) ((mostCurrent._activity.getWidth()/(double)2)-Common.DipToCurrent(18)),Common.DipToCurrent((int) (135)));
mostCurrent._btnutente.SetLayout((int) (0),(int) (0),mostCurrent._panelmenuit.getWidth(),Common.DipToCurrent((int) (45)));
mostCurrent._btncambiautente.SetLayout((int) (0),(int) (Common.DipToCurrent((int) (40))),mostCurrent._panelmenuit.getWidth(),Common.DipToCurrent((int) (45)));
mostCurrent._btnclose.SetLayout((int) (0),(int) (Common.DipToCurrent((int) (80))),mostCurrent._panelmenuit.getWidth(),Common.DipToCurrent((int) (45)));
mostCurrent._btnannulla.SetLayout((int) (0),(int) (0),mostCurrent._panelmenuit.getWidth(),Common.DipToCurrent((int) (45)));
mostCurrent._panelmenuit.setColor(Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(Common.Colors.RGB((int) (248),(int) (248),(int) (248)),(int) (0),(int) (1),Common.Colors.DarkGray);
mostCurrent._btnutente.setBackground(_cd.getObject());
mostCurrent._btnclose.setBackground(_cd.getObject());
mostCurrent._btncambiautente.setBackground(_cd.getObject());
mostCurrent._btnannulla.setBackground(_cd.getObject());
mostCurrent._btnutente.setTextColor(Common.Colors.DarkGray);
mostCurrent._btnclose.setTextColor(Common.Colors.DarkGray);
mostCurrent._btncambiautente.setTextColor(Common.Colors.DarkGray);
mostCurrent._btnannulla.setTextColor(Common.Colors.DarkGray);
mostCurrent._btnutente.setVisible(Common.True);
mostCurrent._btnclose.setVisible(Common.True);
mostCurrent._btncambiautente.setVisible(Common.True);
mostCurrent._btnannulla.setVisible(Common.False);
mostCurrent._btnutente.setTop((int) (0));
mostCurrent._btncambiautente.setTop(mostCurrent._btnutente.getHeight());
mostCurrent._btnclose.setTop((int) (mostCurrent._btncambiautente.getTop()+mostCurrent._btncambiautente.getHeight()));
mostCurrent._btnutente.setLeft((int) (0));
mostCurrent._btnclose.setLeft((int) (0));
mostCurrent._btncambiautente.setLeft((int) (0));
mostCurrent._panelmenuit.setHeight(Common.DipToCurrent((int) (135)));
mostCurrent._panel_menuitems.BringToFront();
mostCurrent._panel_menuitems.setVisible(Common.True);
return "";
}
/**
 * Tapping the overlay hides the menu.
 */
public static String  _panel_menuitems_click() throws Exception{
mostCurrent._panel_menuitems.setVisible(Common.False);
return "";
}
/**
 * With a caller number set, queues RispondiChiamata on the incomingcall service through
 * CallSubDelayed; with no number, nothing happens.
 */
public static String  _panelaccettachiamata_click() throws Exception{
if ((_numerotelefono).equals("") == false) { 
Common.CallSubDelayed(processBA,(Object)(incomingcall.getObject()),"RispondiChiamata");
 };
return "";
}
/**
 * Marks the newest call record for this number and company as RIFIUTATA with Inviata '0', then
 * queues KillCall on incomingcall. IDs are cast to decimal so the maximum is numeric: IDs "9" and
 * "10" give 10, where a text comparison would give "9".
 */
public static String  _panelchiudichiamata_click() throws Exception{
long _maxid = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
if ((_numerotelefono).equals("") == false) { 
_maxid = (long) (0);
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _ssql.ExecQuery2("SELECT MAX(CAST(ID as decimal)) AS maxId FROM Archivio_Chiamate WHERE IDAzienda = "+BA.NumberToString(_company_id)+" AND Numero = ? ",new String[]{_numerotelefono}));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_maxid = _rs.GetInt("maxId");
 };
_rs.Close();
// Both updates target the single ID found above, with the number bound as a parameter.
_ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Stato = 'RIFIUTATA' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(_company_id)+" AND ID =  "+BA.NumberToString(_maxid),Common.ArrayToList(new Object[]{_numerotelefono}));
_ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Inviata = '0' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(_company_id)+" AND ID =  "+BA.NumberToString(_maxid),Common.ArrayToList(new Object[]{_numerotelefono}));
Common.CallSubDelayed(processBA,(Object)(incomingcall.getObject()),"KillCall");
 };
return "";
}
/**
 * Resets every process-wide static and creates the SQL, timer, threading and key objects.
 * initializeProcessGlobals calls it once per process, before any activity code reads these values.
 */
public static String  _process_globals() throws Exception{
_numerotelefono = "";
_pininserito = "";
_logged_user_id = "0";
_logged_user_alias = "";
_logged_user_pin = "";
_logged_user_abilitamodifica = "";
_codicetecnico = "12345678";
_ssql = new anywheresoftware.b4a.sql.SQL();
_versione = "CallDesk CallerID 1.0.3";
_appstarted = Common.False;
_colortext = 0;
_serveraspx = "";
_company_id = 0L;
_progressivoterm = (int) (0);
_tempomsinvioftp = 0L;
_tempomsriceviftp = 0L;
_percorsoftp = "";
_targetdir = "";
_modalita = "";
_sipuri = "";
_siputente = "";
_sippassword = "";
_sipport = (int) (0);
_siprimuovichrsx = (int) (0);
_thread1 = new anywheresoftware.b4a.agraham.threading.Threading();
_thread2 = new anywheresoftware.b4a.agraham.threading.Threading();
_keyg = new de.jondroid.keygen.Keygen();
_refresh_timer = new anywheresoftware.b4a.objects.Timer();
_ringtonepath = "";
_disp_seriale_id = (int) (0);
return "";
}
/**
 * Runs once a second. It shows the connection overlay while s_ftpauto._servicesuccess is false and
 * hides it once that is true, changing visibility only when it differs. The IsInitialized check
 * skips the work before the layout has loaded.
 */
public static String  _refresh_timer_tick() throws Exception{
if (Common.Not(_refresh_timer.IsInitialized())) { 
_refresh_timer.Initialize(processBA,"Refresh_Timer",(long) (1000));
_refresh_timer.setEnabled(Common.True);
 };
if (s_ftpauto._servicesuccess==Common.False) { 
if (mostCurrent._pnl_conn.IsInitialized()) { 
if (Common.Not(mostCurrent._pnl_conn.getVisible())) { 
mostCurrent._pnl_conn.setVisible(Common.True);
mostCurrent._bar_conn.setVisible(Common.True);
mostCurrent._pnl_conn.BringToFront();
mostCurrent._bar_conn.BringToFront();
 };
 };
 }else {
if (mostCurrent._pnl_conn.IsInitialized()) { 
if (mostCurrent._pnl_conn.getVisible()==Common.True) { 
mostCurrent._pnl_conn.setVisible(Common.False);
mostCurrent._bar_conn.setVisible(Common.False);
mostCurrent._pnl_conn.BringToFront();
mostCurrent._bar_conn.BringToFront();
 };
 };
 };
return "";
}
/**
 * Shows the full-screen PIN keypad and lays it out from the splash panel size W x H. Example with
 * W = 800: keys are 200 px wide (W/5 plus a quarter of that) and 160 px high, in three columns
 * starting at 80 px with 10 dip gaps, and 0 sits under 8.
 */
public static String  _refreshpin() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdbuttons = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdcanc = null;
mostCurrent._pnlsplashscreen.setVisible(Common.True);
mostCurrent._pnlsplashscreen.BringToFront();
mostCurrent._pnlsplashscreen.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlsplashscreen.setColor(Common.Colors.White);
mostCurrent._panelcontlogin.setColor(Common.Colors.RGB((int) (240),(int) (240),(int) (240)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(Common.Colors.White,(int) (15),(int) (2),Common.Colors.Black);
mostCurrent._lblpinrequest.setBackground(_cd.getObject());
mostCurrent._lblpinrequest.setTextColor(Common.Colors.Black);
mostCurrent._lblpinrequest.setTextSize((float) (30));
mostCurrent._lblpinrequest.setText(BA.ObjectToCharSequence(""));
_cdbuttons = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdbuttons.Initialize2(Common.Colors.White,(int) (15),(int) (2),Common.Colors.Black);
_cdcanc = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdcanc.Initialize2(Common.Colors.White,(int) (15),(int) (2),Common.Colors.Black);
mostCurrent._btncancpin.setBackground(_cdcanc.getObject());
mostCurrent._btnlogin1.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin2.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin3.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin4.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin5.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin6.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin7.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin8.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin9.setBackground(_cdbuttons.getObject());
mostCurrent._btnlogin0.setBackground(_cdbuttons.getObject());
mostCurrent._btncancpin.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin1.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin2.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin3.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin4.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin5.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin6.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin7.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin8.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin9.setTextColor(Common.Colors.Black);
mostCurrent._btnlogin0.setTextColor(Common.Colors.Black);
mostCurrent._lbl_versione.setText(BA.ObjectToCharSequence(_versione));
// The login area is the middle two thirds, starting at H/6 with height H - H/3. The logo fills the
// top sixth and the version label the bottom 50 dip.
mostCurrent._panelcontlogin.SetLayout((int) (0),(int) (mostCurrent._pnlsplashscreen.getHeight()/(double)6),mostCurrent._pnlsplashscreen.getWidth(),(int) (mostCurrent._pnlsplashscreen.getHeight()-mostCurrent._pnlsplashscreen.getHeight()/(double)3));
mostCurrent._lbl_versione.SetLayout((int) (0),(int) (mostCurrent._pnlsplashscreen.getHeight()-Common.DipToCurrent((int) (50))),mostCurrent._pnlsplashscreen.getWidth(),Common.DipToCurrent((int) (50)));
mostCurrent._img_logo.SetLayout((int) (0),(int) (0),mostCurrent._pnlsplashscreen.getWidth(),(int) (mostCurrent._pnlsplashscreen.getHeight()/(double)6));
// The PIN field starts at 3/16 of the width, is half the width wide and W/7 high. The delete key
// is a W/7 square placed 5 dip to its right.
mostCurrent._lblpinrequest.SetLayout((int) ((mostCurrent._panelcontlogin.getWidth()/(double)8)+(mostCurrent._panelcontlogin.getWidth()/(double)16)),(int) (mostCurrent._panelcontlogin.getHeight()/(double)18),(int) ((mostCurrent._panelcontlogin.getWidth()/(double)8)*4),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)7));
mostCurrent._btncancpin.SetLayout((int) (mostCurrent._lblpinrequest.getWidth()+mostCurrent._lblpinrequest.getLeft()+Common.DipToCurrent((int) (5))),mostCurrent._lblpinrequest.getTop(),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)7),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)7));
mostCurrent._btnlogin1.SetLayout((int) (mostCurrent._panelcontlogin.getWidth()/(double)10),(int) (mostCurrent._lblpinrequest.getTop()+mostCurrent._lblpinrequest.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin2.SetLayout((int) (mostCurrent._btnlogin1.getLeft()+mostCurrent._btnlogin1.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._lblpinrequest.getTop()+mostCurrent._lblpinrequest.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin3.SetLayout((int) (mostCurrent._btnlogin2.getLeft()+mostCurrent._btnlogin2.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._lblpinrequest.getTop()+mostCurrent._lblpinrequest.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin4.SetLayout((int) (mostCurrent._btnlogin1.getLeft()),(int) (mostCurrent._btnlogin1.getTop()+mostCurrent._btnlogin1.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin5.SetLayout((int) (mostCurrent._btnlogin4.getLeft()+mostCurrent._btnlogin4.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._btnlogin1.getTop()+mostCurrent._btnlogin1.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin6.SetLayout((int) (mostCurrent._btnlogin5.getLeft()+mostCurrent._btnlogin5.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._btnlogin1.getTop()+mostCurrent._btnlogin1.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin7.SetLayout((int) (mostCurrent._btnlogin1.getLeft()),(int) (mostCurrent._btnlogin4.getTop()+mostCurrent._btnlogin4.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin8.SetLayout((int) (mostCurrent._btnlogin7.getLeft()+mostCurrent._btnlogin7.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._btnlogin4.getTop()+mostCurrent._btnlogin4.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin9.SetLayout((int) (mostCurrent._btnlogin8.getLeft()+mostCurrent._btnlogin8.getWidth()+Common.DipToCurrent((int) (10))),(int) (mostCurrent._btnlogin4.getTop()+mostCurrent._btnlogin4.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._btnlogin0.SetLayout((int) (mostCurrent._btnlogin8.getLeft()),(int) (mostCurrent._btnlogin8.getTop()+mostCurrent._btnlogin8.getHeight()+Common.DipToCurrent((int) (10))),(int) ((mostCurrent._pnlsplashscreen.getWidth()/(double)5)/(double)4+(mostCurrent._pnlsplashscreen.getWidth()/(double)5)),(int) (mostCurrent._pnlsplashscreen.getWidth()/(double)5));
mostCurrent._img_logo.SetBackgroundImageNew((android.graphics.Bitmap)(Common.LoadBitmapResize(Common.File.getDirAssets(),"logo.png",(int) (mostCurrent._pnlsplashscreen.getWidth()-Common.DipToCurrent((int) (40))),(int) (mostCurrent._pnlsplashscreen.getHeight()/(double)12),Common.False).getObject()));
mostCurrent._img_logo.setGravity(Common.Gravity.CENTER);
return "";
}
public static String  _settalblcliente(String _valore) throws Exception{
mostCurrent._lbl_nomecliente.setText(BA.ObjectToCharSequence(_valore));
return "";
}
/**
 * The background shows the call state: yellow for RINGING, green for OFFHOOK, and white for an
 * empty or any other state.
 */
public static String  _settalbltelefono(String _valore,String _sipcallstate) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._lbl_numerotelefono.setText(BA.ObjectToCharSequence(_valore));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
if ((_sipcallstate).equals("")) { 
_cd.Initialize2(Common.Colors.White,(int) (25),(int) (2),Common.Colors.Black);
 }else if((_sipcallstate).equals("RINGING")) { 
_cd.Initialize2(Common.Colors.Yellow,(int) (25),(int) (2),Common.Colors.Black);
 }else if((_sipcallstate).equals("OFFHOOK")) { 
_cd.Initialize2(Common.Colors.Green,(int) (25),(int) (2),Common.Colors.Black);
 }else {
_cd.Initialize2(Common.Colors.White,(int) (25),(int) (2),Common.Colors.Black);
 };
mostCurrent._lbl_numerotelefono.setBackground(_cd.getObject());
return "";
}
/**
 * Record type holding a description and a numeric ID; Initialize sets IsInitialized and clears
 * both fields.
 */
public static class _choicelvcategorie{
public boolean IsInitialized;
public String aDescr;
public long aID;
public void Initialize() {
IsInitialized = true;
aDescr = "";
aID = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
