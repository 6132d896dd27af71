/*
 * Marshals string arrays as an unbounded sequence of wide strings, with an alias TypeCode that
 * ChannelConfigHelper uses for both event lists.
 */
package ru.taldarel.marketguard.remoting;

public final class EventsSequenceHelper
{
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/EventsSequence:1.0";

  public static void insert (org.omg.CORBA.Any a, String[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static String[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Element type is an unbounded wide string; the alias gives the sequence its own repository
      // id.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_wstring_tc (0));
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (ru.taldarel.marketguard.remoting.EventsSequenceHelper.id (), "EventsSequence", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static String[] read (org.omg.CORBA.portable.InputStream istream)
  {
    String value[] = null;
    // Element count prefix; 0 produces an empty array.
    int _len0 = istream.read_long ();
    try {
      int _ava = istream.available ();
      // Fails fast with MARSHAL when the count exceeds the unread bytes, e.g. 1000 strings with 64
      // bytes left; the check is skipped when available() gives 0 or an IOException.
      if (_ava > 0 && _len0 > _ava)
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + _ava + " available and trying to assign " + _len0);
    } catch (java.io.IOException ex) {}
    value = new String[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = istream.read_wstring ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value)
  {
    // The length comes first, then each string in array order, matching read.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      ostream.write_wstring (value[_i0]);
  }

}
