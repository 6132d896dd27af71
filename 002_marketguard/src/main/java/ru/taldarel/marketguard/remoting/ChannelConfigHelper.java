/*
 * Converts ChannelConfig to and from CORBA streams and Any values, and describes its wire layout
 * with a lazily built TypeCode. read and write walk the members in one fixed order and hand the
 * nested sequences and the camera reference to their own helpers. insert and extract wrap those
 * same two methods around an Any's output and input streams, so all four share one layout. type()
 * must list the members in that same order, or reflective consumers of the TypeCode would disagree
 * with the actual bytes.
 */
package ru.taldarel.marketguard.remoting;

public final class ChannelConfigHelper
{
  /**
   * Repository id that names this struct in the TypeCode; peers match on it, so changing it breaks
   * compatibility.
   */
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/ChannelConfig:1.0";

  /**
   * Sets the Any's type first so the receiver can check it, then writes the struct body into the
   * Any's stream.
   */
  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.ChannelConfig that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ru.taldarel.marketguard.remoting.ChannelConfig extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Built once on the first type() call and reused afterward.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Member order here mirrors read and write; a wstring bound of 0 means the strings are
      // unbounded. The three flag members share one primitive kind, and the camera is an interface
      // reference identified by its repository id.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ru.taldarel.marketguard.remoting.ChannelConfigHelper.id (), "ChannelConfig", new org.omg.CORBA.StructMember[]{
        new org.omg.CORBA.StructMember ("channelId", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("loggerId", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("channelName", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("deviceType", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("connectionString", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("useRecording", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
        new org.omg.CORBA.StructMember ("useTitles", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
        new org.omg.CORBA.StructMember ("coloredWords", ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.type (), null),
        new org.omg.CORBA.StructMember ("problematicEvents", ru.taldarel.marketguard.remoting.EventsSequenceHelper.type (), null),
        new org.omg.CORBA.StructMember ("dangerEvents", ru.taldarel.marketguard.remoting.EventsSequenceHelper.type (), null),
        new org.omg.CORBA.StructMember ("useSourceTime", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (8)), null),
        new org.omg.CORBA.StructMember ("camera", org.omg.CORBA.ORB.init ().create_interface_tc ("IDL:taldarel.ru/MarketGuard/Remoting/CameraManipulator:1.0", "CameraManipulator"), null)
        });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Starts from a fresh instance and overwrites every member, so the constructor defaults never
   * reach the caller.
   */
  public static ru.taldarel.marketguard.remoting.ChannelConfig read (org.omg.CORBA.portable.InputStream istream)
  {
    ru.taldarel.marketguard.remoting.ChannelConfig value = new ru.taldarel.marketguard.remoting.ChannelConfig ();
    value.channelId = istream.read_wstring ();
    value.loggerId = istream.read_wstring ();
    value.channelName = istream.read_wstring ();
    value.deviceType = istream.read_wstring ();
    value.connectionString = istream.read_wstring ();
    value.useRecording = istream.read_boolean ();
    value.useTitles = istream.read_boolean ();
    // Nested sequences delegate to their helpers, which read a length prefix followed by that many
    // elements.
    value.coloredWords = ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.read (istream);
    value.problematicEvents = ru.taldarel.marketguard.remoting.EventsSequenceHelper.read (istream);
    value.dangerEvents = ru.taldarel.marketguard.remoting.EventsSequenceHelper.read (istream);
    value.useSourceTime = istream.read_boolean ();
    // Reconstructs a remote reference to the camera, not a local object.
    value.camera = ru.taldarel.marketguard.remoting.CameraManipulatorHelper.read (istream);
    return value;
  }

  /**
   * Must mirror read step for step; any reordering or extra member corrupts every later field on
   * the receiving side.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.ChannelConfig value)
  {
    ostream.write_wstring (value.channelId);
    ostream.write_wstring (value.loggerId);
    ostream.write_wstring (value.channelName);
    ostream.write_wstring (value.deviceType);
    ostream.write_wstring (value.connectionString);
    ostream.write_boolean (value.useRecording);
    ostream.write_boolean (value.useTitles);
    ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.write (ostream, value.coloredWords);
    ru.taldarel.marketguard.remoting.EventsSequenceHelper.write (ostream, value.problematicEvents);
    ru.taldarel.marketguard.remoting.EventsSequenceHelper.write (ostream, value.dangerEvents);
    ostream.write_boolean (value.useSourceTime);
    ru.taldarel.marketguard.remoting.CameraManipulatorHelper.write (ostream, value.camera);
  }

}
