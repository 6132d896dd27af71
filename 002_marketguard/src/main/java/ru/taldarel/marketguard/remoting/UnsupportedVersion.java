/*
 * CORBA user exception with no data members. The no-argument form uses the repository id as its
 * message.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.UserException;

public final class UnsupportedVersion extends UserException {

    public UnsupportedVersion() {
        super(UnsupportedVersionHelper.id());
    }

    public UnsupportedVersion(String $reason) {
        super($reason);
    }
}
