/*
 * Lists what a host serves: registering and recognising Applications, receiving event numbers,
 * listing channel, logger and UI ids, fetching each config by id, and ping.
 */
package ru.taldarel.marketguard.remoting;

public interface ApplicationHostOperations 
{
  /**
   * UnsupportedVersion is the only exception declared here; the skeleton sends it back as an
   * exception reply.
   */
  void registerApplication (int version, ru.taldarel.marketguard.remoting.Application app) throws ru.taldarel.marketguard.remoting.UnsupportedVersion;
  boolean doYouKnowMe (ru.taldarel.marketguard.remoting.Application app);
  void pushEvent (int eid);
  String[] listChannels ();
  String[] listLoggers ();
  String[] listUis ();
  /**
   * The three getters each throw UnknownIdentifier for an id the host does not recognise.
   */
  ru.taldarel.marketguard.remoting.ChannelConfig getChannel (String cid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier;
  ru.taldarel.marketguard.remoting.UiConfig getUi (String uid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier;
  ru.taldarel.marketguard.remoting.LogConfig getLog (String lid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier;
  void ping ();
} // interface ApplicationHostOperations
