// Stand-in for the B4A runtime (not its code): an SQLite database opened through Android's
// SQLiteDatabase, and the cursor wrapper that reads query results.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.NO_LOCALIZED_COLLATORS | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	private SQLiteDatabase db() {
		if (db == null)
			throw new RuntimeException("Object should first be initialized (SQL).");
		return db;
	}

	public Cursor ExecQuery(String query) {
		return db().rawQuery(query, null);
	}

	public Cursor ExecQuery2(String query, String[] args) {
		return db().rawQuery(query, args);
	}

	public void ExecNonQuery(String statement) {
		db().execSQL(statement);
	}

	/** The arguments are bound with their own types: null, byte[], numbers, booleans (1/0), text. */
	public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
		db().execSQL(statement, args.getObject().toArray());
	}

	/** The first column of the first row as text, or null when there is no row. */
	public String ExecQuerySingleResult(String query) {
		Cursor c = db().rawQuery(query, null);
		try {
			return c.moveToFirst() && c.getColumnCount() > 0 ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void BeginTransaction() {
		db().beginTransaction();
	}

	public void TransactionSuccessful() {
		db().setTransactionSuccessful();
	}

	public void EndTransaction() {
		db().endTransaction();
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public int getColumnCount() {
			return getObject().getColumnCount();
		}

		public void setPosition(int row) {
			getObject().moveToPosition(row);
		}

		public String GetColumnName(int index) {
			return getObject().getColumnName(index);
		}

		/** The column's index: a "table." prefix is dropped and the case is ignored, as SQLite does. */
		private int column(String name) {
			String n = name.substring(name.lastIndexOf('.') + 1);
			String[] names = getObject().getColumnNames();
			for (int i = 0; i < names.length; i++)
				if (names[i].equals(n))
					return i;
			for (int i = 0; i < names.length; i++)
				if (names[i].equalsIgnoreCase(n))
					return i;
			throw new IllegalArgumentException("column '" + name + "' does not exist");
		}

		/** null for a NULL value. */
		public String GetString(String column) {
			return getObject().getString(column(column));
		}

		public String GetString2(int index) {
			return getObject().getString(index);
		}

		public int GetInt(String column) {
			return getObject().getInt(column(column));
		}

		public long GetLong(String column) {
			return getObject().getLong(column(column));
		}

		public long GetLong2(int index) {
			return getObject().getLong(index);
		}

		public double GetDouble(String column) {
			return getObject().getDouble(column(column));
		}

		public double GetDouble2(int index) {
			return getObject().getDouble(index);
		}

		public void Close() {
			getObject().close();
		}
	}
}
