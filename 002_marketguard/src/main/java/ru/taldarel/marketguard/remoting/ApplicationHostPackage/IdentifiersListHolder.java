/*
 * Holds a String array so it can be passed as an out or inout CORBA parameter, with _read, _write
 * and _type all delegating to IdentifiersListHelper.
 */
package ru.taldarel.marketguard.remoting.ApplicationHostPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class IdentifiersListHolder implements Streamable
{
 public String[] value;

 public IdentifiersListHolder()
 {
 }

 public IdentifiersListHolder(final String[] initialValue)
 {
  value = initialValue;
 }

 public void _read(final org.omg.CORBA.portable.InputStream i)
 {
  value = IdentifiersListHelper.read(i);
 }

 public void _write(final OutputStream o)
 {
  IdentifiersListHelper.write(o,value);
 }

 public TypeCode _type()
 {
  return IdentifiersListHelper.type();
 }

}
