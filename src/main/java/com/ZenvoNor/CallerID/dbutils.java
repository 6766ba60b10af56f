package com.ZenvoNor.CallerID;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Arrays;

public class dbutils {
    private static dbutils mostCurrent = new dbutils();
    /**
     * Column type names read by the type switches in _executejson, _executejson_db,
     * _readtablefieldtype and _readtablestructure, and by _getdbversion when it creates its table.
     * _process_globals sets them to REAL, INTEGER, BLOB and TEXT.
     */
    public static String _db_real = "";
    public static String _db_integer = "";
    public static String _db_blob = "";
    public static String _db_text = "";
    /**
     * Style sheet placed inside the style element of every page _executehtml builds.
     * _process_globals fills it, and its odd class tints the alternate rows.
     */
    public static String _htmlcss = "";
    /** True while _importjson restarts an import after a failed insert. */
    public static boolean _restarting = false;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public main _main = null;
    public settings _settings = null;
    public incomingcall _incomingcall = null;
    public utils _utils = null;
    public s_ftpauto _s_ftpauto = null;
    public starter _starter = null;
    public httppost _httppost = null;
    public httputils2service _httputils2service = null;
    public tabhostextras _tabhostextras = null;
    public richiestelog _richiestelog = null;

    /**
     * Always throws, so this module is used only through its static methods, never as an object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Enables or disables each view inside the panel at any depth, since GetAllViewsRecursive
     * returns nested children as well as direct ones. Returns an empty string, like the other
     * helpers here that have no result of their own.
     */
    public static String  _abilitapanel(BA ba, anywheresoftware.b4a.objects.PanelWrapper _panel,
                                        boolean _mode) throws Exception {
        anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
        anywheresoftware.b4a.BA.IterableList _views = null;
        int _index = 0;
        int _count = 0;
        _view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
        _views = _panel.GetAllViewsRecursive();
        _index = 0;
        _count = _views.getSize();
        while (_index < _count) {
            // Each raw android View from the list is wrapped in a fresh ConcreteViewWrapper so
            // that setEnabled reaches that view. The wrapper made at the declaration is replaced
            // on the first pass.
            _view = (anywheresoftware.b4a.objects.ConcreteViewWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View) _views.Get(_index));
            _view.setEnabled(_mode);
            _index = _index + 1;
        }
        return "";
    }

    /**
     * Returns the folder that holds the database: the default external folder when external
     * storage is writable, else the internal folder. The asset is copied only when no file of that
     * name is there yet. An existing database, with its data and any columns added later, is
     * therefore never overwritten by the packaged copy.
     */
    public static String  _copydbfromassets(BA ba, String _dbname) throws Exception {
        String _path = "";
        _path = anywheresoftware.b4a.keywords.Common.File.getExternalWritable()
                ? anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()
                : anywheresoftware.b4a.keywords.Common.File.getDirInternal();
        if (!anywheresoftware.b4a.keywords.Common.File.Exists(_path, _dbname)) {
            anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(), _dbname, _path, _dbname);
        }
        return _path;
    }

    /**
     * Builds CREATE TABLE IF NOT EXISTS from the Map in insertion order. Each key becomes a
     * bracketed column name and each value is written verbatim as its type. The field whose name
     * equals _keyfields gets PRIMARY KEY. Example: {id: INTEGER, name: TEXT} with key id gives
     * CREATE TABLE IF NOT EXISTS [t] ([id] INTEGER PRIMARY KEY, [name] TEXT).
     */
    public static String  _createtable(BA ba,
                                       anywheresoftware.b4a.sql.SQL _sqldb,
                                       String _tablename,
                                       anywheresoftware.b4a.objects.collections.Map _fields,
                                       String _keyfields) throws Exception {
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        String _field = "";
        String _ft = "";
        int _i = 0;
        int _last = 0;
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("(");
        _last = (int) (_fields.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _field = BA.ObjectToString(_fields.GetKeyAt(_i));
            _ft = BA.ObjectToString(_fields.GetValueAt(_i));
            if (_i > 0) {
                _sb.Append(", ");
            }
            _sb.Append("[").Append(_field).Append("] ").Append(_ft);
            // The match is case-sensitive and against one name. A value such as id,name in
            // _keyfields equals no field, and the table then gets no key.
            if (_field.equals(_keyfields)) {
                _sb.Append(" PRIMARY KEY");
            }
            _i = _i + 1;
        }
        _sb.Append(")");
        // IF NOT EXISTS leaves an existing table unchanged even when the field map now differs
        // from its columns. New columns have to come some other way, as the JSON imports add them
        // with ALTER TABLE.
        _sqldb.ExecNonQuery("CREATE TABLE IF NOT EXISTS [" + _tablename + "] " + _sb.ToString());
        return "";
    }

    /**
     * Deletes the rows whose columns equal every entry of the map, joined with AND, with the
     * values bound as parameters. Example: {ID: 5, Tipo: A} gives DELETE FROM [t] WHERE [ID] = ?
     * AND [Tipo] = ? with args 5 and A.
     */
    public static String  _deleterecord(BA ba,
                                        anywheresoftware.b4a.sql.SQL _sqldb,
                                        String _tablename,
                                        anywheresoftware.b4a.objects.collections.Map _whereequals) throws Exception {
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        anywheresoftware.b4a.objects.collections.List _params = null;
        int _i = 0;
        int _last = 0;
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
        // An empty map returns before any statement runs, so this method never issues a DELETE
        // without a WHERE clause.
        if (_whereequals.getSize() == 0) {
            return "";
        }
        _params = new anywheresoftware.b4a.objects.collections.List();
        _params.Initialize();
        _last = (int) (_whereequals.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            if (_i > 0) {
                _sb.Append(" AND ");
            }
            _sb.Append("[")
                    .Append(BA.ObjectToString(_whereequals.GetKeyAt(_i))).Append("] = ?");
            // Values are collected in the same order as the placeholders, which is the map's key
            // order.
            _params.Add(_whereequals.GetValueAt(_i));
            _i = _i + 1;
        }
        _sqldb.ExecNonQuery2(_sb.ToString(), _params);
        return "";
    }

    /**
     * IF EXISTS makes dropping a table that does not exist a no-op rather than an error.
     */
    public static String  _droptable(BA ba, anywheresoftware.b4a.sql.SQL _sqldb, String _tablename) throws Exception {
        _sqldb.ExecNonQuery("DROP TABLE IF EXISTS [" + _tablename + "]");
        return "";
    }

    /**
     * Renders the query result as an HTML page with _htmlcss as its style sheet. The page has a
     * header row of column names, then one row per record up to the limit. Cell text is appended
     * exactly as the cursor returns it.
     */
    public static String  _executehtml(BA ba,
                                       anywheresoftware.b4a.sql.SQL _sqldb,
                                       String _q,
                                       String[] _args,
                                       int _maxrows,
                                       boolean _addlinks) throws Exception {
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        int _limite = 0;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        int _i = 0;
        int _lastcol = 0;
        int _step = 0;
        int _lastrow = 0;
        int _c = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        // A null args array selects ExecQuery. Otherwise ExecQuery2 binds the strings to the
        // query's placeholders in order. Each query helper below makes the same choice.
        if (_args != null) {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_q, _args));
        } else {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_q));
        }
        // A positive _maxrows caps the row count, and zero or less means all rows. Example:
        // _maxrows 10 with 3 result rows gives _limite 3, while _maxrows 2 gives 2.
        if (_maxrows > 0) {
            _limite = (int) (anywheresoftware.b4a.keywords.Common.Min(
                    (double) (_maxrows),
                    (double) (_cur.getRowCount())));
        } else {
            _limite = _cur.getRowCount();
        }
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
        _sb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
        _sb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
        _lastcol = (int) (_cur.getColumnCount() - 1);
        _i = (int) (0);
        while (_i <= _lastcol) {
            _sb.Append("<th>").Append(_cur.GetColumnName(_i)).Append("</th>");
            _i = _i + 1;
        }
        _sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
        // The step is fixed at 1, so only the first half of the loop condition can hold and rows
        // run from 0 up to _limite - 1.
        _step = 1;
        _lastrow = (int) (_limite - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _lastrow) || (_step < 0 && _i >= _lastrow)) {
            _cur.setPosition(_i);
            // Even row indexes get a plain tr and odd ones get class odd, which the style sheet
            // shades.
            if (_i % 2 == 0) {
                _sb.Append("<tr>");
            } else {
                _sb.Append("<tr class='odd'>");
            }
            _lastcol = (int) (_cur.getColumnCount() - 1);
            _c = (int) (0);
            while (_c <= _lastcol) {
                _sb.Append("<td>");
                // With links on, each cell becomes an anchor whose host joins the column index and
                // the row index with a dot between the http prefix and the com suffix. For
                // example, column 2 of row 5 gives 2.5 there. The link text is the cell value.
                if (_addlinks) {
                    _sb.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
                    _sb.Append(BA.NumberToString(_i));
                    _sb.Append(".com'>").Append(_cur.GetString2(_c)).Append("</a>");
                } else {
                    _sb.Append(_cur.GetString2(_c));
                }
                _sb.Append("</td>");
                _c = _c + 1;
            }
            _sb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
            _i = _i + _step;
        }
        // The cursor is closed only after the last row is read. The built string does not depend
        // on it.
        _cur.Close();
        _sb.Append("</table></body></html>");
        return _sb.ToString();
    }

    /**
     * Returns a Map whose root key holds a list of row maps, each from column name to value. The
     * value's type follows the _types entry at the column's index: TEXT gives a String, INTEGER a
     * long and REAL a double. Any other entry gives a String plus a log line. _types needs an
     * entry for every column the query returns.
     */
    public static anywheresoftware.b4a.objects.collections.Map  _executejson(BA ba,
                                                                             anywheresoftware.b4a.sql.SQL _sqldb,
                                                                             String _q,
                                                                             String[] _args,
                                                                             int _maxrows,
                                                                             anywheresoftware.b4a.objects.collections.List _types) throws Exception {
        anywheresoftware.b4a.objects.collections.List _l = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        int _limite = 0;
        anywheresoftware.b4a.objects.collections.Map _rec = null;
        anywheresoftware.b4a.objects.collections.Map _result = null;
        int _i = 0;
        int _lastcol = 0;
        int _step = 0;
        int _lastrow = 0;
        int _c = 0;
        _l = new anywheresoftware.b4a.objects.collections.List();
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        if (_args != null) {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_q, _args));
        } else {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_q));
        }
        // Logs the query text before any row is read.
        anywheresoftware.b4a.keywords.Common.LogImpl("710027017", "ExecuteJSON: " + _q, 0);
        if (_maxrows > 0) {
            _limite = (int) (anywheresoftware.b4a.keywords.Common.Min(
                    (double) (_maxrows),
                    (double) (_cur.getRowCount())));
        } else {
            _limite = _cur.getRowCount();
        }
        _l.Initialize();
        _step = 1;
        _lastrow = (int) (_limite - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _lastrow) || (_step < 0 && _i >= _lastrow)) {
            _cur.setPosition(_i);
            _rec = new anywheresoftware.b4a.objects.collections.Map();
            _rec.Initialize();
            _lastcol = (int) (_cur.getColumnCount() - 1);
            _c = (int) (0);
            while (_c <= _lastcol) {
                // switchObjectToInt returns the position of the first constant equal to the entry.
                // Cases 0, 1 and 2 therefore stand for _db_text, _db_integer and _db_real, in that
                // order.
                switch (anywheresoftware.b4a.BA.switchObjectToInt(_types.Get(_c), _db_text, _db_integer, _db_real)) {
                    case 0: {
                        _rec.Put(_cur.GetColumnName(_c), _cur.GetString2(_c));
                        break;
                    }
                    case 1: {
                        _rec.Put(_cur.GetColumnName(_c), (Object) (_cur.GetLong2(_c)));
                        break;
                    }
                    case 2: {
                        _rec.Put(_cur.GetColumnName(_c), (Object) (_cur.GetDouble2(_c)));
                        break;
                    }
                    default: {
                        _rec.Put(_cur.GetColumnName(_c), _cur.GetString2(_c));
                        anywheresoftware.b4a.keywords.Common.LogImpl("710027035", "Invalid type: " + BA.ObjectToString(_types.Get(_c)), 0);
                        break;
                    }
                }
                _c = _c + 1;
            }
            // The plain map object is stored rather than its wrapper, so the list holds ordinary
            // Java maps.
            _l.Add(_rec.getObject());
            _i = _i + _step;
        }
        _cur.Close();
        _result = new anywheresoftware.b4a.objects.collections.Map();
        _result.Initialize();
        // The list always goes under the fixed key root; _executejson_db lets the caller choose
        // this key.
        _result.Put("root", (Object) (_l.getObject()));
        return _result;
    }

    /**
     * Same conversion as _executejson, except that the row list is stored under _rootkey and the
     * query is not logged. Example: _rootkey Ordini gives {Ordini: [row map, row map, ...]}.
     */
    public static anywheresoftware.b4a.objects.collections.Map  _executejson_db(BA ba,
                                                                                anywheresoftware.b4a.sql.SQL _sqldb,
                                                                                String _q,
                                                                                String[] _args,
                                                                                int _maxrows,
                                                                                anywheresoftware.b4a.objects.collections.List _types,
                                                                                String _rootkey) throws Exception {
        anywheresoftware.b4a.objects.collections.List _l = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        int _limite = 0;
        anywheresoftware.b4a.objects.collections.Map _rec = null;
        anywheresoftware.b4a.objects.collections.Map _result = null;
        int _i = 0;
        int _lastcol = 0;
        int _step = 0;
        int _lastrow = 0;
        int _c = 0;
        _l = new anywheresoftware.b4a.objects.collections.List();
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        if (_args != null) {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_q, _args));
        } else {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_q));
        }
        if (_maxrows > 0) {
            _limite = (int) (anywheresoftware.b4a.keywords.Common.Min(
                    (double) (_maxrows),
                    (double) (_cur.getRowCount())));
        } else {
            _limite = _cur.getRowCount();
        }
        _l.Initialize();
        _step = 1;
        _lastrow = (int) (_limite - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _lastrow) || (_step < 0 && _i >= _lastrow)) {
            _cur.setPosition(_i);
            _rec = new anywheresoftware.b4a.objects.collections.Map();
            _rec.Initialize();
            _lastcol = (int) (_cur.getColumnCount() - 1);
            _c = (int) (0);
            while (_c <= _lastcol) {
                switch (anywheresoftware.b4a.BA.switchObjectToInt(_types.Get(_c), _db_text, _db_integer, _db_real)) {
                    case 0: {
                        _rec.Put(_cur.GetColumnName(_c), _cur.GetString2(_c));
                        break;
                    }
                    case 1: {
                        _rec.Put(_cur.GetColumnName(_c), (Object) (_cur.GetLong2(_c)));
                        break;
                    }
                    case 2: {
                        _rec.Put(_cur.GetColumnName(_c), (Object) (_cur.GetDouble2(_c)));
                        break;
                    }
                    default: {
                        _rec.Put(_cur.GetColumnName(_c), _cur.GetString2(_c));
                        anywheresoftware.b4a.keywords.Common.LogImpl("710682404", "Invalid type: " + BA.ObjectToString(_types.Get(_c)), 0);
                        break;
                    }
                }
                _c = _c + 1;
            }
            _l.Add(_rec.getObject());
            _i = _i + _step;
        }
        _cur.Close();
        _result = new anywheresoftware.b4a.objects.collections.Map();
        _result.Initialize();
        _result.Put(_rootkey, (Object) (_l.getObject()));
        return _result;
    }

    /**
     * Clears the list view, then fills it from _executememorytable. With _twolines, columns 0 and
     * 1 become the two lines, so the query must return at least two columns; otherwise only column
     * 0 shows. In both modes the row's whole String array is the item's return value.
     */
    public static String  _executelistview(BA ba,
                                           anywheresoftware.b4a.sql.SQL _sqldb,
                                           String _q,
                                           String[] _args,
                                           int _maxrows,
                                           anywheresoftware.b4a.objects.ListViewWrapper _lv,
                                           boolean _twolines) throws Exception {
        anywheresoftware.b4a.objects.collections.List _resultset = null;
        int _i = 0;
        String[] _row = null;
        int _last = 0;
        _lv.Clear();
        _resultset = new anywheresoftware.b4a.objects.collections.List();
        // The list created just above is replaced by the one _executememorytable returns; each of
        // its entries is a String array.
        _resultset = _executememorytable(ba, _sqldb, _q, _args, _maxrows);
        _row = new String[]{};
        _last = (int) (_resultset.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _row = (String[]) _resultset.Get(_i);
            if (_twolines) {
                _lv.AddTwoLines2(BA.ObjectToCharSequence(_row[(int) (0)]), BA.ObjectToCharSequence(_row[(int) (1)]), _row);
            } else {
                _lv.AddSingleLine2(BA.ObjectToCharSequence(_row[(int) (0)]), _row);
            }
            _i = _i + 1;
        }
        return "";
    }

    /**
     * Two-line mode works as in _executelistview. In the other mode each row shows column 0 over
     * an empty second line, with the bitmap Koala2.jpg from the assets, loaded again for every
     * row. Those items carry no return value.
     */
    public static String  _executelistviewimg(BA ba,
                                              anywheresoftware.b4a.sql.SQL _sqldb,
                                              String _q,
                                              String[] _args,
                                              int _maxrows,
                                              anywheresoftware.b4a.objects.ListViewWrapper _lv,
                                              boolean _twolines) throws Exception {
        anywheresoftware.b4a.objects.collections.List _resultset = null;
        int _i = 0;
        String[] _row = null;
        int _last = 0;
        _lv.Clear();
        _resultset = new anywheresoftware.b4a.objects.collections.List();
        _resultset = _executememorytable(ba, _sqldb, _q, _args, _maxrows);
        _row = new String[]{};
        _last = (int) (_resultset.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _row = (String[]) _resultset.Get(_i);
            if (_twolines) {
                _lv.AddTwoLines2(BA.ObjectToCharSequence(_row[(int) (0)]), BA.ObjectToCharSequence(_row[(int) (1)]), _row);
            } else {
                _lv.AddTwoLinesAndBitmap(
                        BA.ObjectToCharSequence(_row[(int) (0)]),
                        BA.ObjectToCharSequence(""),
                        (android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(), "Koala2.jpg").getObject()));
            }
            _i = _i + 1;
        }
        return "";
    }

    /**
     * Clears the list view and adds column 0 of each row as a single line, with no return value
     * attached.
     */
    public static String  _executelistviews(BA ba,
                                            anywheresoftware.b4a.sql.SQL _sqldb,
                                            String _q,
                                            String[] _args,
                                            int _maxrows,
                                            anywheresoftware.b4a.objects.ListViewWrapper _lv,
                                            boolean _twolines) throws Exception {
        anywheresoftware.b4a.objects.collections.List _resultset = null;
        int _i = 0;
        String[] _row = null;
        int _last = 0;
        _lv.Clear();
        _resultset = new anywheresoftware.b4a.objects.collections.List();
        _resultset = _executememorytable(ba, _sqldb, _q, _args, _maxrows);
        _row = new String[]{};
        _last = (int) (_resultset.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _row = (String[]) _resultset.Get(_i);
            _lv.AddSingleLine(BA.ObjectToCharSequence(_row[(int) (0)]));
            _i = _i + 1;
        }
        return "";
    }

    /**
     * In two-line mode each item shows column 0 and the number read from column 1. Its return
     * value is a main._choicelvcategorie holding both. The other mode matches _executelistview.
     */
    public static String  _executelistviewtest(BA ba,
                                               anywheresoftware.b4a.sql.SQL _sqldb,
                                               String _q,
                                               String[] _args,
                                               int _maxrows,
                                               anywheresoftware.b4a.objects.ListViewWrapper _lv,
                                               boolean _twolines) throws Exception {
        anywheresoftware.b4a.objects.collections.List _resultset = null;
        int _i = 0;
        String[] _row = null;
        int _last = 0;
        main._choicelvcategorie _pit = null;
        _lv.Clear();
        _resultset = new anywheresoftware.b4a.objects.collections.List();
        _resultset = _executememorytable(ba, _sqldb, _q, _args, _maxrows);
        _row = new String[]{};
        _last = (int) (_resultset.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _row = (String[]) _resultset.Get(_i);
            if (_twolines) {
                // a new item value per row: the list keeps each row's own
                _pit = new main._choicelvcategorie();
                _pit.Initialize();
                _pit.aDescr = _row[(int) (0)];
                // Column 1 is parsed as a double and then cast, so 42 and 42.0 both give 42. Text
                // that is not a number throws NumberFormatException and stops the fill; items
                // already added stay in the list.
                _pit.aID = (long) (Double.parseDouble(_row[(int) (1)]));
                _lv.AddTwoLines2(
                        BA.ObjectToCharSequence(_pit.aDescr),
                        BA.ObjectToCharSequence(_pit.aID),
                        (_pit));
            } else {
                _lv.AddSingleLine2(BA.ObjectToCharSequence(_row[(int) (0)]), _row);
            }
            _i = _i + 1;
        }
        return "";
    }

    /**
     * Reads only the first row of the result into a map from lower-cased column name to string
     * value. Example: SELECT Nome, ID gives {nome: ..., id: ...}. Any later rows are not read.
     */
    public static anywheresoftware.b4a.objects.collections.Map  _executemap(BA ba,
                                                                            anywheresoftware.b4a.sql.SQL _sqldb,
                                                                            String _q,
                                                                            String[] _args) throws Exception {
        anywheresoftware.b4a.objects.collections.Map _au = null;
        int _last = 0;
        int _j = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _rd = null;
        _rd = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        if (_args != null) {
            _rd = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_q, _args));
        } else {
            _rd = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_q));
        }
        // With no rows the cursor is closed and the returned Map wraps Null, so IsInitialized is
        // false on it. Callers can test that instead of the size.
        if (_rd.getRowCount() == 0) {
            anywheresoftware.b4a.keywords.Common.LogImpl("79633800", "No records found.", 0);
            _rd.Close();
            return (anywheresoftware.b4a.objects.collections.Map)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
        }
        _au = new anywheresoftware.b4a.objects.collections.Map();
        _au.Initialize();
        _rd.setPosition((int) (0));
        _last = (int) (_rd.getColumnCount() - 1);
        _j = (int) (0);
        while (_j <= _last) {
            // Lower-casing lets callers use lower-case keys whatever case the query gives its
            // columns.
            _au.Put(_rd.GetColumnName(_j).toLowerCase(), _rd.GetString2(_j));
            _j = _j + 1;
        }
        _rd.Close();
        return _au;
    }

    /**
     * Copies up to _maxrows rows of the result into a List of String arrays, one array per row
     * with one string per column. The list-view and spinner fillers here read their data through
     * this method.
     */
    public static anywheresoftware.b4a.objects.collections.List  _executememorytable(BA ba,
                                                                                     anywheresoftware.b4a.sql.SQL _sqldb,
                                                                                     String _q,
                                                                                     String[] _args,
                                                                                     int _maxrows) throws Exception {
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        int _limite = 0;
        anywheresoftware.b4a.objects.collections.List _l = null;
        String[] _rec = null;
        int _i = 0;
        int _lastcol = 0;
        int _step = 0;
        int _lastrow = 0;
        int _c = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        if (_args != null) {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_q, _args));
        } else {
            _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_q));
        }
        anywheresoftware.b4a.keywords.Common.LogImpl("79568263", "ExecuteMemoryTable: " + _q, 0);
        if (_maxrows > 0) {
            _limite = (int) (anywheresoftware.b4a.keywords.Common.Min(
                    (double) (_maxrows),
                    (double) (_cur.getRowCount())));
        } else {
            _limite = _cur.getRowCount();
        }
        _l = new anywheresoftware.b4a.objects.collections.List();
        _l.Initialize();
        _step = 1;
        _lastrow = (int) (_limite - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _lastrow) || (_step < 0 && _i >= _lastrow)) {
            _cur.setPosition(_i);
            // A new array per row keeps each list entry separate. It is prefilled with empty
            // strings, then every slot is overwritten from GetString2.
            _rec = new String[_cur.getColumnCount()];
            Arrays.fill(_rec, "");
            _lastcol = (int) (_cur.getColumnCount() - 1);
            _c = (int) (0);
            while (_c <= _lastcol) {
                _rec[_c] = _cur.GetString2(_c);
                _c = _c + 1;
            }
            // The array is added as a plain object, so readers cast each entry back to String[].
            _l.Add((java.lang.Object) (_rec));
            _i = _i + _step;
        }
        _cur.Close();
        return _l;
    }

    /**
     * Clears the spinner passed as _lv and adds column 0 of each row as an entry.
     */
    public static String  _executespinner(BA ba,
                                          anywheresoftware.b4a.sql.SQL _sqldb,
                                          String _q,
                                          String[] _args,
                                          int _maxrows,
                                          anywheresoftware.b4a.objects.SpinnerWrapper _lv) throws Exception {
        anywheresoftware.b4a.objects.collections.List _resultset = null;
        int _i = 0;
        String[] _row = null;
        int _last = 0;
        _lv.Clear();
        _resultset = new anywheresoftware.b4a.objects.collections.List();
        _resultset = _executememorytable(ba, _sqldb, _q, _args, _maxrows);
        _row = new String[]{};
        _last = (int) (_resultset.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            _row = (String[]) _resultset.Get(_i);
            _lv.Add(_row[(int) (0)]);
            _i = _i + 1;
        }
        return "";
    }

    /**
     * Writes the database schema to the log and returns an empty string. It logs the table names,
     * then each table's columns, indexes and foreign keys, then the columns of each index.
     */
    public static String  _getdb(BA ba, anywheresoftware.b4a.sql.SQL _db) throws Exception {
        anywheresoftware.b4a.objects.collections.List _table2pragma = null;
        anywheresoftware.b4a.objects.collections.List _indexlist = null;
        anywheresoftware.b4a.objects.collections.List _tables = null;
        _table2pragma = new anywheresoftware.b4a.objects.collections.List();
        _indexlist = new anywheresoftware.b4a.objects.collections.List();
        _tables = new anywheresoftware.b4a.objects.collections.List();
        _table2pragma.Initialize();
        // The empty list makes _qrydb run this text as one query and return the first column of
        // each row; here those are the table names.
        _tables = _qrydb(ba, "SELECT name FROM sqlite_master WHERE Type = 'table'", _table2pragma, _db);
        if (!(_tables.getSize() == 0)) {
            _qrydb(ba, "PRAGMA table_info ('", _tables, _db);
            _indexlist = _qrydb(ba, "PRAGMA index_list ('", _tables, _db);
            if (_indexlist.getSize() > 0) {
                _qrydb(ba, "PRAGMA index_info ('", _indexlist, _db);
            }
            _qrydb(ba, "PRAGMA foreign_key_list ('", _tables, _db);
        }
        return "";
    }

    /**
     * Returns the version stored in DBVersion. When that table is missing, it is created with one
     * INTEGER primary-key column, a row holding 1 is inserted and 1 is returned, so a database
     * with no version data reports version 1.
     */
    public static int  _getdbversion(BA ba, anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        int _risultato = 0;
        anywheresoftware.b4a.objects.collections.Map _fields = null;
        // ExecQuerySingleResult returns text, so the count is parsed through Double.parseDouble; 0
        // means no table named DBVersion exists.
        if ((int) (Double.parseDouble(_sqldb.ExecQuerySingleResult(
                "SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'"))) > 0) {
            _risultato = (int) (Double.parseDouble(_sqldb.ExecQuerySingleResult(
                    "SELECT version FROM DBVersion")));
        } else {
            _fields = new anywheresoftware.b4a.objects.collections.Map();
            _fields.Initialize();
            // The column type comes from _db_integer, so _process_globals must have set it before
            // this runs.
            _fields.Put((Object) ("version"), (Object) (BA.ObjectToString(_db_integer)));
            _createtable(ba, _sqldb, "DBVersion", _fields, "version");
            _sqldb.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
            _risultato = 1;
        }
        return _risultato;
    }

    /**
     * Replaces the table's content with the records listed under _tablename in the map. It deletes
     * all rows, adds missing columns, then inserts each record with bound values. Returns true
     * when the list exists and every insert succeeds. Returns false when the map has no list under
     * that name or when an insert fails.
     */
    public static boolean  _importjson(BA ba, String _tablename,
                                       anywheresoftware.b4a.objects.collections.Map _myjsonmapcompleto,
                                       anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        boolean _ritorno = false;
        String _s = "";
        String _fieldname = "";
        anywheresoftware.b4a.objects.collections.List _params = null;
        String _values = "";
        int _i = 0;
        int _p = 0;
        int _t = 0;
        int _c = 0;
        int _lastrow = 0;
        int _lastfield = 0;
        int _lastcol = 0;
        boolean _found = false;
        int[] _fieldmap = null;
        int[] _reallocation = null;
        anywheresoftware.b4a.objects.collections.Map _record = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldsname = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldstype = null;
        anywheresoftware.b4a.objects.collections.List _recordnames = null;
        anywheresoftware.b4a.objects.collections.List _recordvalues = null;
        _tablefieldstype = new anywheresoftware.b4a.objects.collections.List();
        _tablefieldsname = new anywheresoftware.b4a.objects.collections.List();
        _recordnames = new anywheresoftware.b4a.objects.collections.List();
        _recordvalues = new anywheresoftware.b4a.objects.collections.List();
        _record = new anywheresoftware.b4a.objects.collections.Map();
        _ritorno = false;
        // _records wraps the list held under the table name. When there is none it wraps null, and
        // IsInitialized is false below.
        _records = (anywheresoftware.b4a.objects.collections.List)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_myjsonmapcompleto.Get((Object) (_tablename))));
        _tablefieldstype.Initialize();
        _tablefieldstype.Clear();
        _tablefieldstype = _readtablefieldtype(ba, _tablename, _sqldb);
        _tablefieldsname.Initialize();
        _tablefieldsname.Clear();
        _tablefieldsname = _readtablefieldname(ba, _tablename, _sqldb);
        _recordnames.Initialize();
        _recordnames.Clear();
        _recordvalues.Initialize();
        _recordvalues.Clear();
        // The table is emptied before the list is checked, so a map without this table's list
        // still leaves the table empty and returns false.
        _s = "DELETE FROM [" + _tablename + "] ";
        // A failed DELETE, for example on a table that does not exist, is stored as the last
        // exception, and the import goes on.
        try {
            _sqldb.ExecNonQuery(_s);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            anywheresoftware.b4a.keywords.Common.DoEvents();
        }
        anywheresoftware.b4a.keywords.Common.LogImpl("710420295", _tablename, 0);
        if (_records.IsInitialized()) {
            _lastrow = (int) (_records.getSize() - 1);
            _i = (int) (0);
            while (_i <= _lastrow) {
                _record = (anywheresoftware.b4a.objects.collections.Map)
                        anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) (_records.Get(_i)));
                _recordvalues.Initialize();
                _lastcol = (int) (_record.getSize() - 1);
                _p = (int) (0);
                // Each value is turned into text for binding. False becomes 0 and true becomes 1
                // before conversion, so true ends as 1 and 3.5 ends as 3.5.
                while (_p <= _lastcol) {
                    _recordvalues.Add(_record.GetValueAt(_p));
                    try {
                        // A null value makes equals throw. The catch keeps it as null, and the
                        // insert then binds it as SQL NULL.
                        if (_recordvalues.Get(_p).equals((Object) (false))) {
                            _recordvalues.Set(_p, (Object) (0));
                        } else if (_recordvalues.Get(_p).equals((Object) (true))) {
                            _recordvalues.Set(_p, (Object) (1));
                        }
                        _recordvalues.Set(_p, (Object) (BA.ObjectToString(_recordvalues.Get(_p))));
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        anywheresoftware.b4a.keywords.Common.DoEvents();
                    }
                    _p = _p + 1;
                }
                // Column names come from the first record, or from the first later one if none
                // were found yet. Later records are bound by position against these names, so
                // every record must list the same keys in the same order.
                if (_i == 0 || _values.equals("")) {
                    _recordnames.Initialize();
                    _s = "";
                    _lastcol = (int) (_record.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        _recordnames.Add(_record.GetKeyAt(_p));
                        _s = _s + _quotename(BA.ObjectToString(_recordnames.Get(_p))) + ",";
                        _p = _p + 1;
                    }
                    if (!_s.equals("")) {
                        // Drops the trailing comma. Example: keys ID and Nome give "ID","Nome",
                        // each quoted by _quotename.
                        _values = _s.substring((int) (0), _s.length() - 1);
                        _fieldmap = new int[_recordnames.getSize()];
                        _reallocation = new int[_recordnames.getSize()];
                        // _reallocation: JSON field index -> table column index
                        _lastfield = (int) (_tablefieldsname.getSize() - 1);
                        _p = (int) (0);
                        while (_p <= _lastfield) {
                            _s = BA.ObjectToString(_tablefieldsname.Get(_p));
                            _lastcol = (int) (_recordnames.getSize() - 1);
                            _t = (int) (0);
                            while (_t <= _lastcol) {
                                if (BA.ObjectToString(_recordnames.Get(_t)).toUpperCase().equals(_s.toUpperCase())) {
                                    // The guard keeps table positions beyond the JSON key count
                                    // from indexing past the arrays. With 5 table columns and 3
                                    // keys, only matches for table columns 0 to 2 are stored.
                                    if (_fieldmap.length > _p && _reallocation.length > _t) {
                                        _fieldmap[_p] = _t;
                                        _reallocation[_t] = _p;
                                    }
                                    break;
                                }
                                _t = _t + 1;
                            }
                            _p = _p + 1;
                        }
                        if (_i == 0) {
                            // add the JSON fields missing from the table
                            _lastcol = (int) (_recordnames.getSize() - 1);
                            _t = (int) (0);
                            while (_t <= _lastcol) {
                                _fieldname = BA.ObjectToString(_recordnames.Get(_t));
                                _found = false;
                                _lastfield = (int) (_tablefieldsname.getSize() - 1);
                                _c = (int) (0);
                                while (_c <= _lastfield) {
                                    _s = BA.ObjectToString(_tablefieldsname.Get(_c));
                                    if (_fieldname.toUpperCase().equals(_s.toUpperCase())) {
                                        _found = true;
                                        break;
                                    }
                                    _c = _c + 1;
                                }
                                if (_found != true) {
                                    _s = _quotename(BA.ObjectToString(_recordnames.Get(_t)));
                                    // The new column's type follows the first record's value.
                                    // Boolean and String give TEXT, Integer gives INTEGER, and
                                    // Long and Double give NUMERIC. Anything else, null included,
                                    // gives TEXT. The checks exclude each other, so one ALTER runs
                                    // per missing name.
                                    if (_record.GetValueAt(_t) instanceof Boolean) {
                                        _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD " + _s + " TEXT ");
                                    }
                                    if (_record.GetValueAt(_t) instanceof String) {
                                        _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD " + _s + " TEXT ");
                                    }
                                    if (_record.GetValueAt(_t) instanceof Integer) {
                                        _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD " + _s + " INTEGER ");
                                    }
                                    if (_record.GetValueAt(_t) instanceof Long ||
                                            _record.GetValueAt(_t) instanceof Double) {
                                        _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD " + _s + " NUMERIC ");
                                    }
                                    if (anywheresoftware.b4a.keywords.Common.Not(_record.GetValueAt(_t) instanceof Long) &&
                                            anywheresoftware.b4a.keywords.Common.Not(_record.GetValueAt(_t) instanceof Double) &&
                                            anywheresoftware.b4a.keywords.Common.Not(_record.GetValueAt(_t) instanceof Integer) &&
                                            anywheresoftware.b4a.keywords.Common.Not(_record.GetValueAt(_t) instanceof String) &&
                                            anywheresoftware.b4a.keywords.Common.Not(_record.GetValueAt(_t) instanceof Boolean)) {
                                        _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD " + _s + " TEXT ");
                                    }
                                }
                                _t = _t + 1;
                            }
                        }
                    }
                }
                // An insert runs only once a column list exists; a record that comes before that
                // is skipped.
                if (!_values.equals("")) {
                    _s = "";
                    _params = new anywheresoftware.b4a.objects.collections.List();
                    _params.Initialize();
                    _lastcol = (int) (_recordvalues.getSize() - 1);
                    _c = (int) (0);
                    while (_c <= _lastcol) {
                        _s = _s + "?,";
                        _params.Add(_recordvalues.Get(_c) == null ? null : BA.ObjectToString(_recordvalues.Get(_c)));
                        _c = _c + 1;
                    }
                    // Example for two values: INSERT INTO [T] ("ID","Nome") VALUES (?,?), with the
                    // params in the record's key order.
                    _s = "INSERT INTO [" + _tablename + "] (" + _values + ") VALUES (" + _s.substring((int) (0), _s.length() - 1) + ")";
                    try {
                        _sqldb.ExecNonQuery2(_s, _params);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        // For this one table the error text is also shown in a message box before
                        // the restart.
                        if (_tablename.toLowerCase().equals("anagrafica_entitacontabili")) {
                            anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()), BA.ObjectToCharSequence(""), ba);
                        }
                        // The restart deletes the rows inserted so far and imports the whole list
                        // again, once: a restart that fails too ends there. This call returns false
                        // whatever the restart returns.
                        if (!_restarting) {
                            _restarting = true;
                            try {
                                _importjson(ba, _tablename, _myjsonmapcompleto, _sqldb);
                            } finally {
                                _restarting = false;
                            }
                        }
                        return false;
                    }
                }
                _i = _i + 1;
            }
            // Reached only when every record was inserted or skipped.
            _ritorno = true;
            // _records wraps the list held in _myjsonmapcompleto, so this empties the caller's
            // data for the table.
            if (_records.getSize() > 0) {
                _recordnames.Initialize();
                _recordnames.Clear();
                _recordvalues.Initialize();
                _recordvalues.Clear();
                _tablefieldstype.Initialize();
                _tablefieldstype.Clear();
                _tablefieldsname.Initialize();
                _tablefieldsname.Clear();
                _record.Clear();
                _records.Clear();
            }
            return _ritorno;
        } else {
            return _ritorno;
        }
    }

    /**
     * Inserts or updates each record listed under _tablename, matching existing rows, and returns
     * an order id; the table is not emptied first. For Ordine_Testa it swaps the JSON ID_Ordine
     * and ID_Ordine_Web names, looks up heads by order id and operator type, skips updates of paid
     * heads and returns the local ID_Ordine. _ordine is written only in Ordine_Testa branches, so
     * other tables return 0. For other tables, a positive _idordine replaces the ID_Ordine value,
     * and rows are matched on primary-key columns.
     */
    public static long  _importjsonordine(BA ba, String _tablename,
                                          anywheresoftware.b4a.objects.collections.Map _myjsonmapcompleto,
                                          anywheresoftware.b4a.sql.SQL _sqldb,
                                          long _idordine,
                                          long _idpaste,
                                          boolean _operatore) throws Exception {
        long _ordine = 0L;
        long _idcolumn = 0L;
        int _webcolumn = 0;
        int _idvalue = 0;
        int _idoperatore = 0;
        int _paid = 0;
        String _s = "";
        String _values = "";
        String _where = "";
        String _fieldname = "";
        String _keyname = "";
        String _daaggiungere = "";
        int _i = 0;
        int _p = 0;
        int _x = 0;
        int _f = 0;
        int _c = 0;
        int _lastrow = 0;
        int _lastcol = 0;
        int _lastkey = 0;
        int _lasttype = 0;
        boolean _found = false;
        boolean _arrived = false;
        boolean _key = false;
        int[] _fieldmap = null;
        int[] _reallocation = null;
        anywheresoftware.b4a.objects.collections.Map _record = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldsname = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldstype = null;
        anywheresoftware.b4a.objects.collections.List _keyfields = null;
        anywheresoftware.b4a.objects.collections.List _recordnames = null;
        anywheresoftware.b4a.objects.collections.List _recordvalues = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _rec = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _paidcur = null;
        anywheresoftware.b4a.objects.collections.List _params = null;
        anywheresoftware.b4a.objects.collections.List _whereargs = null;
        _tablefieldstype = new anywheresoftware.b4a.objects.collections.List();
        _keyfields = new anywheresoftware.b4a.objects.collections.List();
        _tablefieldsname = new anywheresoftware.b4a.objects.collections.List();
        _recordnames = new anywheresoftware.b4a.objects.collections.List();
        _recordvalues = new anywheresoftware.b4a.objects.collections.List();
        _record = new anywheresoftware.b4a.objects.collections.Map();
        _ordine = 0L;
        // As in _importjson, the wrapper holds the caller's own list, so the clear at the end
        // empties it too. There is no IsInitialized check before getSize here.
        _records = (anywheresoftware.b4a.objects.collections.List)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_myjsonmapcompleto.Get((Object) (_tablename))));
        _tablefieldstype.Initialize();
        _tablefieldstype.Clear();
        _tablefieldstype = _readtablefieldtype(ba, _tablename, _sqldb);
        _tablefieldsname.Initialize();
        _tablefieldsname.Clear();
        _tablefieldsname = _readtablefieldname(ba, _tablename, _sqldb);
        _keyfields.Initialize();
        _keyfields.Clear();
        _keyfields = _readtablekey(ba, _tablename, _sqldb);
        _recordnames.Initialize();
        _recordnames.Clear();
        _recordvalues.Initialize();
        _recordvalues.Clear();
        _lastrow = (int) (_records.getSize() - 1);
        _i = (int) (0);
        while (_i <= _lastrow) {
            _record = (anywheresoftware.b4a.objects.collections.Map)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) (_records.Get(_i)));
            _recordvalues.Initialize();
            _lastcol = (int) (_record.getSize() - 1);
            _p = (int) (0);
            // Values become text for binding: null becomes an empty string, true becomes 1 and
            // false becomes 0. Unlike _importjson, null is not bound as SQL NULL here.
            while (_p <= _lastcol) {
                try {
                    _recordvalues.Add(_record.GetValueAt(_p));
                    if (_recordvalues.Get(_p) == (null)) {
                        _recordvalues.Set(_p, (Object) (""));
                    } else if (_recordvalues.Get(_p).equals((Object) (true))) {
                        _recordvalues.Set(_p, (Object) (1));
                    } else if (_recordvalues.Get(_p).equals((Object) (false))) {
                        _recordvalues.Set(_p, (Object) (0));
                    }
                    _recordvalues.Set(_p, (Object) (BA.ObjectToString(_recordvalues.Get(_p))));
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    anywheresoftware.b4a.keywords.Common.LogImpl("710485874", anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(), 0);
                }
                _p = _p + 1;
            }
            // Names, the column list and the index maps are built from the first record only.
            // Later records are bound by position and must use the same keys in the same order.
            if (_i == 0) {
                _recordnames.Initialize();
                _s = "";
                _lastcol = (int) (_record.getSize() - 1);
                _p = (int) (0);
                while (_p <= _lastcol) {
                    _recordnames.Add(_record.GetKeyAt(_p));
                    _s = _s + _quotename(BA.ObjectToString(_recordnames.Get(_p))) + ",";
                    _p = _p + 1;
                }
                // _values keeps the JSON key names as they are, before the Ordine_Testa renaming
                // below, and is the column list of every INSERT. The UPDATE below takes its names
                // from _recordnames, which are renamed.
                _values = _s.substring((int) (0), _s.length() - 1);
                _fieldmap = new int[_tablefieldsname.getSize()];
                _reallocation = new int[_tablefieldsname.getSize()];
                if (_tablename.equals("Ordine_Testa")) {
                    // swap the ID_Ordine and ID_Ordine_Web column names
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        if (_recordnames.Get(_p).equals((Object) ("ID_Ordine"))) {
                            // _idcolumn keeps the JSON position of ID_Ordine; the chosen order id
                            // is written there before an insert.
                            _idcolumn = _p;
                            _recordnames.Set(_p, (Object) ("ID_OrdineT"));
                            // The JSON ID_Ordine of the first record. The insert of a new order
                            // head below writes it into the column now named ID_Ordine.
                            _idvalue = (int) (BA.ObjectToNumber(_recordvalues.Get(_p)));
                            break;
                        }
                        _p = _p + 1;
                    }
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        if (_recordnames.Get(_p).equals((Object) ("ID_Ordine_Web"))) {
                            // _webcolumn keeps the JSON position of ID_Ordine_Web; an inserted
                            // head gets _idvalue at that position.
                            _webcolumn = _p;
                            _recordnames.Set(_p, (Object) ("ID_Ordine"));
                            // A non-zero JSON ID_Ordine_Web selects the lookup by local ID_Ordine
                            // below. The value also carries over to later records unless a branch
                            // below replaces it.
                            _ordine = BA.ObjectToLongNumber(_recordvalues.Get(_p));
                            break;
                        }
                        _p = _p + 1;
                    }
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        // This third pass completes the swap: the temporary name becomes
                        // ID_Ordine_Web, so the two JSON names trade places. Example: keys
                        // ID_Ordine, ID_Ordine_Web, Tipo_Operatore become ID_Ordine_Web,
                        // ID_Ordine, Tipo_Operatore in _recordnames.
                        if (_recordnames.Get(_p).equals((Object) ("ID_OrdineT"))) {
                            _recordnames.Set(_p, (Object) ("ID_Ordine_Web"));
                            break;
                        }
                        _p = _p + 1;
                    }
                } else {
                    // For other tables this only finds where ID_Ordine sits. If it is absent,
                    // _idcolumn stays 0 and a positive _idordine is written below into the
                    // first value.
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        if (_recordnames.Get(_p).equals((Object) ("ID_Ordine"))) {
                            _idcolumn = _p;
                            break;
                        }
                        _p = _p + 1;
                    }
                }
                // The flag is kept as the string form of a boolean and read back below with
                // ObjectToBoolean.
                _daaggiungere = BA.ObjectToString(false);
                _lastcol = (int) (_recordnames.getSize() - 1);
                _x = (int) (0);
                // Each name is compared with the table columns regardless of case, and each
                // missing name is added. Boolean and String give TEXT, Integer gives INTEGER and
                // Long gives NUMERIC. Anything else, Double and null included, falls through
                // _arrived to TEXT.
                while (_x <= _lastcol) {
                    _s = BA.ObjectToString(_recordnames.Get(_x));
                    _found = false;
                    _lastkey = (int) (_tablefieldsname.getSize() - 1);
                    _f = (int) (0);
                    while (_f <= _lastkey) {
                        _fieldname = BA.ObjectToString(_tablefieldsname.Get(_f));
                        if (_s.toUpperCase().equals(_fieldname.toUpperCase())) {
                            _found = true;
                            break;
                        }
                        _f = _f + 1;
                    }
                    if (_found != true) {
                        _fieldname = _quotename(BA.ObjectToString(_recordnames.Get(_x)));
                        _daaggiungere = BA.ObjectToString(true);
                        _arrived = false;
                        if (_record.GetValueAt(_x) instanceof Boolean) {
                            _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD COLUMN " + _fieldname + " TEXT ");
                            _arrived = true;
                        }
                        if (_record.GetValueAt(_x) instanceof String) {
                            _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD COLUMN " + _fieldname + " TEXT ");
                            _arrived = true;
                        }
                        if (_record.GetValueAt(_x) instanceof Integer) {
                            _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD COLUMN " + _fieldname + " INTEGER ");
                            _arrived = true;
                        }
                        if (_record.GetValueAt(_x) instanceof Long) {
                            _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD COLUMN " + _fieldname + " NUMERIC ");
                            _arrived = true;
                        }
                        if (_arrived == false) {
                            _sqldb.ExecNonQuery("ALTER Table " + _tablename + " ADD COLUMN " + _fieldname + " TEXT ");
                        }
                    }
                    _x = _x + 1;
                }
                // columns were added: start again with the new table structure
                if (BA.ObjectToBoolean(_daaggiungere)) {
                    // The call returns at once with the result of a fresh import. That import
                    // rereads the columns, so the added ones are found and nothing is altered
                    // twice. No record has been written yet at this point, since this runs on the
                    // first record.
                    return _importjsonordine(ba, _tablename, _myjsonmapcompleto, _sqldb, _idordine, _idpaste, _operatore);
                }
                _lastkey = (int) (_tablefieldsname.getSize() - 1);
                _p = (int) (0);
                // Links each table column to its JSON position, both ways, comparing names
                // regardless of case.
                while (_p <= _lastkey) {
                    _s = BA.ObjectToString(_tablefieldsname.Get(_p));
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _x = (int) (0);
                    while (_x <= _lastcol) {
                        _fieldname = BA.ObjectToString(_recordnames.Get(_x));
                        if (_s.toUpperCase().equals(_fieldname.toUpperCase())) {
                            _fieldmap[_p] = _x;
                            _reallocation[_x] = _p;
                            break;
                        }
                        _x = _x + 1;
                    }
                    _p = _p + 1;
                }
            }
            // Arguments for the WHERE clause; they also become the last UPDATE parameters below.
            _whereargs = new anywheresoftware.b4a.objects.collections.List();
            _whereargs.Initialize();
            // Order heads are looked up by order id and operator type. _record still holds the
            // original JSON keys, so "ID_Ordine_Web" here is the JSON value, not the renamed
            // column.
            if (_tablename.equals("Ordine_Testa")) {
                // Example: on the first record, JSON ID_Ordine 7, ID_Ordine_Web 0 and
                // Tipo_Operatore B leave _ordine at 0. That gives WHERE ID_Ordine_Web = ? AND
                // Tipo_Operatore = ? with args 7 and B. With ID_Ordine_Web 12 and type A, the
                // clause is WHERE ID_Ordine = ? AND Tipo_Operatore = 'A' with arg 12.
                if (_ordine != 0L) {
                    _s = BA.ObjectToString(_record.Get((Object) ("Tipo_Operatore")));
                    if (_s.equals("A")) {
                        _where = " WHERE ID_Ordine = ? AND Tipo_Operatore = 'A'";
                        _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("ID_Ordine_Web"))));
                    } else if (_s.equals("C")) {
                        _where = " WHERE ID_Ordine = ? AND Tipo_Operatore = 'C'";
                        _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("ID_Ordine_Web"))));
                    } else {
                        _where = " WHERE ID_Ordine_Web = ? AND Tipo_Operatore = ?";
                        _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("ID_Ordine"))));
                        _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("Tipo_Operatore"))));
                    }
                } else {
                    _where = " WHERE ID_Ordine_Web = ? AND Tipo_Operatore = ?";
                    _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("ID_Ordine"))));
                    _whereargs.Add(BA.ObjectToString(_record.Get((Object) ("Tipo_Operatore"))));
                }
            } else {
                if (_idordine > 0L) {
                    // _idcolumn is an int position held in a long, so it is cast back for Set.
                    _recordvalues.Set((int) (_idcolumn), (Object) (_idordine));
                }
                _s = "";
                _lastkey = (int) (_keyfields.getSize() - 1);
                _p = (int) (0);
                // The WHERE clause lists each primary-key column that also appears among the JSON
                // names, taking its value from this record. Example: keys ID_Ordine and Riga give
                // ID_Ordine = ? AND Riga = ? AND. Cutting four characters removes the last AND and
                // keeps a trailing space. At least one key column has to be among the JSON names,
                // else _s is empty and the substring throws.
                while (_p <= _lastkey) {
                    _keyname = BA.ObjectToString(_keyfields.Get(_p));
                    _lastcol = (int) (_recordnames.getSize() - 1);
                    _x = (int) (0);
                    while (_x <= _lastcol) {
                        _fieldname = BA.ObjectToString(_recordnames.Get(_x));
                        if (_keyname.toUpperCase().equals(_fieldname.toUpperCase())) {
                            _lasttype = (int) (_tablefieldstype.getSize() - 1);
                            _f = (int) (0);
                            while (_f <= _lasttype) {
                                if (BA.ObjectToString(_tablefieldsname.Get(_f)).toUpperCase().equals(_fieldname.toUpperCase())) {
                                    _s = _s + BA.ObjectToString(_keyfields.Get(_p)) + " = ? AND ";
                                    _whereargs.Add(BA.ObjectToString(_recordvalues.Get(_x)));
                                }
                                _f = _f + 1;
                            }
                        }
                        _x = _x + 1;
                    }
                    _p = _p + 1;
                }
                _where = " WHERE " + _s.substring((int) (0), _s.length() - 4);
            }
            // Before an order line is written, its rows in three child tables are deleted using
            // the same arguments. replace turns Riga into Riga_Ordine in the clause, giving for
            // example ID_Ordine = ? AND Riga_Ordine = ?. Every occurrence of Riga is replaced,
            // including inside longer names.
            if (_tablename.equals("Ordine_Det")) {
                _s = _where.replace("Riga", "Riga_Ordine");
                _sqldb.ExecNonQuery2("DELETE From [Ordine_Variazioni] " + _s, _whereargs);
                _sqldb.ExecNonQuery2("DELETE From [Ordine_Personalizzazioni] " + _s, _whereargs);
                _sqldb.ExecNonQuery2("DELETE From [Ordine_RigheMultiple] " + _s, _whereargs);
            }
            _s = "SELECT * FROM " + _tablename + _where;
            // ExecQuery2 takes a String array, so the argument list is copied into one.
            _rec = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery2(_s, _whereargs.getObject().toArray(new String[0])));
            // No matching row means an insert; for an order head the id is chosen first.
            if (_rec.getRowCount() == 0) {
                if (_tablename.equals("Ordine_Testa")) {
                    // Without the operator flag, a JSON ID_Ordine_Web equal to 0 takes ID_Ordine,
                    // otherwise ID_Ordine_Web. equals(0) compares with Integer 0, so a Long or
                    // Double zero does not count and picks ID_Ordine_Web. With the flag set, type
                    // A always takes ID_Ordine_Web.
                    if (_operatore != true) {
                        if (_record.Get((Object) ("ID_Ordine_Web")).equals(0)) {
                            _ordine = BA.ObjectToLongNumber(_record.Get((Object) ("ID_Ordine")));
                        } else {
                            _ordine = BA.ObjectToLongNumber(_record.Get((Object) ("ID_Ordine_Web")));
                        }
                    } else {
                        _s = BA.ObjectToString(_record.Get((Object) ("Tipo_Operatore")));
                        _idoperatore = (int) (BA.ObjectToNumber(_record.Get((Object) ("ID_Operatore"))));
                        if (_s.equals("A")) {
                            _ordine = BA.ObjectToLongNumber(_record.Get((Object) ("ID_Ordine_Web")));
                        } else if (_record.Get((Object) ("ID_Ordine_Web")).equals(0)) {
                            _ordine = BA.ObjectToLongNumber(_record.Get((Object) ("ID_Ordine")));
                        } else {
                            _ordine = BA.ObjectToLongNumber(_record.Get((Object) ("ID_Ordine_Web")));
                        }
                    }
                    // The chosen id goes into the position listed as ID_Ordine in _values, and the
                    // JSON ID_Ordine value goes into the one listed as ID_Ordine_Web.
                    _recordvalues.Set((int) (_idcolumn), (Object) (_ordine));
                    _recordvalues.Set(_webcolumn, (Object) (_idvalue));
                }
                _s = "";
                _params = new anywheresoftware.b4a.objects.collections.List();
                _params.Initialize();
                _lastcol = (int) (_recordvalues.getSize() - 1);
                _p = (int) (0);
                while (_p <= _lastcol) {
                    _s = _s + "?,";
                    _params.Add(BA.ObjectToString(_recordvalues.Get(_p)));
                    _p = _p + 1;
                }
                _s = "INSERT INTO [" + _tablename + "] (" + _values + ") VALUES (" + _s.substring((int) (0), _s.length() - 1) + ")";
                // A failed insert is only logged, and the loop goes on with the next record.
                try {
                    _sqldb.ExecNonQuery2(_s, _params);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    anywheresoftware.b4a.keywords.Common.LogImpl("710486161", anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(), 0);
                }
            } else {
                // A matching row means an update. For an order head, _ordine becomes the local
                // ID_Ordine of the first match. _paid becomes 1 when a row with that id has Pagato
                // = 'S'.
                _paid = 0;
                if (_tablename.equals("Ordine_Testa")) {
                    _rec.setPosition((int) (0));
                    _ordine = (long) (Double.parseDouble(_rec.GetString("ID_Ordine")));
                    _paidcur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                    _s = "SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = " + BA.NumberToString(_ordine) + ")";
                    _paidcur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                            anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_s));
                    _paid = _paidcur.getRowCount();
                    _paidcur.Close();
                    // Folds the row count to 0 or 1.
                    _paid = (_paid > 0 ? 1 : 0);
                }
                if (_idordine > 0L) {
                    _recordvalues.Set((int) (_idcolumn), (Object) (_idordine));
                }
                _s = "";
                _params = new anywheresoftware.b4a.objects.collections.List();
                _params.Initialize();
                _lastcol = (int) (_recordvalues.getSize() - 1);
                _c = (int) (0);
                // The SET list names every field that is not a key column, reading _recordnames,
                // so for Ordine_Testa the swapped names apply. Example: key columns ID_Ordine and
                // Riga with JSON keys ID_Ordine, Riga, Qta give SET "Qta"=? followed by the where
                // clause.
                while (_c <= _lastcol) {
                    _fieldname = BA.ObjectToString(_recordnames.Get(_c));
                    _key = false;
                    _lastkey = (int) (_keyfields.getSize() - 1);
                    _f = (int) (0);
                    while (_f <= _lastkey) {
                        _keyname = BA.ObjectToString(_keyfields.Get(_f));
                        if (_fieldname.toUpperCase().equals(_keyname.toUpperCase())) {
                            _key = true;
                        }
                        _f = _f + 1;
                    }
                    if (_key == false) {
                        _s = _s + _quotename(BA.ObjectToString(_recordnames.Get(_c))) + "=?,";
                        _params.Add(BA.ObjectToString(_recordvalues.Get(_c)));
                    }
                    _c = _c + 1;
                }
                // When every JSON field is a key column, nothing is updated.
                if (_s.length() > 0) {
                    _s = "UPDATE [" + _tablename + "] SET " + _s.substring((int) (0), _s.length() - 1) + _where;
                    // The WHERE arguments follow the SET values, matching the order of the
                    // placeholders.
                    _params.AddAll(_whereargs);
                    // paid orders are not updated
                    if (_paid == 0) {
                        try {
                            _sqldb.ExecNonQuery2(_s, _params);
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            anywheresoftware.b4a.keywords.Common.LogImpl("710486226", anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(), 0);
                        }
                    }
                }
            }
            // The lookup cursor is closed for each record, after its insert or update.
            _rec.Close();
            _i = _i + 1;
        }
        // _records wraps the list held in _myjsonmapcompleto, so clearing it also empties the
        // caller's data for this table.
        if (_records.getSize() > 0) {
            _recordnames.Initialize();
            _recordnames.Clear();
            _recordvalues.Initialize();
            _recordvalues.Clear();
            _tablefieldstype.Initialize();
            _tablefieldstype.Clear();
            _tablefieldsname.Initialize();
            _tablefieldsname.Clear();
            _record.Clear();
            _records.Clear();
        }
        // For Ordine_Testa, this is the id of the last head handled; it is 0 for other tables and
        // for an empty list.
        return _ordine;
    }

    /**
     * Inserts the records listed under _tablename, emptying the table first only when _svuota is
     * true. It adds no columns, so a JSON name missing from the table makes the insert fail.
     * Returns true when the list exists and the loop ends, either after all inserts or on an empty
     * record. Returns false when the list is missing or an insert fails.
     */
    public static boolean  _importjsontabordini(BA ba, String _tablename,
                                                anywheresoftware.b4a.objects.collections.Map _myjsonmapcompleto,
                                                anywheresoftware.b4a.sql.SQL _sqldb,
                                                boolean _svuota) throws Exception {
        boolean _ritorno = false;
        String _s = "";
        String _values = "";
        int _t = 0;
        int _i = 0;
        int _p = 0;
        int _j = 0;
        int _lastrow = 0;
        int _lastcol = 0;
        int _lastfield = 0;
        anywheresoftware.b4a.objects.collections.List _params = null;
        int[] _fieldmap = null;
        int[] _reallocation = null;
        anywheresoftware.b4a.objects.collections.Map _record = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldsname = null;
        anywheresoftware.b4a.objects.collections.List _tablefieldstype = null;
        anywheresoftware.b4a.objects.collections.List _recordnames = null;
        anywheresoftware.b4a.objects.collections.List _recordvalues = null;
        _tablefieldstype = new anywheresoftware.b4a.objects.collections.List();
        _tablefieldsname = new anywheresoftware.b4a.objects.collections.List();
        _recordnames = new anywheresoftware.b4a.objects.collections.List();
        _recordvalues = new anywheresoftware.b4a.objects.collections.List();
        _record = new anywheresoftware.b4a.objects.collections.Map();
        _ritorno = false;
        _records = (anywheresoftware.b4a.objects.collections.List)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) (_myjsonmapcompleto.Get((Object) (_tablename))));
        _tablefieldstype.Initialize();
        _tablefieldstype.Clear();
        _tablefieldstype = _readtablefieldtype(ba, _tablename, _sqldb);
        anywheresoftware.b4a.keywords.Common.DoEvents();
        _tablefieldsname.Initialize();
        _tablefieldsname.Clear();
        _tablefieldsname = _readtablefieldname(ba, _tablename, _sqldb);
        anywheresoftware.b4a.keywords.Common.DoEvents();
        _recordnames.Initialize();
        _recordnames.Clear();
        _recordvalues.Initialize();
        _recordvalues.Clear();
        // Without _svuota the existing rows stay and the records are added to them; a duplicate
        // key then fails the insert.
        if (_svuota) {
            _s = "DELETE FROM [" + _tablename + "] ";
            try {
                _sqldb.ExecNonQuery(_s);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                anywheresoftware.b4a.keywords.Common.DoEvents();
            }
        }
        anywheresoftware.b4a.keywords.Common.LogImpl("711010100", _tablename, 0);
        // When _svuota is false, a missing list returns false without touching the table, unlike
        // _importjson.
        if (_records.IsInitialized()) {
            _lastrow = (int) (_records.getSize() - 1);
            _i = (int) (0);
            while (_i <= _lastrow) {
                _record = (anywheresoftware.b4a.objects.collections.Map)
                        anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) (_records.Get(_i)));
                _recordvalues.Initialize();
                _lastcol = (int) (_record.getSize() - 1);
                _p = (int) (0);
                while (_p <= _lastcol) {
                    _recordvalues.Add(_record.GetValueAt(_p));
                    try {
                        // Same conversion as _importjson: false gives 0, true gives 1, then the
                        // value becomes text. A null makes equals throw and is kept as null by the
                        // catch.
                        if (_recordvalues.Get(_p).equals((Object) (false))) {
                            _recordvalues.Set(_p, (Object) (0));
                        } else if (_recordvalues.Get(_p).equals((Object) (true))) {
                            _recordvalues.Set(_p, (Object) (1));
                        }
                        _recordvalues.Set(_p, (Object) (BA.ObjectToString(_recordvalues.Get(_p))));
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        anywheresoftware.b4a.keywords.Common.DoEvents();
                    }
                    _p = _p + 1;
                }
                // Only the first record defines the column list and the index maps.
                if (_i == 0) {
                    _recordnames.Initialize();
                    _s = "";
                    _lastcol = (int) (_record.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastcol) {
                        _recordnames.Add(_record.GetKeyAt(_p));
                        _s = _s + _quotename(BA.ObjectToString(_recordnames.Get(_p))) + ",";
                        _p = _p + 1;
                    }
                    try {
                        // A first record with no keys leaves _s empty, so the substring throws.
                        // The catch breaks out of the loop, and the method returns true with
                        // nothing inserted.
                        _values = _s.substring((int) (0), _s.length() - 1);
                    } catch (Exception e) {
                        (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                        break;
                    }
                    _fieldmap = new int[_tablefieldsname.getSize()];
                    _reallocation = new int[_recordnames.getSize()];
                    _lastfield = (int) (_tablefieldsname.getSize() - 1);
                    _p = (int) (0);
                    while (_p <= _lastfield) {
                        _s = BA.ObjectToString(_tablefieldsname.Get(_p));
                        _lastcol = (int) (_recordnames.getSize() - 1);
                        _t = (int) (0);
                        while (_t <= _lastcol) {
                            if (BA.ObjectToString(_recordnames.Get(_t)).toUpperCase().equals(_s.toUpperCase())) {
                                _fieldmap[_p] = _t;
                                _reallocation[_t] = _p;
                                break;
                            }
                            _t = _t + 1;
                        }
                        _p = _p + 1;
                    }
                }
                _s = "";
                _params = new anywheresoftware.b4a.objects.collections.List();
                _params.Initialize();
                _lastcol = (int) (_recordvalues.getSize() - 1);
                _j = (int) (0);
                while (_j <= _lastcol) {
                    _s = _s + "?,";
                    // A null value is bound as SQL NULL, whatever the column's type.
                    if (_recordvalues.Get(_j) == null) {
                        _params.Add(null);
                    } else {
                        _params.Add(BA.ObjectToString(_recordvalues.Get(_j)));
                    }
                    _j = _j + 1;
                }
                try {
                    // A record with no values gives an empty _s, so the loop ends here the same
                    // way, keeping the rows inserted so far.
                    _s = _s.substring((int) (0), _s.length() - 1);
                } catch (Exception e) {
                    (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                    break;
                }
                _s = "INSERT INTO [" + _tablename + "] (" + _values + ") VALUES (" + _s + ")";
                try {
                    _sqldb.ExecNonQuery2(_s, _params);
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    // When _svuota emptied the table, the fallback is _importjson, which deletes
                    // every row of the table and reimports the list; else the rows stay as they
                    // are. This call then returns false.
                    if (_svuota) {
                        _importjson(ba, _tablename, _myjsonmapcompleto, _sqldb);
                    }
                    return false;
                }
                _i = _i + 1;
            }
            _ritorno = true;
            if (_records.getSize() > 0) {
                _recordnames.Initialize();
                _recordnames.Clear();
                _recordvalues.Initialize();
                _recordvalues.Clear();
                _tablefieldstype.Initialize();
                _tablefieldstype.Clear();
                _tablefieldsname.Initialize();
                _tablefieldsname.Clear();
                _record.Clear();
                _records.Clear();
            }
            return _ritorno;
        } else {
            return _ritorno;
        }
    }

    /**
     * Inserts each map of the list as one row, all in one transaction. Each map builds its own
     * statement from its own keys, so the maps may have different fields. Example: {ID: 1, Nome:
     * A} gives INSERT INTO [T] ([ID], [Nome]) VALUES (?, ?).
     */
    public static String  _insertmaps(BA ba,
                                      anywheresoftware.b4a.sql.SQL _sql,
                                      String _table,
                                      anywheresoftware.b4a.objects.collections.List _maps) throws Exception {
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _fieldsb = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _parameterqs = null;
        int _i = 0;
        int _last = 0;
        int _step = 0;
        int _lastfield = 0;
        int _k = 0;
        anywheresoftware.b4a.objects.collections.List _args = null;
        anywheresoftware.b4a.objects.collections.Map _da = null;
        String _fieldname = "";
        Object _objvalue = null;
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _fieldsb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _parameterqs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        // Only the first two entries are compared. When they are equal, a toast is shown and
        // nothing is inserted.
        if (_maps.getSize() > 1 && _maps.Get((int) (0)).equals(_maps.Get((int) (1)))) {
            anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."), true);
        } else {
            // Any exception below skips TransactionSuccessful, so EndTransaction rolls back every
            // insert of this call. The error is shown as a toast and logged, not thrown.
            _sql.BeginTransaction();
            try {
                _step = 1;
                _last = (int) (_maps.getSize() - 1);
                _i = (int) (0);
                while ((_step > 0 && _i <= _last) || (_step < 0 && _i >= _last)) {
                    _sb.Initialize();
                    _fieldsb.Initialize();
                    _parameterqs.Initialize();
                    _args = new anywheresoftware.b4a.objects.collections.List();
                    _args.Initialize();
                    _sb.Append("INSERT INTO [" + _table + "] (");
                    _da = new anywheresoftware.b4a.objects.collections.Map();
                    _da = (anywheresoftware.b4a.objects.collections.Map)
                            anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) (_maps.Get(_i)));
                    _lastfield = (int) (_da.getSize() - 1);
                    _k = 0;
                    while (_k <= _lastfield) {
                        _fieldname = BA.ObjectToString(_da.GetKeyAt(_k));
                        _objvalue = _da.GetValueAt(_k);
                        if (_k > 0) {
                            _fieldsb.Append(", ");
                            _parameterqs.Append(", ");
                        }
                        _fieldsb.Append("[").Append(_fieldname).Append("]");
                        _parameterqs.Append("?");
                        _args.Add(_objvalue);
                        _k = _k + 1;
                    }
                    _sb.Append(_fieldsb.ToString()).Append(") VALUES (").Append(_parameterqs.ToString()).Append(")");
                    // Only the first statement is logged, together with the total number of maps.
                    if (_i == 0) {
                        anywheresoftware.b4a.keywords.Common.LogImpl("79371685", "InsertMaps (first query out of " + BA.NumberToString(_maps.getSize()) + "): " + _sb.ToString(), 0);
                    }
                    _sql.ExecNonQuery2(_sb.ToString(), _args);
                    _i = _i + _step;
                }
                _sql.TransactionSuccessful();
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()), true);
                anywheresoftware.b4a.keywords.Common.LogImpl("79371691", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);
            }
            _sql.EndTransaction();
        }
        return "";
    }

    /**
     * Returns the first _length characters, clamped to the text length: (abcdef, 3) gives abc and
     * (abcdef, 10) gives abcdef.
     */
    public static String  _left(BA ba, String _text, long _length) throws Exception {
        String _result = "";
        if (_length > _text.length()) {
            _length = _text.length();
        }
        _result = _text.substring((int) (0), (int) (_length));
        return _result;
    }

    /**
     * Builds a single-entry map; _qrydb uses it to hold one column name and its value.
     */
    public static anywheresoftware.b4a.objects.collections.Map  _mapvalues(BA ba, String _key,
                                                                            String _value) throws Exception {
        anywheresoftware.b4a.objects.collections.Map _map = null;
        _map = new anywheresoftware.b4a.objects.collections.Map();
        _map.Initialize();
        _map.Put((java.lang.Object) (_key), _value);
        return _map;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, the SQL form of a quoted
     * identifier: a"b becomes "a""b".
     */
    private static String _quotename(String _name) {
        return "\"" + _name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Takes a one-based start: (abcdef, 2, 3) gives bcd. Neither bound is clamped, so a range past
     * the end throws.
     */
    public static String  _mid(BA ba, String _text, int _start, int _length) throws Exception {
        String _result = "";
        _result = _text.substring((int) (_start - 1), (int) (_start + _length - 1));
        return _result;
    }

    /**
     * Sets the type names and the style sheet that the helpers above compare and read, so it has
     * to run before them.
     */
    public static String  _process_globals() throws Exception {
        _db_real = "REAL";
        _db_integer = "INTEGER";
        _db_blob = "BLOB";
        _db_text = "TEXT";
        _htmlcss = "";
        // Replaces the empty value set on the line before. These rules style the table, header
        // cells, odd rows and links of _executehtml.
        _htmlcss = "table {width: 100%;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }a { text-decoration:none; color: #000;}";
        return "";
    }

    /**
     * Works in two modes. With an empty _table list, _text runs as one query, the first column of
     * every row is logged and returned, and a message box reports an empty result. Otherwise _text
     * is a prefix completed with each list entry plus a closing quote and parenthesis. Every cell
     * is then logged and returned as a single-entry map, except for index_list, where only name
     * values are returned, as strings.
     */
    public static anywheresoftware.b4a.objects.collections.List  _qrydb(BA ba, String _text,
                                                                        anywheresoftware.b4a.objects.collections.List _table,
                                                                        anywheresoftware.b4a.sql.SQL _db) throws Exception {
        int _index = 0;
        anywheresoftware.b4a.objects.collections.List _myresult = null;
        String _tablename = "";
        String _query = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
        int _i = 0;
        int _j = 0;
        int _tablei = 0;
        int _step = 0;
        int _lasttable = 0;
        int _lastrow = 0;
        int _lastcol = 0;
        _tablename = "";
        _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _index = (int) (0);
        _myresult = new anywheresoftware.b4a.objects.collections.List();
        _myresult.Initialize();
        if (_table.getSize() == 0) {
            anywheresoftware.b4a.keywords.Common.LogImpl("710158093", "\n", 0);
            anywheresoftware.b4a.keywords.Common.LogImpl("710158094", "Tables", 0);
            anywheresoftware.b4a.keywords.Common.LogImpl("710158095", "======", 0);
            _cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                    anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                            new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery(_text));
            if ((_cursor.getRowCount() != 0)) {
                _lastrow = (int) (_cursor.getRowCount() - 1);
                _i = (int) (0);
                while (_i <= _lastrow) {
                    _cursor.setPosition(_i);
                    _myresult.Add((java.lang.Object) (_cursor.GetString2(_index)));
                    anywheresoftware.b4a.keywords.Common.LogImpl("710158101", BA.ObjectToString(_myresult.Get(_i)), 0);
                    _i = _i + 1;
                }
            } else {
                anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No tables in Database"), BA.ObjectToCharSequence("No Tables"), ba);
            }
        } else {
            _step = 1;
            _lasttable = (int) (_table.getSize() - 1);
            _tablei = (int) (0);
            while ((_step > 0 && _tablei <= _lasttable) || (_step < 0 && _tablei >= _lasttable)) {
                _tablename = BA.ObjectToString(_table.Get(_tablei));
                _query = _text + _tablename + "')";
                _cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                        anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                                new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery(_query));
                anywheresoftware.b4a.keywords.Common.LogImpl("710158110", "\n", 0);
                anywheresoftware.b4a.keywords.Common.LogImpl("710158111", _query, 0);
                anywheresoftware.b4a.keywords.Common.LogImpl("710158112", "======", 0);
                _lastrow = (int) (_cursor.getRowCount() - 1);
                _i = (int) (0);
                while (_i <= _lastrow) {
                    _cursor.setPosition(_i);
                    _lastcol = (int) (_cursor.getColumnCount() - 1);
                    _j = (int) (0);
                    while (_j <= _lastcol) {
                        // For index_list only the name column goes into the result, so _getdb can
                        // pass the list on as index names.
                        if (_text.contains("PRAGMA index_list")) {
                            if ((_cursor.GetColumnName(_j).equals("name"))) {
                                anywheresoftware.b4a.keywords.Common.LogImpl("710158118", _cursor.GetColumnName(_j) + ":" + _cursor.GetString2(_j), 0);
                                _myresult.Add((java.lang.Object) (_cursor.GetString2(_j)));
                            } else {
                                anywheresoftware.b4a.keywords.Common.LogImpl("710158121", _cursor.GetColumnName(_j) + ":" + _cursor.GetString2(_j), 0);
                            }
                        } else {
                            anywheresoftware.b4a.keywords.Common.LogImpl("710158124", _cursor.GetColumnName(_j) + ":" + _cursor.GetString2(_j), 0);
                            _myresult.Add((java.lang.Object) (_mapvalues(ba, _cursor.GetColumnName(_j), _cursor.GetString2(_j)).getObject()));
                        }
                        _j = _j + 1;
                    }
                    _i = _i + 1;
                }
                _cursor.Close();
                _tablei = _tablei + _step;
            }
        }
        _cursor.Close();
        return _myresult;
    }

    public static anywheresoftware.b4a.objects.collections.List  _readtablefieldname(BA ba, String _table,
                                                                             anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        String _pragma_table_info = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        int _i = 0;
        int _last = 0;
        int _step = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _records = new anywheresoftware.b4a.objects.collections.List();
        _records.Initialize();
        _pragma_table_info = "PRAGMA table_info ('" + _table + "')";
        _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                        new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_pragma_table_info));
        _step = 1;
        _last = (int) (_cur.getRowCount() - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _last) || (_step < 0 && _i >= _last)) {
            _cur.setPosition(_i);
            if (_cur.GetString("name") != null) {
                _records.Add((java.lang.Object) (_cur.GetString("name")));
            }
            _i = _i + _step;
        }
        _cur.Close();
        return _records;
    }

    /**
     * Returns, for each column in order, the quote to put around its values in SQL text. TEXT and
     * unknown types get a single quote; INTEGER, NUMERIC, REAL and INT get nothing. The declared
     * type is upper-cased first, so integer matches INTEGER, while VARCHAR(20) or BOOLEAN fall to
     * the default and are logged.
     */
    public static anywheresoftware.b4a.objects.collections.List  _readtablefieldtype(BA ba, String _table,
                                                                             anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        String _pragma_table_info = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        String _t = "";
        int _i = 0;
        int _last = 0;
        int _step = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _records = new anywheresoftware.b4a.objects.collections.List();
        _records.Initialize();
        _pragma_table_info = "PRAGMA table_info ('" + _table + "')";
        _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                        new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_pragma_table_info));
        _step = 1;
        _last = (int) (_cur.getRowCount() - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _last) || (_step < 0 && _i >= _last)) {
            _cur.setPosition(_i);
            _t = _cur.GetString("type");
            // quote character used around values of this column in generated SQL
            switch (anywheresoftware.b4a.BA.switchObjectToInt(_t.toUpperCase(), _db_text, _db_integer, "NUMERIC", _db_real, "INT")) {
                case 0: {
                    _records.Add((java.lang.Object) ("'"));
                    break;
                }
                case 1: {
                    _records.Add((java.lang.Object) (""));
                    break;
                }
                case 2: {
                    _records.Add((java.lang.Object) (""));
                    break;
                }
                case 3: {
                    _records.Add((java.lang.Object) (""));
                    break;
                }
                case 4: {
                    _records.Add((java.lang.Object) (""));
                    break;
                }
                default: {
                    _records.Add((java.lang.Object) ("'"));
                    anywheresoftware.b4a.keywords.Common.LogImpl("710616861", "Invalid type: " + _t, 0);
                    break;
                }
            }
            _i = _i + _step;
        }
        _cur.Close();
        return _records;
    }

    /**
     * Returns the names of the primary-key columns. table_info gives pk 0 for other columns and
     * the key position, counting from 1, for key columns. The list follows column order, not key
     * position.
     */
    public static anywheresoftware.b4a.objects.collections.List  _readtablekey(BA ba, String _table,
                                                                         anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        String _pragma_table_info = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        int _i = 0;
        int _last = 0;
        int _step = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _records = new anywheresoftware.b4a.objects.collections.List();
        _records.Initialize();
        _pragma_table_info = "PRAGMA table_info ('" + _table + "')";
        _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                        new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_pragma_table_info));
        _step = 1;
        _last = (int) (_cur.getRowCount() - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _last) || (_step < 0 && _i >= _last)) {
            _cur.setPosition(_i);
            // pk is read as text and parsed, so any value above 0 marks a key column.
            if ((Double.parseDouble(_cur.GetString("pk")) > 0)) {
                _records.Add((java.lang.Object) (_cur.GetString("name")));
            }
            _i = _i + _step;
        }
        _cur.Close();
        return _records;
    }

    /**
     * Returns, for each column in order, its type reduced to TEXT, INTEGER or REAL. NUMERIC and
     * REAL map to REAL, and INT and INTEGER map to INTEGER. TEXT and any other type map to TEXT,
     * the other types with a log line. Example: types INT, NUMERIC and VARCHAR give INTEGER, REAL
     * and TEXT.
     */
    public static anywheresoftware.b4a.objects.collections.List  _readtablestructure(BA ba, String _table,
                                                                             anywheresoftware.b4a.sql.SQL _sqldb) throws Exception {
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
        anywheresoftware.b4a.objects.collections.List _records = null;
        String _t = "";
        int _i = 0;
        int _last = 0;
        int _step = 0;
        _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _records = new anywheresoftware.b4a.objects.collections.List();
        _records.Initialize();
        String _pragma_table_info = "PRAGMA table_info ('" + _table + "')";
        _cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)
                anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                        new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqldb.ExecQuery(_pragma_table_info));
        _step = 1;
        _last = (int) (_cur.getRowCount() - 1);
        _i = (int) (0);
        while ((_step > 0 && _i <= _last) || (_step < 0 && _i >= _last)) {
            _cur.setPosition(_i);
            _t = _cur.GetString("type");
            switch (anywheresoftware.b4a.BA.switchObjectToInt(_t.toUpperCase(), _db_text, _db_integer, "NUMERIC", _db_real, "INT")) {
                case 0: {
                    _records.Add((java.lang.Object) (_db_text));
                    break;
                }
                case 1: {
                    _records.Add((java.lang.Object) (_db_integer));
                    break;
                }
                case 2: {
                    _records.Add((java.lang.Object) (_db_real));
                    break;
                }
                case 3: {
                    _records.Add((java.lang.Object) (_db_real));
                    break;
                }
                case 4: {
                    _records.Add((java.lang.Object) (_db_integer));
                    break;
                }
                default: {
                    _records.Add((java.lang.Object) (_db_text));
                    anywheresoftware.b4a.keywords.Common.LogImpl("710289179", "Invalid type: " + _t, 0);
                    break;
                }
            }
            _i = _i + _step;
        }
        _cur.Close();
        return _records;
    }

    /**
     * Returns the last _length characters, clamped to the text length: (abcdef, 2) gives ef.
     */
    public static String  _right(BA ba, String _text, long _length) throws Exception {
        String _result = "";
        if (_length > _text.length()) {
            _length = _text.length();
        }
        _result = _text.substring((int) (_text.length() - _length));
        return _result;
    }

    /**
     * Appends one line, the date, time and message separated by tabs and ended by CRLF, to a text
     * file in _percorso_file. The file is named from the day in yyyyMMdd form, then _FTP_LOG,
     * main._progressivoterm and .TXT, so each day and each value of that field gets its own file.
     */
    public static String  _scrivilog(BA ba, String _percorso_file, String _msg) throws Exception {
        anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _vprel = null;
        anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
        long _vdata = 0L;
        String _vdata2 = "";
        _vprel = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
        _tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
        _vdata = anywheresoftware.b4a.keywords.DateTime.getNow();
        anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy");
        anywheresoftware.b4a.keywords.DateTime.setTimeFormat("HH:mm:ss");
        _msg = anywheresoftware.b4a.keywords.DateTime.Date(_vdata) + "\t" + anywheresoftware.b4a.keywords.DateTime.Time(_vdata) + "\t" + _msg + anywheresoftware.b4a.keywords.Common.CRLF;
        // The date format is switched for the file name and left as yyyyMMdd, and the time format
        // stays HH:mm:ss. These DateTime settings are process-wide, so later date formatting
        // elsewhere sees them.
        anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyyMMdd");
        _vdata2 = anywheresoftware.b4a.keywords.DateTime.Date(_vdata);
        // OpenOutput with append set to true adds to an existing file instead of replacing it.
        _vprel = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_percorso_file, _vdata2 + "_FTP_LOG" + BA.NumberToString(main._progressivoterm) + ".TXT", true);
        _tw.Initialize((java.io.OutputStream) (_vprel.getObject()));
        _tw.Write(_msg);
        _tw.Close();
        return "";
    }

    /**
     * Writes the given number into version on every row of DBVersion, a table _getdbversion
     * creates with a single row.
     */
    public static String  _setdbversion(BA ba, anywheresoftware.b4a.sql.SQL _sqldb,
                                        int _previousversion) throws Exception {
        _sqldb.ExecNonQuery2("UPDATE DBVersion set version = ?",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object) (_previousversion)}));
        return "";
    }

    /**
     * _separators is a regular expression, not a list of characters: [,;] splits on commas and
     * semicolons, while a bare . or | has to be escaped.
     */
    public static String[]  _split(BA ba, String _separators, String _input) throws Exception {
        return anywheresoftware.b4a.keywords.Common.Regex.Split(_separators, _input);
    }

    /**
     * Sets one column to _value on the rows whose columns equal every entry of _whereequals. The
     * parameters are _value first, then the where values in map order, matching the placeholders.
     * Example: {ID: 5} gives UPDATE [t] SET [f] = ? WHERE [ID] = ? with _value and 5.
     */
    public static String  _updaterecord(BA ba, anywheresoftware.b4a.sql.SQL _sqldb,
                                         String _tablename, String _field,
                                         java.lang.Object _value,
                                         anywheresoftware.b4a.objects.collections.Map _whereequals) throws Exception {
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        anywheresoftware.b4a.objects.collections.List _params = null;
        int _i = 0;
        int _last = 0;
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_field).Append("] = ? WHERE ");
        // An empty where map returns without running, so no UPDATE without a WHERE clause is
        // issued.
        if (_whereequals.getSize() == 0) {
            return "";
        }
        _params = new anywheresoftware.b4a.objects.collections.List();
        _params.Initialize();
        _params.Add(_value);
        _last = (int) (_whereequals.getSize() - 1);
        _i = (int) (0);
        while (_i <= _last) {
            if (_i > 0) {
                _sb.Append(" AND ");
            }
            _sb.Append("[")
                    .Append(BA.ObjectToString(_whereequals.GetKeyAt(_i))).Append("] = ?");
            _params.Add(_whereequals.GetValueAt(_i));
            _i = _i + 1;
        }
        anywheresoftware.b4a.keywords.Common.LogImpl("79437205", "UpdateRecord: " + _sb.ToString(), 0);
        _sqldb.ExecNonQuery2(_sb.ToString(), _params);
        return "";
    }

    /**
     * Sets several columns at once. Each field map entry becomes [name]=? with its value bound in
     * map order, and the where values follow. Example: fields {Qta: 2, Prezzo: 3.5} and where {ID:
     * 5} give UPDATE [t] SET [Qta]=?,[Prezzo]=? WHERE [ID] = ?.
     */
    public static String  _updaterecord2(BA ba, anywheresoftware.b4a.sql.SQL _sqldb,
                                          String _tablename,
                                          anywheresoftware.b4a.objects.collections.Map _fields,
                                          anywheresoftware.b4a.objects.collections.Map _whereequals) throws Exception {
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        anywheresoftware.b4a.objects.collections.List _params = null;
        int _i = 0;
        int _lastfield = 0;
        int _lastwhere = 0;
        _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
        _sb.Initialize();
        _sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
        // An empty where map or an empty field map is logged, and nothing runs.
        if (_whereequals.getSize() == 0) {
            anywheresoftware.b4a.keywords.Common.LogImpl("79502722", "WhereFieldEquals map empty!", 0);
            return "";
        }
        if (_fields.getSize() == 0) {
            anywheresoftware.b4a.keywords.Common.LogImpl("79502726", "Fields empty", 0);
            return "";
        }
        _params = new anywheresoftware.b4a.objects.collections.List();
        _params.Initialize();
        _lastfield = (int) (_fields.getSize() - 1);
        _i = (int) (0);
        while (_i <= _lastfield) {
            // Every entry but the last takes a trailing comma, so no comma needs trimming
            // afterwards.
            if (_i != _fields.getSize() - 1) {
                _sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?,");
            } else {
                _sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
            }
            _params.Add(_fields.GetValueAt(_i));
            _i = _i + 1;
        }
        _sb.Append(" WHERE ");
        _lastwhere = (int) (_whereequals.getSize() - 1);
        _i = (int) (0);
        while (_i <= _lastwhere) {
            if (_i > 0) {
                _sb.Append(" AND ");
            }
            _sb.Append("[")
                    .Append(BA.ObjectToString(_whereequals.GetKeyAt(_i))).Append("] = ?");
            _params.Add(_whereequals.GetValueAt(_i));
            _i = _i + 1;
        }
        anywheresoftware.b4a.keywords.Common.LogImpl("79502755", "UpdateRecord: " + _sb.ToString(), 0);
        _sqldb.ExecNonQuery2(_sb.ToString(), _params);
        return "";
    }
}
