/*
 * A left-hand panel for editing a UserFilter, with a channel tree and an event-type tree, each in
 * a scroll pane under a check box that turns that kind of filtering on or off. setFilter passes
 * one UserFilter to both trees and refreshes all controls from it. The header check boxes write
 * their flag into the filter and call EventFrame.applyFilter. With no filter set, every control is
 * disabled.
 */
package ru.taldarel.marketguard.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.gui.filter.UserFilter;

public class FilterEditor extends JPanel {
    private static final long serialVersionUID = 1L;    
    private JCheckBox channelsCheck;
    private JScrollPane channelsPane;
    private FilteringChannelsTree channels;
    private JCheckBox eventsCheck;
    private EventTypesTree events;
    private JScrollPane eventsPane;
    private UserFilter filter;
    private EventFrame frame;
    
    public FilterEditor(EventFrame frame) {
        this.frame = frame;
        construct();
    }

    /**
     * Only the channel's id and name are passed to the tree; invalidate marks the tree for a new
     * layout.
     */
    public void addChannel(ChannelDisplaySettings channel) {
        this.channels.addChannel(channel.getId(), channel.getName());
        this.channels.invalidate();
    }

    public void removeChannel(String id) {
        this.channels.removeChannel(id);
    }

    /**
     * Both trees get the filter before refresh() runs, because their own refresh reads it.
     */
    public void setFilter(UserFilter uf) {        
        this.filter = uf;
        events.setFilter(uf);
        channels.setFilter(uf);
        
        refresh();
    }

    /**
     * Turning everything on first and then narrowing each tree by its filter flag matters:
     * setEnabled(true) re-enables both trees, and the flags then disable the ones that are off.
     * Both trees refresh even when the filter is null, which checks all their boxes.
     */
    public void refresh() {
        if(this.filter != null){
            setEnabled(true);
            
            boolean fc = filter.isFilterChannels();
            channelsCheck.setSelected(fc);
            channels.setEnabled(fc);
            
            boolean fe = filter.isFilterEvents();
            eventsCheck.setSelected(fe);
            events.setEnabled(fe);          
        }else{
            setEnabled(false);            
        }
        events.refresh();   
        channels.refresh();
    }

    /**
     * Changes only the six child controls; super.setEnabled is not called, so the panel's own
     * enabled flag stays as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {       
        channelsCheck.setEnabled(enabled);
        channels.setEnabled(enabled);
        channelsPane.setEnabled(enabled);
        eventsCheck.setEnabled(enabled);
        events.setEnabled(enabled);
        eventsPane.setEnabled(enabled);
    }

    /**
     * Four rows: 0 channel check box, 1 channel pane, 2 event check box, 3 event pane. Only the
     * panes have weighty 1, so they share any extra height and the check boxes keep their
     * preferred height.
     */
    private void construct() {
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0D;
        c.weighty = 0D;
        c.insets = new Insets(5, 5, 5, 5);

        channelsCheck = new JCheckBox(LeftFrameMessages.Events_From_Terminal);
        add(channelsCheck, c);

        c.gridy += 1;
        c.weighty = 1D;        
        c.fill = GridBagConstraints.BOTH;

        channels = new FilteringChannelsTree(frame);
        channelsPane = new JScrollPane(channels);
        channelsPane.getViewport().setBackground(Color.WHITE);
        add(channelsPane, c);

        c.weighty = 0D;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridy += 1;

        eventsCheck = new JCheckBox(LeftFrameMessages.Event_Types);
        add(eventsCheck, c);

        c.gridy += 1;
        c.weighty = 1D;        
        c.fill = GridBagConstraints.BOTH;

        events = new EventTypesTree(frame);
        eventsPane = new JScrollPane(events);
        eventsPane.getViewport().setBackground(Color.WHITE);
        add(eventsPane, c);
        

        // Runs while filter is still null, so this only disables both trees to match the initially
        // unchecked boxes and applies nothing.
        configureButtons();

        updateChannels();
        updateEvents();
    }

    private void configureButtons() {
        channelsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateChannels();
            }
        });
        eventsCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateEvents();
            }
        });
    }

    /**
     * Both the tree and its scroll pane follow the check box. The flag and a reapply go to the
     * frame only when a filter is set.
     */
    private void updateChannels() {
        boolean state = channelsCheck.isSelected();
        channels.setEnabled(state);
        channelsPane.setEnabled(state);
        
        if(filter != null){
            filter.setFilterChannels(state);
            frame.applyFilter(filter);
        }
    }

    private void updateEvents() {
        boolean state = eventsCheck.isSelected();
        eventsPane.setEnabled(state);
        events.setEnabled(state);
        
        if(filter != null){
            filter.setFilterEvents(state);
            frame.applyFilter(filter);
        }        
    }
}
