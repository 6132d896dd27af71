/*
 * Server-side dispatch for ApplicationHost. The ORB hands each request to _invoke, which looks up
 * the operation name in a static table and reads the arguments in declared order. It then calls
 * the matching abstract method and writes either the result or a declared user exception into the
 * reply. Subclasses, or the tie class, provide the operations.
 */
package ru.taldarel.marketguard.remoting;

public abstract class ApplicationHostPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, ApplicationHostOperations
{

  /**
   * Maps each operation name to its case number in _invoke; the numbers only need to match the
   * switch labels, not the order in which the operations are declared.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable ();
  static
  {
    m_opsHash.put ( "ping", new java.lang.Integer (0));
    m_opsHash.put ( "doYouKnowMe", new java.lang.Integer (1));
    m_opsHash.put ( "getUi", new java.lang.Integer (2));
    m_opsHash.put ( "registerApplication", new java.lang.Integer (3));
    m_opsHash.put ( "listUis", new java.lang.Integer (4));
    m_opsHash.put ( "getLog", new java.lang.Integer (5));
    m_opsHash.put ( "listLoggers", new java.lang.Integer (6));
    m_opsHash.put ( "pushEvent", new java.lang.Integer (7));
    m_opsHash.put ( "listChannels", new java.lang.Integer (8));
    m_opsHash.put ( "getChannel", new java.lang.Integer (9));
  }
  /**
   * The single repository id this servant reports from _all_interfaces.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/ApplicationHost:1.0"};
  public ru.taldarel.marketguard.remoting.ApplicationHost _this() 
  {
    // _this_object returns the object reference for this servant, and narrow types it as an
    // ApplicationHost; the overload below names the ORB explicitly.
    return ApplicationHostHelper.narrow(_this_object());
  }
  public ru.taldarel.marketguard.remoting.ApplicationHost _this(org.omg.CORBA.ORB orb) 
  {
    return ApplicationHostHelper.narrow(_this_object(orb));
  }
  public org.omg.CORBA.portable.OutputStream _invoke ( String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An operation name absent from the table raises BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method + " not found");

    switch ( __method.intValue () )
    {


       //doYouKnowMe
       case 1:  // ru/taldarel/marketguard/remoting/ApplicationHost/doYouKnowMe
       {
         // Each case reads its arguments before creating the reply, in the same order the sender
         // wrote them.
         ru.taldarel.marketguard.remoting.Application app = ru.taldarel.marketguard.remoting.ApplicationHelper.read (in);
         out = $rh.createReply();
         boolean $result = false;
         $result = this.doYouKnowMe (app);
         out.write_boolean ($result);
         break;
       }


       //getUi
       case 2:  // ru/taldarel/marketguard/remoting/ApplicationHost/getUi
       {
         // Only UnknownIdentifier is caught; any other exception from getUi leaves _invoke and is
         // handled by the ORB.
         try {
           String uid = in.read_wstring ();
           out = $rh.createReply();
           ru.taldarel.marketguard.remoting.UiConfigHelper.write (out, this.getUi (uid));
         } catch (ru.taldarel.marketguard.remoting.UnknownIdentifier $ex) {
           // An exception reply replaces the normal one, so the caller receives UnknownIdentifier
           // instead of a UiConfig.
           out = $rh.createExceptionReply ();
           ru.taldarel.marketguard.remoting.UnknownIdentifierHelper.write (out, $ex);
         }
         break;
       }


       //registerApplication
       case 3:  // ru/taldarel/marketguard/remoting/ApplicationHost/registerApplication
       {
         try {
           // The IDL long version is read as a 32-bit value into a Java int, before the
           // Application reference.
           int version = in.read_long ();
           ru.taldarel.marketguard.remoting.Application app = ru.taldarel.marketguard.remoting.ApplicationHelper.read (in);
           // The reply is created before registerApplication runs; because the operation returns
           // nothing, a normal reply has no body, and on UnsupportedVersion an exception reply
           // replaces it.
           out = $rh.createReply();
           this.registerApplication (version, app);
         } catch (ru.taldarel.marketguard.remoting.UnsupportedVersion $ex) {
           out = $rh.createExceptionReply ();
           ru.taldarel.marketguard.remoting.UnsupportedVersionHelper.write (out, $ex);
         }
         break;
       }


       //listUis
       case 4:  // ru/taldarel/marketguard/remoting/ApplicationHost/listUis
       {
         out = $rh.createReply();
         // listUis, listLoggers and listChannels all write their String arrays through
         // IdentifiersListHelper.
         ru.taldarel.marketguard.remoting.ApplicationHostPackage.IdentifiersListHelper.write (out, this.listUis ());
         break;
       }


       //getLog
       case 5:  // ru/taldarel/marketguard/remoting/ApplicationHost/getLog
       {
         try {
           // The id arrives as an IDL wide string, just as in getUi and getChannel.
           String lid = in.read_wstring ();
           out = $rh.createReply();
           ru.taldarel.marketguard.remoting.LogConfigHelper.write (out, this.getLog (lid));
         } catch (ru.taldarel.marketguard.remoting.UnknownIdentifier $ex) {
           out = $rh.createExceptionReply ();
           ru.taldarel.marketguard.remoting.UnknownIdentifierHelper.write (out, $ex);
         }
         break;
       }


       //listLoggers
       case 6:  // ru/taldarel/marketguard/remoting/ApplicationHost/listLoggers
       {
         out = $rh.createReply();
         ru.taldarel.marketguard.remoting.ApplicationHostPackage.IdentifiersListHelper.write (out, this.listLoggers ());
         break;
       }


       //pushEvent
       case 7:  // ru/taldarel/marketguard/remoting/ApplicationHost/pushEvent
       {
         // The event number is read as a 32-bit IDL long, and the empty reply is created before
         // pushEvent runs.
         int eid = in.read_long ();
         out = $rh.createReply();
         this.pushEvent (eid);
         break;
       }


       //listChannels
       case 8:  // ru/taldarel/marketguard/remoting/ApplicationHost/listChannels
       {
         out = $rh.createReply();
         ru.taldarel.marketguard.remoting.ApplicationHostPackage.IdentifiersListHelper.write (out, this.listChannels ());
         break;
       }


       //getChannel
       case 9:  // ru/taldarel/marketguard/remoting/ApplicationHost/getChannel
       {
         try {
           String cid = in.read_wstring ();
           out = $rh.createReply();
           // The ChannelConfig is written only when getChannel returns; if it throws
           // UnknownIdentifier, the catch block discards the normal reply.
           ru.taldarel.marketguard.remoting.ChannelConfigHelper.write (out, this.getChannel (cid));
         } catch (ru.taldarel.marketguard.remoting.UnknownIdentifier $ex) {
           out = $rh.createExceptionReply ();
           ru.taldarel.marketguard.remoting.UnknownIdentifierHelper.write (out, $ex);
         }
         break;
       }


       //ping
       case 0:  // ru/taldarel/marketguard/remoting/ApplicationHost/ping
       {
         // ping reads no arguments and returns an empty reply, so it succeeds whenever the servant
         // can be dispatched.
         out = $rh.createReply();
         this.ping ();
         break;
       }

       // The table's numbers 0 to 9 each have their own case, so this branch is not taken.
       default:
         break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Ignores both arguments and returns the same array on every call.
    return ids;
  }
} // class ApplicationHostPOA
