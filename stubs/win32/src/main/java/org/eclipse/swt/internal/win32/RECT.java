/*
 * STAND-IN for SWT's Win32 RECT (not the real one): the four fields GetClientRect fills.
 */
package org.eclipse.swt.internal.win32;

public class RECT {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
