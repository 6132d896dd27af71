/*
 * Converts CameraManipulator references for CORBA streams and Any values, and narrows untyped
 * objects to CameraManipulator. Both extract and read finish in narrow. When narrow gets a local
 * CameraManipulator it simply casts it; a remote object must first pass _is_a. It is then wrapped
 * in a _CameraManipulatorStub that shares the object's delegate.
 */
package ru.taldarel.marketguard.remoting;

public final class CameraManipulatorHelper
{
  /**
   * Repository id checked through _is_a in narrow and used by type to build the TypeCode.
   */
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/CameraManipulator:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.CameraManipulator that)
  {
    a.insert_Object (that);
  }

  public static ru.taldarel.marketguard.remoting.CameraManipulator extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // The TypeCode comes from the no-argument ORB.init() singleton on each call.
    return org.omg.CORBA.ORB.init ().create_interface_tc (ru.taldarel.marketguard.remoting.CameraManipulatorHelper.id (), "CameraManipulator");
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.CameraManipulator read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stream builds a _CameraManipulatorStub from the given class, which narrow then returns
    // through its cast branch.
    return narrow (istream.read_Object (_CameraManipulatorStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.CameraManipulator value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static ru.taldarel.marketguard.remoting.CameraManipulator narrow (org.omg.CORBA.Object obj)
  {
    // Null returns null, and an object already of this type is cast without a remote query.
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.CameraManipulator)
      return (ru.taldarel.marketguard.remoting.CameraManipulator)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      // The stub reuses the original delegate, so calls through either reference reach the same
      // remote object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._CameraManipulatorStub stub = new ru.taldarel.marketguard.remoting._CameraManipulatorStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Skips the _is_a check that narrow makes, wrapping any non-null object of another type in a
   * stub without verifying it.
   */
  public static ru.taldarel.marketguard.remoting.CameraManipulator unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.CameraManipulator)
      return (ru.taldarel.marketguard.remoting.CameraManipulator)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._CameraManipulatorStub stub = new ru.taldarel.marketguard.remoting._CameraManipulatorStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
