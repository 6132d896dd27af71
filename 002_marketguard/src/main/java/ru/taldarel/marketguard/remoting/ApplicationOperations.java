/*
 * Declares what an Application answers remotely: its version, channel, log and UI update notices,
 * connection checks, parent windows and shutdown.
 */
package ru.taldarel.marketguard.remoting;

public interface ApplicationOperations 
{
  short getVersion ();
  void channelUpdated (String id);
  void logUpdated (String id);
  void uiUpdated (String id);
  boolean isConnected (String target);
  void setParentWindows (int uiParent, int cameraParent);
  void shutdown ();
} // interface ApplicationOperations
