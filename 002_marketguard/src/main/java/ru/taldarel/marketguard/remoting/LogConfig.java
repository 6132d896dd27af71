/*
 * Plain data record describing a logging database connection: host, port, credentials, limits and
 * engine kind.
 */
package ru.taldarel.marketguard.remoting;

public final class LogConfig implements org.omg.CORBA.portable.IDLEntity
{        public String logId = "";
  public String logName = "";
  public String hostName = "";
  /**
   * A short, so values above 32767 cannot be held as positive numbers.
   */
  public short portNumber;
  public String dbName = "";
  public String loginName = "";
  public String password = "";
  public short hiWater;
  public String cleanupTime = "";
  /**
   * Left null by the default constructor, unlike the string members, which start empty.
   */
  public ru.taldarel.marketguard.remoting.DatabaseType engineType;

  public LogConfig ()
  {
  } // ctor

  public LogConfig (String _logId, String _logName, String _hostName, short _portNumber, String _dbName, String _loginName, String _password, short _hiWater, String _cleanupTime, ru.taldarel.marketguard.remoting.DatabaseType _engineType)
  {
    logId = _logId;
    logName = _logName;
    hostName = _hostName;
    portNumber = _portNumber;
    dbName = _dbName;
    loginName = _loginName;
    password = _password;
    hiWater = _hiWater;
    cleanupTime = _cleanupTime;
    engineType = _engineType;
  } // ctor

} // class LogConfig
