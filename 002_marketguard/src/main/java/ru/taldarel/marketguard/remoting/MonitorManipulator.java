package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.portable.IDLEntity;

/**
* MonitorManipulator interface
*/

public interface MonitorManipulator extends MonitorManipulatorOperations, org.omg.CORBA.Object, IDLEntity {
}
