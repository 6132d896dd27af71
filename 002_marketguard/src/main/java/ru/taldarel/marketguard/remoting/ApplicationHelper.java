/*
 * Moves Application references between Java code, CORBA streams and Any values, and turns generic
 * CORBA objects into typed Application references. The extract and read methods both end in
 * narrow. For a local Application, narrow returns the object as is. Otherwise it checks the
 * repository id and wraps the object's delegate in a fresh _ApplicationStub, so calls reach the
 * same remote target.
 */
package ru.taldarel.marketguard.remoting;

public final class ApplicationHelper
{
  /**
   * Repository id that narrow passes to _is_a and that type uses to build the interface TypeCode.
   */
  private static String  _id = "IDL:taldarel.ru/MarketGuard/Remoting/Application:1.0";

  public static void insert (org.omg.CORBA.Any a, ru.taldarel.marketguard.remoting.Application that)
  {
    a.insert_Object (that);
  }

  public static ru.taldarel.marketguard.remoting.Application extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // ORB.init() with no arguments returns the singleton ORB, so the TypeCode comes from it and
    // not from whatever ORB the program started.
    return org.omg.CORBA.ORB.init ().create_interface_tc (ru.taldarel.marketguard.remoting.ApplicationHelper.id (), "Application");
  }

  public static String id ()
  {
    return _id;
  }

  public static ru.taldarel.marketguard.remoting.Application read (org.omg.CORBA.portable.InputStream istream)
  {
    // Passing the stub class lets the stream build a ready _ApplicationStub, which narrow then
    // returns unchanged because it already implements Application.
    return narrow (istream.read_Object (_ApplicationStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ru.taldarel.marketguard.remoting.Application value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static ru.taldarel.marketguard.remoting.Application narrow (org.omg.CORBA.Object obj)
  {
    // Null passes through as null, and an object that is already an Application is cast with no
    // remote _is_a round trip.
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.Application)
      return (ru.taldarel.marketguard.remoting.Application)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      // The new stub shares the original's delegate, so both references reach the same remote
      // object over the same binding.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._ApplicationStub stub = new ru.taldarel.marketguard.remoting._ApplicationStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Follows narrow except that it makes no _is_a check, so no round trip is made and the
   * reference's type is not verified here.
   */
  public static ru.taldarel.marketguard.remoting.Application unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ru.taldarel.marketguard.remoting.Application)
      return (ru.taldarel.marketguard.remoting.Application)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      ru.taldarel.marketguard.remoting._ApplicationStub stub = new ru.taldarel.marketguard.remoting._ApplicationStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
