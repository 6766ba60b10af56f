/*
 * Runs a two-tab settings screen: a utilities tab with a Wi-Fi status button and a price-list
 * import button with a progress bar, and a technician tab, added only for the "Tecnico" user
 * alias, where company id, FTP path, terminal number, FTP timings, SIM/SIP mode and SIP
 * credentials are edited and then saved to the Tab_DispositiviApp table and to config.ini. The
 * Android lifecycle methods create one process-wide BA, poll until the root layout has a size,
 * then build a per-instance BA and raise the globals, activity_create and activity_resume events,
 * which reach the lower-case static handlers by name. The handlers share state through the static
 * fields of main and through mostCurrent, so they only work while an instance is current. Keys,
 * menus, permission results and activity results are also routed through processBA as named events
 * or hooks.
 */
package com.ZenvoNor.CallerID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * An Android activity that also implements B4AActivity, so the runtime can hand it menu items
 * through addMenuItem and reach its BA objects.
 */
public class settings extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler reads its views through this field, so it is null
	 * between a pause and the next resume.
	 */
	public static settings mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once the root layout has a width.
	 * It stops the layout poll from calling afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised, then false for
	 * every later instance. It is passed to the create handler as its first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances. The first onCreate of the process builds it with the application
	 * context, and later instances reuse it. Every event, hook and sub lookup in this class goes
	 * through it.
	 */
	public static BA processBA;
	/**
	 * Per instance, and null until afterFirstLayout builds it. onResume relies on that null to
	 * tell whether creation is still waiting for the layout.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu. A
	 * null list means no menu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak link to an instance that paused without finishing. The next onCreate finishes it if
     * it is still alive and is not the new instance, so two copies of this screen are not left on
     * the stack. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Created by _process_globals and started by _activity_create with a one-second interval. It
     * is static, so it outlives single activity instances.
     */
    public static anywheresoftware.b4a.objects.Timer _timer = null;


/**
 * Order matters here: the process BA is created or reused, window features are requested before
 * setContentView, the root BALayout is installed, and only then is the first-layout poll started.
 * Views can't be placed until that poll sees a real size.
 */
@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// On the first creation in the process, the BA is built from the application context, its
		// subs are loaded and the display density is stored for dip conversions. Any later
		// creation instead finishes a stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.settings");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        // The process is treated as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before content is set, so the no-title request comes
		// ahead of setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The same WaitForLayout instance is passed to startFromActivity. The 5 ms poll is posted
        // here only when that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the current instance's root layout has a nonzero
	 * width. It then copies the measured width and height into the layout params, so the root
	 * keeps those pixel sizes, and runs afterFirstLayout exactly once. If the instance is gone or
	 * the work is already done, it stops without posting again.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the layout has a size. It builds this instance's BA, publishes it
	 * weakly on the shared process BA, resets the view id counter, wraps the activity, runs main's
	 * process globals and then this class's globals, and raises activity_create. If the instance
	 * is still current after that, it also unpauses and raises activity_resume. It returns at once
	 * if a newer instance has taken over while the poll was waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.settings");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the SHELL event is raised only for the first instance, and CREATE
        // receives this class's name, both BAs, the wrapper, the density and the instance. The
        // wrapper is then reinitialized against activityBA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CallerID.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create run, because the create
        // handler reads main's static fields and the timer.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs user code that can leave another instance
		// current, and resuming a replaced instance would steer events to the wrong screen.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called through reflection so that any menu
        // items added during activity_create get built. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
    }
	
	/**
	 * Menu items can arrive at any time before the options menu is built. The list is created on
	 * the first call and keeps items in the order they were added.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);		
	}
	/**
	 * When an activity_actionbarhomeclick sub exists, the action-bar home button is enabled
	 * through reflection. A hook that returns true takes over the whole menu. Otherwise each
	 * stored item becomes a menu entry with its icon, and on API 11 and above it is shown in the
	 * bar when addToBar is set. The method returns false, meaning no menu, when no items were ever
	 * added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale, so a click raises, for
			// example, "menu1_click" for an item whose event name is "Menu1".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * Only an item whose id equals this constant raises activity_actionbarhomeclick and consumes the
  * selection. Every other item falls through to the platform handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true, so the menu is shown whatever the hook does. The hook only gets a chance to
 * change the menu first.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Forwards the platform start callback to any registered hook. No named event is raised.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Forwards the platform stop callback to any registered hook. No named event is raised.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only if a handler sub exists, so apps without one pay no dispatch
     * cost.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu-item click into the named "<event>_click" event, with the item title as sender.
	 * Returning true marks every click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object itself rather than an instance.
     */
    public static Class<?> getObject() {
		return settings.class;
	}
	/**
	 * Caches the result of looking up the key-press sub. It stays null until the first key-down
	 * event, and that lookup result is reused afterwards.
	 */
	private Boolean onKeySubExist = null;
	/**
	 * The same kind of cache for the key-up sub, filled on the first key-up event.
	 */
	private Boolean onKeyUpSubExist = null;
	/**
	 * A hook returning true consumes the key. If an activity_keypress sub exists, the back key on
	 * API 18 and above is posted to run later and consumed at once, while other keys are
	 * dispatched directly and consumed when the handler says so. For example, this class's
	 * _activity_keypress returns False for back, so runDirectly ends up calling finish().
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either directly or posted as a Runnable. A null
	 * or true result consumes the key. A false result for the back key finishes the activity. A
	 * false result for any other key returns false, so the platform default applies.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
/**
 * Works like onKeyDown, but without the delayed back-key path. A null or true result from
 * activity_keyup consumes the key, and anything else goes to the platform.
 */
@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent first, so anything reading getIntent during or after the hook sees it
	 * rather than the launch intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before creation has produced the activity wrapper, or when this instance is no
     * longer current. Otherwise it dismisses open message boxes and raises activity_pause with
     * UserClosed set to isFinishing. Unless dontPause is set, it marks the process paused and
     * clears mostCurrent. An instance that is not finishing is remembered in previousOne so the
     * next onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (settings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    /**
     * Clears the stale-instance link so a later onCreate does not try to finish an activity that
     * is already destroyed.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Becomes the current instance at once, but raises activity_resume only through a posted
     * ResumeMessage. That message runs after the platform callback returns and after any pending
     * pause work.
     */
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
     * Holds the activity weakly and, when run, raises activity_resume only if that same activity
     * is still current. A message posted for an instance that was paused or replaced in the
     * meantime does nothing.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA for dispatch. The hook receives only the request and result
	 * codes, not the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which reaches _globals and replaces every view wrapper field of
     * the current instance with a new, empty wrapper.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }


/**
 * Raises one activity_permissionresult event for each permission, with its name and whether its
 * grant result is 0, Android's granted value. For example, two requested permissions produce two
 * events in array order.
 */
public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}

/**
 * Runs main's process globals through reflection, using the package name plus ".main". Any
 * failure, including a missing class or method, is rethrown unchecked and aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.TabHostWrapper _tabhostsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_utils = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_eliminaordini = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_statowifi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_invialog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_importalistino = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progresslistino = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_tecnic = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntecnicosalva = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_idazienda = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_ftp = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_terminalino = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_tempms = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_tempricms = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelversione = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelaccesspoint = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldescaccpoint = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewssid = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _btn_talking = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_iwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_iwifi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_iwifi = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_impostazioni = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_siputente = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _edt_modalita = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_sipuri = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_siputente = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_sippassword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_12 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_tec_13 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_sipporta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt_siprimuovichrsx = null;
/**
 * References to the app's other modules, through which the handlers below reach database helpers,
 * INI helpers, the FTP socket and the services.
 */
public com.ZenvoNor.CallerID.main _main = null;
public com.ZenvoNor.CallerID.incomingcall _incomingcall = null;
public com.ZenvoNor.CallerID.utils _utils = null;
public com.ZenvoNor.CallerID.dbutils _dbutils = null;
public com.ZenvoNor.CallerID.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CallerID.starter _starter = null;
public com.ZenvoNor.CallerID.httppost _httppost = null;
public com.ZenvoNor.CallerID.httputils2service _httputils2service = null;
public com.ZenvoNor.CallerID.tabhostextras _tabhostextras = null;
public com.ZenvoNor.CallerID.richiestelog _richiestelog = null;
/**
 * If main reports the app as not started, this finishes the screen and exits the app. Otherwise it
 * loads the layout, sizes the tab host to full width and 70 dip high, and adds the utilities tab.
 * The technician tab, with smaller tab text, is added only for the "Tecnico" alias. Both panels
 * are placed under the tab host, then the timer starts, the utilities are arranged and tab 0 is
 * selected. Example: a 1080x1920 px screen at density 3 gives a 210 px tab host and panels at y
 * 210 with height 1710.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
uk.co.martinpearman.b4a.tabhostextras.TabHostExtras _te = null;
if (com.ZenvoNor.CallerID.main._appstarted==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
_te = new uk.co.martinpearman.b4a.tabhostextras.TabHostExtras();
mostCurrent._activity.LoadLayout("SettingsLayout",mostCurrent.activityBA);
mostCurrent._tabhostsettings.SetLayout((int) (0),(int) (0),mostCurrent._activity.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._tabhostsettings.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// Tab text starts at 16 and drops to 11 once a second tab is added, so two titles fit side by
// side.
_te.setTabTextSize(mostCurrent._tabhostsettings.getObject(),(float) (16));
mostCurrent._tabhostsettings.AddTab2("Utilità",(android.view.View)(mostCurrent._panel_utils.getObject()));
if ((com.ZenvoNor.CallerID.main._logged_user_alias).equals("Tecnico")) { 
mostCurrent._tabhostsettings.AddTab2("Tecnico",(android.view.View)(mostCurrent._panel_tecnic.getObject()));
_te.setTabTextSize(mostCurrent._tabhostsettings.getObject(),(float) (11));
 };
mostCurrent._panel_utils.SetLayout((int) (0),mostCurrent._tabhostsettings.getHeight(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._tabhostsettings.getHeight()));
mostCurrent._panel_tecnic.SetLayout((int) (0),mostCurrent._tabhostsettings.getHeight(),mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._tabhostsettings.getHeight()));
// The timer raises Timer_Tick, which reaches _timer_tick, every 1000 ms. It is initialized on each
// create because each create builds a new activity BA context.
_timer.Initialize(processBA,"Timer",(long) (1000));
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_disponiutilita();
mostCurrent._tabhostsettings.setCurrentTab((int) (0));
 };
return "";
}
/**
 * On back, this clears the lock-timeout flag set by the import button, but only when the FTP
 * socket is initialized. Returning False for every key means HandleKeyDelayed finishes the
 * activity on back, and other keys reach the platform.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
if (mostCurrent._s_ftpauto._skt.IsInitialized()) { 
mostCurrent._s_ftpauto._skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;};
 }
;
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Nothing is saved on pause. Edits to the technician form exist only in the views until Salva is
 * pressed.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume checks whether the incoming-call service is paused, that is, not running. If it is,
 * the service is logged and started again, so leaving this screen and coming back restarts it.
 */
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._incomingcall.getObject())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("72883586","CANARINO",0);
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._incomingcall.getObject());
 };
return "";
}
/**
 * Switches the bar from the small centered spinner set by the import button to a full-width,
 * determinate bar starting at 0, then sets it to the share received so far.
 */
public static String  _aggiornaprogressbar(int _totale,int _ricevute) throws Exception{
mostCurrent._progresslistino.setWidth(mostCurrent._activity.getWidth());
mostCurrent._progresslistino.setLeft((int) (0));
mostCurrent._progresslistino.setProgress((int) (0));
mostCurrent._progresslistino.setIndeterminate(anywheresoftware.b4a.keywords.Common.False);
// Progress is a percentage of _ricevute over _totale. For example, 30 of 120 gives 25. A _totale
// of 0 gives an infinite double that the int cast turns into Integer.MAX_VALUE, or 0 when
// _ricevute is also 0.
mostCurrent._progresslistino.setProgress((int) ((_ricevute*100/(double)_totale)));
return "";
}
/**
 * After a Yes in the confirm dialog, the whole activity panel is disabled, the socket's lock
 * timeout is set and the request "#LISTINO#" plus the terminal number is sent. Terminal 7, for
 * example, sends "#LISTINO#7". If the send fails, a toast appears and the panel is enabled again.
 * The spinner is shown in either case. On success the panel stays disabled until _importa_tabelle
 * enables it.
 */
public static String  _btn_importalistino_click() throws Exception{
int _result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Vuoi Importare il listino ?"),BA.ObjectToCharSequence("AcmeApp"),"Si","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._dbutils._abilitapanel(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._s_ftpauto._skt._locktimeout = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("73080211",BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm),0);
if (mostCurrent._s_ftpauto._skt._sendstring("#LISTINO#"+BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Non connesso"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dbutils._abilitapanel(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True);
 };
// Makes the bar square, with its width equal to its height, and centers it horizontally. Example:
// an activity 1080 px wide and a 60 px bar give left = 540 - 30 = 510.
mostCurrent._progresslistino.setWidth(mostCurrent._progresslistino.getHeight());
mostCurrent._progresslistino.setLeft((int) ((mostCurrent._activity.getWidth()/(double)2)-(mostCurrent._progresslistino.getWidth()/(double)2)));
mostCurrent._progresslistino.setIndeterminate(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progresslistino.setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
return "";
}
/**
 * Colors the toggle text green when checked and red when not. These are the same two colors
 * _disponi picks when it builds the toggle.
 */
public static String  _btn_talking_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._btn_talking.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(122,(int) (255),(int) (122)));
 }else {
mostCurrent._btn_talking.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (89),(int) (89)));
 };
return "";
}
/**
 * Copies the form into main's static fields, updates the database row, writes config.ini, restarts
 * a running FTP service and confirms. Company id, terminal number and both timing fields go
 * through parseDouble, so empty or non-numeric text there throws before anything is stored. The
 * two SIP number fields are first replaced with "0" when they are not numbers, so they never
 * throw.
 */
public static String  _btntecnicosalva_click() throws Exception{
com.ZenvoNor.CallerID.main._company_id = (long)(Double.parseDouble(mostCurrent._edt_idazienda.getText()));
com.ZenvoNor.CallerID.main._percorsoftp = mostCurrent._edt_ftp.getText();
com.ZenvoNor.CallerID.main._progressivoterm = (int)(Double.parseDouble(mostCurrent._edt_terminalino.getText()));
com.ZenvoNor.CallerID.main._tempomsinvioftp = (long)(Double.parseDouble(mostCurrent._edt_tempms.getText()));
com.ZenvoNor.CallerID.main._tempomsriceviftp = (long)(Double.parseDouble(mostCurrent._edt_tempricms.getText()));
if (mostCurrent._edt_modalita.getSelectedIndex()==0) { 
com.ZenvoNor.CallerID.main._modalita = "SIM";
 }else if(mostCurrent._edt_modalita.getSelectedIndex()==1) { 
com.ZenvoNor.CallerID.main._modalita = "SIP";
 };
com.ZenvoNor.CallerID.main._sipuri = mostCurrent._edt_sipuri.getText();
com.ZenvoNor.CallerID.main._sippassword = mostCurrent._edt_sippassword.getText();
com.ZenvoNor.CallerID.main._siputente = mostCurrent._edt_siputente.getText();
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edt_sipporta.getText()))) { 
mostCurrent._edt_sipporta.setText(BA.ObjectToCharSequence("0"));};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edt_siprimuovichrsx.getText()))) { 
mostCurrent._edt_siprimuovichrsx.setText(BA.ObjectToCharSequence("0"));};
com.ZenvoNor.CallerID.main._sipport = (int)(Double.parseDouble(mostCurrent._edt_sipporta.getText()));
com.ZenvoNor.CallerID.main._siprimuovichrsx = (int)(Double.parseDouble(mostCurrent._edt_siprimuovichrsx.getText()));
// The WHERE clause uses the terminal number just read from the form, so the row updated is the one
// for the newly entered number. If no CID row has that number, nothing changes in the table,
// although the INI file is still written. Only the FTP path goes in as a bound parameter.
com.ZenvoNor.CallerID.main._ssql.ExecNonQuery2("UPDATE [Tab_DispositiviApp] SET IdAzienda = '"+BA.NumberToString(com.ZenvoNor.CallerID.main._company_id)+"', PercorsoFTP = ?"+",Progressivo = '"+BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm)+"',TempoMsInvioFTP = "+BA.NumberToString(com.ZenvoNor.CallerID.main._tempomsinvioftp)+",TempoMsRiceviFTP = "+BA.NumberToString(com.ZenvoNor.CallerID.main._tempomsriceviftp)+" WHERE Progressivo = "+BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm)+" AND Tipo_Applicativo = 'CID' "+" AND Progressivo = "+BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{com.ZenvoNor.CallerID.main._percorsoftp}));
// config.ini keys 1 to 11 hold, in order: terminal number, company id, FTP path, send ms, receive
// ms, mode, SIP URI, SIP password, SIP port, characters to remove, and SIP user. Code that reads
// this file has to use the same numbering.
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(1),BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(2),BA.NumberToString(com.ZenvoNor.CallerID.main._company_id),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(3),com.ZenvoNor.CallerID.main._percorsoftp,com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(4),BA.NumberToString(com.ZenvoNor.CallerID.main._tempomsinvioftp),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(5),BA.NumberToString(com.ZenvoNor.CallerID.main._tempomsriceviftp),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(6),com.ZenvoNor.CallerID.main._modalita,com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(7),com.ZenvoNor.CallerID.main._sipuri,com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(8),com.ZenvoNor.CallerID.main._sippassword,com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(9),BA.NumberToString(com.ZenvoNor.CallerID.main._sipport),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(10),BA.NumberToString(com.ZenvoNor.CallerID.main._siprimuovichrsx),com.ZenvoNor.CallerID.main._targetdir,"config.ini");
mostCurrent._utils._writeini(mostCurrent.activityBA,BA.NumberToString(11),com.ZenvoNor.CallerID.main._siputente,com.ZenvoNor.CallerID.main._targetdir,"config.ini");
// a running FTP service is restarted so that it picks up the new settings
if (!anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._s_ftpauto.getObject())) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._s_ftpauto.getObject());
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._s_ftpauto.getObject());
 };
// Lets pending UI messages run, so the service restart and field updates are processed before the
// modal confirmation blocks.
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Salvataggio Effettuato"),BA.ObjectToCharSequence("AcmeApp"),mostCurrent.activityBA);
return "";
}
/**
 * Rebuilds the technician tab from scratch and then styles the version label, which _disponi
 * leaves blank, with the version from main in bold black 14-point text, brought to the front.
 */
public static String  _caricatecnico() throws Exception{
_disponi();
mostCurrent._labelversione.BringToFront();
mostCurrent._labelversione.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._labelversione.setText(BA.ObjectToCharSequence("Versione "+com.ZenvoNor.CallerID.main._versione));
mostCurrent._labelversione.setTextSize((float) (14));
mostCurrent._labelversione.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Gives a button a rounded background of its fill color, with corner radius 15 and a 2 px border
 * in the text color, plus bold 24-point centered text and 1 dip padding. Callers that need smaller
 * text, such as _disponiutilita, set the size again afterwards.
 */
public static String  _disegnaview_button(anywheresoftware.b4a.objects.ButtonWrapper _b,int _textcolor,int _bgcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.keywords.Common.LogImpl("73801089","STILE BUTTON",0);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(_bgcolor,(int) (15),(int) (2),_textcolor);
_b.setBackground(_cd.getObject());
_b.setTextColor(_textcolor);
_b.setTextSize((float) (24));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_b.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
return "";
}
/**
 * Applies the shared text color from main, 16-point centered single-line text and 1 dip padding.
 * It does not touch the background.
 */
public static String  _disegnaview_edittext(anywheresoftware.b4a.objects.EditTextWrapper _b) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("73670017","STILE EDTTXT "+_b.getText(),0);
_b.setTextColor(com.ZenvoNor.CallerID.main._colortext);
_b.setTextSize((float) (16));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_b.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * With _background set, the label gets a transparent fill with a rounded dark-gray border. Without
 * it, the label gets a plain transparent color. Text is left-aligned and vertically centered, with
 * 10 dip of left padding so it clears the border. _alldim is the text size.
 */
public static String  _disegnaview_label(anywheresoftware.b4a.objects.LabelWrapper _b,int _textcolor,int _alldim,boolean _background) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.keywords.Common.LogImpl("73604481","STILE LABEL "+_b.getText(),0);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (15),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
if (_background) { 
_b.setBackground(_cd.getObject());
 }else {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 };
_b.setTextColor(_textcolor);
_b.setTextSize((float) (_alldim));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
return "";
}
/**
 * Makes the spinner transparent with main's text color and sets a white dropdown with blue-gray
 * item text. _disponi later overrides the dropdown text to black.
 */
public static String  _disegnaview_spinner(anywheresoftware.b4a.objects.SpinnerWrapper _b) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("73735553","STILE LABEL SPINNER",0);
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_b.setTextColor(com.ZenvoNor.CallerID.main._colortext);
_b.setTextSize((float) (16));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_b.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (101),(int) (138)));
return "";
}
/**
 * A toggle labelled NO when off and SI when on, in the given text color.
 */
public static String  _disegnaview_toggle(anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _b,int _textcolor) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("73866625","STILE LABEL TOGGLE",0);
_b.setTextOff(BA.ObjectToCharSequence("NO"));
_b.setTextOn(BA.ObjectToCharSequence("SI"));
_b.setTextColor(_textcolor);
_b.setTextSize((float) (16));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
return "";
}
/**
 * The same styling with TABLET and CELL as its off and on labels.
 */
public static String  _disegnaview_toggle2(anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _b,int _textcolor) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("73932161","STILE LABEL TOGGLE",0);
_b.setTextOff(BA.ObjectToCharSequence("TABLET"));
_b.setTextOn(BA.ObjectToCharSequence("CELL"));
_b.setTextColor(_textcolor);
_b.setTextSize((float) (16));
_b.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_b.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
return "";
}
/**
 * Rebuilds the whole technician form each time it runs. It empties the panel, creates a new scroll
 * view and save button, initializes every label and field, adds them at zero size, styles them,
 * fills them from main's fields, sets the mode and field visibility, and finally lays out rows
 * from top to bottom. Event prefixes given to Initialize select handlers: "EdT_Modalita" clicks
 * reach _edt_modalita_itemclick, and "BtnTecnicoSalva" reaches _btntecnicosalva_click.
 */
public static String  _disponi() throws Exception{
int _distanza = 0;
int _posizione = 0;
mostCurrent._panel_tecnic.RemoveAllViews();
// The inner panel starts 100 px tall. Its real height is set at the end, once all rows have
// positions.
mostCurrent._sv_impostazioni.Initialize(mostCurrent.activityBA,(int) (100));
mostCurrent._sv_impostazioni.getPanel().RemoveAllViews();
mostCurrent._btntecnicosalva.Initialize(mostCurrent.activityBA,"BtnTecnicoSalva");
mostCurrent._panel_tecnic.AddView((android.view.View)(mostCurrent._sv_impostazioni.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._panel_tecnic.AddView((android.view.View)(mostCurrent._btntecnicosalva.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_disegnaview_button(mostCurrent._btntecnicosalva,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (64),(int) (50)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
mostCurrent._btntecnicosalva.setText(BA.ObjectToCharSequence("Salva"));
mostCurrent._lbl_tec_1.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_2.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_6.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_7.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_8.Initialize(mostCurrent.activityBA,"");
mostCurrent._labelversione.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_9.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_10.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_11.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_siputente.Initialize(mostCurrent.activityBA,"");
mostCurrent._edt_modalita.Initialize(mostCurrent.activityBA,"EdT_Modalita");
mostCurrent._edt_sipuri.Initialize(mostCurrent.activityBA,"EdT_SipURI");
mostCurrent._edt_sippassword.Initialize(mostCurrent.activityBA,"EdT_SipPassword");
mostCurrent._edt_siputente.Initialize(mostCurrent.activityBA,"EdT_SipUtente");
mostCurrent._lbl_tec_12.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbl_tec_13.Initialize(mostCurrent.activityBA,"");
mostCurrent._edt_sipporta.Initialize(mostCurrent.activityBA,"EdT_SipPorta");
mostCurrent._edt_siprimuovichrsx.Initialize(mostCurrent.activityBA,"EdT_SipRimuoviChrSx");
mostCurrent._edt_idazienda.Initialize(mostCurrent.activityBA,"EdT_IdAzienda");
mostCurrent._edt_ftp.Initialize(mostCurrent.activityBA,"EdT_FTP");
mostCurrent._edt_terminalino.Initialize(mostCurrent.activityBA,"EdT_Terminalino");
mostCurrent._edt_tempms.Initialize(mostCurrent.activityBA,"EdT_TempMS");
mostCurrent._edt_tempricms.Initialize(mostCurrent.activityBA,"EdT_TempRicMS");
mostCurrent._btn_talking.Initialize(mostCurrent.activityBA,"Btn_Talking");
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_1.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_2.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_6.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_7.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_8.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_9.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_10.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_11.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_12.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_13.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._lbl_tec_siputente.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._labelversione.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_disegnaview_label(mostCurrent._lbl_tec_1,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_2,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_6,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_7,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_8,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_9,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_10,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_11,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_12,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (11),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_13,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (11),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._lbl_tec_siputente,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (11),anywheresoftware.b4a.keywords.Common.True);
_disegnaview_label(mostCurrent._labelversione,anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (13),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_1.setText(BA.ObjectToCharSequence("idAzienda:"));
mostCurrent._lbl_tec_2.setText(BA.ObjectToCharSequence("FTP:"));
mostCurrent._lbl_tec_6.setText(BA.ObjectToCharSequence("Terminalino Nr:"));
mostCurrent._lbl_tec_7.setText(BA.ObjectToCharSequence("Tempo Trasm. Ms:"));
mostCurrent._lbl_tec_8.setText(BA.ObjectToCharSequence("Tempo Ricez Ms:"));
mostCurrent._lbl_tec_9.setText(BA.ObjectToCharSequence("Modalità:"));
mostCurrent._lbl_tec_10.setText(BA.ObjectToCharSequence("URI:"));
mostCurrent._lbl_tec_11.setText(BA.ObjectToCharSequence("Secret:"));
mostCurrent._lbl_tec_12.setText(BA.ObjectToCharSequence("Porta (0 = default):"));
mostCurrent._lbl_tec_13.setText(BA.ObjectToCharSequence("Rimuovi caratteri sinistra:"));
mostCurrent._lbl_tec_siputente.setText(BA.ObjectToCharSequence("Sip Utente:"));
mostCurrent._labelversione.setText(BA.ObjectToCharSequence(""));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_idazienda.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_ftp.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_terminalino.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_tempms.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_tempricms.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_modalita.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_sipuri.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_sippassword.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_siputente.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_sipporta.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._edt_siprimuovichrsx.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
mostCurrent._sv_impostazioni.getPanel().AddView((android.view.View)(mostCurrent._btn_talking.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_disegnaview_edittext(mostCurrent._edt_idazienda);
_disegnaview_edittext(mostCurrent._edt_ftp);
_disegnaview_edittext(mostCurrent._edt_terminalino);
_disegnaview_edittext(mostCurrent._edt_tempms);
_disegnaview_edittext(mostCurrent._edt_tempricms);
_disegnaview_edittext(mostCurrent._edt_sipuri);
_disegnaview_edittext(mostCurrent._edt_sippassword);
_disegnaview_edittext(mostCurrent._edt_siputente);
_disegnaview_edittext(mostCurrent._edt_sipporta);
_disegnaview_edittext(mostCurrent._edt_siprimuovichrsx);
mostCurrent._edt_sipporta.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edt_siprimuovichrsx.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._btn_talking.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._btn_talking.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The toggle's text color follows its checked state when it is built, matching
// _btn_talking_checkedchange.
if (mostCurrent._btn_talking.getChecked()) { 
_disegnaview_toggle(mostCurrent._btn_talking,anywheresoftware.b4a.keywords.Common.Colors.RGB(122,(int) (255),(int) (122)));
 }else {
_disegnaview_toggle(mostCurrent._btn_talking,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (89),(int) (89)));
 };
// Numeric input types cut down, but do not remove, the chance of text that parseDouble rejects on
// save. An empty field still gets through.
mostCurrent._edt_idazienda.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edt_terminalino.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edt_tempms.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edt_tempricms.setInputType(anywheresoftware.b4a.objects.EditTextWrapper.INPUT_TYPE_NUMBERS);
mostCurrent._edt_idazienda.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._company_id));
mostCurrent._edt_ftp.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._percorsoftp));
mostCurrent._edt_terminalino.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._progressivoterm));
mostCurrent._edt_tempms.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._tempomsinvioftp));
mostCurrent._edt_tempricms.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._tempomsriceviftp));
mostCurrent._edt_modalita.Clear();
// Item order matters: index 0 stands for SIM and index 1 for SIP, both here and in
// _btntecnicosalva_click and _edt_modalita_itemclick.
mostCurrent._edt_modalita.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Cellulare","Sip-Void"}));
mostCurrent._edt_modalita.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._edt_modalita.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._edt_modalita.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The stored mode picks the spinner index and whether the five SIP label-and-field pairs are
// shown. For any value other than "SIM" or "SIP", no index is set and visibility stays at its
// default.
if ((com.ZenvoNor.CallerID.main._modalita).equals("SIM")) { 
mostCurrent._edt_modalita.setSelectedIndex((int) (0));
mostCurrent._lbl_tec_10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sipuri.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sippassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_siputente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_siputente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sipporta.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_siprimuovichrsx.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((com.ZenvoNor.CallerID.main._modalita).equals("SIP")) { 
mostCurrent._edt_modalita.setSelectedIndex((int) (1));
mostCurrent._lbl_tec_10.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sipuri.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_11.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sippassword.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_siputente.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_siputente.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_12.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sipporta.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_13.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_siprimuovichrsx.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._edt_sipuri.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._sipuri));
mostCurrent._edt_sippassword.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._sippassword));
mostCurrent._edt_siputente.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._siputente));
mostCurrent._edt_sipporta.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._sipport));
mostCurrent._edt_siprimuovichrsx.setText(BA.ObjectToCharSequence(com.ZenvoNor.CallerID.main._siprimuovichrsx));
// The panel starts just below the tab host but keeps the full activity height, so the scroll view
// below is sized from the activity height rather than from this panel.
mostCurrent._panel_tecnic.SetLayout((int) (0),(int) (mostCurrent._tabhostsettings.getTop()+mostCurrent._tabhostsettings.getHeight()),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// The scroll view leaves 50 dip at the bottom for the 48 dip save button, which sits right under
// it. Example: 1920 px at density 3 with a 210 px tab host gives 1920 - 150 - 210 = 1560 px, and
// the button starts at y 1560 with a height of 144.
mostCurrent._sv_impostazioni.SetLayout((int) (0),(int) (0),mostCurrent._panel_tecnic.getWidth(),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-mostCurrent._tabhostsettings.getHeight()));
mostCurrent._sv_impostazioni.BringToFront();
mostCurrent._btntecnicosalva.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (mostCurrent._sv_impostazioni.getTop()+mostCurrent._sv_impostazioni.getHeight()),(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
// Each row is 40 dip tall with a 2 dip gap. Labels span the row, and fields start at half the
// width: numeric fields are a fifth of the width, text fields half the width minus 10 dip. Hidden
// SIP rows still take their slots, so positions do not depend on the mode. At density 3, rows
// start at 6, 132, 258 and so on, in steps of 126.
_distanza = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_posizione = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
mostCurrent._lbl_tec_1.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_idazienda.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)5),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_2.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_ftp.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_6.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_terminalino.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)5),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_7.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_tempms.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)5),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_8.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_tempricms.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)5),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_9.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_modalita.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_10.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_sipuri.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_siputente.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_siputente.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_11.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_sippassword.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_12.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_sipporta.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._lbl_tec_13.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_distanza);
mostCurrent._edt_siprimuovichrsx.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_distanza);
_posizione = (int) (_posizione+_distanza+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
mostCurrent._edt_sipuri.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edt_sippassword.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edt_sipuri.setHint("10.0.0.1");
mostCurrent._edt_sippassword.setHint("Password");
mostCurrent._edt_siputente.setHint("Utente");
mostCurrent._edt_sipporta.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edt_siprimuovichrsx.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._edt_sipporta.setHint("0");
mostCurrent._edt_siprimuovichrsx.setHint("0");
// The version label takes the slot after the eleven rows. At density 3 that is 6 + 11 * 126 =
// 1392, so the content ends at 1392 + 6 + 120 = 1518. That is below a 1560 px scroll view, so the
// panel just takes the scroll view height.
mostCurrent._labelversione.SetLayout((int) (mostCurrent._sv_impostazioni.getWidth()/(double)2),_posizione,(int) (mostCurrent._sv_impostazioni.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_distanza);
// the inner panel grows past the scroll view height only when the rows need it
if (_posizione+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_distanza>mostCurrent._sv_impostazioni.getHeight()) { 
mostCurrent._sv_impostazioni.getPanel().setHeight((int) (_posizione+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))+_distanza));
 }else {
mostCurrent._sv_impostazioni.getPanel().setHeight(mostCurrent._sv_impostazioni.getHeight());
 };
return "";
}
/**
 * Lays out the utilities tab using fractions of the panel size measured before the panel is moved.
 * Buttons start a fifth of the width from the left, are three fifths wide and a sixth of the width
 * tall, and stack in steps of a sixth of the height, starting at a twelfth. Example: for
 * 1080x1710, Wi-Fi is at (216, 142) with size 648x180, import is at y 427, and the progress bar
 * top is at 712.
 */
public static String  _disponiutilita() throws Exception{
double _larghezza = 0;
double _altezza = 0;
_larghezza = mostCurrent._panel_utils.getWidth()/(double)5;
_altezza = mostCurrent._panel_utils.getHeight()/(double)12;
mostCurrent._panel_utils.SetLayout((int) (0),(int) (mostCurrent._tabhostsettings.getTop()+mostCurrent._tabhostsettings.getHeight()),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// The delete-orders button is hidden for every user id, and the send-log button is hidden below as
// well. Only the Wi-Fi and import buttons get positions.
if ((com.ZenvoNor.CallerID.main._logged_user_id).equals("0") == false) { 
mostCurrent._btn_eliminaordini.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btn_eliminaordini.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._btn_statowifi.SetLayout((int) (_larghezza),(int) (_altezza),(int) (mostCurrent._panel_utils.getWidth()/(double)5*3),(int) (mostCurrent._panel_utils.getWidth()/(double)6));
_altezza = _altezza+(mostCurrent._panel_utils.getHeight()/(double)6);
mostCurrent._btn_invialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn_importalistino.SetLayout((int) (_larghezza),(int) (_altezza),(int) (mostCurrent._panel_utils.getWidth()/(double)5*3),(int) (mostCurrent._panel_utils.getWidth()/(double)6));
_altezza = _altezza+(mostCurrent._panel_utils.getHeight()/(double)6);
mostCurrent._progresslistino.setTop((int) (_altezza));
_disegnaview_button(mostCurrent._btn_eliminaordini,com.ZenvoNor.CallerID.main._colortext,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
mostCurrent._btn_eliminaordini.setTextSize((float) (16));
_disegnaview_button(mostCurrent._btn_statowifi,com.ZenvoNor.CallerID.main._colortext,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
mostCurrent._btn_statowifi.setTextSize((float) (16));
_disegnaview_button(mostCurrent._btn_invialog,com.ZenvoNor.CallerID.main._colortext,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
mostCurrent._btn_invialog.setTextSize((float) (16));
_disegnaview_button(mostCurrent._btn_importalistino,com.ZenvoNor.CallerID.main._colortext,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248)));
mostCurrent._btn_importalistino.setTextSize((float) (16));
return "";
}
/**
 * Shows or hides only the SIP rows as the spinner changes. main._modalita is not touched until
 * Salva is pressed, so leaving the tab without saving keeps the old mode.
 */
public static String  _edt_modalita_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
mostCurrent._lbl_tec_10.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sipuri.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_11.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sippassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_siputente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_siputente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_12.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_sipporta.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_tec_13.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edt_siprimuovichrsx.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(_position==1) { 
mostCurrent._lbl_tec_10.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sipuri.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_11.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sippassword.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_siputente.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_siputente.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_12.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_sipporta.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_tec_13.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edt_siprimuovichrsx.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs on every create, before activity_create. It drops any wrapper left over from an earlier
 * instance, so views are always bound to the current layout and BA.
 */
public static String  _globals() throws Exception{
mostCurrent._tabhostsettings = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._panel_utils = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_eliminaordini = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_statowifi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_invialog = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_importalistino = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._progresslistino = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._panel_tecnic = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btntecnicosalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edt_idazienda = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_ftp = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_terminalino = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_tempms = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_tempricms = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._labelversione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelaccesspoint = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbldescaccpoint = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scrollviewssid = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btn_talking = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
mostCurrent._panel_iwifi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label_iwifi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_iwifi = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sv_impostazioni = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbl_tec_1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_siputente = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edt_modalita = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edt_sipuri = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_siputente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_sippassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl_tec_12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_tec_13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edt_sipporta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edt_siprimuovichrsx = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Imports tables from JSON and then reloads the CID settings row into main. The bar moves through
 * 25, 50, 75 and 100 as Tab_DispositiviApp, Archivio_Utenti, Anagrafica_EntitaContabili and
 * Archivio_DispositiviSeriali are imported. The panel disabled by the import button is enabled
 * again at the end in every case.
 */
public static String  _importa_tabelle(boolean _online,String _stringajson) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstemp = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
boolean _out = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _privcursore = null;
_rstemp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_root = new anywheresoftware.b4a.objects.collections.Map();
_out = anywheresoftware.b4a.keywords.Common.False;
// Like _aggiornaprogressbar, this turns the bar into a full-width determinate bar, and it also
// makes it visible at 0 before any parsing starts.
mostCurrent._progresslistino.setWidth(mostCurrent._activity.getWidth());
mostCurrent._progresslistino.setLeft((int) (0));
mostCurrent._progresslistino.setIndeterminate(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._progresslistino.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progresslistino.setProgress((int) (0));
// when online the JSON comes from Tabelle.json, which must exist; otherwise from the given string
if (_online==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(com.ZenvoNor.CallerID.main._targetdir,"Tabelle.json")) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
// If online and Tabelle.json is missing, the whole import block is skipped: the bar stays visible
// at 0, but the settings are still read back and the panel enabled.
if (_online) { 
_jp.Initialize(anywheresoftware.b4a.keywords.Common.File.ReadString(com.ZenvoNor.CallerID.main._targetdir,"Tabelle.json"));
 }else {
_jp.Initialize(_stringajson);
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
_root = _jp.NextObject();
anywheresoftware.b4a.keywords.Common.DoEvents();
// Only the first import is guarded. A failure there is logged and the other three tables are still
// imported, while failures in those propagate to the caller.
try { 
_out = mostCurrent._dbutils._importjson(mostCurrent.activityBA,"Tab_DispositiviApp",_root,com.ZenvoNor.CallerID.main._ssql);
mostCurrent._progresslistino.setProgress((int) ((100/(double)4)));
// After the device table is imported, every row's FTP path is set back to the value in memory, so
// the imported data never replaces the locally configured path.
com.ZenvoNor.CallerID.main._ssql.ExecNonQuery2("UPDATE Tab_DispositiviApp SET PercorsoFTP = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{com.ZenvoNor.CallerID.main._percorsoftp}));
anywheresoftware.b4a.keywords.Common.DoEvents();
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("73145781",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_out = mostCurrent._dbutils._importjson(mostCurrent.activityBA,"Archivio_Utenti",_root,com.ZenvoNor.CallerID.main._ssql);
mostCurrent._progresslistino.setProgress((int) ((200/(double)4)));
anywheresoftware.b4a.keywords.Common.DoEvents();
_out = mostCurrent._dbutils._importjson(mostCurrent.activityBA,"Anagrafica_EntitaContabili",_root,com.ZenvoNor.CallerID.main._ssql);
mostCurrent._progresslistino.setProgress((int) ((300/(double)4)));
anywheresoftware.b4a.keywords.Common.DoEvents();
_out = mostCurrent._dbutils._importjson(mostCurrent.activityBA,"Archivio_DispositiviSeriali",_root,com.ZenvoNor.CallerID.main._ssql);
mostCurrent._progresslistino.setProgress((int) ((400/(double)4)));
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Si consiglia di chiudere l'App e riaprirla"),BA.ObjectToCharSequence("AcmeApp"),mostCurrent.activityBA);
mostCurrent._progresslistino.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// _out holds only the last import's result. When it is false, this just lets pending UI messages
// run before the settings are read back.
if (_out==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.DoEvents();};
_privcursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The settings are read back from the row whose Tipo_Applicativo is 'CID'. If no such row exists,
// the in-memory values are left as they were. IdAzienda and the two timing columns must parse as
// numbers, or parseDouble throws.
_privcursore.setObject((android.database.Cursor)(com.ZenvoNor.CallerID.main._ssql.ExecQuery("SELECT * FROM Tab_DispositiviApp WHERE Progressivo = "+BA.NumberToString(com.ZenvoNor.CallerID.main._progressivoterm)+" AND Tipo_Applicativo = 'CID' ")));
if (_privcursore.getRowCount()>0) { 
_privcursore.setPosition((int) (0));
com.ZenvoNor.CallerID.main._company_id = (long)(Double.parseDouble(_privcursore.GetString("IdAzienda")));
com.ZenvoNor.CallerID.main._percorsoftp = _privcursore.GetString("PercorsoFTP");
com.ZenvoNor.CallerID.main._tempomsinvioftp = (long)(Double.parseDouble(_privcursore.GetString("TempoMsInvioFTP")));
com.ZenvoNor.CallerID.main._tempomsriceviftp = (long)(Double.parseDouble(_privcursore.GetString("TempoMsRiceviFTP")));
 };
// The cursor is closed whether or not a row was found, before the panel is enabled.
_privcursore.Close();
mostCurrent._dbutils._abilitapanel(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Creates the Timer object that _activity_create initializes. Because the field is static, one
 * timer serves the whole process.
 */
public static String  _process_globals() throws Exception{
_timer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Tab 0 only rearranges the utilities, while tab 1 rebuilds the technician form from main's
 * fields. Any unsaved edits there are lost when switching away and back.
 */
public static String  _tabhostsettings_tabchanged() throws Exception{
if (mostCurrent._tabhostsettings.getCurrentTab()==0) { 
_disponiutilita();
 }else if(mostCurrent._tabhostsettings.getCurrentTab()==1) { 
_caricatecnico();
 };
return "";
}
public static String  _timer_tick() throws Exception{
if (_timer.IsInitialized() && anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).IsInitialized()) { 
 };
return "";
}
}
