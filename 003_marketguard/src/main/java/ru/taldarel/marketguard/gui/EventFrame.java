/*
 * Hosts the live and archive Swing views inside an SWT shell through an embedded AWT frame, and
 * switches between them with a card layout. The constructor builds both views first, then
 * construct() chains shell, embedded composite, AWT frame and a JPanel holding the two cards.
 * embed() moves the shell's native window into a given Win32 window and sizes it to that window's
 * client area, and setBounds keeps shell and composite the same size. The filter editors call
 * applyFilter, which passes user filters to the live model, and addChannel feeds both views.
 */
package ru.taldarel.marketguard.gui;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.gui.archive.ArchiveView;
import ru.taldarel.marketguard.gui.filter.Filter;
import ru.taldarel.marketguard.gui.filter.UserFilter;
import ru.taldarel.marketguard.gui.live.LiveView;
import ru.taldarel.marketguard.gui.protocol.ProtocolModel;

public class EventFrame {
    private static final long serialVersionUID = 1L;
    private LiveView liveView;
    private ProtocolModel liveModel;
    private ArchiveView archiveView;
    private CardLayout layout;
    private Composite root;
    private Shell shell;
    private JPanel content;
    /**
     * SWT display the shell is created on; it is assigned in the constructor before construct()
     * runs, since construct() needs it.
     */
    private final Display display;

    public EventFrame(Display display, ProtocolModel liveModel) {
        this.display = display;        
        this.liveModel = liveModel;
        // Both views must exist before construct(), which adds them as cards to the content panel.
        liveView = new LiveView(liveModel);
        archiveView = new ArchiveView();
        construct();
    }

    private void construct() {
        shell = new Shell(display, SWT.NONE);
        
        // The SWT.EMBEDDED style is what lets SWT_AWT.new_Frame create an AWT frame inside this
        // composite.
        root = new Composite(shell, SWT.EMBEDDED);
        final Frame awtFrame = SWT_AWT.new_Frame(root);
               
        // передаем активацию SWT-композита во встроенный AWT-фрейм
        root.addListener(SWT.Activate, new Listener(){

            @Override
            public void handleEvent(Event event) {
                // After the shell is disposed, activation events are ignored and nothing is
                // dispatched to the AWT frame.
                if(shell.isDisposed()) return;        
                awtFrame.dispatchEvent(new WindowEvent(awtFrame, WindowEvent.WINDOW_ACTIVATED));                 
            }
            
        });
        
        
        content = new JPanel();
        awtFrame.add(content);

        // CardLayout shows the first card added, so "live" is visible until setArchiveMode is
        // called.
        layout = new CardLayout();
        content.setLayout(layout);
        // These card names must match the strings used in setLiveMode and setArchiveMode.
        content.add(liveView, "live");
        content.add(archiveView, "archive");
    }

    public void setLiveMode() {
        layout.show(content, "live");
    }

    public void setArchiveMode() {
        layout.show(content, "archive");
    }

    public ArchiveView getArchiveView() {
        return archiveView;
    }

    /**
     * A UserFilter's channel list and event types go to the live model, which does the actual
     * filtering, each only while the filter's flag for it is on (null lets every event through);
     * any other filter (all events) drops the live model's filter.
     */
    public void applyFilter(Filter filter) {
        if (filter instanceof UserFilter) {
            UserFilter uf = (UserFilter) filter;
            List<String> terminalIds = uf.getChannels();
            // When the channel list is empty, one fixed name is added, so filterTerminals always
            // receives at least one entry.
            if (terminalIds.isEmpty())
                terminalIds.add("SUPER HACK");
            liveModel.filterTerminals(uf.isFilterChannels() ? terminalIds : null, uf.isFilterEvents() ? uf.getEventTypes() : null);
        } else {
            liveModel.filterTerminals(null, null);
        }
    }

    public void setLogLocator(LogLocator archiveLogLocator) {
        this.archiveView.setLogLocator(archiveLogLocator);
    }

    /**
     * The handle is a native Win32 window handle. Example: if that window's client rect is left 0,
     * top 0, right 800, bottom 600, the shell is set to 800 by 600 at 0,0.
     */
    public void embed(int handle) {
        // задаем стиль окна: видимое, с отсечением соседних и дочерних окон
        OS.SetWindowLong(shell.handle, OS.GWL_STYLE,
                OS.WS_VISIBLE | OS.WS_CLIPSIBLINGS | OS.WS_CLIPCHILDREN);
        // становится дочерним компонентом композита
        OS.SetParent(shell.handle, handle);
        RECT rect = new RECT();
        // получаем координаты композита
        OS.GetClientRect(handle, rect);
        // подгоняем сокет под размер
        setBounds(0, 0, rect.right - rect.left, rect.bottom - rect.top);
    }   
    
    public void setLocation(int x, int y) {       
        shell.setLocation(x, y);
    }
    
    /**
     * The composite always sits at 0,0 and matches the shell's size, so the embedded AWT frame
     * fills the whole shell.
     */
    public void setBounds(int x, int y, int width, int height) {
        shell.setBounds(x, y, width, height);
        root.setBounds(0, 0, width, height);
    }

    /**
     * shell.open() runs on every call, so the shell is opened even when b is false and then
     * hidden.
     */
    public void setVisible(boolean b) {        
        shell.open();
        shell.setVisible(b);
        
    }

    /**
     * The same channel settings object goes to the archive view first and then the live view.
     */
    public void addChannel(ChannelDisplaySettings channel) {
        archiveView.addChannel(channel);
        liveView.addChannel(channel);
    }
}
