/*
 * Client-side proxy for a remote monitor view, switching it between live display and archive
 * playback from a given moment. Both operations are one-way. When remote, each is resent after a
 * RemarshalException; when co-located, it calls the servant directly between `_servant_preinvoke`
 * and `_servant_postinvoke`.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _MonitorManipulatorStub extends ObjectImpl implements MonitorManipulator
{
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/MonitorManipulator:1.0"};
  /**
   * Type that `_servant_preinvoke` checks a co-located servant against before the cast below.
   */
  public static final Class _opsClass = MonitorManipulatorOperations.class;

  public String[] _ids()
  {
    return ids;
  }

  public void setLiveViewMode()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // One-way with no arguments, so returning does not mean the monitor has switched modes.
        OutputStream out = _request("setLiveViewMode", false);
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
    ServantObject so = _servant_preinvoke("setLiveViewMode", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    MonitorManipulatorOperations servant = (MonitorManipulatorOperations) so.servant;
    try
    {
      servant.setLiveViewMode();
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void setArchiveViewMode(long timestamp)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("setArchiveViewMode", false);
        // The playback start is sent as a 64-bit long long, the same encoding `addSubtitles` uses
        // for its timestamp.
        out.write_longlong(timestamp);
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
    ServantObject so = _servant_preinvoke("setArchiveViewMode", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    MonitorManipulatorOperations servant = (MonitorManipulatorOperations) so.servant;
    try
    {
      servant.setArchiveViewMode(timestamp);
      return;
    }
    finally
    {
      // Always runs after a successful preinvoke, even if the servant throws.
      _servant_postinvoke(so);
    }
  }
}
