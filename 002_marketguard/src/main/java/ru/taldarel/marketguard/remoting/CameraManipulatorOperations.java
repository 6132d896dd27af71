/*
 * Declares camera control: turning recording on or off, and adding or clearing subtitles keyed by
 * time.
 */
package ru.taldarel.marketguard.remoting;

public interface CameraManipulatorOperations 
{
  void setRecording (boolean record);
  void addSubtitles (long time, String text);
  void clearSubtitles ();
} // interface CameraManipulatorOperations
