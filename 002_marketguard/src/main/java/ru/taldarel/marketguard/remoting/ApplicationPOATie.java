/*
 * Serves Application calls by forwarding each one unchanged to a held ApplicationOperations
 * object, so the implementation need not extend the skeleton. The inherited _invoke calls these
 * methods. A POA passed to the constructor replaces the Servant's default POA.
 */
package ru.taldarel.marketguard.remoting;

public class ApplicationPOATie extends ApplicationPOA
{
  /**
   * The target of every forwarded call; a null value makes each one throw NullPointerException,
   * and _delegate(ApplicationOperations) can replace it for later requests.
   */
  private ApplicationOperations _delegate;
  /**
   * Left null by the one-argument constructor.
   */
  private org.omg.PortableServer.POA _poa;

  // Constructors
  public ApplicationPOATie (ApplicationOperations delegate)
  {
    this._delegate = delegate;
  }
  public ApplicationPOATie (ApplicationOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public ru.taldarel.marketguard.remoting.Application _this()
  {
    return ApplicationHelper.narrow(_this_object());
  }
  public ru.taldarel.marketguard.remoting.Application _this(org.omg.CORBA.ORB orb)
  {
    return ApplicationHelper.narrow(_this_object(orb));
  }
  public ApplicationOperations _delegate() {
    return this._delegate;
  }
  public void _delegate(ApplicationOperations delegate) {
    this._delegate = delegate;
  }
  public org.omg.PortableServer.POA _default_POA()
  {
    // A constructor-supplied POA wins; without one the Servant's default is used.
    if (_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  //	Implementation of ApplicationOperations
  public void setParentWindows (int uiParent, int cameraParent)
  {
    _delegate.setParentWindows (uiParent, cameraParent);
  } // setParentWindows

  public void logUpdated (String id)
  {
    _delegate.logUpdated (id);
  } // logUpdated

  public short getVersion ()
  {
    // The delegate's short value goes to the skeleton, which writes it into the reply.
    return _delegate.getVersion ();
  } // getVersion

  public void shutdown ()
  {
    _delegate.shutdown ();
  } // shutdown

  public boolean isConnected (String target)
  {
    return _delegate.isConnected (target);
  } // isConnected

  public void uiUpdated (String id)
  {
    _delegate.uiUpdated (id);
  } // uiUpdated

  public void channelUpdated (String id)
  {
    _delegate.channelUpdated (id);
  } // channelUpdated

} // class ApplicationPOATie
