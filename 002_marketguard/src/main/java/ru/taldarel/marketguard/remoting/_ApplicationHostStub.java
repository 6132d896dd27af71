/*
 * Client-side proxy for a remote application host: each method either sends a CORBA request
 * carrying its arguments and decodes the reply, or, when the object turns out to be co-located,
 * calls the servant directly. The two paths meet in one pattern. A loop resends the request for as
 * long as the ORB answers with RemarshalException and the object stays remote. Once `_is_local()`
 * holds, the code brackets a direct call with `_servant_preinvoke`/`_servant_postinvoke`. The
 * operations cover a liveness check, application registration and lookup, event pushing, and
 * listing or fetching UI, log and channel configurations.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

import ru.taldarel.marketguard.remoting.ApplicationHostPackage.IdentifiersListHelper;

public class _ApplicationHostStub extends ObjectImpl implements ApplicationHost
{
  /**
   * Holds one repository ID, which `_ids()` reports as the only interface this proxy claims to
   * implement.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/ApplicationHost:1.0"};
  /**
   * Passed to `_servant_preinvoke` so the ORB can check that a co-located servant implements the
   * operations interface before it is cast below.
   */
  public static final Class _opsClass = ApplicationHostOperations.class;

  public String[] _ids()
  {
    return ids;
  }

  public void ping()
  {
    // A RemarshalException falls through the empty catch without returning, so the loop builds and
    // sends a fresh request. When `_is_local()` becomes true the loop ends and the local branch
    // below runs instead.
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // `false` marks the request as one-way: no reply is expected, so nothing is read back and
        // the caller gets no confirmation that the host received it.
        OutputStream out = _request("ping", false);
        in = _invoke(out);
        return;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        // `ping` declares no user exceptions, so any application exception ID is turned into an
        // unchecked RuntimeException.
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        // Runs on every exit from the try, including the remarshal retry. `in` may still be null
        // here if `_invoke` threw before assigning it.
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("ping", _opsClass);
    // A null ServantObject means the ORB declined local dispatch for this operation, and there is
    // no fallback to the remote path at this point.
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      servant.ping();
    }
    finally
    {
      // Must pair with the successful `_servant_preinvoke`, so it sits in `finally` and still runs
      // when the servant throws.
      _servant_postinvoke(so);
    }
  }

  public boolean doYouKnowMe(Application app)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // `true` asks for a reply, so `_invoke` blocks until the host answers with the boolean.
        OutputStream out = _request("doYouKnowMe", true);
        // The whole Application reference is marshalled through its helper; this is the only
        // argument.
        ApplicationHelper.write(out, app);
        in = _invoke(out);
        boolean result = in.read_boolean();
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("doYouKnowMe", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      return servant.doYouKnowMe(app);
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public UiConfig getUi(String id) throws UnknownIdentifier
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("getUi", true);
        out.write_wstring(id);
        in = _invoke(out);
        // The reply body is decoded by UiConfigHelper; this works only if the server wrote exactly
        // that structure.
        UiConfig result = UiConfigHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id2 = ex.getId();
        // Only this repository ID is mapped back into the declared UnknownIdentifier, decoded from
        // the exception's own stream; any other ID becomes a RuntimeException.
        if (id2.equals("IDL:taldarel.ru/MarketGuard/Remoting/UnknownIdentifier:1.0"))
        {
          throw UnknownIdentifierHelper.read(ex.getInputStream());
        }
        throw new RuntimeException("Unexpected exception " + id2);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("getUi", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      return servant.getUi(id);
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void registerApplication(int version, Application app) throws UnsupportedVersion
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("registerApplication", true);
        // Arguments must be written in declaration order: `version` as a 32-bit CORBA long, then
        // the application. For `registerApplication(2, app)` the stream carries 2 followed by
        // app's encoding.
        out.write_long(version);
        ApplicationHelper.write(out, app);
        in = _invoke(out);
        return;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        // UnsupportedVersion is the only user exception this operation rethrows in typed form.
        if (id.equals("IDL:taldarel.ru/MarketGuard/Remoting/UnsupportedVersion:1.0"))
        {
          throw UnsupportedVersionHelper.read(ex.getInputStream());
        }
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("registerApplication", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      // Returns normally only if the servant accepted the version; an UnsupportedVersion thrown by
      // the servant passes straight through to the caller.
      servant.registerApplication(version, app);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public String[] listUis()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("listUis", true);
        in = _invoke(out);
        // Decodes a sequence of identifiers; `listLoggers` and `listChannels` read their replies
        // with the same helper.
        String[] result = IdentifiersListHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("listUis", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      return servant.listUis();
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public LogConfig getLog(String id) throws UnknownIdentifier
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("getLog", true);
        // `id` is sent as a wide string, the same encoding `getUi` and `getChannel` use for their
        // identifiers.
        out.write_wstring(id);
        in = _invoke(out);
        LogConfig result = LogConfigHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id2 = ex.getId();
        // As in `getUi`, an unknown log identifier surfaces as a typed UnknownIdentifier rather
        // than a RuntimeException.
        if (id2.equals("IDL:taldarel.ru/MarketGuard/Remoting/UnknownIdentifier:1.0"))
        {
          throw UnknownIdentifierHelper.read(ex.getInputStream());
        }
        throw new RuntimeException("Unexpected exception " + id2);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("getLog", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;

    try
    {
      return servant.getLog(id);
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public String[] listLoggers()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("listLoggers", true);
        in = _invoke(out);
        String[] result = IdentifiersListHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("listLoggers", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;
    try
    {
      return servant.listLoggers();
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void pushEvent(int event)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // Unlike `ping`, this request expects a reply, so the caller blocks until the host
        // acknowledges it even though nothing is read back.
        OutputStream out = _request("pushEvent", true);
        // The event code is sent as a 32-bit CORBA long.
        out.write_long(event);
        in = _invoke(out);
        return;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("pushEvent", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;
    try
    {
      servant.pushEvent(event);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public String[] listChannels()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("listChannels", true);
        in = _invoke(out);
        // Same identifier-sequence decoding as `listUis`.
        String[] result = IdentifiersListHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id = ex.getId();
        throw new RuntimeException("Unexpected exception " + id);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("listChannels", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;
    try
    {
      return servant.listChannels();
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public ChannelConfig getChannel(String id) throws UnknownIdentifier
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("getChannel", true);
        out.write_wstring(id);
        in = _invoke(out);
        ChannelConfig result = ChannelConfigHelper.read(in);
        return result;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        String id2 = ex.getId();
        // An unknown channel identifier maps to UnknownIdentifier, matching `getUi` and `getLog`.
        if (id2.equals("IDL:taldarel.ru/MarketGuard/Remoting/UnknownIdentifier:1.0"))
        {
          throw UnknownIdentifierHelper.read(ex.getInputStream());
        }
        throw new RuntimeException("Unexpected exception " + id2);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("getChannel", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationHostOperations servant = (ApplicationHostOperations) so.servant;
    try
    {
      // In the local branch the servant's own UnknownIdentifier reaches the caller directly,
      // without any decoding.
      return servant.getChannel(id);
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }
}
