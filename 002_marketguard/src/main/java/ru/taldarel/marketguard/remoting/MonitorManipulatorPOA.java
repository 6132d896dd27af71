/*
 * Server-side skeleton that turns incoming MonitorManipulator requests into calls on abstract
 * operations that a subclass implements. _invoke looks up the operation name in a static table and
 * decodes any argument from the request stream. It then creates the reply and calls the operation.
 * Neither operation returns data, so the reply carries no body.
 */
package ru.taldarel.marketguard.remoting;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class MonitorManipulatorPOA extends Servant implements MonitorManipulatorOperations, InvokeHandler {
    /**
     * Maps operation names to the switch cases in _invoke. It is filled once in the static block
     * and only read afterwards.
     */
    private static final Hashtable m_opsHash = new Hashtable();

    static {
        m_opsHash.put("setLiveViewMode", new Integer(0));
        m_opsHash.put("setArchiveViewMode", new Integer(1));
    }

    /**
     * The single repository id this servant reports for every object.
     */
    private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/MonitorManipulator:1.0"};

    public MonitorManipulator _this() {
        return MonitorManipulatorHelper.narrow(_this_object());
    }

    public MonitorManipulator _this(ORB orb) {
        return MonitorManipulatorHelper.narrow(_this_object(orb));
    }

    public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) throws SystemException {
        OutputStream _output = null;
        Integer __method = (Integer) m_opsHash.get(method);
        // An unknown name raises BAD_OPERATION before anything is read from the stream.
        if (null == __method)
            throw new BAD_OPERATION(method + " not found");

        switch (__method.intValue()) {
            case 0:
                _output = handler.createReply();
                setLiveViewMode();
                break;

            case 1:
                // The time argument is an IDL long long, which maps to Java long. It is read
                // before the reply is created.
                long _input_timeMcls = _input.read_longlong();
                _output = handler.createReply();
                setArchiveViewMode(_input_timeMcls);
                break;
        }

        return _output;
    }

    /**
     * Returns the same id list regardless of POA or object id.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return ids;
    }
}
