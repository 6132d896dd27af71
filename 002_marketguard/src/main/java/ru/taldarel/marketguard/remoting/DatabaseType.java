/*
 * Enumeration of supported database engines as shared constant instances, so identity comparison
 * works; from_int maps wire integers back to those constants.
 */
package ru.taldarel.marketguard.remoting;

import java.io.ObjectStreamException;

public final class DatabaseType implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Holds the ordinal that travels on the wire; -1 is only the field default before the
   * constructor assigns it.
   */
  private        int __value = -1;

  public static final int _MySql = 0;
  public static final DatabaseType MySql = new DatabaseType(_MySql);
  public static final int _PostgreSql = 1;
  public static final DatabaseType PostgreSql = new DatabaseType(_PostgreSql);

  public int value ()
  {
    return __value;
  }

  /**
   * Returns the shared instance for 0 or 1 and throws BAD_PARAM for anything else, e.g. 2 or -1.
   */
  public static DatabaseType from_int (int value)
  {
    switch (value)
    {
      case _MySql:
        return MySql;
      case _PostgreSql:
        return PostgreSql;
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  public String toString ()
  {
    switch (__value)
    {
      case _MySql:
        return "MySql";
      case _PostgreSql:
        return "PostgreSql";
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Protected, so outside code normally obtains instances through the constants or from_int.
   */
  protected DatabaseType (int value)
  {
    __value = value;
  }

  // keeps the shared constants unique after deserialization
  Object readResolve () throws ObjectStreamException
  {
    return from_int (value ());
  }
} // class DatabaseType
