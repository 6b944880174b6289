package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import ocos.puzzle.greendao.DaoMaster;

/**
 * Opens the database that a DatabaseSpec names. On creation it runs the config's asset script,
 * one statement per ';' at a line end, then creates whatever greenDAO table the script left out.
 */
public class DbOpenHelper
  extends SQLiteOpenHelper
{
  public static final String TAG = DbOpenHelper.class.getSimpleName();
  public final Context context;
  public final DatabaseSpec config;
  
  public DbOpenHelper(Context paramContext, DatabaseSpec paramConfig, SQLiteDatabase.CursorFactory paramFactory)
  {
    super(paramContext, paramConfig.name, paramFactory, paramConfig.version);
    context = paramContext;
    config = paramConfig;
  }
  
  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    runScript(paramSQLiteDatabase);
    DaoMaster.createAllTables(paramSQLiteDatabase, true);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramOld, int paramNew)
  {
    // The script holds the whole data set: the tables are built again from it.
    DaoMaster.dropAllTables(paramSQLiteDatabase, true);
    onCreate(paramSQLiteDatabase);
  }
  
  public void runScript(SQLiteDatabase paramSQLiteDatabase)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    try (BufferedReader localReader = new BufferedReader(new InputStreamReader(context.getAssets().open(config.scriptPath), StandardCharsets.UTF_8)))
    {
      String str;
      while ((str = localReader.readLine()) != null)
      {
        localStringBuilder.append(str).append('\n');
        if (str.trim().endsWith(";"))
        {
          paramSQLiteDatabase.execSQL(localStringBuilder.toString());
          localStringBuilder.setLength(0);
        }
      }
    }
    catch (IOException localIOException)
    {
      // Without its script the database starts with empty tables.
      Log.w(TAG, "no database script " + config.scriptPath, localIOException);
    }
  }
}
