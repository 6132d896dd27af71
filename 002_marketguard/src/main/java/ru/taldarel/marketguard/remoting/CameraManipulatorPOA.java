/*
 * Server-side dispatch for CameraManipulator. _invoke maps the operation name to a case number,
 * reads the arguments in wire order and calls the subclass's method. It then returns an empty
 * reply, since none of the three operations returns a value or declares an exception.
 */
package ru.taldarel.marketguard.remoting;

public abstract class CameraManipulatorPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, CameraManipulatorOperations
{

  /**
   * Case numbers 0 to 2 must agree with the switch in _invoke; any other name is rejected with
   * BAD_OPERATION.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable ();
  static
  {
    m_opsHash.put ( "addSubtitles", new java.lang.Integer (0));
    m_opsHash.put ( "setRecording", new java.lang.Integer (1));
    m_opsHash.put ( "clearSubtitles", new java.lang.Integer (2));
  }
  /**
   * The one repository id returned from _all_interfaces.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/CameraManipulator:1.0"};
  public ru.taldarel.marketguard.remoting.CameraManipulator _this() 
  {
    return CameraManipulatorHelper.narrow(_this_object());
  }
  public ru.taldarel.marketguard.remoting.CameraManipulator _this(org.omg.CORBA.ORB orb) 
  {
    return CameraManipulatorHelper.narrow(_this_object(orb));
  }
  public org.omg.CORBA.portable.OutputStream _invoke ( String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch ( __method.intValue () )
    {


       //addSubtitles
       case 0:  // ru/taldarel/marketguard/remoting/CameraManipulator/addSubtitles
       {
         // time is an IDL long long, read with read_longlong as 64 bits to fill the Java long, and
         // it must be read before the wide-string text.
         long time = in.read_longlong ();
         String text = in.read_wstring ();
         out = $rh.createReply();
         this.addSubtitles (time, text);
         break;
       }


       //setRecording
       case 1:  // ru/taldarel/marketguard/remoting/CameraManipulator/setRecording
       {
         // The flag is read as one IDL boolean before the reply is created.
         boolean record = in.read_boolean ();
         out = $rh.createReply();
         this.setRecording (record);
         break;
       }


       //clearSubtitles
       case 2:  // ru/taldarel/marketguard/remoting/CameraManipulator/clearSubtitles
       {
         // clearSubtitles reads no arguments and replies with no body.
         out = $rh.createReply();
         this.clearSubtitles ();
         break;
       }

       // Each of the three table numbers has a case, so this branch is not taken.
       default:
         break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns the same array regardless of the POA or object id passed.
    return ids;
  }
} // class CameraManipulatorPOA
