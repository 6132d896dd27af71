/*
 * Converts a String array to and from CORBA streams and Any values as the IdentifiersList alias of
 * an unbounded wide-string sequence. insert tags the Any with the type code before writing into
 * it, and extract reads it back through read. The wire form is a count followed by each wstring,
 * so read and write must stay in step.
 */
package ru.taldarel.marketguard.remoting.ApplicationHostPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class IdentifiersListHelper
{
 public static void insert(final Any any, final String[] _thisObject)
 {
  any.type(IdentifiersListHelper.type());
  write(any.create_output_stream(), _thisObject);
 }

 public static String[] extract(final Any from)
 {
  return read(from.create_input_stream());
 }

 private static TypeCode _type = null;

 public static TypeCode type()
 {
  // The type code is built on the first call and then reused from the static field.
  if (_type == null)
   _type = org.omg.CORBA.ORB.init().create_alias_tc(id(),"IdentifiersList",org.omg.CORBA.ORB.init().create_sequence_tc(0,org.omg.CORBA.ORB.init().create_wstring_tc(0)));
  return _type;
 }

 public static String id()
 {
  return "IDL:taldarel.ru/MarketGuard/Remoting/ApplicationHost/IdentifiersList:1.0";
 }

 public static String[] read(final InputStream input)
 {
  String[] value = null;
  int _len0 = input.read_long();
  try
   {
    final int avail = input.available();
    // A count larger than the bytes left raises MARSHAL before the array is allocated, but only
    // when available reports a positive number; an IOException skips this check.
    if (avail > 0 && _len0 > avail) throw new org.omg.CORBA.MARSHAL( "Sequence length too large. Only " + avail + " available and trying to assign " + _len0);
   } catch (java.io.IOException ex) {}
  value = new String[_len0];
  for (int _o1 = 0;_o1 < value.length; ++_o1)
   value[_o1] = input.read_wstring();
  return value;
 }

 public static void write(final OutputStream _out, final String[] value)
 {
  _out.write_long(value.length);
  for (int _i0 = 0;_i0 < value.length; ++_i0)
   _out.write_wstring(value[_i0]);
 }

}
