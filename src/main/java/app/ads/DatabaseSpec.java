package app.ads;

/**
 * Where the game database lives: its file name, the asset script that fills it on creation, and
 * its schema version.
 */
public final class DatabaseSpec
{
  public final String name;
  public final String scriptPath;
  public final int version;
  
  public DatabaseSpec(String paramName, String paramScriptPath, int paramVersion)
  {
    name = paramName;
    scriptPath = paramScriptPath;
    version = paramVersion;
  }
}
