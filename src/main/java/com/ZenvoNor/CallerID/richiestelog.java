/*
 * Runs a background Android service that polls a web endpoint every ten minutes and, when a log
 * upload has been requested for this device, collects logs and data files into a BACKUP folder on
 * external storage, zips them and sends the archive over FTP. Android lifecycle callbacks are
 * turned into named events (service_create, service_start, service_destroy) raised through the
 * static processBA, which is built once per process in onCreate. The timer is created in
 * service_create and enabled in service_start, and each tick launches the upload routine. That
 * routine is a resumable state machine that suspends at the HTTP request and at the FTP upload and
 * continues when each result arrives.
 */
package com.ZenvoNor.CallerID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class richiestelog extends  android.app.Service{
	/**
	 * Set in onCreate and cleared in onDestroy; the upload routine reaches the other modules
	 * through this reference.
	 */
	static richiestelog mostCurrent;
	/**
	 * Shared by every instance in the process; created only when null, so a re-created service
	 * reuses the existing one.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
        return richiestelog.class;
    }
    @Override
	final public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// If the helper accepts the runnable, it runs the start itself; otherwise service_create
		// and the start are raised from a wait-for-layout callback, which then releases that wait.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (richiestelog) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android does not recreate the service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (richiestelog) Start **");
    	// Subs are looked up by lowercase event name; the intent is wrapped and passed only when
    	// the handler declares a parameter, which _service_start does.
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
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, loads the handler table and
        // initialises the helper.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.ZenvoNor.CallerID", "com.ZenvoNor.CallerID.richiestelog");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals must be set before any event runs; a reflection failure is
                // rethrown and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CallerID.richiestelog", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the helper allows it; otherwise it is raised
        // from the deferred path in onStartCommand.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (richiestelog) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // Older start callback, forwarded with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not supported.
        return null;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (richiestelog) Destroy **");
		// The destroy event is raised before the service and instance references are cleared, so
		// its handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _timerrichiestelog = null;
/**
 * These four settings are assigned in _process_globals and read by the upload routine when it
 * builds the request and the FTP connection.
 */
public static String _webpath = "";
public static String _ftphost = "";
public static String _ftpuser = "";
public static String _ftppassword = "";
public com.ZenvoNor.CallerID.main _main = null;
public com.ZenvoNor.CallerID.settings _settings = null;
public com.ZenvoNor.CallerID.incomingcall _incomingcall = null;
public com.ZenvoNor.CallerID.utils _utils = null;
public com.ZenvoNor.CallerID.dbutils _dbutils = null;
public com.ZenvoNor.CallerID.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CallerID.starter _starter = null;
public com.ZenvoNor.CallerID.httppost _httppost = null;
public com.ZenvoNor.CallerID.httputils2service _httputils2service = null;
public com.ZenvoNor.CallerID.tabhostextras _tabhostextras = null;
/**
 * Empty; the routine receives job completion through its WaitFor on "jobdone" and not through this
 * handler.
 */
public static void  _jobdone(com.ZenvoNor.CallerID.httpjob _job) throws Exception{
}
/**
 * Runs synchronously up to the first suspension (the HTTP request) and then returns to the caller.
 */
public static void  _importarichiestainviolog(Object _mycallback) throws Exception{
ResumableSub_ImportaRichiestaInvioLog rsub = new ResumableSub_ImportaRichiestaInvioLog(null,_mycallback);
rsub.resume(processBA, null);
}
/**
 * Each case is one step, state names the next step and -1 ends the routine; the fields keep local
 * values across suspensions.
 */
public static class ResumableSub_ImportaRichiestaInvioLog extends BA.ResumableSub {
public ResumableSub_ImportaRichiestaInvioLog(com.ZenvoNor.CallerID.richiestelog parent,Object _mycallback) {
this.parent = parent;
this._mycallback = _mycallback;
}
/**
 * Passed as null by _importarichiestainviolog; every member read through it is static, so Java
 * resolves those reads by type and never dereferences it.
 */
com.ZenvoNor.CallerID.richiestelog parent;
Object _mycallback;
/**
 * Bounds and directions of the four loops: emptying BACKUP, filtering names, removing rejected
 * names and copying the rest.
 */
int limit43;
int limit72;
int limit88;
int limit91;
int step43;
int step72;
int step88;
int step91;
String _nomefilelog1 = "";
String _nomefilelog2 = "";
com.ZenvoNor.CallerID.httpjob _get = null;
String _sjson = "";
long _v_data = 0L;
String _dataaggu = "";
String _oraaggu = "";
anywheresoftware.b4a.net.FTPWrapper _ftp = null;
String _namezip = "";
anywheresoftware.b4a.objects.collections.List _allsdcard = null;
String _sd = "";
int _i = 0;
String _myfile = "";
boolean _succ1 = false;
String _path = "";
String _path2 = "";
String _bakname = "";
com.AB.ABZipUnzip.ABZipUnzip _zipper = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inultimoscontrino = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outultimoscontrino = null;
anywheresoftware.b4a.objects.collections.List _toremove = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
int _x = 0;
String _str = "";
String _temp = "";
anywheresoftware.b4a.objects.collections.List _list2 = null;
anywheresoftware.b4a.objects.collections.List _list3 = null;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_nomefilelog1 = "";
_nomefilelog2 = "";
_get = new com.ZenvoNor.CallerID.httpjob();
_get._initialize(processBA,"",richiestelog.getObject());
// The company id is a path segment and the device serial is a query value, e.g. company 12 and
// serial 345 give webpath + "/Parametri/GetRichiesteLog/12?idDisp=345"; the headers repeat the
// same identity with user and PIN.
_get._download(parent._webpath+"/Parametri/GetRichiesteLog/"+BA.NumberToString(parent.mostCurrent._main._company_id)+"?idDisp="+BA.NumberToString(parent.mostCurrent._main._disp_seriale_id));
_get._getrequest().setTimeout((int) (5000));
_get._getrequest().SetHeader("User",parent.mostCurrent._main._logged_user_id);
_get._getrequest().SetHeader("PIN",parent.mostCurrent._main._logged_user_pin);
_get._getrequest().SetHeader("SerialID",BA.NumberToString(parent.mostCurrent._main._disp_seriale_id));
_get._getrequest().SetHeader("Company",BA.NumberToString(parent.mostCurrent._main._company_id));
// Suspends until this job completes; resumption enters state 70 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_get));
this.state = 70;
return;
case 70:
//C
this.state = 1;
_get = (com.ZenvoNor.CallerID.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 69;
// A failed request leaves state at 69, which ends the routine with no upload.
if (_get._success) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_sjson = _get._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("717301527",_sjson,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 4:
//if
this.state = 7;
// "N" or an empty answer means no log has been requested
if (_sjson.equals("N") || _sjson.equals("")) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// Ends the routine without reaching state -1; no wait is pending, so nothing resumes it.
if (true) return ;

case 7:
//C
this.state = 8;
_v_data = (long) (0);
_dataaggu = "";
_oraaggu = "";
// The live log has a fixed name per terminal, e.g. terminal 3 gives "FTP_LOG3.TXT"; its copy in
// BACKUP adds the ddMMyyyy date and HHmmss time.
_nomefilelog1 = "FTP_LOG"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+".TXT";
_v_data = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// These setters change the shared date and time patterns, so later formatting in the process uses
// them until they are changed again.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_dataaggu = anywheresoftware.b4a.keywords.Common.DateTime.Date(_v_data);
_oraaggu = anywheresoftware.b4a.keywords.Common.DateTime.Time(_v_data);
_nomefilelog2 = "FTP_LOG"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"_"+_dataaggu+"_"+_oraaggu+".TXT";
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
// Port 21 with passive mode; the connection is only used for the upload near the end.
_ftp.Initialize(processBA,"FTP",parent._ftphost,(int) (21),parent._ftpuser,parent._ftppassword);
_ftp.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
_v_data = (long) (0);
_v_data = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
// Archive name is company, "_CID", terminal, date, "T" and HHmm time, e.g. company 12 and terminal
// 3 give "12_CID3_<ddMMyyyy>T<HHmm>.zip"; minute precision means two runs in the same minute
// produce the same name.
_namezip = BA.NumberToString(parent.mostCurrent._main._company_id)+"_CID"+BA.NumberToString(parent.mostCurrent._main._progressivoterm)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_v_data)+"T"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_v_data)+".zip";
 if (true) break;

case 8:
//if
this.state = 17;
// A missing folder is created; an existing one is emptied first, so either way BACKUP starts
// empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"BACKUP")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
//C
this.state = 17;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"BACKUP");
 if (true) break;

case 12:
//C
this.state = 13;
// empty the existing BACKUP folder
_allsdcard = new anywheresoftware.b4a.objects.collections.List();
_allsdcard.Initialize();
_sd = "";
_allsdcard.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/BACKUP"));
 if (true) break;

case 13:
//for
this.state = 16;
// Counts down from size-1 to 0, e.g. three files delete indexes 2, 1, 0; an empty folder sets _i
// to -1 and the loop body never runs.
step43 = -1;
limit43 = (int) (0);
_i = (int) (_allsdcard.getSize()-1) ;
state = 71;
if (true) break;

case 15:
//C
this.state = 72;
_myfile = BA.ObjectToString(_allsdcard.Get(_i));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/BACKUP",_myfile);
 if (true) break;

case 16:
//C
this.state = 17;
// Recreates the folder in case emptying removed it; harmless when it still exists.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"BACKUP");
if (true) break;

case 17:
//C
this.state = 18;
;
_succ1 = anywheresoftware.b4a.keywords.Common.False;
_path = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
_path2 = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/BACKUP";
 if (true) break;

case 18:
//if
this.state = 21;
// An empty file name makes this test the directory itself.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"")) { 
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 21;
// zip the database and copy the archive into BACKUP
_bakname = "Genial_Food"+".bak";
_zipper = new com.AB.ABZipUnzip.ABZipUnzip();
// The database is zipped into a .bak in the external root and then copied into BACKUP under the
// same name.
_succ1 = _zipper.ABZipfile(_path+"/","Genial_Food.db",_path+"/"+_bakname);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,_bakname);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened in append mode, which here still yields a fresh copy because BACKUP was emptied or newly
// created above.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path2,_bakname,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_in.Close();
_out.Close();
 if (true) break;

case 21:
//if
this.state = 24;
// Copies the current terminal log into BACKUP under its time-stamped name, if it exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_nomefilelog1)) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
_inultimoscontrino = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_nomefilelog1);
_outultimoscontrino = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path2,_nomefilelog2,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 24:
//C
this.state = 25;
;
// files whose name does not start with 8 digits are not copied
_toremove = new anywheresoftware.b4a.objects.collections.List();
_toremove.Initialize();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
 if (true) break;

case 25:
//for
this.state = 38;
// Walks every name in the external root from index 0 up; an empty listing gives limit -1 and skips
// the loop.
step72 = 1;
limit72 = (int) (_lstfiles.getSize()-1) ;
_x = (int) (0) ;
state = 73;
if (true) break;

case 27:
//C
this.state = 28;
_str = BA.ObjectToString(_lstfiles.Get(_x));
 if (true) break;

case 28:
//if
this.state = 37;
// Names of eight characters or fewer are rejected outright; longer ones are kept only when their
// first eight characters form a number, e.g. "12032024_calls.txt" is kept while "config.ini"
// ("config.i") and "BACKUP" are rejected.
if (_str.length()>8) { 
this.state = 30;
}else {
this.state = 36;
}if (true) break;

case 30:
//C
this.state = 31;
_temp = _str.substring((int) (0),(int) (8));
 if (true) break;

case 31:
//if
this.state = 34;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_temp)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
//C
this.state = 34;
_toremove.Add(_lstfiles.Get(_x));
 if (true) break;

case 34:
//C
this.state = 37;
;
 if (true) break;

case 36:
//C
this.state = 37;
_toremove.Add(_lstfiles.Get(_x));
 if (true) break;

case 37:
//C
this.state = 74;
;
 if (true) break;

case 38:
//C
this.state = 39;
;
_list2 = new anywheresoftware.b4a.objects.collections.List();
_list3 = new anywheresoftware.b4a.objects.collections.List();
_list2.Initialize();
_list3.Initialize();
// _list3 starts as every name and loses each rejected one; every rejected name came from
// _lstfiles, so IndexOf finds it.
_list2.AddAll(_toremove);
_list3.AddAll(_lstfiles);
 if (true) break;

case 39:
//for
this.state = 42;
step88 = 1;
limit88 = (int) (_list2.getSize()-1) ;
_x = (int) (0) ;
state = 75;
if (true) break;

case 41:
//C
this.state = 76;
_list3.RemoveAt(_list3.IndexOf(_list2.Get(_x)));
 if (true) break;

case 42:
//for
this.state = 53;
// Copies each remaining name that still exists into BACKUP under the same name.
step91 = 1;
limit91 = (int) (_list3.getSize()-1) ;
_i = (int) (0) ;
state = 77;
if (true) break;

case 44:
//C
this.state = 45;
;
if (true) break;

case 45:
//if
this.state = 52;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_list3.Get(_i)))) { 
this.state = 47;
}if (true) break;

case 47:
//C
this.state = 48;
if (true) break;

case 48:
//if
this.state = 51;
// Skips null entries before opening a stream on the name.
if (_list3.Get(_i)!= null) { 
this.state = 50;
}if (true) break;

case 50:
//C
this.state = 51;
_inultimoscontrino = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_list3.Get(_i)));
_outultimoscontrino = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path2,BA.ObjectToString(_list3.Get(_i)),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 51:
//C
this.state = 52;
 if (true) break;

case 52:
//C
this.state = 78;
;
 if (true) break;

case 53:
//C
this.state = 56;
;
// The last-receipt file, the Error_Logs folder and config.ini are each copied into BACKUP only
// when present.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt")) { 
this.state = 55;
}if (true) break;

case 55:
//C
this.state = 56;
_inultimoscontrino = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt");
_outultimoscontrino = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path2,"ULTIMO_SCONTRINO.txt",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 56:
//C
this.state = 59;
;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Error_Logs","")) { 
this.state = 58;
}if (true) break;

case 58:
//C
this.state = 59;
// Copying the whole folder is delegated to the utils module.
parent.mostCurrent._utils._copyfiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Error_Logs",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/BACKUP");
 if (true) break;

case 59:
//C
this.state = 62;
;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.ini")) { 
this.state = 61;
}if (true) break;

case 61:
//C
this.state = 62;
_inultimoscontrino = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.ini");
_outultimoscontrino = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outultimoscontrino = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path2,"config.ini",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_inultimoscontrino.getObject()),(java.io.OutputStream)(_outultimoscontrino.getObject()));
_inultimoscontrino.Close();
_outultimoscontrino.Close();
 if (true) break;

case 62:
//C
this.state = 63;
;
// zip the BACKUP folder and upload it via FTP
_zipper = new com.AB.ABZipUnzip.ABZipUnzip();
// The archive is written to the external root, outside BACKUP, so it does not include itself.
_succ1 = _zipper.ABZipDirectory(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/BACKUP",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/"+_namezip);
anywheresoftware.b4a.keywords.Common.LogImpl("717301663","INIZIO UPLOAD"+BA.ObjectToString(_succ1),0);
// The False argument selects a non-ASCII transfer of the archive to "/Log/" plus the same name on
// the server.
_ftp.UploadFile(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/",_namezip,anywheresoftware.b4a.keywords.Common.False,"/Log/"+_namezip);
// Suspends until the upload finishes; resumption enters state 79 with the server path and a
// success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_uploadcompleted", processBA, this, (Object)(null));
this.state = 79;
return;
case 79:
//C
this.state = 63;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
;
anywheresoftware.b4a.keywords.Common.LogImpl("717301666","FINE UPLOAD",0);
// The connection is closed after the upload whether it succeeded or not.
_ftp.setUseSSL(anywheresoftware.b4a.keywords.Common.False);
_ftp.setUseSSLExplicit(anywheresoftware.b4a.keywords.Common.False);
_ftp.Close();
if (true) break;

case 63:
//if
this.state = 68;
// Success needs no further action; failure logs the last recorded exception.
if (_success) { 
this.state = 65;
}else {
this.state = 67;
}if (true) break;

case 65:
//C
this.state = 68;
 if (true) break;

case 67:
//C
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("717301674",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 68:
//C
this.state = 69;
;
 if (true) break;

case 69:
//C
this.state = -1;
;
if (true) break;

case 71:
//for
this.state = 16;
// Shared loop test for either direction; step43 is -1, so this runs while _i is at least 0.
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) this.state = 15;
if (true) break;

case 72:
//C
this.state = 71;
_i = ((int)(0 + _i + step43)) ;
if (true) break;

case 73:
//C
this.state = 38;
// Step is +1, so the filter loop runs while _x is at most size-1.
if ((step72 > 0 && _x <= limit72) || (step72 < 0 && _x >= limit72)) this.state = 27;
if (true) break;

case 74:
//C
this.state = 73;
_x = ((int)(0 + _x + step72)) ;
if (true) break;

case 75:
//C
this.state = 42;
if ((step88 > 0 && _x <= limit88) || (step88 < 0 && _x >= limit88)) this.state = 41;
if (true) break;

case 76:
//C
this.state = 75;
_x = ((int)(0 + _x + step88)) ;
if (true) break;

case 77:
//C
this.state = 53;
if ((step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91)) this.state = 44;
if (true) break;

case 78:
//C
this.state = 77;
_i = ((int)(0 + _i + step91)) ;
if (true) break;
}
}
}
}
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
public static String  _process_globals() throws Exception{
// Creates the timer and assigns the endpoint and FTP settings that the routine reads.
_timerrichiestelog = new anywheresoftware.b4a.objects.Timer();
_webpath = "https://203.0.113.10:8443/api";
_ftphost = "203.0.113.20";
_ftpuser = "FTP_USER";
_ftppassword = "FTP_PASSWORD";
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 3;
// 10*60*1000 = 600000 ms, ten minutes; created disabled so ticks only begin once service_start
// enables it.
_timerrichiestelog.Initialize(processBA,"TimerRichiesteLog",(long) (10*60*1000));
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timerrichiestelog_tick() throws Exception{
// Disabled while the routine is launched; it is re-enabled once the routine returns at its first
// suspension, so the next tick comes ten minutes after launch, not after the upload ends.
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Runs only when main's SQL handle is initialised; exceptions thrown before the first suspension
// are recorded and logged here.
if (mostCurrent._main._ssql.IsInitialized()) { 
try { 
_importarichiestainviolog(richiestelog.getObject());
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("717170442",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
_timerrichiestelog.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Forwards any received broadcast to this service, attaching the original intent under an extra
 * key when it is non-null.
 */
public static class richiestelog_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (richiestelog) OnReceive **");
        Intent in = new Intent(context, richiestelog.class);
        if (intent != null) {
            in.putExtra("b4a_internal_intent", intent);
        }
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
    }
}
}
