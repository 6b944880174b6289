package app.ads;

import android.content.res.Resources;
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
    Resources localResources = getResources();
    int i = ((Integer)paramObject).intValue();
    int j = paramVarArgs.length;
    return localResources.getString(i, Arrays.copyOf(paramVarArgs, j));
  }
  
  @Override
  public void shareApp() {}
  
  @Override
  public void setLanguage(long paramLong) {}
  
  public final DaoSession getDaoSession()
  {
    SQLiteDatabase localSQLiteDatabase;
    // Created on the first call and reused afterwards. The first call opens a writable database on
    // the calling thread.
    if (daoSession == null)
    {
      DbOpenHelper localOpenHelper = new DbOpenHelper(this, createDbHelper(), null);
      localSQLiteDatabase = localOpenHelper.getWritableDatabase();
      DaoMaster localDaoMaster = new DaoMaster(localSQLiteDatabase);
      daoSession = localDaoMaster.newSession();
    }
    return daoSession;
  }
  
  public DatabaseConfig2 createDbHelper()
  {
    // Schema version 1001.
    DatabaseConfig2 localDatabaseConfig2 = new DatabaseConfig2(DatabaseConfig.DB_NAME, DatabaseConfig.SCRIPT_PATH, 1001);
    return localDatabaseConfig2;
  }
}
