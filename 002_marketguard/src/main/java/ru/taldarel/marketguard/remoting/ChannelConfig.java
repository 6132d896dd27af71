/*
 * Plain data record for one channel's settings, passed over CORBA by value through
 * ChannelConfigHelper, whose read and write move the members in declaration order.
 */
package ru.taldarel.marketguard.remoting;

public final class ChannelConfig implements org.omg.CORBA.portable.IDLEntity
{        public String channelId = "";
  public String loggerId = "";
  public String channelName = "";
  public String deviceType = "";
  public String connectionString = "";
  public boolean useRecording;
  public boolean useTitles;
  /**
   * Unlike the strings, the three array members start null, so they must be assigned before
   * ChannelConfigHelper.write, which reads their lengths.
   */
  public ru.taldarel.marketguard.remoting.ColoredWordNode[] coloredWords;
  public String problematicEvents[] = null;
  public String dangerEvents[] = null;
  public boolean useSourceTime;
  /**
   * Travels as an object reference to a remote camera, not as a copy of its state.
   */
  public ru.taldarel.marketguard.remoting.CameraManipulator camera;

  public ChannelConfig ()
  {
  } // ctor

  public ChannelConfig (String _channelId, String _loggerId, String _channelName, String _deviceType, String _connectionString, boolean _useRecording, boolean _useTitles, ru.taldarel.marketguard.remoting.ColoredWordNode[] _coloredWords, String[] _problematicEvents, String[] _dangerEvents, boolean _useSourceTime, ru.taldarel.marketguard.remoting.CameraManipulator _camera)
  {
    channelId = _channelId;
    loggerId = _loggerId;
    channelName = _channelName;
    deviceType = _deviceType;
    connectionString = _connectionString;
    useRecording = _useRecording;
    useTitles = _useTitles;
    coloredWords = _coloredWords;
    problematicEvents = _problematicEvents;
    dangerEvents = _dangerEvents;
    useSourceTime = _useSourceTime;
    camera = _camera;
  } // ctor

} // class ChannelConfig
