/*
 * Declares one conversion from an Event to a String, the same type CameraManipulator.addSubtitles
 * accepts.
 */
package ru.taldarel.marketguard.cctv;

import ru.taldarel.marketguard.bean.event.Event;

public interface SubtitlesFormatter {

	String formatSubtitles(Event e);
}
