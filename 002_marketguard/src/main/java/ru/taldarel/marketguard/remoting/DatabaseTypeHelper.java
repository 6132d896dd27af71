/*
 * Marshals DatabaseType as its integer ordinal, with a lazily cached enum TypeCode and Any insert
 * and extract built on read and write.
 */
package ru.taldarel.marketguard.remoting;

public final class DatabaseTypeHelper
{
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/DatabaseType:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.DatabaseType that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ru.taldarel.marketguard.remoting.DatabaseType extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Label order must match the ordinals: MySql is 0 and PostgreSql is 1.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (ru.taldarel.marketguard.remoting.DatabaseTypeHelper.id (), "DatabaseType", new String[]{"MySql", "PostgreSql"});
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.DatabaseType read (org.omg.CORBA.portable.InputStream istream)
  {
    // An ordinal outside 0 and 1 surfaces as BAD_PARAM from from_int.
    return ru.taldarel.marketguard.remoting.DatabaseType.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.DatabaseType value)
  {
    // Sends only the ordinal, so both sides must agree on the label order.
    ostream.write_long (value.value ());
  }

}
