/*
 * Declares the two calls that switch a monitor between live and archive viewing.
 */
package ru.taldarel.marketguard.remoting;


public interface MonitorManipulatorOperations {

    void setLiveViewMode();

    void setArchiveViewMode(long timeMcls);
}
