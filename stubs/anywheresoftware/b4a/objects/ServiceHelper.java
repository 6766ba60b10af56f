// Stand-in for the B4A runtime (not its code): what the generated services and activities call to
// start. The starter service runs first: activities and services that start before it has run
// wait for it, and calls made to a service that was not running wait until it has started.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	/** 1 never, 2 when needed, 3 always in the foreground: kept as the module sets it. */
	public int AutomaticForegroundMode;
	private static final HashMap<Class<?>, ArrayList<Runnable>> pendingCalls = new HashMap<Class<?>, ArrayList<Runnable>>();

	public ServiceHelper(Service service) {
	}

	public static void init() {
	}

	public static void addPendingCall(Class<?> service, Runnable call) {
		ArrayList<Runnable> calls = pendingCalls.get(service);
		if (calls == null)
			pendingCalls.put(service, calls = new ArrayList<Runnable>());
		calls.add(call);
	}

	/** Posts the calls that waited for this service to start. */
	public static void runPendingCalls(Class<?> service) {
		ArrayList<Runnable> calls = pendingCalls.remove(service);
		if (calls != null)
			for (Runnable r : calls)
				BA.handler.post(r);
	}

	public static class StarterHelper {
		private static boolean starterDone;
		private static final ArrayList<Runnable> waitingForStarter = new ArrayList<Runnable>();

		private static boolean isStarter(BA processBA) {
			return processBA.className.endsWith(".starter");
		}

		private static void startStarter(Context context) {
			try {
				context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the activity may go on; else it waits for the starter service, which is started. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean notUsed) {
			if (starterDone)
				return true;
			addWaitForLayout(waitForLayout);
			startStarter(activity);
			return false;
		}

		/** True when the service may raise Service_Create now. */
		public static boolean startFromServiceCreate(BA processBA, boolean notUsed) {
			if (starterDone || isStarter(processBA))
				return true;
			startStarter(processBA.context);
			return false;
		}

		/** Runs the start now when the starter has run (the starter's own start lets the waiting ones go on). */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (isStarter(processBA)) {
				handleStart.run();
				starterDone = true;
				ArrayList<Runnable> waiting = new ArrayList<Runnable>(waitingForStarter);
				waitingForStarter.clear();
				for (Runnable r : waiting)
					BA.handler.post(r);
				return true;
			}
			if (!starterDone)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitingForStarter.add(r);
		}

		/** The waiting runnables leave the list when they are posted, so nothing is left to remove. */
		public static void removeWaitForLayout() {
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean notUsed, Class<?> notUsed2) {
			context.startService(intent);
		}

		/** The intent that started the service: the one a receiver passed on, else the start intent. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
			IntentWrapper w = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(intent);
			return w;
		}
	}
}
