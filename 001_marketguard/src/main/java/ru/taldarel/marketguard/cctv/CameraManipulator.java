/*
 * Declares camera control: a recording switch plus adding and clearing subtitle text stamped with
 * a begin time.
 */
package ru.taldarel.marketguard.cctv;

import java.util.Date;

public interface CameraManipulator {

	void setRecording(boolean v);

	void addSubtitles(Date beginTime, String subtitles);

	void clearSubtitles(); 
}
