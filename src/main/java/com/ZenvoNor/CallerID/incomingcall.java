/*
 * Watches phone calls and keeps a local call log in step with a remote listener. In SIM mode it
 * uses phone-state events, and in SIP mode it uses a SIP stack. Each ringing call gets a row in
 * Archivio_Chiamate, linked to a customer found in Anagrafica_EntitaContabili. Both event paths
 * end in _toastphn, a resumable state machine that updates the row, updates main's labels and
 * sends a "#CHIAMATA#state#..." message over a socket to port 29099 of main._percorsoftp. On IDLE
 * it waits for _chiusurachiamata to send the closing message. The socket, the async stream, the
 * current SIP call, the ringtone and the _inchiamata/_chiamataaccettata flags are static fields
 * shared by all of these handlers.
 */
package com.ZenvoNor.CallerID;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Started service with no binding. The B4A runtime drives its lifecycle and routes sub calls and
 * events to the static methods below through processBA.
 */
public class incomingcall extends  android.app.Service{
	/**
	 * Receiver that starts the service for any broadcast it gets, passing the original intent
	 * along under the "b4a_internal_intent" extra.
	 */
	public static class incomingcall_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (incomingcall) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, incomingcall.class);
            // A null broadcast intent still starts the service, just without the wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers read main, dbutils and the
     * service helper through it, so they assume the service is currently alive.
     */
    static incomingcall mostCurrent;
	/**
	 * Static, so it outlives one service instance: onCreate builds it only while it is null, and
	 * later recreations reuse it along with its loaded sub table.
	 */
	public static BA processBA;
    /**
     * Recreated in every onCreate; _service_create sets its foreground mode through
     * mostCurrent._service.
     */
    private ServiceHelper _service;
    /**
     * Returns the class used as the target of the CallSubDelayed calls that post events back into
     * this service.
     */
    public static Class<?> getObject() {
		return incomingcall.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Everything in this block runs once per process: building processBA, initializing process
        // globals, loading the sub table and ServiceHelper.init.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.incomingcall");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main.initializeProcessGlobals by reflection before any sub here can run.
                // Any failure is rethrown unchecked, so service creation fails instead of running
                // with uninitialized globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Builds processBA.htSubs, the name-to-method table that handleStart looks up and that
            // raiseEvent dispatches through.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Lets processBA reach this instance; onDestroy sets it back to null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CallerID.incomingcall", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later from its wait-for-layout runnable, just before handleStart.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (incomingcall) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart entry point is forwarded so both start paths behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, it takes the runnable that calls handleStart.
    	// Otherwise a runnable is queued that first raises service_create and then handles the
    	// start, so _service_create always runs before _service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (incomingcall) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the process, it does not recreate the service
		// unless a new start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Raises service_start only if the sub exists. Because _service_start here takes one
     * parameter, the start intent is wrapped by the starter helper and passed in.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (incomingcall) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        // service_destroy is raised while mostCurrent is still set, because _service_destroy reads
        // mostCurrent._main._modalita. Only afterwards are the references cleared and the BA
        // marked paused.
        super.onDestroy();
        BA.LogInfo("** Service (incomingcall) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Phone-state listener, used only in SIM mode: _service_create starts it and _service_destroy
 * stops it.
 */
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static String _incomph = "";
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Socket shared by ResumableSub_toastphn and ResumableSub_chiusuraChiamata. It is created once,
 * reconnected for each message and closed at the end of each exchange.
 */
public static anywheresoftware.b4a.objects.SocketWrapper _sktringstatus = null;
/**
 * Async stream over the socket, opened in prefix mode; its NewData event resumes whichever
 * resumable is waiting on strringstatus_newdata.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _strringstatus = null;
public static anywheresoftware.b4a.objects.SIP _sip = null;
/**
 * Set by _sip_callringing for an incoming call and by _sipeffettuachiamata for an outgoing one.
 * KillCall, _rispondichiamata, the SIP callbacks and the reinit timer all read it.
 */
public static anywheresoftware.b4a.objects.SIP.SipAudioCallWrapper _currentcall = null;
public static anywheresoftware.b4a.phone.RingtoneManagerWrapper _rm = null;
/**
 * Default ringtone, built in _service_create. It is played when a new SIP call rings and stopped
 * on end, on establish and in KillCall.
 */
public static anywheresoftware.b4j.object.JavaObject _ringtone = null;
/**
 * Set true only by the SIP branch of _rispondichiamata; cleared on IDLE, in KillCall and when a
 * call ends.
 */
public static boolean _chiamataaccettata = false;
/**
 * Set true by the OFFHOOK branch of _toastphn and cleared by _sip_callended and by KillCall. While
 * true, the reinit timer leaves the SIP stack alone.
 */
public static boolean _inchiamata = false;
/**
 * Timer whose tick re-creates and re-registers the SIP stack; it is built with a 300000 ms (five
 * minute) interval.
 */
public static anywheresoftware.b4a.objects.Timer _reinizializzosip_timer = null;
/**
 * URI of the last peer that rang. _sip_callringing ignores repeats from it, and it is reset on
 * call end and in KillCall so the next ring from the same peer is handled.
 */
public static String _callringing_peer = "";
/**
 * Of these module references, only _main and _dbutils are used below, and always through
 * mostCurrent.
 */
public main _main = null;
public settings _settings = null;
public utils _utils = null;
public dbutils _dbutils = null;
public s_ftpauto _s_ftpauto = null;
public starter _starter = null;
public httppost _httppost = null;
public httputils2service _httputils2service = null;
public tabhostextras _tabhostextras = null;
public richiestelog _richiestelog = null;
/**
 * Starts the closing exchange for row _maxid. The first resume runs synchronously up to the
 * socket-connect wait and then returns to the caller. parent is null, but every parent.x used
 * inside is a static field, which Java resolves without dereferencing the reference.
 */
public static void  _chiusurachiamata(long _maxid) throws Exception{
ResumableSub_chiusuraChiamata rsub = new ResumableSub_chiusuraChiamata(null,_maxid);
rsub.resume(processBA, null);
}
/**
 * Resumable state machine: each case is one block of the flow. A WaitFor stores the case to resume
 * at, returns, and the matching event calls resume again with the event arguments in result.
 */
public static class ResumableSub_chiusuraChiamata extends BA.ResumableSub {
public ResumableSub_chiusuraChiamata(com.ZenvoNor.CallerID.incomingcall parent,long _maxid) {
this.parent = parent;
this._maxid = _maxid;
}
com.ZenvoNor.CallerID.incomingcall parent;
long _maxid;
boolean _successful = false;
String _send = "";
anywheresoftware.b4a.objects.Timer _newdatatimeout = null;
byte[] _buffer = null;
String _text = "";
String[] _resp = null;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The socket wrapper is initialized only once, with event prefix SktRingStatus; later calls reuse
// it and only reconnect.
if (anywheresoftware.b4a.keywords.Common.Not(parent._sktringstatus.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._sktringstatus.Initialize("SktRingStatus");
 if (true) break;

case 4:
this.state = 5;
// Connects to main._percorsoftp on port 29099 with a 5000 ms timeout. The connected event carries
// the success flag, read in case 32.
parent._sktringstatus.Connect(processBA,parent.mostCurrent._main._percorsoftp,(int) (29099),(int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("sktringstatus_connected", processBA, this, parent._sktringstatus);
this.state = 32;
return;
case 32:
this.state = 5;
_successful = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("74653062","IDLE SktRingStatus_Connected",0);
 if (true) break;

case 5:
this.state = 31;
// A failed connection goes to case 30, which only logs, and then on to case 31, which closes the
// stream and socket.
if (_successful) { 
this.state = 7;
}else {
this.state = 30;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("74653065","IDLE Successful",0);
// Prefix mode makes each write and each NewData a whole framed message, with a big-endian length
// header as the True argument requests, so the peer must use the same framing.
parent._strringstatus.InitializePrefix(processBA,parent._sktringstatus.getInputStream(),anywheresoftware.b4a.keywords.Common.True,(java.io.OutputStream)(parent._sktringstatus.getOutputStream()),"StrRingStatus");
_send = "";
// Example: number 3331234567, progressivoterm 2 and user id u1 produce
// "#CHIAMATA#IDLE#3331234567#2#u1".
_send = "#CHIAMATA#IDLE#"+parent.mostCurrent._main._numerotelefono+"#"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"#"+parent.mostCurrent._main._logged_user_id;
parent._strringstatus.Write(_send.getBytes("UTF8"));
// the timer raises an empty NewData if the server does not answer in time
_newdatatimeout = new anywheresoftware.b4a.objects.Timer();
// A 3000 ms timer with event prefix newDataTimeout. Its tick disables itself, so it fires at most
// once per exchange.
_newdatatimeout.Initialize(processBA,"newDataTimeout",(long) (3000));
_newdatatimeout.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Resumes at case 33 with either the server's reply or the empty array posted by
// _newdatatimeout_tick.
anywheresoftware.b4a.keywords.Common.WaitFor("strringstatus_newdata", processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 8;
_buffer = (byte[]) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("74653079","IDLE StrRingStatus_NewData",0);
 if (true) break;

case 8:
this.state = 13;
// Stopping the timer once a reply arrives keeps a late tick from posting an empty NewData into a
// later wait on the same event.
if (_newdatatimeout.IsInitialized()) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 13;
_newdatatimeout.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 14;
_text = "";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
// _resp starts empty, so an empty buffer (the timeout case) skips the split and ends up in case
// 27.
_resp = new String[(int) (0)];
if (true) break;

case 14:
this.state = 17;
if (_text.length()>0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// The leading character is dropped before splitting on "#". For example, the reply "#A#OK" becomes
// ["A","OK"], and field 1 is "OK".
_resp = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_text.substring((int) (1)));
 if (true) break;

case 17:
this.state = 28;
// a reply with fewer than two fields leaves the row untouched (state 27)
if (_resp.length>1) { 
this.state = 19;
}else {
this.state = 27;
}if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 25;
// switchObjectToInt gives the index of the matching value. Any reply other than OK or KO matches
// no case, so the state stays 25 and the row is unchanged.
switch (BA.switchObjectToInt(_resp[(int) (1)],"OK","KO")) {
case 0: {
this.state = 22;
break; }
case 1: {
this.state = 24;
break; }
}
if (true) break;

case 22:
this.state = 25;
// OK marks row _maxid of the current number and company as sent (Inviata '1'); KO in case 24 sets
// it back to '0'.
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Inviata = '1' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
 if (true) break;

case 24:
this.state = 25;
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Inviata = '0' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.LogImpl("74653097","RICHIAMO chiusuraChiamata",0);
if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.LogImpl("74653103","RICHIAMO chiusuraChiamata",0);
if (true) break;

// every path ends here: the streams are closed and chiusuraChiamata_completed is raised
case 31:
this.state = -1;
;
// Both the stream and the socket are closed on every path, so the next exchange starts from a
// fresh connection.
parent._strringstatus.Close();
parent._sktringstatus.Close();
// Posted through the message queue rather than called directly. The caller's WaitFor on
// chiusurachiamata_completed is registered only after _chiusurachiamata returns at its first wait,
// so the queued event arrives after it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,incomingcall.getObject(),"chiusuraChiamata_completed");
 if (true) break;
            }
        }
    }
}
/**
 * Empty body; raising the event with this name is what resumes the WaitFor in
 * ResumableSub_toastphn.
 */
public static void  _chiusurachiamata_completed() throws Exception{
}
/**
 * Builds a notification with the "icon" drawable and the title "Tracking location", which opens
 * main when tapped. It is posted under id 1, so a later post with the same id replaces it.
 */
public static String  _createnotification() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2((int) (2));
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Tracking location"),BA.ObjectToCharSequence(""),main.getObject());
_n.Notify((int) (1));
return "";
}
/**
 * Ends the current call in the way that matches main._modalita. The resumable may pause while a
 * ringing SIP call is answered before it is ended.
 */
public static void  _killcall() throws Exception{
ResumableSub_KillCall rsub = new ResumableSub_KillCall(null);
rsub.resume(processBA, null);
}
/**
 * Every step runs under catchState 21: an exception moves to case 21, the exception is stored as
 * the last exception, and the flow continues from there instead of propagating.
 */
public static class ResumableSub_KillCall extends BA.ResumableSub {
public ResumableSub_KillCall(com.ZenvoNor.CallerID.incomingcall parent) {
this.parent = parent;
}
com.ZenvoNor.CallerID.incomingcall parent;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _telephonymanager = null;
Object _telephonyinterface = null;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 26;
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
if (true) break;

case 4:
this.state = 18;
// A mode other than SIM or SIP skips straight to case 18, which still resets the flags and stops
// the ringtone.
if (parent.mostCurrent._main._modalita.equals("SIM")) { 
this.state = 6;
}else if(parent.mostCurrent._main._modalita.equals("SIP")) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 18;
// Reflection chain: Context.getSystemService("phone") gives the telephony manager, getITelephony
// gives its interface object, and endCall is invoked on that object.
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_telephonymanager = new Object();
_telephonyinterface = new Object();
_telephonymanager = _r.RunMethod2("getSystemService","phone","java.lang.String");
_r.Target = _telephonymanager;
_telephonyinterface = _r.RunMethod("getITelephony");
_r.Target = _telephonyinterface;
_r.RunMethod("endCall");
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("74521996","KILL CALLL",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 9:
this.state = 18;
// With no SIP call initialized, nothing is ended and only the reset in case 18 runs.
if (parent._currentcall.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
if (parent._currentcall.getIsInCall()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
parent._currentcall.EndCall();
 if (true) break;

case 16:
this.state = 17;
// a call still ringing is answered first, then ended once established
parent._currentcall.AnswerCall((int) (30));
// Resumes at case 27 once sip_callestablished fires; only then is the call ended and _inchiamata
// cleared.
anywheresoftware.b4a.keywords.Common.WaitFor("sip_callestablished", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 17;
;
parent._currentcall.EndCall();
parent._inchiamata = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 19;
;
// The common reset: the call is no longer accepted, the ringtone stops and the ring dedupe is
// cleared.
parent._chiamataaccettata = anywheresoftware.b4a.keywords.Common.False;
parent._ringtone.RunMethod("stop",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
parent._callringing_peer = "";
 if (true) break;

case 19:
this.state = 26;
;
 if (true) break;

case 21:
this.state = 22;
// Clearing catchState first means an exception thrown inside the handler itself propagates instead
// of looping back here.
this.catchState = 0;
if (true) break;

case 22:
this.state = 25;
// main's labels are reset only while main is in the foreground; otherwise the delayed calls are
// skipped.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"settaLblTelefono","","IDLE");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._main.getObject(),"settaLblCliente","");
 if (true) break;

case 25:
this.state = 26;
;
anywheresoftware.b4a.keywords.Common.LogImpl("74522021",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 26:
this.state = -1;
this.catchState = 0;
;
if (true) break;
            }
        }
        catch (Exception e) {
            // catchState 0 means no handler is active, so the exception leaves resume.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * The Sender is the newDataTimeout timer. After disabling it, an empty StrRingStatus_NewData is
 * posted, which resumes ResumableSub_chiusuraChiamata with a zero-length buffer, so no field is
 * parsed and the row is left untouched.
 */
public static String  _newdatatimeout_tick() throws Exception{
((anywheresoftware.b4a.objects.Timer)anywheresoftware.b4a.keywords.Common.Sender(processBA)).setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,incomingcall.getObject(),"StrRingStatus_NewData",new byte[0]);
return "";
}
/**
 * Handler for PE phone-state events in SIM mode. An empty number skips the whole switch, including
 * the IDLE reset of _chiamataaccettata.
 */
public static String  _pe_phonestatechanged(String _state,String _number,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
long _temp_id = 0L;
String _temp_device = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _maxcursor = null;
long _nextid = 0L;
String _sql_t = "";
String _cleannumber = "";
String _dataattuale = "";
String _orattuale = "";
anywheresoftware.b4a.keywords.Common.LogImpl("74390913",_state,(int) (0));
if (anywheresoftware.b4a.keywords.Common.Not(_number.equals(""))) { 
switch (BA.switchObjectToInt(_state,"RINGING","OFFHOOK","IDLE")) {
case 0: {
// Cleared here; _toastphn sets it again from the number passed in.
mostCurrent._main._numerotelefono = "";
// Brings main to the front if it is paused so the incoming call can be shown.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
// the call is stored without the Italian prefix
if (_number.contains("+39")) { 
_cleannumber = _number.replace("+39","");
 }else {
_cleannumber = _number;
 };
if ((_cleannumber).equals("") == false) { 
_temp_id = (long) (0);
_temp_device = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks for a customer of this company whose Telefono or Cellulare equals the cleaned number. Only
// the first row's ID and Device are used; with no match they stay 0 and "".
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID,Device,RagioneSociale,Cognome,Nome,Citta,Indirizzo,Cap,Provincia,Telefono,Cellulare,Email FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND (Telefono = ? OR Cellulare = ?) ",new String[]{_cleannumber,_cleannumber}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_temp_id = _cursor.GetLong("ID");
_temp_device = _cursor.GetString("Device");
 };
_cursor.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_dataattuale = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_orattuale = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The new ID is one more than the highest existing ID, e.g. MAX 41 gives 42. It starts at 1 when
// the query returns no row.
_nextid = (long) (1);
_maxcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_maxcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT MAX(ID) AS maxId FROM Archivio_Chiamate "));
if (_maxcursor.getRowCount()>0) { 
_maxcursor.setPosition((int) (0));
_nextid = (long) (_maxcursor.GetInt("maxId")+1);
 };
_maxcursor.Close();
// The row starts with Stato 'RINGING' and Inviata '0'. The number and device are bound as
// parameters; the other values are concatenated into the SQL.
_sql_t = "INSERT INTO Archivio_Chiamate (ID,IDAzienda,Numero,IDCliente,DeviceCliente,Ora_Chiamata,Data_Chiamata,Stato,Inviata) VALUES ("+BA.NumberToString(_nextid)+","+BA.NumberToString(mostCurrent._main._company_id)+",?,"+BA.NumberToString(_temp_id)+",?,'"+_orattuale+"','"+_dataattuale+"','RINGING','0')";
mostCurrent._main._ssql.ExecNonQuery2(_sql_t,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cleannumber,_temp_device}));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_number.equals(""))) { 
// The raw number, prefix included, is passed on; _toastphn strips the prefix again before storing
// it in main.
_toastphn(_number,"RINGING");
 };
break; }
case 1: {
_toastphn(_number,"OFFHOOK");
break; }
case 2: {
// An IDLE phone state also clears the accepted flag before _toastphn runs its closing sequence.
_chiamataaccettata = anywheresoftware.b4a.keywords.Common.False;
_toastphn(_number,"IDLE");
break; }
}
 };
return "";
}
/**
 * Gives every static field a fresh wrapper or default value. Wrappers such as the socket, SIP and
 * timer still need Initialize, which the code checks with IsInitialized before use.
 */
public static String  _process_globals() throws Exception{
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_incomph = "";
_phone = new anywheresoftware.b4a.phone.Phone();
_sktringstatus = new anywheresoftware.b4a.objects.SocketWrapper();
_strringstatus = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_sip = new anywheresoftware.b4a.objects.SIP();
_currentcall = new anywheresoftware.b4a.objects.SIP.SipAudioCallWrapper();
_rm = new anywheresoftware.b4a.phone.RingtoneManagerWrapper();
_ringtone = new anywheresoftware.b4j.object.JavaObject();
_chiamataaccettata = anywheresoftware.b4a.keywords.Common.False;
_inchiamata = anywheresoftware.b4a.keywords.Common.False;
_reinizializzosip_timer = new anywheresoftware.b4a.objects.Timer();
_callringing_peer = "";
return "";
}
/**
 * Tick of the reinit timer. It re-creates the SIP stack only when no call is flagged in progress
 * and the current SIP call is absent, uninitialized or idle.
 */
public static String  _reinizializzosip_timer_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("74325377","PASSATO PER REINIZZIALIZZO SIP",(int) (0));
if (_inchiamata) { 
anywheresoftware.b4a.keywords.Common.LogImpl("74325381","Utente in chiamata, non riavvio il sip",(int) (0));
 }else 
{ if (_currentcall == null || (_currentcall.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) || _currentcall.getIsInCall()==anywheresoftware.b4a.keywords.Common.False) { 
// Re-initializes and enables the timer with the same 300000 ms interval whenever it is
// uninitialized or disabled.
if ((_reinizializzosip_timer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) || _reinizializzosip_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_reinizializzosip_timer.Initialize(processBA,"ReinizializzoSip_Timer",(long) (300000));
_reinizializzosip_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// SIM mode has nothing to restart; only SIP mode re-registers.
if (mostCurrent._main._modalita.equals("SIM")) { 
 }else 
{ if (mostCurrent._main._modalita.equals("SIP")) { 
if (_sip.getIsSipSupported() && _sip.getIsVoipSupported()) { 
// Any existing SIP stack is closed before it is initialized again.
try { if (_sip.getIsInitialized()) { 
_sip.Close();};
// A URI containing "@" is used whole, e.g. "100@h" becomes "sip:100@h". Otherwise the user, host
// and password are passed separately.
if (mostCurrent._main._sipuri.contains("@")) { 
_sip.Initialize2("SIP","sip:"+mostCurrent._main._sipuri,mostCurrent._main._sippassword,processBA);
 }else {
_sip.Initialize("SIP",mostCurrent._main._siputente,mostCurrent._main._sipuri,mostCurrent._main._sippassword,processBA);
 };
// The port is set only when it is positive; otherwise the library's default is kept.
if (mostCurrent._main._sipport>0) { 
_sip.setPort(mostCurrent._main._sipport);
anywheresoftware.b4a.keywords.Common.LogImpl("74325425",BA.NumberToString(mostCurrent._main._sipport),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 };
_sip.setAutoRegistration(anywheresoftware.b4a.keywords.Common.True);
_sip.Register(processBA);
 } 
       catch (Exception e32) {
			processBA.setLastException(e32); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("74325402","Not supported.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SIP not supported."),anywheresoftware.b4a.keywords.Common.True);
 };
 }};
 };};
return "";
}
/**
 * Answers the ringing call. SIM mode calls acceptRingingCall on the "telecom" system service. SIP
 * mode answers only an initialized call that is not yet in progress and then marks it accepted.
 * Any exception is logged and swallowed.
 */
public static String  _rispondichiamata() throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _ts = null;
try { if (mostCurrent._main._modalita.equals("SIM")) { 
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_ts = new anywheresoftware.b4j.object.JavaObject();
_ts = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _context.RunMethod("getSystemService",new Object[]{(Object)("telecom")}));
if (_ts.IsInitialized()) { 
_ts.RunMethod("acceptRingingCall",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 };
 }else 
{ if (mostCurrent._main._modalita.equals("SIP")) { 
if (_currentcall.IsInitialized()) { 
if (_currentcall.getIsInCall()==anywheresoftware.b4a.keywords.Common.False) { 
_currentcall.AnswerCall((int) (30));
_chiamataaccettata = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("74456459","ciao",(int) (0));
 };
 };
 }};
 } 
       catch (Exception e35) {
			processBA.setLastException(e35); anywheresoftware.b4a.keywords.Common.LogImpl("74456464",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Runs once per service creation. It starts the event source for the current mode, loads the
 * default ringtone and prepares the reinit timer.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4j.object.JavaObject _rmdf = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _tempuri = null;
mostCurrent._service.AutomaticForegroundMode = 3;
if (mostCurrent._main._modalita.equals("SIM")) { 
// Event prefix PE routes phone-state changes to _pe_phonestatechanged.
_pe.InitializeWithPhoneState(processBA,"PE",_phoneid);
 };
if (mostCurrent._main._modalita.equals("SIP")) { 
// The SIP stack is built only if it is not already initialized, and only on devices that report
// both SIP and VoIP support.
if (anywheresoftware.b4a.keywords.Common.Not(_sip.getIsInitialized())) { 
if (_sip.getIsSipSupported() && _sip.getIsVoipSupported()) { 
try { if (_sip.getIsInitialized()) { 
_sip.Close();};
if (mostCurrent._main._sipuri.contains("@")) { 
_sip.Initialize2("SIP","sip:"+mostCurrent._main._sipuri,mostCurrent._main._sippassword,processBA);
 }else {
_sip.Initialize("SIP",mostCurrent._main._siputente,mostCurrent._main._sipuri,mostCurrent._main._sippassword,processBA);
 };
if (mostCurrent._main._sipport>0) { 
_sip.setPort(mostCurrent._main._sipport);
anywheresoftware.b4a.keywords.Common.LogImpl("74128795",BA.NumberToString(mostCurrent._main._sipport),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 };
_sip.setAutoRegistration(anywheresoftware.b4a.keywords.Common.True);
_sip.Register(processBA);
 } 
       catch (Exception e18) {
			processBA.setLastException(e18); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("74128776","Not supported.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SIP not supported."),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
_rmdf = new anywheresoftware.b4j.object.JavaObject();
_rmdf.InitializeStatic("android.media.RingtoneManager");
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_tempuri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
// The default ringtone URI is parsed and resolved through RingtoneManager.getRingtone into the
// object stored in _ringtone.
_tempuri.Parse(_rm.GetDefault(_rm.TYPE_RINGTONE));
_ringtone = _rmdf.RunMethodJO("getRingtone",new Object[]{(Object)(_context.getObject()),(Object)(_tempuri.getObject())});
// The timer is initialized but left disabled, so the SIP re-init tick does not run until something
// enables it.
if ((_reinizializzosip_timer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) || _reinizializzosip_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_reinizializzosip_timer.Initialize(processBA,"ReinizializzoSip_Timer",(long) (300000));
_reinizializzosip_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Any mode other than SIM closes the SIP stack.
 */
public static String  _service_destroy() throws Exception{
if (mostCurrent._main._modalita.equals("SIM")) { 
_pe.StopListening();
 }else {
_sip.Close();
 };
return "";
}
/**
 * Empty, but its single parameter makes handleStart pass the wrapped start intent.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Shows a toast anchored to the top-left corner, offset by x and y pixels. _length false gives
 * duration 0 and true gives 1, the values of Toast.LENGTH_SHORT and LENGTH_LONG. For example, (50,
 * 0) places it 50 px from the left edge at the top.
 */
public static String  _showtoastat(int _x,int _y,String _msg,boolean _length) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _toast = null;
int _duration = 0;
_duration = 0;
if (_length) { 
_duration = (int) (1);};
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_toast = new anywheresoftware.b4j.object.JavaObject();
_toast.InitializeStatic("android.widget.Toast");
_toast = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _toast.RunMethod("makeText",new Object[]{(Object)(_context.getObject()),(Object)(_msg),(Object)(_duration)}));
_toast.RunMethod("setGravity",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.LEFT)),(Object)(_x),(Object)(_y)});
_toast.RunMethod("show",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * SIP call end. It clears the ring dedupe and the call flags, ends the call object, derives the
 * peer number, runs the IDLE sequence and stops the ringtone.
 */
public static String  _sip_callended() throws Exception{
String[] _spl = null;
String _peeruri = "";
anywheresoftware.b4a.keywords.Common.LogImpl("75242881","CIAO"+_currentcall.getPeerUri(),(int) (0));
_callringing_peer = "";
_peeruri = _currentcall.getPeerUri();
// _chiamataaccettata is cleared only if the call was both in progress and accepted; _inchiamata is
// then cleared in every case.
if (_inchiamata && _chiamataaccettata==anywheresoftware.b4a.keywords.Common.True) { 
_chiamataaccettata = anywheresoftware.b4a.keywords.Common.False;
 };
_inchiamata = anywheresoftware.b4a.keywords.Common.False;
// With no peer URI, the number stored in main is used, so the IDLE sequence can still find the
// row.
if (_peeruri.equals("")) { 
_peeruri = mostCurrent._main._numerotelefono;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("75242901","CallEnded",(int) (0));
if (_currentcall.IsInitialized()) { 
_currentcall.EndCall();};
anywheresoftware.b4a.keywords.Common.LogImpl("75242908","CIAO"+_peeruri,(int) (0));
// Example: "sip:0123@h" splits into ["sip:0123","h"] and gives "0123". With _siprimuovichrsx = 1
// it becomes "123". If the count exceeds the length, substring throws, the error is logged and the
// untrimmed value is kept.
if (_peeruri.contains("@")) { 
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_peeruri);
_peeruri = "";
if (_spl.length>0) { 
_peeruri = _spl[(int) (0)].replace("sip:","");};
if (anywheresoftware.b4a.keywords.Common.Not(_peeruri.equals(""))) { 
if (mostCurrent._main._siprimuovichrsx>0) { 
try { _peeruri = _peeruri.substring(mostCurrent._main._siprimuovichrsx);
 } 
       catch (Exception e19) {
			processBA.setLastException(e19); anywheresoftware.b4a.keywords.Common.LogImpl("75242921","Lunghezza eccessiva",(int) (0));
 };
 };
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("75242929","IDLE Lanciato",(int) (0));
// An empty peer number makes _toastphn return immediately, so no row is closed.
_toastphn(_peeruri,"IDLE");
anywheresoftware.b4a.keywords.Common.LogImpl("75242931","Stoppo la suoneria",(int) (0));
_ringtone.RunMethod("stop",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _sip_callerror(int _errorcode,String _errormessage) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("75439489","CallError, ErrorCode="+BA.NumberToString(_errorcode)+", ErrorMessage="+_errormessage,(int) (0));
return "";
}
/**
 * Acts only when the call is not yet in progress: it starts audio with the speaker off, logs the
 * peer through dbutils and runs the OFFHOOK sequence, which sets _inchiamata.
 */
public static String  _sip_callestablished() throws Exception{
String[] _spl = null;
String _peeruri = "";
if (_currentcall.getIsInCall()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("75046279","CallEstablished",(int) (0));
_currentcall.StartAudio();
_currentcall.setSpeakerMode(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,_currentcall.getPeerUri());
// Peer URIs containing "Anon" leave _peeruri empty. _toastphn then does nothing, but the ringtone
// still stops.
if (anywheresoftware.b4a.keywords.Common.Not(_currentcall.getPeerUri().contains("Anon"))) { 
_peeruri = "";
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_currentcall.getPeerUri());
if (_spl.length>0) { 
_peeruri = _spl[(int) (0)].replace("sip:","");};
if (anywheresoftware.b4a.keywords.Common.Not(_peeruri.equals(""))) { 
if (mostCurrent._main._siprimuovichrsx>0) { 
try { _peeruri = _peeruri.substring(mostCurrent._main._siprimuovichrsx);
 } 
       catch (Exception e21) {
			processBA.setLastException(e21); anywheresoftware.b4a.keywords.Common.LogImpl("75046300","Lunghezza eccessiva",(int) (0));
 };
 };
 };
 };
_toastphn(_peeruri,"OFFHOOK");
_ringtone.RunMethod("stop",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 };
return "";
}
public static String  _sip_calling() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("75111809","Calling",(int) (0));
return "";
}
/**
 * Incoming SIP ring. The first ring from a peer shows a toast. If no other call is in progress,
 * the new call becomes _currentcall, a row is inserted, the RINGING sequence runs and the ringtone
 * plays.
 */
public static String  _sip_callringing(anywheresoftware.b4a.objects.SIP.SipAudioCallWrapper _call) throws Exception{
String[] _spl = null;
String _peeruri = "";
long _temp_id = 0L;
String _temp_device = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _dataattuale = "";
String _orattuale = "";
long _nextid = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _maxcursor = null;
String _sql_t = "";
anywheresoftware.b4a.keywords.Common.LogImpl("75373965","CallRinging "+_call.getPeerUri(),anywheresoftware.b4a.keywords.Common.Colors.Green);
// the same peer may raise CallRinging more than once
if (anywheresoftware.b4a.keywords.Common.Not(_callringing_peer.equals(_call.getPeerUri()))) { 
_callringing_peer = _call.getPeerUri();
_showtoastat((int) (50),(int) (0),"Ringing from: "+_call.getPeerUri(),anywheresoftware.b4a.keywords.Common.False);
// A ring that arrives while another initialized call is in progress only produces the toast; the
// current call is kept.
if (anywheresoftware.b4a.keywords.Common.Not(_currentcall.equals(_call)) && (_currentcall.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _currentcall.getIsInCall()==anywheresoftware.b4a.keywords.Common.False)) { 
_currentcall = _call;
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,_call.getPeerUri());
if (anywheresoftware.b4a.keywords.Common.Not(_currentcall.getPeerUri().contains("Anon"))) { 
_peeruri = "";
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("@",_currentcall.getPeerUri());
if (_spl.length>0) { 
_peeruri = _spl[(int) (0)].replace("sip:","");};
if (anywheresoftware.b4a.keywords.Common.Not(_peeruri.equals(""))) { 
if (mostCurrent._main._siprimuovichrsx>0) { 
try { _peeruri = _peeruri.substring(mostCurrent._main._siprimuovichrsx);
 } 
       catch (Exception e25) {
			processBA.setLastException(e25); anywheresoftware.b4a.keywords.Common.LogImpl("75374002","Lunghezza eccessiva",(int) (0));
 };
 };
 };
 };
mostCurrent._main._numerotelefono = "";
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
if (_peeruri.contains("+39")) { 
_peeruri = _peeruri.replace("+39","");
 };
// The peer number is parsed as in _sip_callestablished, then the same lookup and insert are done
// as in the SIM RINGING branch. If the number is empty, no row is written.
if ((_peeruri).equals("") == false) { 
_temp_id = (long) (0);
_temp_device = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery2("SELECT ID,Device,RagioneSociale,Cognome,Nome,Citta,Indirizzo,Cap,Provincia,Telefono,Cellulare,Email FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(mostCurrent._main._company_id)+" AND (Telefono = ? OR Cellulare = ?) ",new String[]{_peeruri,_peeruri}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_temp_id = _cursor.GetLong("ID");
_temp_device = _cursor.GetString("Device");
 };
_cursor.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_dataattuale = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_orattuale = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_nextid = (long) (1);
_maxcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_maxcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._ssql.ExecQuery("SELECT MAX(ID) AS maxId FROM Archivio_Chiamate "));
if (_maxcursor.getRowCount()>0) { 
_maxcursor.setPosition((int) (0));
_nextid = (long) (_maxcursor.GetInt("maxId")+1);
 };
_maxcursor.Close();
_sql_t = "INSERT INTO Archivio_Chiamate (ID,IDAzienda,Numero,IDCliente,DeviceCliente,Ora_Chiamata,Data_Chiamata,Stato,Inviata) VALUES ("+BA.NumberToString(_nextid)+","+BA.NumberToString(mostCurrent._main._company_id)+",?,"+BA.NumberToString(_temp_id)+",?,'"+_orattuale+"','"+_dataattuale+"','RINGING','0')";
mostCurrent._main._ssql.ExecNonQuery2(_sql_t,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_peeruri,_temp_device}));
 };
// _toastphn returns at its first socket wait, so the ringtone starts without waiting for the
// server's reply.
_toastphn(_peeruri,"RINGING");
_ringtone.RunMethod("play",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 };
 };
return "";
}
public static String  _sip_registering() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("74849665","Registering",(int) (0));
return "";
}
/**
 * Confirms registration with a toast and, if main is in the foreground, tells it the state is OK
 * with no message.
 */
public static String  _sip_registrationdone(long _expirytime) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("74980737","RegistrationDone, ExpiryTime="+BA.NumberToString(_expirytime),(int) (0));
_showtoastat((int) (50),(int) (0),"SIP registrato con successo",anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._main.getObject(),"mostraStato",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 };
return "";
}
/**
 * The error code and message are logged and passed to main's mostraStato with false, but only
 * while main is not paused.
 */
public static String  _sip_registrationfailed(int _errorcode,String _errormessage) throws Exception{
String _msg = "";
_msg = ("Failed, ErrorCode="+BA.NumberToString(_errorcode)+", Message="+_errormessage);
anywheresoftware.b4a.keywords.Common.LogImpl("74915201",_msg,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._main.getObject(),"mostraStato",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_msg));
 };
return "";
}
/**
 * Places an outgoing SIP call. The domain is the part of sipuri after "@", or the whole sipuri if
 * it has none. For example, destination "0123" with sipuri "100@h" calls "0123@h".
 */
public static String  _sipeffettuachiamata(String _destinazione) throws Exception{
String _v = "";
String[] _spl = null;
if (mostCurrent._main._sipuri.contains("@")) { 
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("@",mostCurrent._main._sipuri);
_v = _spl[(int) (1)];
 }else {
_v = mostCurrent._main._sipuri;
 };
_currentcall = _sip.MakeCall(processBA,_destinazione+"@"+_v,(int) (30));
// The destination becomes the current number, and main's label shows it as RINGING.
mostCurrent._main._numerotelefono = _destinazione;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._main.getObject(),"settaLblTelefono",_destinazione,"RINGING");
 };
return "";
}
/**
 * Empty; the connected event is consumed by the WaitFor calls on sktringstatus_connected.
 */
public static void  _sktringstatus_connected(boolean _successful) throws Exception{
}
/**
 * Only logs; the payload reaches the resumable waiting on strringstatus_newdata through its
 * result.
 */
public static String  _strringstatus_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("74718593","",(int) (0));
return "";
}
/**
 * Runs the state sequence for one call event. Callers regain control at its first wait, which is
 * the socket connect in RINGING or the closing exchange in IDLE.
 */
public static void  _toastphn(String _number,String _stato) throws Exception{
ResumableSub_toastphn rsub = new ResumableSub_toastphn(null,_number,_stato);
rsub.resume(processBA, null);
}
/**
 * Branches on _stato. RINGING accepts the row, notifies the server and shows the customer name.
 * OFFHOOK updates the label and sets _inchiamata. IDLE marks unanswered calls, runs the closing
 * exchange and clears the labels. Any other value does nothing.
 */
public static class ResumableSub_toastphn extends BA.ResumableSub {
public ResumableSub_toastphn(com.ZenvoNor.CallerID.incomingcall parent,String _number,String _stato) {
this.parent = parent;
this._number = _number;
this._stato = _stato;
}
com.ZenvoNor.CallerID.incomingcall parent;
String _number;
String _stato;
long _maxid = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tempcursor = null;
boolean _successful = false;
String _send = "";
byte[] _buffer = null;
String _text = "";
String[] _resp = null;
String _qry = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;
String _status = "";

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// An empty number ends the sequence at once, with no database, socket or label changes.
if (_number.length()==0) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
;
// 0 remains the row ID if no matching row is found.
_maxid = (long) (0);
if (true) break;

case 7:
this.state = 73;
if (_stato.equals("RINGING")) { 
this.state = 9;
}else if(_stato.equals("OFFHOOK")) { 
this.state = 50;
}else if(_stato.equals("IDLE")) { 
this.state = 56;
}if (true) break;

case 9:
this.state = 10;
// RINGING stores the number, without the +39 prefix, in main, where later queries and the closing
// message read it.
parent.mostCurrent._main._numerotelefono = _number;
if (true) break;

case 10:
this.state = 13;
if (parent.mostCurrent._main._numerotelefono.contains("+39")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._main._numerotelefono = parent.mostCurrent._main._numerotelefono.replace("+39","");
 if (true) break;

case 13:
this.state = 16;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"settaLblTelefono",parent.mostCurrent._main._numerotelefono,_stato);
 if (true) break;

case 16:
this.state = 17;
_tempcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The highest ID for this company and number picks the latest call row, normally the one just
// inserted by the ringing handler. For example, rows 7 and 42 give 42.
_tempcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery2("SELECT MAX(CAST(ID as decimal)) AS maxId FROM Archivio_Chiamate WHERE IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND Numero = ? ",new String[]{parent.mostCurrent._main._numerotelefono}));
if (true) break;

case 17:
this.state = 20;
if (_tempcursor.getRowCount()>0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_tempcursor.setPosition((int) (0));
_maxid = (long) (_tempcursor.GetInt("maxId"));
 if (true) break;

case 20:
this.state = 21;
_tempcursor.Close();
// Row _maxid gets Stato 'ACCETTATA' here in the RINGING branch, before the server is contacted.
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Stato = 'ACCETTATA' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
if (true) break;

case 21:
this.state = 24;
if (anywheresoftware.b4a.keywords.Common.Not(parent._sktringstatus.IsInitialized())) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent._sktringstatus.Initialize("SktRingStatus");
 if (true) break;

case 24:
this.state = 25;
// Same endpoint and timeout as the closing exchange. Unlike ResumableSub_chiusuraChiamata, no
// newDataTimeout timer is started before the reply wait below.
parent._sktringstatus.Connect(processBA,parent.mostCurrent._main._percorsoftp,(int) (29099),(int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("sktringstatus_connected", processBA, this, parent._sktringstatus);
this.state = 74;
return;
case 74:
this.state = 25;
_successful = (Boolean) result[0];
if (true) break;

case 25:
this.state = 38;
// When the connection fails, sending is skipped, but case 38 still closes the streams and looks up
// the customer.
if (_successful) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent._strringstatus.InitializePrefix(processBA,parent._sktringstatus.getInputStream(),anywheresoftware.b4a.keywords.Common.True,(java.io.OutputStream)(parent._sktringstatus.getOutputStream()),"StrRingStatus");
_send = "";
// Same message layout as the closing exchange, with RINGING as the state field.
_send = "#CHIAMATA#RINGING#"+parent.mostCurrent._main._numerotelefono+"#"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"#"+parent.mostCurrent._main._logged_user_id;
parent._strringstatus.Write(_send.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.WaitFor("strringstatus_newdata", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 28;
_buffer = (byte[]) result[0];
;
_text = "";
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_resp = new String[(int) (0)];
java.util.Arrays.fill(_resp,"");
_resp = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_text.substring((int) (1)));
 if (true) break;

case 28:
this.state = 37;
// Only a reply with at least two fields is checked for OK or KO, which set Inviata to '1' or '0'
// as in ResumableSub_chiusuraChiamata.
if (_resp.length>1) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
switch (BA.switchObjectToInt(_resp[(int) (1)],"OK","KO")) {
case 0: {
this.state = 33;
break; }
case 1: {
this.state = 35;
break; }
}
if (true) break;

case 33:
this.state = 36;
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Inviata = '1' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
 if (true) break;

case 35:
this.state = 36;
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Inviata = '0' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
 if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = 39;
// The connection is closed before the customer lookup, so the label update does not depend on the
// server.
parent._strringstatus.Close();
parent._sktringstatus.Close();
_qry = "";
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "SELECT ID,Device,RagioneSociale,Cognome,Nome,Citta,Indirizzo,Cap,Provincia,Telefono,Cellulare,Email FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND (Telefono = ? OR Cellulare = ?) ";
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery2(_qry,new String[]{parent.mostCurrent._main._numerotelefono,parent.mostCurrent._main._numerotelefono}));
if (true) break;

case 39:
this.state = 48;
if (_ccursor.getRowCount()>0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
_ccursor.setPosition((int) (0));
if (true) break;

case 42:
this.state = 47;
// the company name is preferred; when it is blank or NULL, surname and name are shown instead
if (_ccursor.GetString("RagioneSociale") != null && anywheresoftware.b4a.keywords.Common.Not(_ccursor.GetString("RagioneSociale").trim().equals(""))) { 
this.state = 44;
}else {
this.state = 46;
}if (true) break;

case 44:
this.state = 47;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._main.getObject(),"settaLblCliente",_ccursor.GetString("RagioneSociale"));
 if (true) break;

case 46:
this.state = 47;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._main.getObject(),"settaLblCliente",_ccursor.GetString("Cognome")+" "+_ccursor.GetString("Nome"));
 if (true) break;

case 47:
this.state = 48;
;
 if (true) break;

case 48:
this.state = 73;
;
_ccursor.Close();
 if (true) break;

case 50:
this.state = 51;
// OFFHOOK updates main's label while it is in the foreground and flags a call in progress, which
// stops the SIP reinit timer from restarting the stack.
anywheresoftware.b4a.keywords.Common.LogImpl("74587609","CAJCisdn",(int) (0));
if (true) break;

case 51:
this.state = 54;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"settaLblTelefono",parent.mostCurrent._main._numerotelefono,_stato);
 if (true) break;

case 54:
this.state = 73;
;
parent._inchiamata = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.LogImpl("74587618","IDLE IN CORSO",(int) (0));
// IDLE first clears the accepted flag, then finds the latest row for the number the same way
// RINGING does.
parent._chiamataaccettata = anywheresoftware.b4a.keywords.Common.False;
_tempcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tempcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery2("SELECT MAX(CAST(ID as decimal)) AS maxId FROM Archivio_Chiamate WHERE IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND Numero = ? ",new String[]{parent.mostCurrent._main._numerotelefono}));
if (true) break;

case 57:
this.state = 60;
if (_tempcursor.getRowCount()>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_tempcursor.setPosition((int) (0));
_maxid = (long) (_tempcursor.GetInt("maxId"));
 if (true) break;

case 60:
this.state = 61;
;
_tempcursor.Close();
_status = "";
// Reads the Stato of that row by ID and company only, without the number filter.
_tempcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery("SELECT Stato  FROM Archivio_Chiamate WHERE IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID = "+BA.NumberToString(_maxid)+" "));
if (true) break;

case 61:
this.state = 68;
if (_tempcursor.getRowCount()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
_tempcursor.setPosition((int) (0));
_status = _tempcursor.GetString("Stato");
 if (true) break;

case 64:
this.state = 67;
// Only a row whose Stato reads exactly "IDLE" becomes 'NON_RISPOSTO'; rows in 'RINGING' or
// 'ACCETTATA' are left as they are.
if (_status.equals("IDLE")) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
parent.mostCurrent._main._ssql.ExecNonQuery2("UPDATE Archivio_Chiamate SET Stato = 'NON_RISPOSTO' WHERE Numero = ? AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND ID =  "+BA.NumberToString(_maxid),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent.mostCurrent._main._numerotelefono}));
 if (true) break;

case 67:
this.state = 68;
;
 if (true) break;

case 68:
this.state = 69;
;
_tempcursor.Close();
// The closing exchange reads main._numerotelefono for its message and update. The number is
// therefore cleared only after the wait resumes at case 76, once chiusuraChiamata_completed has
// been raised.
_chiusurachiamata(_maxid);
anywheresoftware.b4a.keywords.Common.WaitFor("chiusurachiamata_completed", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 69;
;
parent.mostCurrent._main._numerotelefono = "";
if (true) break;

case 69:
this.state = 72;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
// The labels are reset to an empty number and customer only while main is not paused.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"settaLblTelefono","",_stato);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._main.getObject(),"settaLblCliente","");
 if (true) break;

case 72:
this.state = 73;
anywheresoftware.b4a.keywords.Common.LogImpl("74587654","IDLE terminato",(int) (0));
 if (true) break;

case 73:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
}
