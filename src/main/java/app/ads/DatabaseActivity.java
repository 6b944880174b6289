/*
 * Adds lazy database access and resource string formatting to BaseActivity. getDaoSession opens
 * the database once, through a DbOpenHelper built from createDatabaseSpec, and caches the session
 * for later calls.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import ocos.puzzle.greendao.DaoMaster;
import ocos.puzzle.greendao.DaoSession;

public abstract class DatabaseActivity
  extends BaseActivity
{
  public DaoSession daoSession;
  
  @Override
  public String getString2(Object paramObject, Object... paramVarArgs)
  {
    // The first argument must be an Integer resource id, or the cast throws.
    return getResources().getString(((Integer)paramObject).intValue(), Arrays.copyOf(paramVarArgs, paramVarArgs.length));
  }
  
  @Override
  public void shareApp() {}
  
  @Override
  public void setLanguage(long paramLong) {}
  
  public final DaoSession getDaoSession()
  {
    SQLiteDatabase localSQLiteDatabase;
    // The first call opens a writable database and creates the session; later calls return the
    // cached one, so a subclass's createDatabaseSpec is read only once.
    if (daoSession == null)
    {
      DbOpenHelper localOpenHelper = new DbOpenHelper(this, createDatabaseSpec(), null);
      localSQLiteDatabase = localOpenHelper.getWritableDatabase();
      DaoMaster localDaoMaster = new DaoMaster(localSQLiteDatabase);
      daoSession = localDaoMaster.newSession();
    }
    return daoSession;
  }
  
  public DatabaseSpec createDatabaseSpec()
  {
    return new DatabaseSpec(DatabaseConfig.DB_NAME, DatabaseConfig.SCRIPT_PATH, 1001);
  }
}
