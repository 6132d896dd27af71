/*
 * Looks up log readers by channel id, and also lists every reader and every channel id.
 */
package ru.taldarel.marketguard.gui;

import java.util.List;

import ru.taldarel.marketguard.log.LogReader;

public interface LogLocator {

  public abstract LogReader getLogReader(String channelId);

  public abstract List<LogReader> getLogReaders();

  public abstract List<String> getChannels();

}
