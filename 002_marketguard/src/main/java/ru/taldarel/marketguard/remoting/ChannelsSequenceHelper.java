/*
 * Marshals arrays of RegisteredChannel as an unbounded CORBA sequence: a length prefix followed by
 * each element through RegisteredChannelHelper. insert and extract reuse read and write on an
 * Any's streams, and type() caches an alias TypeCode under this sequence's repository id.
 */
package ru.taldarel.marketguard.remoting;

public final class ChannelsSequenceHelper
{
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/ChannelsSequence:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.RegisteredChannel[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ru.taldarel.marketguard.remoting.RegisteredChannel[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // A bound of 0 makes the sequence unbounded; wrapping it in an alias attaches the named
      // repository id to the element type.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, ru.taldarel.marketguard.remoting.RegisteredChannelHelper.type ());
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (ru.taldarel.marketguard.remoting.ChannelsSequenceHelper.id (), "ChannelsSequence", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.RegisteredChannel[] read (org.omg.CORBA.portable.InputStream istream)
  {
    ru.taldarel.marketguard.remoting.RegisteredChannel value[] = null;
    // The element count comes first on the wire.
    int _len0 = istream.read_long ();
    try {
      // The declared count is compared with the bytes still unread, so a count of 5000 with 120
      // bytes left throws MARSHAL before the array is allocated; when available() reports 0 or
      // throws IOException, the check is skipped.
      int _ava = istream.available ();
      if (_ava > 0 && _len0 > _ava)
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + _ava + " available and trying to assign " + _len0);
    } catch (java.io.IOException ex) {}
    value = new ru.taldarel.marketguard.remoting.RegisteredChannel[_len0];
    // Elements are read in order, each consuming exactly what RegisteredChannelHelper.write
    // produced.
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = ru.taldarel.marketguard.remoting.RegisteredChannelHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.RegisteredChannel[] value)
  {
    // Writes the length prefix that read expects, then every element; a null array fails here on
    // value.length.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      ru.taldarel.marketguard.remoting.RegisteredChannelHelper.write (ostream, value[_i0]);
  }

}
