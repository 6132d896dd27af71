/*
 * A plain holder of one logger's settings, filled through setters and read back through getters.
 * The test fixture sets id, host, port, database, user, password, cleanup time and depth, then
 * hands the object to Application.addLogger. Nothing here checks the values, so the time format
 * and the depth limit are kept only by whoever fills the object.
 */
package ru.taldarel.marketguard.app.factory;

/**
 * Settings for one logger: its PostgreSQL database, the daily cleanup time ("H:mm:ss") and the
 * depth, in days, of the events kept.
 */
public class LogConfig {
    /**
     * The key that channels point at: ChannelConfig.setLoggerId uses the same string, as the
     * fixture does with test-log.
     */
    private String id;
    private String hostName;
    /**
     * The fixture uses PostgreSQL's usual 5432.
     */
    private int portNumber;
    private String dbName;
    private String userName;
    private String password;
    private String cleanupTime;
    /**
     * The fixture's default is 365, that is, a year of events.
     */
    private int depth;
    private int dbType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCleanupTime() {
        return cleanupTime;
    }

    public void setCleanupTime(String cleanupTime) {
        this.cleanupTime = cleanupTime;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setDbType(int dbType) {
        this.dbType = dbType;
    }
}
