/*
 * Lets a CameraManipulatorOperations object serve remote CameraManipulator requests without
 * extending the skeleton itself: each remote operation is forwarded unchanged to the held
 * delegate. The delegate can be replaced at runtime through the one-argument _delegate method. A
 * delegate must be in place before requests arrive, since the forwarding methods call it directly.
 * The POA can be fixed at construction; otherwise the inherited default applies.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.PortableServer.POA;

public class CameraManipulatorPOATie extends CameraManipulatorPOA
{
  //
  // Internal state
  //
  private CameraManipulatorOperations _delegate;

  /**
   * Stays null when the one-argument constructor is used; _default_POA then falls back to the
   * superclass choice.
   */
  private POA _poa;
  //
  // Constructors
  //
  public CameraManipulatorPOATie(CameraManipulatorOperations delegate)
  {
    this._delegate = delegate;
  }
  public CameraManipulatorPOATie(CameraManipulatorOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  //
  // Methods for customizing _this()
  //
  public CameraManipulator _this()
  {
    // _this_object() yields the object reference for this servant, and narrow turns it into the
    // typed CameraManipulator interface.
    return CameraManipulatorHelper.narrow(_this_object());
  }
  public CameraManipulator _this(org.omg.CORBA.ORB orb)
  {
    return CameraManipulatorHelper.narrow(_this_object(orb));
  }
  //
  // Delegation
  //
  public CameraManipulatorOperations _delegate()
  {
    return this._delegate;
  }
  public void _delegate(CameraManipulatorOperations delegate)
  {
    this._delegate = delegate;
  }
  public POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }
  /**
   * Adds no checks or translation, so the effect and any exception come entirely from the
   * delegate.
   */
  public void addSubtitles(long timestamp, String titles)
  {
    _delegate.addSubtitles(timestamp, titles);
  }
  public void setRecording(boolean state)
  {
    _delegate.setRecording(state);
  }
  public void clearSubtitles()
  {
    _delegate.clearSubtitles();
  }
} // class CameraManipulatorPOATie
