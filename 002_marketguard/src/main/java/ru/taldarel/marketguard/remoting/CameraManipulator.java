/*
 * Joins the CameraManipulatorOperations calls with CORBA object identity for remote references.
 */
package ru.taldarel.marketguard.remoting;

public interface CameraManipulator extends CameraManipulatorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface CameraManipulator
