/*
 * Marshals ColoredWordNode as two wide strings, word then color, with a lazily cached struct
 * TypeCode and Any insert and extract built on read and write.
 */
package ru.taldarel.marketguard.remoting;

public final class ColoredWordNodeHelper
{
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/ColoredWordNode:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.ColoredWordNode that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ru.taldarel.marketguard.remoting.ColoredWordNode extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The members appear in the same order read and write use; a bound of 0 means the strings
      // are unbounded.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ru.taldarel.marketguard.remoting.ColoredWordNodeHelper.id (), "ColoredWordNode", new org.omg.CORBA.StructMember[]{
        new org.omg.CORBA.StructMember ("word", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null),
        new org.omg.CORBA.StructMember ("color", org.omg.CORBA.ORB.init ().create_wstring_tc (0), null)
        });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Order matters: word must be read before color, matching write.
   */
  public static ru.taldarel.marketguard.remoting.ColoredWordNode read (org.omg.CORBA.portable.InputStream istream)
  {
    ru.taldarel.marketguard.remoting.ColoredWordNode value = new ru.taldarel.marketguard.remoting.ColoredWordNode ();
    value.word = istream.read_wstring ();
    value.color = istream.read_wstring ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.ColoredWordNode value)
  {
    ostream.write_wstring (value.word);
    ostream.write_wstring (value.color);
  }

}
