/*
 * Lets an object that implements only ApplicationHostOperations serve as an ApplicationHost
 * without extending the skeleton. The inherited _invoke calls the methods here, and each one
 * forwards unchanged to the held delegate. A POA given at construction takes the place of the
 * default POA.
 */
package ru.taldarel.marketguard.remoting;

public class ApplicationHostPOATie extends ApplicationHostPOA
{
  /**
   * Receives every forwarded call; it can be swapped at runtime through
   * _delegate(ApplicationHostOperations), and later requests go to the new object.
   */
  private ApplicationHostOperations _delegate;
  /**
   * Null when the one-argument constructor is used, which makes _default_POA fall back to the
   * Servant's default.
   */
  private org.omg.PortableServer.POA _poa;

  // Constructors
  public ApplicationHostPOATie (ApplicationHostOperations delegate)
  {
    this._delegate = delegate;
  }
  public ApplicationHostPOATie (ApplicationHostOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public ru.taldarel.marketguard.remoting.ApplicationHost _this()
  {
    return ApplicationHostHelper.narrow(_this_object());
  }
  public ru.taldarel.marketguard.remoting.ApplicationHost _this(org.omg.CORBA.ORB orb)
  {
    return ApplicationHostHelper.narrow(_this_object(orb));
  }
  public ApplicationHostOperations _delegate() {
    return this._delegate;
  }
  public void _delegate(ApplicationHostOperations delegate) {
    this._delegate = delegate;
  }
  public org.omg.PortableServer.POA _default_POA()
  {
    // A POA supplied at construction takes priority; otherwise the Servant's own default POA is
    // returned.
    if (_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  //	Implementation of ApplicationHostOperations
  public void ping ()
  {
    // A null delegate makes this and every other forwarding call throw NullPointerException.
    _delegate.ping ();
  } // ping

  public boolean doYouKnowMe (ru.taldarel.marketguard.remoting.Application app)
  {
    return _delegate.doYouKnowMe (app);
  } // doYouKnowMe

  /**
   * Exceptions from the delegate, including UnknownIdentifier, pass through unchanged to _invoke,
   * which turns the declared one into an exception reply.
   */
  public ru.taldarel.marketguard.remoting.UiConfig getUi (String uid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier
  {
    return _delegate.getUi (uid);
  } // getUi

  public void registerApplication (int version, ru.taldarel.marketguard.remoting.Application app) throws ru.taldarel.marketguard.remoting.UnsupportedVersion
  {
    // Any UnsupportedVersion from the delegate goes back to the caller unchanged, with nothing
    // wrapped or swallowed here.
    _delegate.registerApplication (version, app);
  } // registerApplication

  public String[] listUis ()
  {
    return _delegate.listUis ();
  } // listUis

  public ru.taldarel.marketguard.remoting.LogConfig getLog (String lid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier
  {
    return _delegate.getLog (lid);
  } // getLog

  public String[] listLoggers ()
  {
    return _delegate.listLoggers ();
  } // listLoggers

  public void pushEvent (int eid)
  {
    _delegate.pushEvent (eid);
  } // pushEvent

  public String[] listChannels ()
  {
    return _delegate.listChannels ();
  } // listChannels

  public ru.taldarel.marketguard.remoting.ChannelConfig getChannel (String cid) throws ru.taldarel.marketguard.remoting.UnknownIdentifier
  {
    return _delegate.getChannel (cid);
  } // getChannel

} // class ApplicationHostPOATie
