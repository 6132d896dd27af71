/*
 * Server-side dispatch for Application. _invoke finds the operation number by name in a static
 * table, unmarshals the arguments in order and calls the subclass's method. It then writes any
 * result into the reply. No operation here declares a user exception, so every dispatched case
 * returns a normal reply.
 */
package ru.taldarel.marketguard.remoting;

public abstract class ApplicationPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, ApplicationOperations
{

  /**
   * Numbers 0 to 6 must match the case labels in _invoke; a name missing from this table is
   * rejected before any argument is read.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable ();
  static
  {
    m_opsHash.put ( "setParentWindows", new java.lang.Integer (0));
    m_opsHash.put ( "logUpdated", new java.lang.Integer (1));
    m_opsHash.put ( "getVersion", new java.lang.Integer (2));
    m_opsHash.put ( "shutdown", new java.lang.Integer (3));
    m_opsHash.put ( "isConnected", new java.lang.Integer (4));
    m_opsHash.put ( "uiUpdated", new java.lang.Integer (5));
    m_opsHash.put ( "channelUpdated", new java.lang.Integer (6));
  }
  /**
   * The one repository id reported by _all_interfaces.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/Application:1.0"};
  public ru.taldarel.marketguard.remoting.Application _this() 
  {
    return ApplicationHelper.narrow(_this_object());
  }
  public ru.taldarel.marketguard.remoting.Application _this(org.omg.CORBA.ORB orb) 
  {
    return ApplicationHelper.narrow(_this_object(orb));
  }
  public org.omg.CORBA.portable.OutputStream _invoke ( String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    // An unknown operation name becomes a BAD_OPERATION system exception and not a reply.
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch ( __method.intValue () )
    {


       //setParentWindows
       case 0:  // ru/taldarel/marketguard/remoting/Application/setParentWindows
       {
         // Both values are 32-bit IDL longs read in the order uiParent, then cameraParent;
         // swapping these reads would swap the arguments.
         int uiParent = in.read_long ();
         int cameraParent = in.read_long ();
         out = $rh.createReply();
         this.setParentWindows (uiParent, cameraParent);
         break;
       }


       //logUpdated
       case 1:  // ru/taldarel/marketguard/remoting/Application/logUpdated
       {
         // The three update notices each read a single wide-string id and reply with no body.
         String id = in.read_wstring ();
         out = $rh.createReply();
         this.logUpdated (id);
         break;
       }


       //getVersion
       case 2:  // ru/taldarel/marketguard/remoting/Application/getVersion
       {
         out = $rh.createReply();
         // getVersion reads nothing and writes its 16-bit result straight into the reply.
         out.write_short (this.getVersion ());
         break;
       }


       //shutdown
       case 3:  // ru/taldarel/marketguard/remoting/Application/shutdown
       {
         // The reply is created before shutdown runs, and _invoke returns it only after shutdown
         // returns.
         out = $rh.createReply();
         this.shutdown ();
         break;
       }


       //isConnected
       case 4:  // ru/taldarel/marketguard/remoting/Application/isConnected
       {
         String target = in.read_wstring ();
         out = $rh.createReply();
         // The result is written as a single boolean after isConnected returns.
         boolean $result = false;
         $result = this.isConnected (target);
         out.write_boolean ($result);
         break;
       }


       //uiUpdated
       case 5:  // ru/taldarel/marketguard/remoting/Application/uiUpdated
       {
         String id = in.read_wstring ();
         out = $rh.createReply();
         this.uiUpdated (id);
         break;
       }


       //channelUpdated
       case 6:  // ru/taldarel/marketguard/remoting/Application/channelUpdated
       {
         String id = in.read_wstring ();
         out = $rh.createReply();
         this.channelUpdated (id);
         break;
       }

       // All seven table numbers have their own case, so this branch is not taken.
       default:
         break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns the same array whatever POA or object id is passed.
    return ids;
  }
} // class ApplicationPOA
