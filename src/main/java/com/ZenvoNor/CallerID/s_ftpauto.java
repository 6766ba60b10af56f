/*
 * Runs an Android service that keeps a client socket open, checks its connection state on a timer
 * and reacts to tagged strings that arrive over it. onCreate builds one process-wide BA runtime.
 * The lifecycle callbacks then raise service_create, service_start and service_destroy through
 * that runtime: create sets up the timer and starts the socket, and destroy stops both. Incoming
 * strings are routed by tag: #CHIAMATECLI# places a call and acknowledges it, and #EXPORT# gathers
 * numbered chunks into the static Listino array until all have arrived, then joins them and hands
 * the text to settings. Static fields keep the timer, socket, error counter and chunk buffer
 * across calls and across service restarts.
 */
package com.ZenvoNor.CallerID;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

public class s_ftpauto extends Service {
	   /**
	    * Set in onCreate and cleared in onDestroy. The static subs reach the helper and the other
	    * modules through it, so they expect a live instance.
	    */
	   static s_ftpauto mostCurrent;
	/**
	 * Shared by every instance of the service. It is built on the first onCreate in the process
	 * and is not reset here, so later creations reuse it.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	/**
	 * Turns any broadcast into a start of this service. When an intent is received, it is attached
	 * as an extra so that it travels with the start request.
	 */
	public static class s_ftpauto_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (s_ftpauto) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, s_ftpauto.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	public static clientsocketmanager _skt = null;
	public static Timer _servicetimer = null;
	public static boolean _servicesuccess = false;
	/**
	 * Counts consecutive failed checks. The first success resets it to 0.
	 */
	public static int _serviceerrors = 0;
	/**
	 * Buffer for #EXPORT# chunks, where the slot index is the chunk number minus one. A slot
	 * holding an empty string is treated as not yet received.
	 */
	public static String[] _listino = null;
	public static int _listinocount = 0;
	public Common __c = null;
	public main _main = null;
	public settings _settings = null;
	public incomingcall _incomingcall = null;
	public utils _utils = null;
	public dbutils _dbutils = null;
	public starter _starter = null;
	public httppost _httppost = null;
	public httputils2service _httputils2service = null;
	public tabhostextras _tabhostextras = null;
	public richiestelog _richiestelog = null;
/**
 * Stores the latest connection state and keeps a run length of failures. For the inputs false,
 * false, true, the counter is 1, then 2, then 0.
 */
public static String  _checkservice(boolean _stato) throws Exception{
 //BA.debugLineNum = 50;BA.debugLine="Sub CheckService (Stato As Boolean)";
 //BA.debugLineNum = 51;BA.debugLine="ServiceSuccess = Stato";
_servicesuccess = _stato;
 //BA.debugLineNum = 53;BA.debugLine="If Stato = False Then";
if (_stato==false) { 
 //BA.debugLineNum = 54;BA.debugLine="ServiceErrors = ServiceErrors+1";
_serviceerrors = (int) (_serviceerrors+1);
 }else {
 //BA.debugLineNum = 56;BA.debugLine="ServiceErrors = 0";
_serviceerrors = (int) (0);
 };
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Passed to skt._initialize as the module whose subs receive the socket's events.
 */
public static Class<?> getObject() {
		return s_ftpauto.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in the process builds the BA and initializes globals, so a
        // restarted service does not rerun initializeProcessGlobals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.s_ftpauto");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // The process globals of all modules are initialized through main by reflection.
                // Any failure is rethrown unchecked, which aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Caches this class's subs by name, which is how raiseEvent and handleStart find
            // service_create, service_start and service_destroy.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for each instance, even when processBA is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CallerID.s_ftpauto", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create is raised here. The deferred branch of
        // onStartCommand also raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (s_ftpauto) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback into onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper takes the runnable, the start is handled through it. Otherwise the start
    	// is queued until layout waits end, and that queued path raises service_create before
    	// service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (s_ftpauto) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (s_ftpauto) Start **");
        // The start sub is looked up in the cached table. If it takes a parameter, the intent is
        // wrapped first; otherwise the event is raised with no arguments. If no such sub exists,
        // the start is only logged.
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
        super.onDestroy();
        BA.LogInfo("** Service (s_ftpauto) Destroy **");
		// service_destroy disables the timer and stops the socket before the service references
		// are dropped.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Resets every static to its starting state: a new socket manager and timer, no success, zero
 * errors and an empty Listino.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 6;BA.debugLine="'CONNESSIONE--------------------";
 //BA.debugLineNum = 7;BA.debugLine="Private skt As clientSocketManager 'ignore";
_skt = new clientsocketmanager();
 //BA.debugLineNum = 14;BA.debugLine="Private ServiceTimer As Timer";
_servicetimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 15;BA.debugLine="Private ServiceSuccess As Boolean";
_servicesuccess = false;
 //BA.debugLineNum = 16;BA.debugLine="Private ServiceErrors As Int";
_serviceerrors = 0;
 //BA.debugLineNum = 20;BA.debugLine="Dim Listino(0) As String";
_listino = new String[(int) (0)];
java.util.Arrays.fill(_listino,"");
 //BA.debugLineNum = 21;BA.debugLine="Dim ListinoCount As Int";
_listinocount = 0;
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
/**
 * The timer is static and survives restarts, so it is initialized and enabled only once per
 * process, with the interval taken from main.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 26;BA.debugLine="Sub Service_Create";
mostCurrent._service.AutomaticForegroundMode = 3;
 //BA.debugLineNum = 30;BA.debugLine="If ServiceTimer.IsInitialized = False Then 'ignore";
if (_servicetimer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 31;BA.debugLine="ServiceTimer.Initialize(\"ServiceTimer\",TempoMsRice";
_servicetimer.Initialize(processBA,"ServiceTimer",mostCurrent._main._tempomsriceviftp);
 //BA.debugLineNum = 32;BA.debugLine="ServiceTimer.Enabled = True";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// The socket is initialized on every create with this module as target and the event prefix SKT,
// which is why the skt_ subs below receive its events. The port is the terminal number plus 27850,
// so terminal 3 connects on 27853.
_skt._initialize(processBA,getObject(),"SKT",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 37;BA.debugLine="skt.Start(PercorsoFtp, Progressivoterm + 27850)";
_skt._start(mostCurrent._main._percorsoftp,(int) (mostCurrent._main._progressivoterm+27850));
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
/**
 * Stops the checks and closes the socket. The timer stays initialized, so a later create does not
 * enable it again.
 */
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 42;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 46;BA.debugLine="ServiceTimer.Enabled = False";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_skt._stop();
 //BA.debugLineNum = 48;BA.debugLine="End Sub";
return "";
}
/**
 * Needed because Service_Create enables the timer only on first initialization. After a destroy,
 * checks resume only here.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 60;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 64;BA.debugLine="ServiceTimer.Enabled = True";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
return "";
}
/**
 * The timer is off while the check runs and is switched back on afterwards, so each check finishes
 * before the next interval starts counting.
 */
public static String  _servicetimer_tick() throws Exception{
 //BA.debugLineNum = 72;BA.debugLine="Sub ServiceTimer_Tick";
 //BA.debugLineNum = 73;BA.debugLine="ServiceTimer.Enabled = False";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 77;BA.debugLine="CheckService(skt.connected)'ignore'';-------------";
_checkservice(_skt._connected);
 //BA.debugLineNum = 82;BA.debugLine="ServiceTimer.Enabled = True";
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 84;BA.debugLine="End Sub";
return "";
}
/**
 * Handles an acknowledgment from the peer. The #OK# marker is removed, and the remaining text is
 * taken as a file name under RX_L in main's target directory.
 */
public static String  _skt_jsonaccepted(String _jstring) throws Exception{
 //BA.debugLineNum = 183;BA.debugLine="Sub skt_JSONAccepted(jstring As String)";
 //BA.debugLineNum = 184;BA.debugLine="jstring = jstring.Replace(\"#OK#\",\"\")";
_jstring = _jstring.replace("#OK#","");
// Names that resolve outside RX_L, such as ../x, or to RX_L itself are ignored. Only files inside
// that folder can be deleted.
if (!_isinsidefolder(mostCurrent._main._targetdir+"/RX_L",_jstring)) { 
return "";
 };
 // retry the delete up to two more times if it does not succeed
if (!anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_jstring)) { 
if (!anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_jstring)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_jstring);
 };
 };
 //BA.debugLineNum = 196;BA.debugLine="End Sub";
return "";
}
/**
 * Canonicalizes both paths, which resolves .. and symlinks, then requires the target to start with
 * the base path plus a separator. A name of . resolves to the base and fails. An IOException from
 * canonicalization propagates to the caller.
 */
private static boolean _isinsidefolder(String _dir, String _name) throws java.io.IOException {
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base, _name).getCanonicalFile();
return _target.getPath().startsWith(_base.getPath() + java.io.File.separator);
}
/**
 * The two tag checks are independent, so a string that holds both tags runs both branches.
 */
public static String  _skt_newstring(String _newstringa) throws Exception{
String _newnumero = "";
int _totale = 0;
int _indice = 0;
String _parte = "";
int _i = 0;
String _data = "";
 //BA.debugLineNum = 111;BA.debugLine="Sub skt_NewString(NewStringa As String)'ignore";
 //BA.debugLineNum = 113;BA.debugLine="If NewStringa.Contains(\"#CHIAMATECLI#\") Then '----";
if (_newstringa.contains("#CHIAMATECLI#")) { 
 //BA.debugLineNum = 115;BA.debugLine="NewNumero = NewStringa.SubString(NewStringa.IndexO";
_newnumero = _newstringa.substring((int) (_newstringa.indexOf("#CHIAMATECLI#")+13));
 //BA.debugLineNum = 117;BA.debugLine="If Modalita = \"SIM\" Then 'ignore'';----------------";
if (mostCurrent._main._modalita.equals("SIM")) { 
// Takes everything after the 13-character tag as the number, so x#CHIAMATECLI#0123 gives 0123. SIM
// mode dials it through an activity, and SIP mode hands it to incomingcall later. Any other mode
// dials nothing, but the acknowledgment below is still sent.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(new anywheresoftware.b4a.phone.Phone.PhoneCalls().Call(_newnumero)));
 }else if(mostCurrent._main._modalita.equals("SIP")) { 
 //BA.debugLineNum = 121;BA.debugLine="CallSubDelayed2(incomingcall, \"sipEffettuaChiamat";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._incomingcall.getObject()),"sipEffettuaChiamata",(Object)(_newnumero));
 };
 //BA.debugLineNum = 124;BA.debugLine="skt.SendString(\"#OK#\" & Progressivoterm & \"#CHIAM";
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#CHIAMATECLI#"+_newnumero);
 };
 //BA.debugLineNum = 128;BA.debugLine="If NewStringa.Contains(\"#EXPORT#\") Then'------------";
if (_newstringa.contains("#EXPORT#")) { 
 //BA.debugLineNum = 134;BA.debugLine="totale = NewStringa.SubString(NewStringa.IndexOf(\"#";
_totale = (int)(Double.parseDouble(_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).substring((int) (0),_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).indexOf("#"))));
// The text after #EXPORT# is read as total#index#part. For #EXPORT#3#2#abc, totale is 3, indice is
// 2 and parte is abc, and parte may itself contain #. Both numbers are parsed as doubles and
// truncated.
_indice = (int)(Double.parseDouble(_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).substring((int) (_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).indexOf("#")+1)).substring((int) (0),_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).substring((int) (_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).indexOf("#")+1)).indexOf("#"))));
 //BA.debugLineNum = 136;BA.debugLine="Dim parte As String = NewStringa.SubString(NewStrin";
_parte = _newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).substring((int) (_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).indexOf("#")+1)).substring((int) (_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).substring((int) (_newstringa.substring((int) (_newstringa.indexOf("#EXPORT#")+8)).indexOf("#")+1)).indexOf("#")+1));
 //BA.debugLineNum = 138;BA.debugLine="If Listino.Length = 0 Then";
if (_listino.length==0) { 
 //BA.debugLineNum = 139;BA.debugLine="Listino = utils.redimArrayString(Me, totale,Listin";
_listino = mostCurrent._utils._redimarraystring(processBA,_totale,_listino);
 };
// The buffer is sized from totale only when it is empty, so a different totale in later chunks of
// the same batch is ignored. Indexes are 1-based, and an indice outside 1 to length throws. A
// repeated chunk finds its slot filled, so it neither counts nor overwrites.
if (_listino[(int) (_indice-1)].equals("")) { 
 //BA.debugLineNum = 144;BA.debugLine="ListinoCount = ListinoCount + 1";
_listinocount = (int) (_listinocount+1);
_listino[(int) (_indice-1)] = _parte;
 //BA.debugLineNum = 147;BA.debugLine="CallSubNew3(settings, \"AggiornaProgressBar\", Lis";
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"AggiornaProgressBar",(Object)(_listino.length),(Object)(_listinocount));
 };
 //BA.debugLineNum = 163;BA.debugLine="If ListinoCount = Listino.Length Then";
if (_listinocount==_listino.length) { 
 //BA.debugLineNum = 164;BA.debugLine="Dim i As Int,data As String";
_i = 0;
// Reached once every slot is filled. The chunks are joined in index order and the last one is
// logged. The count and buffer are then reset so the next batch is sized afresh, and the joined
// text goes to settings' Importa_Tabelle.
_data = "";
 //BA.debugLineNum = 165;BA.debugLine="For i = 0 To Listino.Length-1";
{
final int step42 = 1;
final int limit42 = (int) (_listino.length-1);
_i = (int) (0) ;
for (;_i <= limit42 ;_i = _i + step42 ) {
 //BA.debugLineNum = 166;BA.debugLine="data = data & Listino(i)";
_data = _data+_listino[_i];
mostCurrent._utils._sleep2(processBA,15L);
 //BA.debugLineNum = 168;BA.debugLine="If i = Listino.Length - 1 Then";
if (_i==_listino.length-1) { 
 //BA.debugLineNum = 169;BA.debugLine="Log(Listino(i))'ignore'';----------";
anywheresoftware.b4a.keywords.Common.LogImpl("711468865",_listino[_i],0);
 };
 }
};
 //BA.debugLineNum = 173;BA.debugLine="skt.LockTimeOut = False'ignore'';----------------";
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 175;BA.debugLine="ListinoCount = 0";
_listinocount = (int) (0);
 //BA.debugLineNum = 176;BA.debugLine="Listino = Array As String()";
_listino = new String[(int) (0)];
 //BA.debugLineNum = 177;BA.debugLine="skt.LockTimeOut = False'ignore'';----------------";
_skt._locktimeout = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 178;BA.debugLine="CallSubNew3(settings, \"Importa_Tabelle\", False, da";
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._settings.getObject()),"Importa_Tabelle",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_data));
 };
// Every #EXPORT# chunk is acknowledged, duplicates included. For example, chunk 2 of 3 from
// terminal 5 sends #OK#5#EXPORT#3#2#.
_skt._sendstring("#OK#"+BA.NumberToString(mostCurrent._main._progressivoterm)+"#EXPORT#"+BA.NumberToString(_totale)+"#"+BA.NumberToString(_indice)+"#");
 };
return "";
}
/**
 * Termination starts no action here. The timer check still records the disconnected state as
 * failures.
 */
public static String  _skt_terminated() throws Exception{
 //BA.debugLineNum = 106;BA.debugLine="Sub skt_Terminated()'ignore";
 //BA.debugLineNum = 109;BA.debugLine="End Sub";
return "";
}
}
