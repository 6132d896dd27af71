package ru.taldarel.marketguard.remoting;

/**
* MonitorManipulator interface
*/

public interface MonitorManipulatorOperations {

    /**
     * Operations a MonitorManipulator servant or tie delegate implements.
     */
    void setLiveViewMode();

    /**
     * timeMcls is marshalled as an IDL long long.
     */
    void setArchiveViewMode(long timeMcls);
}
