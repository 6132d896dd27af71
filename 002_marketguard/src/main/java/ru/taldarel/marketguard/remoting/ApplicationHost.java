/*
 * Joins the ApplicationHostOperations calls with CORBA object identity for remote host references.
 */
package ru.taldarel.marketguard.remoting;

public interface ApplicationHost extends ApplicationHostOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface ApplicationHost
