/*
 * Joins the ApplicationOperations calls with CORBA object identity for remote Application
 * references.
 */
package ru.taldarel.marketguard.remoting;

public interface Application extends ApplicationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface Application
