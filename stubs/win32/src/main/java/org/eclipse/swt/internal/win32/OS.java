/*
 * STAND-IN for the Win32 API of SWT for Windows (not the real one): there is no Win32 here.
 * Only the members the frames' embed() calls. A shell stays a top-level window where it was placed;
 * SetParent remembers which shell went into which parent handle, and GetClientRect reports that
 * shell's own size and puts the shell back where it was once embed()'s setBounds(0, 0, ...) is
 * done, so embed() keeps the frame's bounds.
 */
package org.eclipse.swt.internal.win32;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swt.widgets.Shell;

public class OS {
	public static final int GWL_STYLE = -16;
	public static final int WS_VISIBLE = 0x10000000;
	public static final int WS_CLIPSIBLINGS = 0x04000000;
	public static final int WS_CLIPCHILDREN = 0x02000000;

	private static final Map<Long, Long> shellOfParent = new HashMap<Long, Long>();

	public static int SetWindowLong(long hWnd, int nIndex, int dwNewLong) {
		return 0;
	}

	public static synchronized long SetParent(long hWndChild, long hWndNewParent) {
		shellOfParent.put(hWndNewParent, hWndChild);
		return 0;
	}

	public static synchronized boolean GetClientRect(long hWnd, RECT lpRect) {
		Long shell = shellOfParent.get(hWnd);
		Display display = Display.getCurrent();
		Widget widget = shell == null || display == null ? null : display.findWidget(shell);
		if (!(widget instanceof Shell)) {
			return false;
		}
		final Shell target = (Shell) widget;
		final Point location = target.getLocation();
		display.asyncExec(new Runnable() {
			public void run() {
				if (!target.isDisposed()) {
					target.setLocation(location);
				}
			}
		});
		Point size = target.getSize();
		lpRect.left = 0;
		lpRect.top = 0;
		lpRect.right = size.x;
		lpRect.bottom = size.y;
		return true;
	}
}
