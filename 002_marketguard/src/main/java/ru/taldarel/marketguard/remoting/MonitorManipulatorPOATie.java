/*
 * Serves any MonitorManipulatorOperations object without subclassing the skeleton. Each operation
 * forwards to the stored delegate, which can be replaced at run time. An optional POA given at
 * construction replaces the default POA.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class MonitorManipulatorPOATie extends MonitorManipulatorPOA {
    /**
     * Forwarding calls use this without a null check, so it must be set before requests arrive.
     */
    private MonitorManipulatorOperations _delegate;

    private POA _poa;

    public MonitorManipulatorPOATie(MonitorManipulatorOperations delegate) {
        this._delegate = delegate;
    }

    public MonitorManipulatorPOATie(MonitorManipulatorOperations delegate, POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public MonitorManipulator _this() {
        return MonitorManipulatorHelper.narrow(_this_object());
    }

    public MonitorManipulator _this(ORB orb) {
        return MonitorManipulatorHelper.narrow(_this_object(orb));
    }

    public MonitorManipulatorOperations _delegate() {
        return this._delegate;
    }

    public void _delegate(MonitorManipulatorOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * Uses the POA passed to the constructor if there is one, otherwise the Servant default.
     */
    public POA _default_POA() {
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    public void setLiveViewMode() {
        _delegate.setLiveViewMode();
    }

    public void setArchiveViewMode(long timeMcls) {
        _delegate.setArchiveViewMode(timeMcls);
    }

}
