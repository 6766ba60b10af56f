/*
 * Static helpers for an order-taking Android app on the B4A runtime, most of them querying the
 * SQLite connection reached through mostCurrent._main._ssql. Line pricing starts at
 * _calcolatotalerigaordine and goes either to the multi-product calculation or to the stored
 * price, and both paths add the customisation and variation adjustments. Department lookups fall
 * back to 1, a lock check blocks orders held by another terminal, and one exporter writes an
 * order's tables as a single JSON file whose name pattern the purge routine later matches. The
 * rest are text, price, time, color, array, file, INI and view helpers; the line splitters grow
 * their results through the string array resizer and the time parser pads through the padding
 * helpers. Besides the process-wide DateTime formats that two methods overwrite, the only shared
 * state is _main's database handle, target directory and terminal number, so main has to be set up
 * before the database and file helpers run.
 */
package com.ZenvoNor.CallerID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class utils{
/**
 * Single instance through which the static methods reach the module reference fields below. Every
 * query reads mostCurrent._main._ssql, so that reference has to be populated before any database
 * helper is called.
 */
private static utils mostCurrent = new utils();
/**
 * The module is used only through its static methods and has no instance to hand out, so this
 * always throws.
 */
public static Object getObject() {
		 throw new RuntimeException("Code module does not support this method.");
}
 /**
  * References to the app's other modules. Of these, this module reads only _main, for its database
  * handle _ssql, its working directory _targetdir and the terminal number _progressivoterm. The
  * dbutils helpers are called statically rather than through _dbutils.
  */
 public Common __c = null;
public main _main = null;
public settings _settings = null;
public incomingcall _incomingcall = null;
public dbutils _dbutils = null;
public s_ftpauto _s_ftpauto = null;
public starter _starter = null;
public httppost _httppost = null;
public httputils2service _httputils2service = null;
public tabhostextras _tabhostextras = null;
public richiestelog _richiestelog = null;
/**
 * Shows the soft keyboard for the given view. A fresh IME helper is created with event prefix
 * "tIME" on every call. The DoEvents calls before and after let pending UI messages run, so the
 * view can be in place when the request is made and the request is processed before returning. The
 * return value is always the empty string.
 */
public static String _apritastiera(BA ba,ConcreteViewWrapper _vista) throws Exception{
anywheresoftware.b4a.objects.IME _mime = null;
_mime = new anywheresoftware.b4a.objects.IME();
_mime.Initialize("tIME");
Common.DoEvents();
_mime.ShowKeyboard((android.view.View)(_vista.getObject()));
Common.DoEvents();
return "";
}
/**
 * Prices one multi-product order line, identified by order id and line number. It reads the line's
 * product configuration id and stored price, loads the list prices of the line's sub-products,
 * combines them by the criterion stored in Tab_TipiMultiGusto_Gestione, applies the optional cap,
 * and finally adds the customisation and variation value for the same line. It returns 0 only when
 * the order line itself is missing.
 */
public static double _calcolaprezzomultiprodotto(BA ba,int _idordine,int _riga) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
int _idmultigusto = 0;
double _prezzo = 0;
double[] _righeord = null;
int _nrgustimax = 0;
double _moltprezzoprod = 0;
int _arrot = 0;
String _criterio = "";
double _valext = 0;
double _prezzototmax = 0;
int _ix = 0;
double _tempomax = 0;
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The join with Listino yields the product's IDMultiGusto together with the price stored on the
// order line. The ids are concatenated into the SQL as numbers.
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("Select Listino.IDMultiGusto AS IdMG,Ordine_Det.Prezzo AS PRZ FROM Listino JOIN Ordine_Det ON Listino.ID_Prodotto = Ordine_Det.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_riga))));
// No matching order line means nothing can be priced. The cursor is closed and 0 is returned
// without touching the other tables or adding variations.
if (_cusr.getRowCount()==0) { 
_cusr.Close();
if (true) return 0;
 }else {
// Only the first row is used, even if the join matched more than one.
_cusr.setPosition((int) (0));
_idmultigusto = _cusr.GetInt("IdMG");
_prezzo = _cusr.GetDouble("PRZ");
_cusr.Close();
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The second query lists the line's sub-products with their catalogue prices. It is sorted by
// Riga_Prodotto, so _righeord keeps the order in which they were entered.
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT \tOrdine_RigheMultiple.Riga_Prodotto, Ordine_RigheMultiple.ID_Prodotto, Listino.Prodotto, Listino.ID_Categoria, Listino.Prezzo AS PRZ FROM\tOrdine_RigheMultiple INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto WHERE \t(Ordine_RigheMultiple.ID_Ordine = "+BA.NumberToString(_idordine)+") AND \t(Ordine_RigheMultiple.Riga_Ordine = "+BA.NumberToString(_riga)+") ORDER BY Ordine_RigheMultiple.Riga_Prodotto ")));
// The array is sized to the row count. With zero sub-products it is empty, and the accumulation
// loop further down then leaves _tempomax at 0.
_righeord = new double[_cusr.getRowCount()];
{
final int step42 = 1;
// With zero rows the limit is -1 and the loop body never runs. Each pass moves the cursor
// explicitly before reading PRZ.
final int limit42 = (int) (_cusr.getRowCount()-1);
_ix = (int) (0) ;
for (;_ix <= limit42 ;_ix = _ix + step42 ) {
_cusr.setPosition(_ix);
_righeord[_ix] = _cusr.GetDouble("PRZ");
 }
};
_cusr.Close();
// The configuration values are reset before the lookup. If no single configuration row is found
// they keep these zeros, which disables both the extra value and the cap.
_nrgustimax = 0;
_moltprezzoprod = 0;
_arrot = 0;
_criterio = "";
_valext = 0;
_prezzototmax = 0;
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The configuration row is selected by the IDMultiGusto read from the first query.
final String _sql = "SELECT Tab_TipiMultiGusto_Gestione.Forma, Tab_TipiMultiGusto_Gestione.NrGusti, Tab_TipiMultiGusto_Gestione.CriterioCalcoloPrezzo, Tab_TipiMultiGusto_Gestione.Arrot, Tab_TipiMultiGusto_Gestione.MoltPrezzoProd, Tab_TipiMultiGusto_Gestione.ValoreExtra, Tab_TipiMultiGusto_Gestione.TettoMaxPrezzo FROM Tab_TipiMultiGusto_Gestione WHERE Tab_TipiMultiGusto_Gestione.IDTab = "+BA.NumberToString(_idmultigusto);
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_sql)));
// _arrot is the number of decimals passed to Round2, and _tempomax accumulates the combined price.
_arrot = 0;
_tempomax = 0;
// The criterion is applied only when exactly one configuration row matches. With zero or several
// rows _tempomax stays 0, so the method returns just the variation value for the line.
if (_cusr.getRowCount()==1) { 
_cusr.setPosition((int) (0));
_cusr.GetString("Forma");
_nrgustimax = _cusr.GetInt("NrGusti");
_criterio = _cusr.GetString("CriterioCalcoloPrezzo");
_moltprezzoprod = _cusr.GetDouble("MoltPrezzoProd");
_valext = _cusr.GetDouble("ValoreExtra");
_prezzototmax = _cusr.GetDouble("TettoMaxPrezzo");
// The Arrot text is mapped to a decimal count for Round2: "0,5" becomes 1 decimal, "0,01" becomes
// 2, and "1" becomes 0. Any other text leaves the default 0.
if ((_cusr.GetString("Arrot")).equals("0,5")) { 
_arrot = (int) (1);}
else if((_cusr.GetString("Arrot")).equals("0,01")) { 
_arrot = (int) (2);}
else if((_cusr.GetString("Arrot")).equals("1")) { 
_arrot = (int) (0);};
{
final int step74 = 1;
final int limit74 = (int) (_righeord.length-1);
_ix = (int) (0) ;
// Walks the sub-product prices once, and each criterion updates _tempomax in its own way. A
// criterion not named here, including PRD, leaves the accumulator untouched during the loop.
for (;_ix <= limit74 ;_ix = _ix + step74 ) {
// PPA: the most expensive product sets the price
if ((_criterio).equals("PPA")) { 
if (_righeord[_ix]>_tempomax) { 
_tempomax = _righeord[_ix];};
 }else if((_criterio).equals("PPR")) { 
_tempomax = _tempomax+_righeord[_ix];
 }else if((_criterio).equals("PPM")) { 
_tempomax = _tempomax+anywheresoftware.b4a.keywords.Common.Round2(_righeord[_ix]*_moltprezzoprod,_arrot);
 }else if((_criterio).equals("PSP")) { 
_tempomax = _tempomax+anywheresoftware.b4a.keywords.Common.Round2(_righeord[_ix]*_moltprezzoprod,_arrot);
 };
 }
};
// Final step per criterion, always adding ValoreExtra. With sub-prices 6 and 8 and extra 1: PPA
// gives 8+1=9; PPR with NrGusti 2 gives 14/2=7, plus 1 is 8; PRD ignores the sub-products and
// returns the stored line price plus 1. With multiplier 0.5, prices 6 and 10 and 0 decimals, PPM
// gives (3+5)/2=4 plus the extra, and PSP gives 3+5=8 plus the extra.
if ((_criterio).equals("PPA")) { 
_tempomax = _tempomax+_valext;
 }else if((_criterio).equals("PPR")) { 
// The average is rounded to the configured decimals before ValoreExtra is added, so the extra
// itself is never rounded.
_tempomax = anywheresoftware.b4a.keywords.Common.Round2(_tempomax/(double)_nrgustimax,_arrot)+_valext;
 }else if((_criterio).equals("PPM")) { 
_tempomax = anywheresoftware.b4a.keywords.Common.Round2(_tempomax/(double)_nrgustimax,_arrot)+_valext;
 }else if((_criterio).equals("PRD")) { 
_tempomax = _prezzo+_valext;
 }else if((_criterio).equals("PSP")) { 
_tempomax = _tempomax+_valext;
 };
 };
// The configuration cursor is closed on every path that reaches this point, whether or not a row
// was found.
_cusr.Close();
// a non-zero TettoMaxPrezzo caps the computed price
if (_prezzototmax!=0 && _tempomax>_prezzototmax) { 
// A cap of 0 means no cap. For example, a computed 12 with TettoMaxPrezzo 10 returns 10 plus the
// variations. The variations are added after the cap, so they can take the result above it. The
// numeric ids are turned back into text because the variation helper takes strings.
if (true) return _prezzototmax+_calcolavalorevariazioni(ba,BA.NumberToString(_idordine),BA.NumberToString(_riga));
 }else {
if (true) return _tempomax+_calcolavalorevariazioni(ba,BA.NumberToString(_idordine),BA.NumberToString(_riga));
 };
 };
return 0;
}
/**
 * Returns the register department for a product on an order line, never less than 1. Product id 0
 * marks a free-text line, whose department id is stored in Ordine_RigheLibere. For any other
 * product the department comes from the catalogue chain Listino, then Tab_Categorie_Gestione, then
 * Tab_RepartiReg_Descrizioni. _riga and _id_ordine are used only on the free-text path.
 */
public static int _calcolarepartoprodotto(BA ba,int _id_prodotto,int _riga,String _id_ordine) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusrlibere = null;
// free-text product: the department is stored on the order line
if (_id_prodotto==0) { 
_cusrlibere = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// _id_ordine is already text and is inserted into the SQL exactly as given.
_cusrlibere = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT IDReparto FROM Ordine_RigheLibere WHERE ID_Ordine = "+_id_ordine+" AND Riga_Ordine = "+BA.NumberToString(_riga))));
if (_cusrlibere.getRowCount()==0) { 
_cusrlibere.Close();
// default department
if (true) return (int) (1);
 }else {
_cusrlibere.setPosition((int) (0));
// IDReparto is read as a string so that a null stays null. _calcolarepartovalore then maps null to
// department 1.
final String _id_reparto = _cusrlibere.GetString("IDReparto");
_cusrlibere.Close();
if (true) return _calcolarepartovalore(ba,_id_reparto);
 };
 }else {
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The category join matches both the subcategory and the category id. A product whose category
// pair has no row in Tab_Categorie_Gestione returns no rows and falls back to 1.
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT  Tab_RepartiReg_Descrizioni.Descrizione AS REP FROM         Listino INNER JOIN Tab_Categorie_Gestione ON Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat AND Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab INNER JOIN Tab_RepartiReg_Descrizioni ON Tab_Categorie_Gestione.CodRepartoReg = Tab_RepartiReg_Descrizioni.IDTab WHERE     Listino.ID_Prodotto = "+BA.NumberToString(_id_prodotto))));
if (_cusr.getRowCount()==0) { 
_cusr.Close();
if (true) return (int) (1);
 }else {
_cusr.setPosition((int) (0));
// The department number is kept in the Descrizione column and read as an integer. Any result below
// 1, including 0, is raised to 1.
int _rep = _cusr.GetInt("REP");
_cusr.Close();
if (_rep<1) { 
_rep = (int) (1);};
if (true) return _rep;
 };
 };
return 0;
}
/**
 * Hides the soft keyboard through a fresh IME helper. The DoEvents calls around it let queued UI
 * messages run before and after the request. The return value is always the empty string.
 */
public static String  _chiuditastiera(BA ba) throws Exception{
anywheresoftware.b4a.objects.IME _mime = null;
_mime = new anywheresoftware.b4a.objects.IME();
_mime.Initialize("tIME");
anywheresoftware.b4a.keywords.Common.DoEvents();
_mime.HideKeyboard(ba);
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Returns true when the order is locked by a different terminal, after telling the user so in a
 * blocking message box. It returns false for unknown orders, for orders with a null Locked column,
 * and for orders locked by this terminal.
 */
public static boolean  _controllabloccoordine(BA ba,int _id_ordine) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusrweb = null;
int _id_ordine_web = 0;
String _locked = "";
int _lockedby = 0;
boolean _r = false;
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT Locked, LockedBy FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine))));
// A missing order is treated as unlocked, with an empty lock flag and holder 0.
if (_cusr.getRowCount()!=0) { 
_cusrweb = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cusrweb = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine))));
_id_ordine_web = 0;
if (_cusrweb.getRowCount()>0) { 
_cusrweb.setPosition((int) (0));
_id_ordine_web = _cusrweb.GetInt("ID_Ordine_Web");
 };
_cusrweb.Close();
_cusr.setPosition((int) (0));
// A null Locked column means the order was never locked. The cursor is closed and false is
// returned at once.
if (_cusr.GetString("Locked")== null) { 
_cusr.Close();
if (true) return _r;};
_locked = _cusr.GetString("Locked");
_lockedby = _cusr.GetInt("LockedBy");
 }else {
_locked = "";
_lockedby = 0;
 };
// Both the found and the not-found branch reach this close. Only the null-lock path closes the
// cursor earlier.
_cusr.Close();
// the order is locked by another terminal
if ((_locked).equals("S") && _lockedby!=mostCurrent._main._progressivoterm) { 
// A holder of -1 gets a message of its own. Any other holder is shown with its terminal number.
if (_lockedby==-1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Attenzione, l'ordine è bloccato dalla cassa"),BA.ObjectToCharSequence("OrderPad"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Attenzione, l'ordine è bloccato dal palmare numero "+BA.NumberToString(_lockedby)),BA.ObjectToCharSequence("OrderPad"),ba);
 };
// The message box is modal, so true is returned only after the user has dismissed it.
_r = anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return _r;
return false;
}
/**
 * Turns a department table id into the department number stored in Descrizione, with 1 for a null
 * id and for any value below 1. The id is text and is inserted into the SQL as given.
 */
public static int _calcolarepartovalore(BA ba,String _id_reparto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
if (_id_reparto== null) { 
// default department
if (true) return (int) (1);
 }else {
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT  Descrizione AS REP FROM    Tab_RepartiReg_Descrizioni WHERE   IDTab = "+_id_reparto)));
_cusr.setPosition((int) (0));
int _rep = _cusr.GetInt("REP");
_cusr.Close();
if (_rep<1) { 
_rep = (int) (1);};
if (true) return _rep;
 };
return 0;
}
/**
 * Returns the price of one order line plus its adjustments, or 0 when the line does not exist. The
 * LEFT JOIN keeps free-text lines that have no catalogue row; their IDMultiGusto is NULL, which
 * the SQLite cursor reads as 0, so they take the plain-price path.
 */
public static double _calcolatotalerigaordine(BA ba,int _idordine,int _riga) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
String _sql = "";
double _tot = 0;
_sql = "SELECT Ordine_Det.Prezzo, Ordine_Det.Qta, Listino.IDMultiGusto FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_riga);
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tot = 0;
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_sql)));
if (_cusr.getRowCount()!=0) { 
_cusr.setPosition((int) (0));
// A non-zero IDMultiGusto hands the whole calculation to _calcolaprezzomultiprodotto, which adds
// the variations itself. Otherwise the stored price is used, for example 7.5 plus a variation
// value of 1 gives 8.5.
if (_cusr.GetLong("IDMultiGusto")!=0) { 
_tot = _calcolaprezzomultiprodotto(ba,_idordine,_riga);
 }else {
_tot = _cusr.GetDouble("Prezzo")+_calcolavalorevariazioni(ba,BA.NumberToString(_idordine),BA.NumberToString(_riga));
 };
};
// The cursor is closed whether or not a row was found, so an empty result still leaves _tot at 0.
_cusr.Close();
if (true) return _tot;
return 0;
}
public static double _calcolavalorevariazioni(BA ba,String _idordine,String _riga) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorpersonalizzazioni = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorvariazioni = null;
double _sommapers = 0;
String _sql = "";
int _ix = 0;
double _valprod = 0;
String _segno = "";
String _segno1 = "";
double _v = 0;
double _v1 = 0;
double _valorevar = 0;
String _segnovar = "";
_cursorpersonalizzazioni = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorvariazioni = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sommapers = 0;
// The inner join keeps only lines that have customisations. The left join to
// Gestione_Personalizzazioni leaves sign and value NULL for customisations without a pricing rule.
_sql = "Select Ordine_Det.ID_Ordine, Ordine_Det.Riga,  Ordine_Det.ID_Prodotto, Ordine_Det.Qta,  Ordine_Det.Prezzo,  Gestione_Personalizzazioni.Segno,  Gestione_Personalizzazioni.Valore,  Gestione_Personalizzazioni.Segno1,  Gestione_Personalizzazioni.Valore1 FROM (Ordine_Det INNER JOIN Ordine_Personalizzazioni ON (Ordine_Det.ID_Ordine = Ordine_Personalizzazioni.ID_Ordine)  AND (Ordine_Det.Riga = Ordine_Personalizzazioni.Riga_Ordine)) LEFT JOIN Gestione_Personalizzazioni ON Ordine_Personalizzazioni.ID_Pers = Gestione_Personalizzazioni.ID_Pers WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_Det.Riga = "+_riga+" AND Ordine_Det.Riga <> 0";
_cursorpersonalizzazioni = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_sql)));
{
final int step7 = 1;
final int limit7 = (int) ((_cursorpersonalizzazioni.getRowCount()-1));
_ix = (int) (0) ;
for (;_ix <= limit7 ;_ix = _ix + step7 ) {
_cursorpersonalizzazioni.setPosition(_ix);
// _valprod is the line's stored price, which is the same on every row. It is the base for the "*"
// and "/" signs.
_valprod = _cursorpersonalizzazioni.GetDouble("Prezzo");
_segno = "";
_segno1 = "";
// Null signs from the left join become "". Without this the equals tests below would throw on a
// null receiver.
if (_cursorpersonalizzazioni.GetString("Gestione_Personalizzazioni.Segno")!= null) { 
_segno = _cursorpersonalizzazioni.GetString("Gestione_Personalizzazioni.Segno");};
if (_cursorpersonalizzazioni.GetString("Gestione_Personalizzazioni.Segno1")!= null) { 
_segno1 = _cursorpersonalizzazioni.GetString("Gestione_Personalizzazioni.Segno1");};
_v = _cursorpersonalizzazioni.GetDouble("Gestione_Personalizzazioni.Valore");
_v1 = _cursorpersonalizzazioni.GetDouble("Gestione_Personalizzazioni.Valore1");
// "+" and "-" add or subtract the value directly. "*" adds the increase the multiplier causes over
// the price: with price 8 and value 1.5 it adds 12-8=4. "/" adds the change the division causes:
// with price 8 and value 2 it adds 4-8=-4.
if ((_segno).equals("+")) { 
_sommapers = _sommapers+Double.parseDouble(BA.NumberToString(_v));
 }else if((_segno).equals("-")) { 
_sommapers = _sommapers-Double.parseDouble(BA.NumberToString(_v));
 }else if((_segno).equals("*")) { 
_sommapers = _sommapers+(Double.parseDouble(BA.NumberToString(_v))*_valprod)-_valprod;
 }else if((_segno).equals("/")) { 
_sommapers = _sommapers+(_valprod/(double)Double.parseDouble(BA.NumberToString(_v)))-_valprod;
 };
// The second pair follows the same rules and is applied after the first, on the same line price
// rather than on an already adjusted one.
if ((_segno1).equals("+")) { 
_sommapers = _sommapers+Double.parseDouble(BA.NumberToString(_v1));
 }else if((_segno1).equals("-")) { 
_sommapers = _sommapers-Double.parseDouble(BA.NumberToString(_v1));
 }else if((_segno1).equals("*")) { 
_sommapers = _sommapers+(Double.parseDouble(BA.NumberToString(_v1))*_valprod)-_valprod;
 }else if((_segno1).equals("/")) { 
_sommapers = _sommapers+(_valprod/(double)Double.parseDouble(BA.NumberToString(_v1)))-_valprod;
 };
 }
};
_cursorpersonalizzazioni.Close();
// Variations join on both the ingredient and the variation type. Unmatched rows keep a null sign
// and contribute nothing.
_sql = "SELECT Ordine_Det.ID_Ordine, Ordine_Det.Riga,  Ordine_Det.Prezzo,  Ordine_Det.Qta,  Gestione_Variazioni.Segno,  Gestione_Variazioni.Valore FROM (Ordine_Det INNER JOIN Ordine_Variazioni ON (Ordine_Det.Riga = Ordine_Variazioni.Riga_Ordine)  AND (Ordine_Det.ID_Ordine = Ordine_Variazioni.ID_Ordine))  LEFT JOIN Gestione_Variazioni ON (Ordine_Variazioni.ID_Ingrediente = Gestione_Variazioni.ID_Ingrediente)  AND (Ordine_Variazioni.ID_Tipo_Variazione = Gestione_Variazioni.ID_TipoVariazione) WHERE Ordine_Det.ID_Ordine = "+_idordine+" AND Ordine_Det.Riga = "+_riga+" AND Ordine_Det.Riga <> 0";
_cursorvariazioni = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_sql)));
// The variation total starts from the customisation total, so the result covers both.
_valorevar = _sommapers;
{
final int step39 = 1;
final int limit39 = (int) ((_cursorvariazioni.getRowCount()-1));
_ix = (int) (0) ;
for (;_ix <= limit39 ;_ix = _ix + step39 ) {
_cursorvariazioni.setPosition(_ix);
_segnovar = "";
if (_cursorvariazioni.GetString("Gestione_Variazioni.Segno")!= null) { 
_segnovar = _cursorvariazioni.GetString("Gestione_Variazioni.Segno");};
_v = _cursorvariazioni.GetDouble("Gestione_Variazioni.Valore");
// Only "+" and "-" are recognised for variations. An exception on one row is recorded and logged,
// and the loop continues with the next row.
try {
if ((_segnovar).equals("+")) { 
_valorevar = _valorevar+Double.parseDouble(BA.NumberToString(_v));
 }else if((_segnovar).equals("-")) { 
_valorevar = _valorevar-Double.parseDouble(BA.NumberToString(_v));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("77733363",Common.LastException(ba).getMessage(),0);
 };
 }
};
_cursorvariazioni.Close();
// Formats with 0 minimum integer digits and at most 2 fractional digits, then parses the text
// back. For example, 2.345678 becomes 2.35.
if (true) return (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_valorevar,(int) (0),(int) (2))));
return 0;
}
/**
 * Returns the whole file as a string. Any exception, such as a missing file, is stored as the last
 * exception and turns into an empty result instead of propagating.
 */
public static String  _contenuto_file(BA ba,String _dir,String _filename) throws Exception{
try { if (true) return anywheresoftware.b4a.keywords.Common.File.ReadString(_dir,_filename);
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);if (true) return "";
 };
return "";
}
/**
 * Rewrites free text into a plain character set for printing on a receipt. Null becomes "".
 * Accented vowels with acute or grave accents become the base letter followed by an apostrophe,
 * and other diacritics lose their mark. The euro sign and & become E, ß becomes ss, the curly
 * apostrophe becomes a straight one, and line breaks and some symbols are removed or replaced. For
 * example, "Caffè/Tè" becomes "Caffe' Te'".
 */
public static String  _controllastringascontrino(BA ba,String _nome) throws Exception{
if (_nome== null) { 
_nome = "";};
// Each replacement maps one character to ASCII text that no later step changes again, so the order
// of these calls does not affect the result.
_nome = _nome.replace("’","'");
_nome = _nome.replace("á","a'");
_nome = _nome.replace("à","a'");
_nome = _nome.replace("â","a");
_nome = _nome.replace("å","a");
_nome = _nome.replace("ã","a");
_nome = _nome.replace("ä","a");
_nome = _nome.replace("æ","a");
_nome = _nome.replace("Á","A'");
_nome = _nome.replace("À","A'");
_nome = _nome.replace("Æ","A");
_nome = _nome.replace("é","e'");
_nome = _nome.replace("è","e'");
_nome = _nome.replace("ê","e");
_nome = _nome.replace("ë","e");
_nome = _nome.replace("È","E'");
_nome = _nome.replace("É","E'");
_nome = _nome.replace("Ë","E");
_nome = _nome.replace("€","E");
_nome = _nome.replace("&","E");
_nome = _nome.replace("ì","i'");
_nome = _nome.replace("í","i'");
_nome = _nome.replace("î","i");
_nome = _nome.replace("ï","i");
_nome = _nome.replace("Í","I'");
_nome = _nome.replace("Ì","I'");
_nome = _nome.replace("Î","I");
_nome = _nome.replace("Ï","I");
_nome = _nome.replace("ò","o'");
_nome = _nome.replace("ó","o'");
_nome = _nome.replace("ô","o");
_nome = _nome.replace("ø","o");
_nome = _nome.replace("õ","o");
_nome = _nome.replace("ö","o");
_nome = _nome.replace("Ó","O'");
_nome = _nome.replace("Ò","O'");
_nome = _nome.replace("Ô","O");
_nome = _nome.replace("Õ","O");
_nome = _nome.replace("Ø","O");
_nome = _nome.replace("Ö","O");
_nome = _nome.replace("ù","u'");
_nome = _nome.replace("ú","u'");
_nome = _nome.replace("û","u");
_nome = _nome.replace("ü","u");
_nome = _nome.replace("Ú","U'");
_nome = _nome.replace("Ù","U'");
_nome = _nome.replace("Û","U");
_nome = _nome.replace("Ü","U");
_nome = _nome.replace("ç","c");
_nome = _nome.replace("Ç","C");
_nome = _nome.replace("ñ","n");
_nome = _nome.replace("Ñ","N");
_nome = _nome.replace("ÿ","y");
_nome = _nome.replace("ß","ss");
// Carriage returns become spaces and line feeds are dropped. A CRLF pair therefore collapses to a
// single space, and a lone LF joins the two lines with nothing between them.
_nome = _nome.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),BA.ObjectToString(" "));
_nome = _nome.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),BA.ObjectToString(""));
// The pipe, asterisk and degree characters are removed outright. Forward and back slashes become
// spaces so the words around them stay apart.
_nome = _nome.replace("|","");
_nome = _nome.replace("*","");
_nome = _nome.replace("°","");
_nome = _nome.replace("/"," ");
_nome = _nome.replace("\\"," ");
if (true) return _nome;
return "";
}
/**
 * Maps a color name, in any letter case, to an ARGB int. Unknown names give Colors.White. The name
 * must not be null, because toUpperCase is called on it first. The table matches the one in
 * _convertistringaacoloretesto, so a change to a color has to be made in both places.
 */
public static int _convertistringaacolore(BA ba,String _string) throws Exception{
int _colore = 0;
_string = _string.toUpperCase();
_colore = anywheresoftware.b4a.keywords.Common.Colors.White;
// TRANSPARENT is white with alpha 0. Every other named entry has full alpha 255.
if ((_string).equals("TRANSPARENT")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (255),(int) (255),(int) (255));}
else if((_string).equals("ALICEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (248),(int) (255));}
else if((_string).equals("ANTIQUEWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (235),(int) (215));}
else if((_string).equals("AQUA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (255));}
else if((_string).equals("AQUAMARINE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (255),(int) (212));}
else if((_string).equals("AZURE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (255),(int) (255));}
else if((_string).equals("BEIGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (245),(int) (220));}
else if((_string).equals("BISQUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (196));}
else if((_string).equals("BLACK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0));}
else if((_string).equals("BLANCHEDALMOND")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (235),(int) (205));}
else if((_string).equals("BLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255));}
else if((_string).equals("BLUEVIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (138),(int) (43),(int) (226));}
else if((_string).equals("BROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (165),(int) (42),(int) (42));}
else if((_string).equals("BURLYWOOD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (222),(int) (184),(int) (135));}
else if((_string).equals("CADETBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160));}
else if((_string).equals("CHARTREUSE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (255),(int) (0));}
else if((_string).equals("CHOCOLATE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (210),(int) (105),(int) (30));}
else if((_string).equals("CORAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (127),(int) (80));}
else if((_string).equals("CORNFLOWERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (149),(int) (237));}
else if((_string).equals("CORNSILK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (248),(int) (220));}
else if((_string).equals("CRIMSON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (20),(int) (60));}
else if((_string).equals("CYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (255));}
else if((_string).equals("DARKBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (139));}
else if((_string).equals("DARKCYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (139),(int) (139));}
else if((_string).equals("DARKGOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (184),(int) (134),(int) (11));}
else if((_string).equals("DARKGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169));}
else if((_string).equals("DARKGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (100),(int) (0));}
else if((_string).equals("DARKKHAKI")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (189),(int) (183),(int) (107));}
else if((_string).equals("DARKMAGENTA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (0),(int) (139));}
else if((_string).equals("DARKOLIVEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (85),(int) (107),(int) (47));}
else if((_string).equals("DARKORANGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (140),(int) (0));}
else if((_string).equals("DARKORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (153),(int) (50),(int) (204));}
else if((_string).equals("DARKRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (0),(int) (0));}
else if((_string).equals("DARKSALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (233),(int) (150),(int) (122));}
else if((_string).equals("DARKSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (143),(int) (188),(int) (139));}
else if((_string).equals("DARKSLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (72),(int) (61),(int) (139));}
else if((_string).equals("DARKSLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (47),(int) (79),(int) (79));}
else if((_string).equals("DARKTURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (206),(int) (209));}
else if((_string).equals("DARKVIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (148),(int) (0),(int) (211));}
else if((_string).equals("DEEPPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (20),(int) (147));}
else if((_string).equals("DEEPSKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (191),(int) (255));}
else if((_string).equals("DIMGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (105),(int) (105),(int) (105));}
else if((_string).equals("DODGERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (30),(int) (144),(int) (255));}
else if((_string).equals("FIREBRICK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (178),(int) (34),(int) (34));}
else if((_string).equals("FLORALWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (240));}
else if((_string).equals("FORESTGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (34),(int) (139),(int) (34));}
else if((_string).equals("FUCHSIA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (255));}
else if((_string).equals("GAINSBORO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (220),(int) (220));}
else if((_string).equals("GHOSTWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (248),(int) (248),(int) (255));}
else if((_string).equals("GOLD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (215),(int) (0));}
else if((_string).equals("GOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (218),(int) (165),(int) (32));}
else if((_string).equals("GRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (128),(int) (128));}
else if((_string).equals("GREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (128),(int) (0));}
else if((_string).equals("GREENYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (173),(int) (255),(int) (47));}
else if((_string).equals("HONEYDEW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (255),(int) (240));}
else if((_string).equals("HOTPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (105),(int) (180));}
else if((_string).equals("INDIANRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (205),(int) (92),(int) (92));}
else if((_string).equals("INDIGO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (75),(int) (0),(int) (130));}
else if((_string).equals("IVORY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (240));}
else if((_string).equals("KHAKI")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (230),(int) (140));}
else if((_string).equals("LAVENDER")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (230),(int) (230),(int) (250));}
else if((_string).equals("LAVENDERBLUSH")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (240),(int) (245));}
else if((_string).equals("LAWNGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (124),(int) (252),(int) (0));}
else if((_string).equals("LEMONCHIFFON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (205));}
else if((_string).equals("LIGHTBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (173),(int) (216),(int) (230));}
else if((_string).equals("LIGHTCORAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (128),(int) (128));}
else if((_string).equals("LIGHTCYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (224),(int) (255),(int) (255));}
else if((_string).equals("LIGHTGOLDENRODYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (250),(int) (210));}
else if((_string).equals("LIGHTGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211));}
else if((_string).equals("LIGHTGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (144),(int) (238),(int) (144));}
else if((_string).equals("LIGHTPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (182),(int) (193));}
else if((_string).equals("LIGHTSALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (160),(int) (122));}
else if((_string).equals("LIGHTSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (32),(int) (178),(int) (170));}
else if((_string).equals("LIGHTSKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (250));}
else if((_string).equals("LIGHTSLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (119),(int) (136),(int) (153));}
else if((_string).equals("LIGHTSTEELBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (176),(int) (196),(int) (222));}
else if((_string).equals("LIGHTYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (224));}
else if((_string).equals("LIME")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (0));}
else if((_string).equals("LIMEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (205),(int) (50));}
else if((_string).equals("LINEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (240),(int) (230));}
else if((_string).equals("MAGENTA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (255));}
else if((_string).equals("MAROON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (0),(int) (0));}
else if((_string).equals("MEDIUMAQUAMARINE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (102),(int) (205),(int) (170));}
else if((_string).equals("MEDIUMBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (205));}
else if((_string).equals("MEDIUMORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (186),(int) (85),(int) (211));}
else if((_string).equals("MEDIUMPURPLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (147),(int) (112),(int) (219));}
else if((_string).equals("MEDIUMSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (60),(int) (179),(int) (113));}
else if((_string).equals("MEDIUMSLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (123),(int) (104),(int) (238));}
else if((_string).equals("MEDIUMSPRINGGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (250),(int) (154));}
else if((_string).equals("MEDIUMTURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (72),(int) (209),(int) (204));}
else if((_string).equals("MEDIUMVIOLETRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (199),(int) (21),(int) (133));}
else if((_string).equals("MIDNIGHTBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (25),(int) (25),(int) (112));}
else if((_string).equals("MINTCREAM")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (255),(int) (250));}
else if((_string).equals("MISTYROSE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (225));}
else if((_string).equals("MOCCASIN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (181));}
else if((_string).equals("NAVAJOWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (222),(int) (173));}
else if((_string).equals("NAVY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (128));}
else if((_string).equals("OLDLACE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (253),(int) (245),(int) (230));}
else if((_string).equals("OLIVE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (128),(int) (0));}
else if((_string).equals("OLIVEDRAB")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (107),(int) (142),(int) (35));}
else if((_string).equals("ORANGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (165),(int) (0));}
else if((_string).equals("ORANGERED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (69),(int) (0));}
else if((_string).equals("ORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (218),(int) (112),(int) (214));}
else if((_string).equals("PALEGOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (238),(int) (232),(int) (170));}
else if((_string).equals("PALEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));}
else if((_string).equals("PALETURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (175),(int) (238),(int) (238));}
else if((_string).equals("PALEVIOLETRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (219),(int) (112),(int) (147));}
else if((_string).equals("PAPAYAWHIP")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (239),(int) (213));}
else if((_string).equals("PEACHPUFF")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (218),(int) (185));}
else if((_string).equals("PERU")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (205),(int) (133),(int) (63));}
else if((_string).equals("PINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (192),(int) (203));}
else if((_string).equals("PLUM")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (221),(int) (160),(int) (221));}
else if((_string).equals("POWDERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (176),(int) (224),(int) (230));}
else if((_string).equals("PURPLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (0),(int) (128));}
else if((_string).equals("RED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (0));}
else if((_string).equals("ROSYBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (188),(int) (143),(int) (143));}
else if((_string).equals("ROYALBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (65),(int) (105),(int) (225));}
else if((_string).equals("SADDLEBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (69),(int) (19));}
else if((_string).equals("SALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (128),(int) (114));}
else if((_string).equals("SANDYBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (244),(int) (164),(int) (96));}
else if((_string).equals("SEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (46),(int) (139),(int) (87));}
else if((_string).equals("SEASHELL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (245),(int) (238));}
else if((_string).equals("SIENNA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (160),(int) (82),(int) (45));}
else if((_string).equals("SILVER")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (192),(int) (192),(int) (192));}
else if((_string).equals("SKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235));}
else if((_string).equals("SLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (106),(int) (90),(int) (205));}
else if((_string).equals("SLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (112),(int) (128),(int) (144));}
else if((_string).equals("SNOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (250));}
else if((_string).equals("SPRINGGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (127));}
else if((_string).equals("STEELBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (70),(int) (130),(int) (180));}
else if((_string).equals("TAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (210),(int) (180),(int) (140));}
else if((_string).equals("TEAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (128),(int) (128));}
else if((_string).equals("THISTLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (216),(int) (191),(int) (216));}
else if((_string).equals("TOMATO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (99),(int) (71));}
else if((_string).equals("TURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (224),(int) (208));}
else if((_string).equals("VIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (238),(int) (130),(int) (238));}
else if((_string).equals("WHEAT")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (222),(int) (179));}
else if((_string).equals("WHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (255));}
else if((_string).equals("WHITESMOKE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (245),(int) (245));}
else if((_string).equals("YELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (0));}
else if((_string).equals("YELLOWGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (154),(int) (205),(int) (50));}
// The first matching name in the chain decides the color; with no match the white default is
// returned.
if (true) return _colore;
return 0;
}
/**
 * Chooses black or white text for a background given by name. It resolves the name with the same
 * table as _convertistringaacolore and then decides by brightness. The name must not be null.
 */
public static int _convertistringaacoloretesto(BA ba,String _string) throws Exception{
int _colore = 0;
_string = _string.toUpperCase();
// unknown names are treated as white
_colore = anywheresoftware.b4a.keywords.Common.Colors.White;
if ((_string).equals("TRANSPARENT")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (255),(int) (255),(int) (255));}
else if((_string).equals("ALICEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (248),(int) (255));}
else if((_string).equals("ANTIQUEWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (235),(int) (215));}
else if((_string).equals("AQUA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (255));}
else if((_string).equals("AQUAMARINE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (255),(int) (212));}
else if((_string).equals("AZURE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (255),(int) (255));}
else if((_string).equals("BEIGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (245),(int) (220));}
else if((_string).equals("BISQUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (196));}
else if((_string).equals("BLACK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0));}
else if((_string).equals("BLANCHEDALMOND")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (235),(int) (205));}
else if((_string).equals("BLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (255));}
else if((_string).equals("BLUEVIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (138),(int) (43),(int) (226));}
else if((_string).equals("BROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (165),(int) (42),(int) (42));}
else if((_string).equals("BURLYWOOD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (222),(int) (184),(int) (135));}
else if((_string).equals("CADETBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (95),(int) (158),(int) (160));}
else if((_string).equals("CHARTREUSE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (255),(int) (0));}
else if((_string).equals("CHOCOLATE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (210),(int) (105),(int) (30));}
else if((_string).equals("CORAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (127),(int) (80));}
else if((_string).equals("CORNFLOWERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (149),(int) (237));}
else if((_string).equals("CORNSILK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (248),(int) (220));}
else if((_string).equals("CRIMSON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (20),(int) (60));}
else if((_string).equals("CYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (255));}
else if((_string).equals("DARKBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (139));}
else if((_string).equals("DARKCYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (139),(int) (139));}
else if((_string).equals("DARKGOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (184),(int) (134),(int) (11));}
else if((_string).equals("DARKGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (169),(int) (169),(int) (169));}
else if((_string).equals("DARKGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (100),(int) (0));}
else if((_string).equals("DARKKHAKI")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (189),(int) (183),(int) (107));}
else if((_string).equals("DARKMAGENTA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (0),(int) (139));}
else if((_string).equals("DARKOLIVEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (85),(int) (107),(int) (47));}
else if((_string).equals("DARKORANGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (140),(int) (0));}
else if((_string).equals("DARKORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (153),(int) (50),(int) (204));}
else if((_string).equals("DARKRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (0),(int) (0));}
else if((_string).equals("DARKSALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (233),(int) (150),(int) (122));}
else if((_string).equals("DARKSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (143),(int) (188),(int) (139));}
else if((_string).equals("DARKSLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (72),(int) (61),(int) (139));}
else if((_string).equals("DARKSLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (47),(int) (79),(int) (79));}
else if((_string).equals("DARKTURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (206),(int) (209));}
else if((_string).equals("DARKVIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (148),(int) (0),(int) (211));}
else if((_string).equals("DEEPPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (20),(int) (147));}
else if((_string).equals("DEEPSKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (191),(int) (255));}
else if((_string).equals("DIMGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (105),(int) (105),(int) (105));}
else if((_string).equals("DODGERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (30),(int) (144),(int) (255));}
else if((_string).equals("FIREBRICK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (178),(int) (34),(int) (34));}
else if((_string).equals("FLORALWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (240));}
else if((_string).equals("FORESTGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (34),(int) (139),(int) (34));}
else if((_string).equals("FUCHSIA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (255));}
else if((_string).equals("GAINSBORO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (220),(int) (220),(int) (220));}
else if((_string).equals("GHOSTWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (248),(int) (248),(int) (255));}
else if((_string).equals("GOLD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (215),(int) (0));}
else if((_string).equals("GOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (218),(int) (165),(int) (32));}
else if((_string).equals("GRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (128),(int) (128));}
else if((_string).equals("GREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (128),(int) (0));}
else if((_string).equals("GREENYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (173),(int) (255),(int) (47));}
else if((_string).equals("HONEYDEW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (255),(int) (240));}
else if((_string).equals("HOTPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (105),(int) (180));}
else if((_string).equals("INDIANRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (205),(int) (92),(int) (92));}
else if((_string).equals("INDIGO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (75),(int) (0),(int) (130));}
else if((_string).equals("IVORY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (240));}
else if((_string).equals("KHAKI")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (230),(int) (140));}
else if((_string).equals("LAVENDER")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (230),(int) (230),(int) (250));}
else if((_string).equals("LAVENDERBLUSH")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (240),(int) (245));}
else if((_string).equals("LAWNGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (124),(int) (252),(int) (0));}
else if((_string).equals("LEMONCHIFFON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (205));}
else if((_string).equals("LIGHTBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (173),(int) (216),(int) (230));}
else if((_string).equals("LIGHTCORAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (128),(int) (128));}
else if((_string).equals("LIGHTCYAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (224),(int) (255),(int) (255));}
else if((_string).equals("LIGHTGOLDENRODYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (250),(int) (210));}
else if((_string).equals("LIGHTGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (211),(int) (211),(int) (211));}
else if((_string).equals("LIGHTGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (144),(int) (238),(int) (144));}
else if((_string).equals("LIGHTPINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (182),(int) (193));}
else if((_string).equals("LIGHTSALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (160),(int) (122));}
else if((_string).equals("LIGHTSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (32),(int) (178),(int) (170));}
else if((_string).equals("LIGHTSKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (250));}
else if((_string).equals("LIGHTSLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (119),(int) (136),(int) (153));}
else if((_string).equals("LIGHTSTEELBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (176),(int) (196),(int) (222));}
else if((_string).equals("LIGHTYELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (224));}
else if((_string).equals("LIME")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (0));}
else if((_string).equals("LIMEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (50),(int) (205),(int) (50));}
else if((_string).equals("LINEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (240),(int) (230));}
else if((_string).equals("MAGENTA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (255));}
else if((_string).equals("MAROON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (0),(int) (0));}
else if((_string).equals("MEDIUMAQUAMARINE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (102),(int) (205),(int) (170));}
else if((_string).equals("MEDIUMBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (205));}
else if((_string).equals("MEDIUMORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (186),(int) (85),(int) (211));}
else if((_string).equals("MEDIUMPURPLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (147),(int) (112),(int) (219));}
else if((_string).equals("MEDIUMSEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (60),(int) (179),(int) (113));}
else if((_string).equals("MEDIUMSLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (123),(int) (104),(int) (238));}
else if((_string).equals("MEDIUMSPRINGGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (250),(int) (154));}
else if((_string).equals("MEDIUMTURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (72),(int) (209),(int) (204));}
else if((_string).equals("MEDIUMVIOLETRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (199),(int) (21),(int) (133));}
else if((_string).equals("MIDNIGHTBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (25),(int) (25),(int) (112));}
else if((_string).equals("MINTCREAM")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (255),(int) (250));}
else if((_string).equals("MISTYROSE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (225));}
else if((_string).equals("MOCCASIN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (228),(int) (181));}
else if((_string).equals("NAVAJOWHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (222),(int) (173));}
else if((_string).equals("NAVY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (128));}
else if((_string).equals("OLDLACE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (253),(int) (245),(int) (230));}
else if((_string).equals("OLIVE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (128),(int) (0));}
else if((_string).equals("OLIVEDRAB")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (107),(int) (142),(int) (35));}
else if((_string).equals("ORANGE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (165),(int) (0));}
else if((_string).equals("ORANGERED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (69),(int) (0));}
else if((_string).equals("ORCHID")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (218),(int) (112),(int) (214));}
else if((_string).equals("PALEGOLDENROD")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (238),(int) (232),(int) (170));}
else if((_string).equals("PALEGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (152),(int) (251),(int) (152));}
else if((_string).equals("PALETURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (175),(int) (238),(int) (238));}
else if((_string).equals("PALEVIOLETRED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (219),(int) (112),(int) (147));}
else if((_string).equals("PAPAYAWHIP")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (239),(int) (213));}
else if((_string).equals("PEACHPUFF")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (218),(int) (185));}
else if((_string).equals("PERU")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (205),(int) (133),(int) (63));}
else if((_string).equals("PINK")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (192),(int) (203));}
else if((_string).equals("PLUM")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (221),(int) (160),(int) (221));}
else if((_string).equals("POWDERBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (176),(int) (224),(int) (230));}
else if((_string).equals("PURPLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (128),(int) (0),(int) (128));}
else if((_string).equals("RED")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (0));}
else if((_string).equals("ROSYBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (188),(int) (143),(int) (143));}
else if((_string).equals("ROYALBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (65),(int) (105),(int) (225));}
else if((_string).equals("SADDLEBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (139),(int) (69),(int) (19));}
else if((_string).equals("SALMON")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (250),(int) (128),(int) (114));}
else if((_string).equals("SANDYBROWN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (244),(int) (164),(int) (96));}
else if((_string).equals("SEAGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (46),(int) (139),(int) (87));}
else if((_string).equals("SEASHELL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (245),(int) (238));}
else if((_string).equals("SIENNA")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (160),(int) (82),(int) (45));}
else if((_string).equals("SILVER")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (192),(int) (192),(int) (192));}
else if((_string).equals("SKYBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (135),(int) (206),(int) (235));}
else if((_string).equals("SLATEBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (106),(int) (90),(int) (205));}
else if((_string).equals("SLATEGRAY")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (112),(int) (128),(int) (144));}
else if((_string).equals("SNOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (250),(int) (250));}
else if((_string).equals("SPRINGGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (255),(int) (127));}
else if((_string).equals("STEELBLUE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (70),(int) (130),(int) (180));}
else if((_string).equals("TAN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (210),(int) (180),(int) (140));}
else if((_string).equals("TEAL")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (128),(int) (128));}
else if((_string).equals("THISTLE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (216),(int) (191),(int) (216));}
else if((_string).equals("TOMATO")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (99),(int) (71));}
else if((_string).equals("TURQUOISE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (224),(int) (208));}
else if((_string).equals("VIOLET")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (238),(int) (130),(int) (238));}
else if((_string).equals("WHEAT")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (222),(int) (179));}
else if((_string).equals("WHITE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (255));}
else if((_string).equals("WHITESMOKE")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (245),(int) (245),(int) (245));}
else if((_string).equals("YELLOW")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (255),(int) (0));}
else if((_string).equals("YELLOWGREEN")) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (154),(int) (205),(int) (50));}
// light backgrounds (R+G+B above 382) get black text, dark ones white text
if ((((_colore>>16)&0xff)+((_colore>>8)&0xff)+(_colore&0xff))>382) { 
_colore = anywheresoftware.b4a.keywords.Common.Colors.Black;
 }else {
_colore = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
if (true) return _colore;
return 0;
}
/**
 * Copies every plain file from one directory to another under the same name. Subdirectories are
 * skipped and not descended into. A failing copy propagates its exception, and files already
 * copied stay in place. The return value is always the empty string.
 */
public static String  _copyfiles(BA ba,String _strdirorigin,String _strdirdestination) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
String _s = "";
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_strdirorigin);
{
final anywheresoftware.b4a.BA.IterableList group3 = _lst;
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_s = BA.ObjectToString(group3.Get(index3));
// IsDirectory filters out folders, which File.Copy could not copy as files.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_strdirorigin,_s)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_strdirorigin,_s,_strdirdestination,_s);
 };
 }
};
return "";
}
/**
 * Empties the six order tables and compacts the database. It then removes exchange files from TX_L
 * and RX_L, and order JSON files from the target directory, that are older than the cutoff. An
 * empty cutoff removes all of them. The steps run in sequence, so a failure while deleting files
 * leaves the tables already cleared.
 */
public static String  _eliminatutto(BA ba,String _daonelimina) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
int _ix = 0;
String _nometempcfr = "";
String _ore = "";
String _nomefile = "";
_lst = new anywheresoftware.b4a.objects.collections.List();
// DateTime formats are process-wide in B4A, so these settings also change how dates and times are
// formatted elsewhere in the app after this call.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
_ore = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Each table is cleared with its own statement, and VACUUM then shrinks the database file after
// the mass delete.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Testa] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] ");
mostCurrent._main._ssql.ExecNonQuery("VACUUM");
// file names start with a yyyyMMdd_HHmmss timestamp: only older files are deleted
_daonelimina = dbutils._left(ba,_daonelimina,(long) (15));
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/TX_L");
_nomefile = "";
{
final int step25 = 1;
final int limit25 = (int) ((_lst.getSize()-1));
_ix = (int) (0) ;
for (;_ix <= limit25 ;_ix = _ix + step25 ) {
_nomefile = BA.ObjectToString(_lst.Get(_ix));
_nometempcfr = dbutils._left(ba,_nomefile,(long) (15));
// A non-empty cutoff deletes only names whose prefix sorts strictly before it, so a file with
// exactly the cutoff timestamp is kept. An empty cutoff deletes every file in the folder.
if ((_daonelimina).equals("") == false) { 
if ((_nometempcfr).compareTo(_daonelimina)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_nomefile);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_nomefile);
 };
 }
};
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/RX_L");
{
final int step32 = 1;
final int limit32 = (int) ((_lst.getSize()-1));
_ix = (int) (0) ;
for (;_ix <= limit32 ;_ix = _ix + step32 ) {
_nomefile = BA.ObjectToString(_lst.Get(_ix));
_nometempcfr = dbutils._left(ba,_nomefile,(long) (15));
if ((_daonelimina).equals("") == false) { 
if ((_nometempcfr).compareTo(_daonelimina)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_nomefile);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_nomefile);
 };
 }
};
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir);
{
final int step38 = 1;
final int limit38 = (int) ((_lst.getSize()-1));
_ix = (int) (0) ;
for (;_ix <= limit38 ;_ix = _ix + step38 ) {
_nomefile = BA.ObjectToString(_lst.Get(_ix));
// Only names of at least 22 characters are checked, so substring(16,22) cannot run past the end.
// "Ordine" at positions 16 to 21 matches the names _preparajson writes, an eight-digit date,
// underscore, six-digit time, underscore, then Ordine. Other files in the target directory are
// left alone.
if (_nomefile.length()>=22) { 
if ((_nomefile.substring((int) (16),(int) (22))).equals("Ordine")) { 
_nometempcfr = dbutils._left(ba,_nomefile,(long) (15));
if ((_daonelimina).equals("") == false) { 
if ((_nometempcfr).compareTo(_daonelimina)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_nomefile);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_nomefile);
 };
 };
 };
 }
};
return "";
}
/**
 * Normalises a price string to at least two decimals with a dot separator. Null or empty becomes
 * "0.00". Commas are removed, not treated as decimal points, so "1,5" becomes "15.00". "12"
 * becomes "12.00"; "12.5" gets one zero and "12.55" is left unchanged. More than two decimals are
 * kept as given.
 */
public static String  _formattaprezzo(BA ba,String _str) throws Exception{
int _cifre = 0;
int _nrzeri = 0;
if (_str== null || (_str).equals("")) { 
_str = "0";};
_str = _str.replace(",","");
try { if (anywheresoftware.b4a.keywords.Common.Not(_str.contains("."))) { 
if (true) return _str+".00";
 }else {
// _cifre counts the dot as well as the digits after it. For "12.5" it is 4-2=2, so _nrzeri=0 and
// one zero is added; for "12." it is 1, so _nrzeri=1 and two zeros are added.
_cifre = (int) (_str.length()-(_str.indexOf(".")));
_nrzeri = (int) (2-_cifre);
if (_nrzeri==0) { 
_str = _str+"0";}
else if(_nrzeri==1) { 
_str = _str+"00";};
 };
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);if (true) return _str+".00";
 };
// A value that starts with a dot, such as ".5", first becomes ".50" and then gets a leading zero
// here, giving "0.50".
if (_str.length()>1) { 
if ((_str.substring((int) (0),(int) (1))).equals(".")) { 
_str = "0"+_str;};
 };
if (true) return _str;
return "";
}
/**
 * Returns true when the order has no detail rows with Trasferito '0'. An order with no detail rows
 * at all therefore also counts as sent. The id is text inserted into the SQL as given.
 */
public static boolean  _ordineinviato(BA ba,String _id_ordine) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cusr = null;
_cusr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cusr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT Riga FROM Ordine_Det WHERE Id_Ordine = "+_id_ordine+" AND Trasferito = '0' ")));
final boolean _inviato = _cusr.getRowCount()==0;
_cusr.Close();
if (true) return _inviato;
return false;
}
/**
 * Splits text into fixed-width lines, and full lines end in "_" to show a break. Each pass takes
 * _divisore-1 characters plus the underscore, so full lines are exactly _divisore long. The last
 * piece is kept as it is. For example, "abcdefgh" with width 5 gives "abcd_" and "efgh". _divisore
 * must be at least 2, otherwise a pass removes no characters.
 */
public static String[]  _ottienimultiriga(BA ba,String _testo,int _divisore) throws Exception{
String[] _righe = null;
boolean _fine = false;
_righe = new String[(int) (0)];
java.util.Arrays.fill(_righe,"");
_fine = anywheresoftware.b4a.keywords.Common.False;
while (_fine==anywheresoftware.b4a.keywords.Common.False) {
if (_testo.length()>_divisore) { 
// The result array grows by one slot per line through _redimarray_string, which copies the earlier
// lines over.
_righe = _redimarray_string(ba,(int) (_righe.length+1),_righe);
_righe[(int) (_righe.length-1)] = _testo.substring((int) (0),(int) (_divisore-1))+"_";
_testo = _testo.substring((int) (_divisore-1));
 }else {
_righe = _redimarray_string(ba,(int) (_righe.length+1),_righe);
_righe[(int) (_righe.length-1)] = _testo;
_fine = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
if (true) return _righe;
return null;
}
/**
 * Splits text into lines of at most _divisore characters, breaking at spaces. The space used for a
 * break is dropped. For example, "hello world foo" with width 8 gives "hello", "world" and "foo".
 * Where no usable space exists, the word is cut after _divisore-1 characters without a marker, so
 * "abcdefghij" with width 5 gives "abcd", "efgh" and "ij".
 */
public static String[]  _ottienimultirigasmart(BA ba,String _testo,int _divisore) throws Exception{
String[] _righe = null;
boolean _fine = false;
_righe = new String[(int) (0)];
java.util.Arrays.fill(_righe,"");
_fine = anywheresoftware.b4a.keywords.Common.False;
while (_fine==anywheresoftware.b4a.keywords.Common.False) {
if (_testo.length()>_divisore) { 
_righe = _redimarray_string(ba,(int) (_righe.length+1),_righe);
// break at the last space when there is one, otherwise cut the word
if (_testo.lastIndexOf(" ",_divisore)<=0) { 
_righe[(int) (_righe.length-1)] = _testo.substring((int) (0),(int) (_divisore-1));
_testo = _testo.substring((int) (_divisore-1));
 }else {
_righe[(int) (_righe.length-1)] = _testo.substring((int) (0),_testo.lastIndexOf(" ",_divisore));
_testo = _testo.substring((int) (_testo.lastIndexOf(" ",_divisore)+1));
 };
 }else {
_righe = _redimarray_string(ba,(int) (_righe.length+1),_righe);
_righe[(int) (_righe.length-1)] = _testo;
_fine = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
if (true) return _righe;
return null;
}
/**
 * Converts an HHMMSS time string to seconds since midnight. Shorter input is zero-padded on the
 * left, so "93005" becomes "093005", which is 9*3600+30*60+5 = 34205. Longer input is not padded,
 * and only its first six characters are read. Non-numeric pairs make parseDouble throw.
 */
public static long  _ottienisecondidaorario(BA ba,String _orario) throws Exception{
String _orario2 = "";
_orario2 = _riempistringasx(ba,_orario,(int) (6),"0");
long _totsec = (long) (Double.parseDouble(_orario2.substring((int) (0),(int) (2)))) * 3600L+(long) (Double.parseDouble(_orario2.substring((int) (2),(int) (4)))) * 60L;
_totsec = (long) (Double.parseDouble(_orario2.substring((int) (4),(int) (6))))+_totsec;
if (true) return _totsec;
return 0L;
}
/**
 * Exports one order as a single JSON object and drops it in the exchange folder. Each related
 * table, from the header through details, customisations, variations, multi-product rows and
 * free-text rows to the customer record, is turned into a map by dbutils._executejson_db,
 * pretty-printed, and spliced into the growing text. The file is written to the target directory
 * and then copied into RX_L.
 */
public static String  _preparajson(BA ba,long _idordine,String _del) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _orderjsongenerator = null;
anywheresoftware.b4a.objects.collections.List _tables = null;
String _sql = "";
String _qdet = "";
String _qpers = "";
String _qvar = "";
String _qmulti = "";
String _qlibere = "";
String _qcliente = "";
String _jsontext = "";
String _jsontext2 = "";
long _tempo = 0L;
String _id_ordine = "";
int _numfill = 0;
String _nomef = "";
_orderjsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_tables = new anywheresoftware.b4a.objects.collections.List();
_tables.Initialize();
_sql = "";
_qdet = "";
_qpers = "";
_qvar = "";
_qmulti = "";
_qlibere = "";
_qcliente = "";
_jsontext = "";
// The table structure read from the database is passed to dbutils._executejson_db together with
// the query and the table name.
_tables = dbutils._readtablestructure(ba,"Ordine_Testa",mostCurrent._main._ssql);
_sql = "SELECT * FROM Ordine_Testa WHERE Id_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_sql,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_Testa"));
_jsontext = _orderjsongenerator.ToPrettyString((int) (4));
// the tables are merged into a single JSON object by trimming the outer braces
_jsontext = _jsontext.substring((int) (0),(int) (_jsontext.length()-1));
_sql = "";
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Ordine_Det",mostCurrent._main._ssql);
_qdet = "SELECT * FROM Ordine_Det WHERE Id_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qdet,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_Det"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()-1));
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Ordine_Personalizzazioni",mostCurrent._main._ssql);
_qpers = "SELECT * FROM Ordine_Personalizzazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qpers,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_Personalizzazioni"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()-1));
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Ordine_Variazioni",mostCurrent._main._ssql);
_qvar = "SELECT * FROM Ordine_Variazioni WHERE Id_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qvar,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_Variazioni"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()-1));
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Ordine_RigheMultiple",mostCurrent._main._ssql);
_qmulti = "SELECT * FROM Ordine_RigheMultiple WHERE Id_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qmulti,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_RigheMultiple"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()-1));
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Ordine_RigheLibere",mostCurrent._main._ssql);
_qlibere = "SELECT * FROM Ordine_RigheLibere WHERE ID_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qlibere,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Ordine_RigheLibere"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()-1));
_tables.Initialize();
_tables = dbutils._readtablestructure(ba,"Anagrafica_EntitaContabili",mostCurrent._main._ssql);
// The customer record is matched on both the id and the device stored in the order header. An
// order without a matching customer still contributes whatever dbutils produces for an empty
// result.
_qcliente = "SELECT Anagrafica_EntitaContabili.* FROM Anagrafica_EntitaContabili INNER JOIN Ordine_Testa ON Anagrafica_EntitaContabili.ID = Ordine_Testa.IDCliente AND Anagrafica_EntitaContabili.Device = Ordine_Testa.DeviceCliente WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_idordine);
_orderjsongenerator.Initialize(dbutils._executejson_db(ba,mostCurrent._main._ssql,_qcliente,(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),_tables,"Anagrafica_EntitaContabili"));
_jsontext2 = _orderjsongenerator.ToPrettyString((int) (4));
_jsontext = _jsontext+","+_jsontext2.substring((int) (1),(int) (_jsontext2.length()));
// The complete JSON is written to the log before the file is saved.
anywheresoftware.b4a.keywords.Common.LogImpl("77340171",_jsontext,(int) (0));
_tempo = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// These formats produce the timestamp in the file name. They are process-wide and stay set after
// this method returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_id_ordine = BA.NumberToString(_idordine);
_nomef = "";
// The id is padded to the number of digits in this terminal's number plus 4. For example, terminal
// 7 gives width 5 and terminal 12 gives width 6, and the id is prefixed with five zeros and passed
// with that width to dbutils._right.
_numfill = BA.NumberToString(mostCurrent._main._progressivoterm).length()+4;
_id_ordine = dbutils._right(ba,"00000"+_id_ordine,_numfill);
if (("").equals("")) { 
// The name is built from the date, the time, "Ordine" and the padded id. Its fixed 15-character
// timestamp prefix and the "Ordine" marker at position 16 are exactly what _eliminatutto relies on
// when purging.
_nomef = anywheresoftware.b4a.keywords.Common.DateTime.Date(_tempo)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_tempo)+"_Ordine_"+_id_ordine+".JSON";
 };
// The file stays in the target directory after the copy, so one export leaves two files. Both are
// later candidates for _eliminatutto.
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._targetdir,_nomef,_jsontext);
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._targetdir,_nomef,mostCurrent._main._targetdir+"/RX_L",_nomef);
// retry the copy once if it did not succeed
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._targetdir+"/RX_L",_nomef)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._targetdir,_nomef,mostCurrent._main._targetdir+"/RX_L",_nomef);
 };
return "";
}
/**
 * The module declares no process globals, so this initialiser does nothing and returns the empty
 * string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Looks up one key in a key/value file read with File.ReadMap and returns its value as a string.
 * The keys are scanned in order and the first equal key wins. A missing key returns the marker
 * "....Errore....", which callers cannot tell apart from a stored value equal to it. A missing
 * file makes ReadMap throw.
 */
public static String  _readini(BA ba,String _label,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
int _ix = 0;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir,_filename);
{
final int step3 = 1;
final int limit3 = (int) ((_map.getSize()-1));
_ix = (int) (0) ;
for (;_ix <= limit3 ;_ix = _ix + step3 ) {
if ((_map.GetKeyAt(_ix)).equals((Object)(_label))) { 
if (true) return BA.ObjectToString(_map.GetValueAt(_ix));};
 }
};
if (true) return "....Errore....";
return "";
}
/**
 * Returns a new int array of length _intqta, holding the old elements in their places and zeros
 * after them. [1,2,3] resized to 5 gives [1,2,3,0,0], and resized to 2 gives [1,2]. Unlike the
 * variants below, a negative length is not clamped and makes the allocation throw.
 */
public static int[]  _redimarray(BA ba,int _intqta,int[] _array) throws Exception{
int[] _risposta = null;
int _ix = 0;
_risposta = new int[_intqta];
;
{
final int step2 = 1;
final int limit2 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit2 ;_ix = _ix + step2 ) {
if (_ix<_array.length) { 
_risposta[_ix] = _array[_ix];
 }else {
_risposta[_ix] = (int) (0);
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Same resize for doubles, with a negative length clamped to 0 so the result is an empty array.
 */
public static double[]  _redimarray_double(BA ba,int _intqta,double[] _array) throws Exception{
double[] _risposta = null;
int _ix = 0;
if (_intqta<0) { 
_intqta = (int) (0);};
_risposta = new double[_intqta];
;
{
final int step3 = 1;
final int limit3 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit3 ;_ix = _ix + step3 ) {
if (_ix<_array.length) { 
_risposta[_ix] = _array[_ix];
 }else {
_risposta[_ix] = 0;
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Same as _redimarray, but a negative length is clamped to 0. A failure while copying an element
 * is recorded as the last exception, and that slot is left at its default 0.
 */
public static int[]  _redimarray_integer(BA ba,int _intqta,int[] _array) throws Exception{
int[] _risposta = null;
int _ix = 0;
if (_intqta<0) { 
_intqta = (int) (0);};
_risposta = new int[_intqta];
;
{
final int step3 = 1;
final int limit3 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit3 ;_ix = _ix + step3 ) {
if (_ix<_array.length) { 
try {
_risposta[_ix] = _array[_ix];
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
 }else {
_risposta[_ix] = (int) (0);
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Resizes an Object array. The slots are first filled with fresh placeholder Objects, so positions
 * beyond the old length hold such placeholders rather than null. The old elements then overwrite
 * the slots they fit.
 */
public static Object[]  _redimarray_object(BA ba,int _intqta,Object[] _array) throws Exception{
Object[] _risposta = null;
int _ix = 0;
if (_intqta<0) { 
_intqta = (int) (0);};
_risposta = new Object[_intqta];
{
int d0 = _risposta.length;
for (int i0 = 0;i0 < d0;i0++) {
_risposta[i0] = new Object();
}
}
;
{
final int step3 = 1;
final int limit3 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit3 ;_ix = _ix + step3 ) {
if (_ix<_array.length) { 
_risposta[_ix] = _array[_ix];
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Resizes a String array, filling new positions with "" rather than null and clamping a negative
 * length to 0. The line splitters use this to append one line at a time.
 */
public static String[]  _redimarray_string(BA ba,int _intqta,String[] _array) throws Exception{
String[] _risposta = null;
int _ix = 0;
if (_intqta<0) { 
_intqta = (int) (0);};
_risposta = new String[_intqta];
java.util.Arrays.fill(_risposta,"");
{
final int step3 = 1;
final int limit3 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit3 ;_ix = _ix + step3 ) {
if (_ix<_array.length) { 
_risposta[_ix] = _array[_ix];
 }else {
_risposta[_ix] = "";
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Same as _redimarray_string without the clamp, so a negative length makes the allocation throw.
 */
public static String[]  _redimarraystring(BA ba,int _intqta,String[] _array) throws Exception{
String[] _risposta = null;
int _ix = 0;
_risposta = new String[_intqta];
java.util.Arrays.fill(_risposta,"");
{
final int step2 = 1;
final int limit2 = (int) ((_risposta.length-1));
_ix = (int) (0) ;
for (;_ix <= limit2 ;_ix = _ix + step2 ) {
if (_ix<_array.length) { 
_risposta[_ix] = _array[_ix];
 }else {
_risposta[_ix] = "";
 };
 }
};
if (true) return _risposta;
return null;
}
/**
 * Appends _carattere until the string is at least _qta long. A longer filler can overshoot: "ab"
 * padded to 5 with "xy" becomes "abxyxy". Strings already long enough are returned unchanged. When
 * padding is needed, _carattere must be non-empty, since appending "" never changes the length.
 */
public static String  _riempistringa(BA ba,String _stringa,int _qta,String _carattere) throws Exception{
while (_stringa.length()<_qta) {
_stringa = _stringa+_carattere;
 }
;
if (true) return _stringa;
return "";
}
/**
 * Left-pads by building the filler from an empty string and putting it in front. "93005" padded to
 * 6 with "0" becomes "093005". When the input is already at least _qta long, the count is zero or
 * negative, the filler stays empty, and the input comes back unchanged.
 */
public static String  _riempistringasx(BA ba,String _stringa,int _qta,String _carattere) throws Exception{
String _str = "";
_str = _riempistringa(ba,"",(int) (_qta-_stringa.length()),_carattere);
if (true) return _str+_stringa;
return "";
}
public static String  _sleep2(BA ba,long _quanto) throws Exception{
long _prima = 0L;
// busy wait of at most one second, processing events meanwhile
if (_quanto>1000) { 
// _quanto is in milliseconds; anything above 1000, such as 2500, is cut to 1000. The loop keeps
// the thread busy and runs DoEvents until the clock has passed the start plus _quanto. Even a wait
// of 0 lasts until the clock ticks once.
_quanto = (long) (1000);};
_prima = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
while (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<=_prima+_quanto) {
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Calls setPadding on the wrapped Android view through reflection, with left, top, right and
 * bottom given in pixels. The four type strings select the int overload.
 */
public static String  _view_remove_padding(BA ba,ConcreteViewWrapper _view,int _l,int _t,int _r,int _b) throws Exception{
Reflection _reflclass = null;
_reflclass = new Reflection();
_reflclass.Target = (Object)(_view.getObject());
_reflclass.RunMethod4("setPadding",new Object[]{(Object)(_l),(Object)(_t),(Object)(_r),(Object)(_b)},new String[]{"java.lang.int","java.lang.int","java.lang.int","java.lang.int"});
return "";
}
/**
 * Turns off the vertical scrollbar of the wrapped view through reflection. The false value is
 * passed as text and converted with the boolean type given.
 */
public static String  _view_removescrollbar(BA ba,ConcreteViewWrapper _view) throws Exception{
Reflection _reflclass = null;
_reflclass = new Reflection();
_reflclass.Target = (Object)(_view.getObject());
_reflclass.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
return "";
}
/**
 * Same as _view_removescrollbar, for the horizontal scrollbar.
 */
public static String  _view_removescrollbar_horizontal(BA ba,ConcreteViewWrapper _view) throws Exception{
Reflection _reflclass = null;
_reflclass = new Reflection();
_reflclass.Target = (Object)(_view.getObject());
_reflclass.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
return "";
}
/**
 * Builds a three-color gradient drawable with rounded corners. The orientation is the name of an
 * Android GradientDrawable.Orientation constant, such as "LEFT_RIGHT". A null, empty or literal
 * "null" name falls back to TOP_BOTTOM. The corner radius is converted to float and applied to all
 * corners.
 */
public static anywheresoftware.b4a.objects.drawable.GradientDrawable  _view_style(BA ba,int _cornerradius,int _startcolor,int _centercolor,int _endcolor,String _orientation) throws Exception{
anywheresoftware.b4a.objects.drawable.GradientDrawable _g = null;
int[] _colors = null;
if (_orientation== null || (_orientation).equals("null") || (_orientation).equals("")) { 
_orientation = "TOP_BOTTOM";};
_g = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_colors = new int[]{_startcolor,_centercolor,_endcolor};
_g.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,_orientation),_colors);
_g.setCornerRadius((float) (_cornerradius));
if (true) return _g;
return null;
}
/**
 * Stores one key/value pair in a map file and rewrites the whole file on each call. An existing
 * key is replaced, and other keys are kept as read.
 */
public static String  _writeini(BA ba,String _label,String _value,String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
anywheresoftware.b4a.objects.collections.Map _mappa = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
// An empty map is written first when the file is absent, so the ReadMap below has a file to read
// instead of throwing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_filename)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_filename,_map);
 };
_mappa = new anywheresoftware.b4a.objects.collections.Map();
_mappa = anywheresoftware.b4a.keywords.Common.File.ReadMap(_dir,_filename);
_mappa.Put((Object)(_label),(Object)(_value));
anywheresoftware.b4a.keywords.Common.File.WriteMap(_dir,_filename,_mappa);
return "";
}
}
