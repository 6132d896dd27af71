/*
 * Client-side proxy for a remote camera controller, covering subtitle overlay and recording on or
 * off. Every operation is sent one-way, so the caller gets no result and no confirmation. Each
 * method repeats its request after a RemarshalException while the object is remote, and otherwise
 * dispatches to a co-located servant between `_servant_preinvoke` and `_servant_postinvoke`.
 */
package ru.taldarel.marketguard.remoting;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _CameraManipulatorStub extends ObjectImpl implements CameraManipulator
{
  /**
   * Holds one repository ID, which `_ids()` reports for this proxy.
   */
  private String[] ids = {"IDL:taldarel.ru/MarketGuard/Remoting/CameraManipulator:1.0"};
  public static final Class _opsClass = CameraManipulatorOperations.class;

  public String[] _ids()
  {
    return ids;
  }

  public void addSubtitles(long timestamp, String subtitles)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // One-way: `_invoke` returns without waiting for the camera to process the subtitles.
        OutputStream out = _request("addSubtitles", false);
        // `timestamp` goes out as a 64-bit CORBA long long, matching Java's `long`, followed by
        // the subtitle text as a wide string.
        out.write_longlong(timestamp);
        out.write_wstring(subtitles);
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
    // A null result means local dispatch is unavailable, and UNKNOWN is thrown rather than
    // retrying remotely.
    ServantObject so = _servant_preinvoke("addSubtitles", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    CameraManipulatorOperations servant = (CameraManipulatorOperations) so.servant;
    try
    {
      servant.addSubtitles(timestamp, subtitles);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void setRecording(boolean recording)
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        OutputStream out = _request("setRecording", false);
        // The flag is a single CORBA boolean.
        out.write_boolean(recording);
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
    ServantObject so = _servant_preinvoke("setRecording", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    CameraManipulatorOperations servant = (CameraManipulatorOperations) so.servant;
    try
    {
      servant.setRecording(recording);
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }

  public void clearSubtitles()
  {
    while (!_is_local())
    {
      InputStream in = null;
      try
      {
        // Takes no arguments, so the request carries only the operation name.
        OutputStream out = _request("clearSubtitles", false);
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
    ServantObject so = _servant_preinvoke("clearSubtitles", _opsClass);
    if (so == null)
    {
      throw new UNKNOWN("local invocations not supported!");
    }
    CameraManipulatorOperations servant = (CameraManipulatorOperations) so.servant;
    try
    {
      servant.clearSubtitles();
      return;
    }
    finally
    {
      _servant_postinvoke(so);
    }
  }
}
