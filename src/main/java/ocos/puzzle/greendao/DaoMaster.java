/*
 * greenDAO schema entry for the Level, Question, Translation and Layer tables at schema version
 * 1001. The constructor wraps a raw SQLiteDatabase and registers each DAO class, so newSession can
 * hand the collected daoConfigMap to a DaoSession. OpenHelper creates the tables when
 * SQLiteOpenHelper makes a new database, and DevOpenHelper rebuilds them from scratch on a version
 * change, losing stored rows.
 */
package ocos.puzzle.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1001): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

	/**
	 * Passed to SQLiteOpenHelper, so raising it sends an existing database through onUpgrade,
	 * which under DevOpenHelper drops every table.
	 */
	public static final int SCHEMA_VERSION = 1001;

	/**
	 * Creates underlying database table using DAOs.
	 */
	public static void createAllTables (SQLiteDatabase db, boolean ifNotExists) {
		LevelDao.createTable(db, ifNotExists);
		QuestionDao.createTable(db, ifNotExists);
		TranslationDao.createTable(db, ifNotExists);
		LayerDao.createTable(db, ifNotExists);
	}

	/**
	 * Drops underlying database table using DAOs.
	 */
	public static void dropAllTables (SQLiteDatabase db, boolean ifExists) {
		LevelDao.dropTable(db, ifExists);
		QuestionDao.dropTable(db, ifExists);
		TranslationDao.dropTable(db, ifExists);
		LayerDao.dropTable(db, ifExists);
	}

	public DaoMaster(SQLiteDatabase db) {
		super(new StandardDatabase(db), SCHEMA_VERSION);
		// Each DAO registered here must also be looked up by DaoSession's constructor, which reads
		// its config from daoConfigMap.
		registerDaoClass(LevelDao.class);
		registerDaoClass(QuestionDao.class);
		registerDaoClass(TranslationDao.class);
		registerDaoClass(LayerDao.class);
	}
	
	@Override
	public DaoSession newSession() {
		// The default Session identity scope makes repeated loads of one key within a session
		// return the same cached entity object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}
	
	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
	
	/**
	 * Calls {@link DaoMaster#createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only for a new database, so the tables cannot exist yet and no IF NOT
			// EXISTS clause is needed.
			createAllTables(db, false);
		}
	}

	/**
	 * WARNING: Drops all table on Upgrade!
	 */
	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping with IF EXISTS tolerates tables that are already absent; the rebuild
			// ignores oldVersion and newVersion, so every upgrade discards all data.
			dropAllTables(db, true);
			onCreate(db);
		}
	}
}
