/*
 * Makes a CameraManipulator reference Streamable for CORBA out and inout values, handing reading,
 * writing and the type code to CameraManipulatorHelper.
 */
package ru.taldarel.marketguard.remoting;

public final class CameraManipulatorHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set through a constructor, directly, or by _read.
   */
  public ru.taldarel.marketguard.remoting.CameraManipulator value = null;

  public CameraManipulatorHolder ()
  {
  }

  public CameraManipulatorHolder (ru.taldarel.marketguard.remoting.CameraManipulator initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ru.taldarel.marketguard.remoting.CameraManipulatorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ru.taldarel.marketguard.remoting.CameraManipulatorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ru.taldarel.marketguard.remoting.CameraManipulatorHelper.type ();
  }

}
