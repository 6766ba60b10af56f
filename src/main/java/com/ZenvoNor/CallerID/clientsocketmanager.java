/*
 * Keeps a TCP client connection to a host and port alive and passes received text to a caller
 * module through named subs. Initialize sets up the socket and the monitor, timeout and keep-alive
 * timers, and must run before Start, which stores the address, enables the monitor and keep-alive
 * timers and ticks the monitor once. Each monitor tick calls Refresh, which either starts a
 * connect or, once the socket is connected, opens the length-prefixed stream. Incoming messages
 * are optionally zlib-decompressed and routed to the caller. The timeout closes the link after 20
 * s without data, unless a write is in progress, and the monitor then reconnects.
 */
package com.ZenvoNor.CallerID;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clientsocketmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only on the first call, and the static sub table is loaded once and shared
     * by every instance. Each call still runs class_globals, so calling Initialize again replaces
     * the socket, stream and timers with new objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CallerID.clientsocketmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clientsocketmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SocketWrapper _connsocket = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _connstream = null;
public anywheresoftware.b4a.objects.Timer _monitor = null;
public anywheresoftware.b4a.objects.Timer _timeout = null;
public String _ip = "";
public int _port = 0;
public Object _module = null;
public String _eventname = "";
public boolean _connecting = false;
public boolean _connected = false;
public boolean _is_zip = false;
public boolean _locktimeout = false;
public anywheresoftware.b4a.objects.Timer _keepalive = null;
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
public com.ZenvoNor.CallerID.richiestelog _richiestelog = null;
public String  _class_globals() throws Exception{
_connsocket = new anywheresoftware.b4a.objects.SocketWrapper();
_connstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_monitor = new anywheresoftware.b4a.objects.Timer();
_timeout = new anywheresoftware.b4a.objects.Timer();
_ip = "";
_port = 0;
_module = new Object();
_eventname = "";
_connecting = false;
_connected = false;
_is_zip = false;
_locktimeout = false;
_keepalive = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * On success this opens the stream if Refresh has not already done so, and arms the timeout so a
 * silent server is dropped. On failure it closes both objects and leaves the retry to the next
 * monitor tick.
 */
public String  _connsocket_connected(boolean _success) throws Exception{
if (_success) { 
if (_connstream != null) { 
if (_connstream.IsInitialized()==__c.False) { 
_connstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
try {
// In prefix mode with big-endian lengths, each write is framed with its length, so NewData
// receives whole messages.
_connstream.InitializePrefix(ba,(java.io.InputStream)(_connsocket.getInputStream()),__c.True,(java.io.OutputStream)(_connsocket.getOutputStream()),"ConnStream");
 } 
       catch (Exception e) {
			// The error is recorded and swallowed, and the stream stays uninitialized so that
			// Refresh can retry it while the socket is connected.
			ba.setLastException(e);
 };
 };
_timeout.setEnabled(__c.True);
_connecting = __c.False;
 };
 }else {
_connstream.Close();
_connsocket.Close();
 };
return "";
}
public String  _connstream_newdata(byte[] _data) throws Exception{
String _c = "";
anywheresoftware.b4a.randomaccessfile.CompressedStreams _decompress = null;
_c = "";
if (_is_zip) { 
_decompress = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
try {
// If zlib inflation fails, the catch below treats the same bytes as plain UTF-8.
_data = _decompress.DecompressBytes(_data,"zlib");
_c = __c.BytesToString(_data,(int) (0),_data.length,"UTF8");
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Not compressed data: read it as plain text
_c = __c.BytesToString(_data,(int) (0),_data.length,"UTF8");
 };
 }else {
_c = __c.BytesToString(_data,(int) (0),_data.length,"UTF8");
 };
// Restart the inactivity timeout on every received packet
_timeout.setEnabled(__c.False);
_timeout.setEnabled(__c.True);
// This is a substring test, so any message containing "#OK#" goes to _JSONAccepted. Only an exact
// "#KEEPALIVE#" is dropped; " #KEEPALIVE#" with a leading space would reach _NewString.
if (_c.contains("#OK#")) { 
__c.CallSubNew2(ba,_module,_eventname+"_JSONAccepted",(Object)(_c));
 }else {
if ((_c).equals("#KEEPALIVE#") == false) { 
__c.CallSubNew2(ba,_module,_eventname+"_NewString",(Object)(_c));
 };
 };
return "";
}
public String  _connstream_terminated() throws Exception{
// Only a notification; reconnecting is left to the monitor timer.
__c.CallSubNew(ba,_module,_eventname+"_Terminated");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _caller,String _name,boolean _gzip) throws Exception{
innerInitialize(_ba);
_module = _caller;
_eventname = _name;
_connsocket.Initialize("ConnSocket");
// The monitor polls every 3000 ms, the inactivity limit is 20000 ms and keep-alives go out every
// 5000 ms, so a live peer that answers keep-alives never hits the timeout.
_monitor.Initialize(ba,"Monitor",(long) (3000));
_timeout.Initialize(ba,"TimeOut",(long) (20000));
_is_zip = _gzip;
_keepalive.Initialize(ba,"KeepAlive",(long) (5000));
return "";
}
public String  _keepalive_tick() throws Exception{
// The return value is ignored; while disconnected the send simply does nothing.
_sendstring("#KEEPALIVE#");
return "";
}
/**
 * Concatenates two arrays. For example, lengths 3 and 2 give a 5-byte result with the second array
 * starting at offset 3.
 */
public Object  _merge(byte[] _array1,byte[] _array2) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _result = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_result = new byte[(int) (_array1.length+_array2.length)];
_bc.ArrayCopy(_array1,(int) (0),_result,(int) (0),_array1.length);
_bc.ArrayCopy(_array2,(int) (0),_result,_array1.length,_array2.length);
return _result;
}
public String  _monitor_tick() throws Exception{
// This reads _connecting before Refresh updates it, so _connected lags by one tick. After a
// successful connect, Refresh clears _connecting on the next tick and _connected turns true 3 s
// later. A failed connect never clears _connecting, so _connected stays false.
_connected = __c.Not(_connecting);
_refresh();
return "";
}
public String  _refresh() throws Exception{
if (_connsocket.IsInitialized()==__c.False) { 
_connsocket.Initialize("ConnSocket");};
if (_connsocket.getConnected()==__c.False) { 
_connecting = __c.True;
// Every tick while disconnected starts a new attempt with a 1000 ms connect timeout.
_connsocket.Connect(ba,_ip,_port,(int) (1000));
 }else {
if (_connstream.IsInitialized()==__c.False) { 
try {
_connstream.InitializePrefix(ba,(java.io.InputStream)(_connsocket.getInputStream()),__c.True,(java.io.OutputStream)(_connsocket.getOutputStream()),"ConnStream");
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
 };
_connecting = __c.False;
 };
return "";
}
/**
 * Returns true only if the stream accepted the bytes. When compression is on, data is zlib-packed,
 * matching the decoding in NewData.
 */
public boolean  _sendstring(String _c) throws Exception{
boolean _result = false;
anywheresoftware.b4a.randomaccessfile.CompressedStreams _compress = null;
_result = false;
// Keep the timeout from closing the connection while writing
_locktimeout = __c.True;
if (_connsocket.IsInitialized() && _connsocket.getConnected() && _connstream.IsInitialized()) { 
if (_is_zip) { 
_compress = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_result = _connstream.Write(_compress.CompressBytes(_c.getBytes("UTF8"),"zlib"));
 }else {
_result = _connstream.Write(_c.getBytes("UTF8"));
 };
 };
_locktimeout = __c.False;
return _result;
}
public String  _start(String _saddress,int _iport) throws Exception{
_ip = _saddress;
_port = _iport;
_monitor.setEnabled(__c.True);
_monitor_tick();
_keepalive.setEnabled(__c.True);
return "";
}
public String  _stop() throws Exception{
// Stop closes the link and stops all three timers, so nothing reconnects until Start is called
// again.
_connstream.Close();
_connsocket.Close();
_monitor.setEnabled(__c.False);
_keepalive.setEnabled(__c.False);
_timeout.setEnabled(__c.False);
return "";
}
public String  _timeout_tick() throws Exception{
if (_locktimeout==__c.False) { 
// The timer disables itself so it fires once. It is re-armed by a successful connect or by new
// data.
_timeout.setEnabled(__c.False);
__c.LogImpl("75898245","Passato per Timeout_Tick",__c.Colors.Magenta);
_connstream.Close();
_connsocket.Close();
 };
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
