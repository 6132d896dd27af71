/*
 * Client-side proxy for a remote application, giving a host the calls it makes into that
 * application. Each method first tries a remote CORBA request, resending it after a
 * RemarshalException while the object is not local. Once the object is co-located, it calls the
 * servant directly between `_servant_preinvoke` and `_servant_postinvoke`. The update
 * notifications and `shutdown` are sent one-way. The window, version and connection calls wait for
 * a reply.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ApplicationStub extends ObjectImpl implements Application
{
  /**
   * Holds one repository ID, which `_ids()` returns as the only interface this proxy claims.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/Application:1.0"};
  /**
   * Type that `_servant_preinvoke` checks a co-located servant against before the cast to
   * ApplicationOperations.
   */
  public static final Class _opsClass = ApplicationOperations.class;

  public String[] _ids()
  {
    return ids;
  }

  public void setParentWindows(int mainWindow, int videoWindow)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // Reply expected, so the caller blocks until the application acknowledges, even though the
        // method returns nothing.
        OutputStream out = _request("setParentWindows", true);
        // Two 32-bit longs are written in parameter order, `mainWindow` then `videoWindow`; the
        // receiver reads them back in that same order.
        out.write_long(mainWindow);
        out.write_long(videoWindow);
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
    ServantObject so = _servant_preinvoke("setParentWindows", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      servant.setParentWindows(mainWindow, videoWindow);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void logUpdated(String id)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // One-way notification: no reply is expected, and `logUpdated` cannot report failure back
        // to the caller.
        OutputStream out = _request("logUpdated", false);
        out.write_wstring(id);
        in = _invoke(out);
        return;
      }
      catch (RemarshalException ex)
      {
      }
      catch (ApplicationException ex)
      {
        // The local name `id2` avoids clashing with the `id` parameter.
        String id2 = ex.getId();
        throw new RuntimeException("Unexpected exception " + id2);
      }
      finally
      {
        _releaseReply(in);
      }
    }
    ServantObject so = _servant_preinvoke("logUpdated", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      servant.logUpdated(id);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public short getVersion()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("getVersion", true);
        in = _invoke(out);
        // The version comes back as a 16-bit CORBA short.
        short result = in.read_short();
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
    ServantObject so = _servant_preinvoke("getVersion", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      return servant.getVersion();
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  /**
   * Is fire-and-forget when remote, so returning from it does not mean the application has
   * stopped.
   */
  public void shutdown()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // `false` makes this one-way.
        OutputStream out = _request("shutdown", false);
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
    ServantObject so = _servant_preinvoke("shutdown", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      servant.shutdown();
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public boolean isConnected(String channelId)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("isConnected", true);
        // The channel identifier is sent as a wide string, and a single boolean is read from the
        // reply.
        out.write_wstring(channelId);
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
    ServantObject so = _servant_preinvoke("isConnected", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      return servant.isConnected(channelId);
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void uiUpdated(String uiId)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // Like `logUpdated` and `channelUpdated`, this notification is one-way and carries only
        // the identifier.
        OutputStream out = _request("uiUpdated", false);
        out.write_wstring(uiId);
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
    ServantObject so = _servant_preinvoke("uiUpdated", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      servant.uiUpdated(uiId);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void channelUpdated(String channelId)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // One-way, so a failure on the receiving side does not reach this caller.
        OutputStream out = _request("channelUpdated", false);
        out.write_wstring(channelId);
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
    ServantObject so = _servant_preinvoke("channelUpdated", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    ApplicationOperations servant = (ApplicationOperations) so.servant;

    try
    {
      servant.channelUpdated(channelId);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  } //channelUpdated
}
