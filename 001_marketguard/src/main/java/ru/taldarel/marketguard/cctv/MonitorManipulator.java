/*
 * Declares two monitor view switches: live view, or archive view positioned at a given Date.
 */
package ru.taldarel.marketguard.cctv;

import java.util.Date;

public interface MonitorManipulator {

	void setLiveViewMode();
	
	void setArchiveViewMode(Date date);
}
