/*
 * Marshals ColoredWordNode arrays as an unbounded sequence: a length prefix followed by each node
 * through ColoredWordNodeHelper. insert and extract reuse read and write on an Any's streams, and
 * type() caches an alias TypeCode that ChannelConfigHelper embeds for its coloredWords member.
 */
package ru.taldarel.marketguard.remoting;

public final class ColoredWordsSequenceHelper
{
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/ColoredWordsSequence:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.ColoredWordNode[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ru.taldarel.marketguard.remoting.ColoredWordNode[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // An unbounded sequence of the node struct, then aliased so it carries this sequence's own
      // repository id.
      __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.type ());
			__typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (ru.taldarel.marketguard.remoting.ColoredWordsSequenceHelper.id (), "ColoredWordsSequence", __typeCode);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.ColoredWordNode[] read (org.omg.CORBA.portable.InputStream istream)
  {
    ru.taldarel.marketguard.remoting.ColoredWordNode value[] = null;
    // A count of 0 yields an empty array, not null.
    int _len0 = istream.read_long ();
    try {
      // Rejects counts larger than the remaining byte count, e.g. 300 nodes claimed with 40 bytes
      // left; this is skipped when available() gives 0 or an IOException.
      int _ava = istream.available ();
      if (_ava > 0 && _len0 > _ava)
        throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + _ava + " available and trying to assign " + _len0);
    } catch (java.io.IOException ex) {}
    value = new ru.taldarel.marketguard.remoting.ColoredWordNode[_len0];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.ColoredWordNode[] value)
  {
    // A null array cannot be written, so callers must pass at least an empty one.
    ostream.write_long (value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.write (ostream, value[_i0]);
  }

}
