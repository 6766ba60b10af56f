/*
 * Sends SQL statements as HTTP POST bodies to index.aspx on the host in main._serveraspx,
 * sometimes running them first on the local database main._ssql. Each sender creates an httpjob,
 * names it from a tag, "#NONQRY" and the rotating counter _indexqfs, and gives it a one-second
 * timeout. The "posticipata" variants instead append the statement to the static _nonqry_pool,
 * which _eseguinonquerypool posts from. _process_globals must run first, because it creates the
 * empty pool that _accodanonqry grows.
 */
package com.ZenvoNor.CallerID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import com.rootsoft.pdfwriter.StandardFonts;
import com.rootsoft.pdfwriter.myPDFWriter;

import java.util.Arrays;

public class httppost {
	private static httppost mostCurrent = new httppost();
	/**
	 * Suffix for job names, incremented before each use and reset to 1 once it passes 30 or 300,
	 * depending on the method.
	 */
	public static int _indexqfs = 0;
	/**
	 * Statements waiting to be sent; grows by one slot per _accodanonqry call.
	 */
	public static String[] _nonqry_pool = null;
	public static Object _activeactivity = null;
	public static myPDFWriter _pdfwriter1 = null;
	public static StandardFonts _fonts = null;
	public static String _pdfcontent = "";
	public static String _serveraspx = "";
	public Common __c = null;
	public main _main = null;
	public settings _settings = null;
	public incomingcall _incomingcall = null;
	public utils _utils = null;
	public dbutils _dbutils = null;
	public s_ftpauto _s_ftpauto = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;
	public tabhostextras _tabhostextras = null;
	public richiestelog _richiestelog = null;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static String  _accodanonqry(anywheresoftware.b4a.BA _ba,String _nqry) throws Exception{
// The array is enlarged by one through utils._redimarray_string, so the new statement always takes
// the last slot; a pool of length 2 becomes 3 and the query lands at index 2.
_nonqry_pool = utils._redimarray_string(_ba,(int) (_nonqry_pool.length+1),_nonqry_pool);
_nonqry_pool[(int) (_nonqry_pool.length-1)] = _nqry;
return "";
}
public static String  _eseguinonquery_localeserver(anywheresoftware.b4a.BA _ba,int _tag,String _qry) throws Exception{
httpjob _j = null;
_indexqfs = (int) (_indexqfs+1);
// With a limit of 30 the counter runs 1 through 30: after 30 it becomes 31 here and is reset to 1.
if (_indexqfs>30) { 
_indexqfs = (int) (1);
 };
try { 
// A failure on the local database is only recorded as the last exception, so the statement is
// still posted to the server below.
main._ssql.ExecNonQuery(_qry);
 } 
       catch (Exception e12) {
			((BA)(_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e12);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
_j = new httpjob();
// Tag 5 with counter 7 gives the job name "5#NONQRY7".
_j._initialize(_ba.processBA != null ? _ba.processBA : _ba,BA.NumberToString(_tag)+"#NONQRY"+BA.NumberToString(_indexqfs),_activeactivity);
_j._poststring("http://"+main._serveraspx+"/index.aspx",_qry);
_j._getrequest().setTimeout((int) (1000));
return "";
}
public static String  _eseguinonquery_localeserver_autoinch(anywheresoftware.b4a.BA _ba,String _qry,String _tab_nam,String _key_nam,int _type_id_relation) throws Exception{
httpjob _j = null;
String _totalqry = "";
_indexqfs = (int) (_indexqfs+1);
if (_indexqfs>300) { 
_indexqfs = (int) (1);
 };
_totalqry = "";
// append a select of the freshly inserted row so the server returns its identity
_totalqry = _qry+"; "+"SELECT * FROM "+_tab_nam+" WHERE "+_key_nam+" = scope_identity();";
_j = new httpjob();
// Name is "4#" plus table and key joined by ";", e.g. "4#Calls;ID".
_j._initialize(_ba.processBA != null ? _ba.processBA : _ba,"4#"+_tab_nam+";"+_key_nam,_activeactivity);
_j._poststring("http://"+main._serveraspx+"/index.aspx",_totalqry);
_j._getrequest().setTimeout((int) (1000));
return "";
}
public static String  _eseguinonquery_localeserver_posticipata(anywheresoftware.b4a.BA _ba,int _tag,String _qry) throws Exception{
_indexqfs = (int) (_indexqfs+1);
if (_indexqfs>30) { 
_indexqfs = (int) (1);
 };
try { 
main._ssql.ExecNonQuery(_qry);
 } 
       catch (Exception e8) {
			((BA)(_ba.processBA == null ? _ba : _ba.processBA)).setLastException(e8);
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
// Unlike _eseguinonquery_localeserver, nothing is posted here; the statement is only queued for
// _eseguinonquerypool.
_accodanonqry(_ba,_qry);
return "";
}
public static String  _eseguinonquery_localeserver_posticipata_ind(anywheresoftware.b4a.BA _ba,int _tag,String _qry) throws Exception{
_indexqfs = (int) (_indexqfs+1);
if (_indexqfs>30) { 
_indexqfs = (int) (1);
 };
// Skips the local database entirely and only queues the statement; _tag is not used.
_accodanonqry(_ba,_qry);
return "";
}
public static String  _eseguinonquery_server(anywheresoftware.b4a.BA _ba,String _tag,String _qry) throws Exception{
httpjob _j = null;
_indexqfs = (int) (_indexqfs+1);
if (_indexqfs>300) { 
_indexqfs = (int) (1);
 };
_j = new httpjob();
_j._initialize(_ba.processBA != null ? _ba.processBA : _ba,_tag+"#NONQRY"+BA.NumberToString(_indexqfs),_activeactivity);
_j._poststring("http://"+main._serveraspx+"/index.aspx",_qry);
_j._getrequest().setTimeout((int) (1000));
return "";
}
public static String  _eseguinonquerypool(anywheresoftware.b4a.BA _ba) throws Exception{
httpjob _j = null;
_indexqfs = (int) (_indexqfs+1);
if (_indexqfs>30) { 
_indexqfs = (int) (1);
 };
try { 
// An empty pool posts nothing; otherwise only element 0 is sent, and this method leaves the pool
// unchanged.
if (_nonqry_pool.length!=0) { 
_j = new httpjob();
_j._initialize(_ba.processBA == null ? _ba : _ba.processBA,"POOL"+"#NONQRY"+BA.NumberToString(_indexqfs),_activeactivity);
_j._poststring("http://"+main._serveraspx+"/index.aspx",_nonqry_pool[(int) (0)]);
_j._getrequest().setTimeout((int) (1000));
 };
 } 
       catch (Exception e12) {
			((BA)(_ba.processBA != null ? _ba.processBA : _ba)).setLastException(e12);
 };
return "";
}
public static String  _post(anywheresoftware.b4a.BA _ba,String _name,String _b4aserver,String _data) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(_ba.processBA != null ? _ba.processBA : _ba,_name,_activeactivity);
_j._poststring(_b4aserver,_data);
_j._getrequest().setTimeout((int) (1000));
return "";
}
public static String  _process_globals() throws Exception{
_indexqfs = (int) (0);
_nonqry_pool = new String[(int) (0)];
Arrays.fill(_nonqry_pool,"");
_activeactivity = new Object();
_pdfwriter1 = new myPDFWriter();
_fonts = new StandardFonts();
_pdfcontent = "";
_serveraspx = "";
return "";
}
public static byte[]  _readfile_asbyte(anywheresoftware.b4a.BA _ba,String _path,String _filename) throws Exception{
File.OutputStreamWrapper _out = null;
_out = new File.OutputStreamWrapper();
// The byte buffer starts at 100 bytes, and Copy2 copies the whole input stream into it.
_out.InitializeToBytesArray((int) (100));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,_filename).getObject()),(java.io.OutputStream)(_out.getObject()));
return _out.ToBytesArray();
}
}
