/*
 * A run-time list of channel check boxes that edits the channel ids allowed by the current
 * UserFilter. names maps channel id to display name; boxes show the name and carry their id as
 * the action command, so two channels with the same name keep their own boxes. A stub panel is kept
 * as the last row with vertical weight, which keeps the boxes packed at the top. Checking or
 * unchecking a box rebuilds the filter's channel list and sends it to EventFrame.applyFilter.
 */
package ru.taldarel.marketguard.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.gui.filter.UserFilter;

public class FilteringChannelsTree extends JPanel {
    private static final long serialVersionUID = 1L;
    
    /**
     * Shared layout constraints; gridy is the row for the next added box.
     */
    private GridBagConstraints c;
    private List<JCheckBox> channels = new ArrayList<JCheckBox>();
    private Map<String, String> names = new HashMap<String, String>();
    /**
     * Filler panel that takes up leftover height below the last box.
     */
    private JPanel stub;
    private UserFilter filter;    
    private EventFrame frame;
    
    public FilteringChannelsTree(EventFrame frame){        
        this.frame = frame;
        construct();
    }
    
    public void setFilter(UserFilter uf){
        filter = uf;        
    }

    
    /**
     * Each id in the filter checks the box carrying that id; an id with no box checks nothing.
     */
    public void refresh() {
        if(filter == null){
            for(JCheckBox cb: this.channels) cb.setSelected(true);
            return;
        }
        
        List<String> channelIds = filter.getChannels();
        for(JCheckBox cb: channels){
            cb.setSelected(false);
        }
        
        for(String id: channelIds){
            for(JCheckBox cb: channels){
                if(StringUtils.equals(cb.getActionCommand(), id)){
                    cb.setSelected(true);
                    break;
                }
            }            
        }        
    }

    /**
     * A known id is ignored. Otherwise the stub is taken out, the box goes into row gridy, and the
     * stub is added back one row lower. Example: after two channels the boxes are in rows 0 and 1
     * and the stub in row 2.
     */
    public void addChannel(String id, String name){ 
        if(names.containsKey(id)) return;
        
        removeStub();
        
        JCheckBox cb = new JCheckBox(name);
        cb.setActionCommand(id);
        cb.setBackground(Color.WHITE);
        cb.setEnabled(isEnabled());
        
        cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rebuildFilter();
			}
		});
        
        // With a filter, the new box starts checked only if the filter already lists the id;
        // without one it starts checked.
        if(filter != null){
            List<String> channelIds = filter.getChannels();            
            if(channelIds.contains(id)) cb.setSelected(true);            
        }else{
            cb.setSelected(true);
        }
        
        channels.add(cb);
        add(cb, c);
        c.gridy += 1;
        
        names.put(id, name);
        
        updateUI();
        
        addStub();        
    }
    
    @Override
    public void setEnabled(boolean enabled) {       
        super.setEnabled(enabled);
        for(JCheckBox cb: channels) cb.setEnabled(enabled);
    }

    /**
     * Removes the channel's box and drops the id from the filter. The other boxes and the stub keep
     * their rows, and so does gridy: the next box goes below the last one, and the emptied row
     * takes no height.
     */
    public void removeChannel(String id) {
        for(JCheckBox cb: channels){
            if(cb.getActionCommand().equals(id)){
                remove(cb);
                channels.remove(cb);
                break;
            }
        }
        names.remove(id);
        if(filter != null) filter.removeChannel(id);
    }

    private void construct(){
        setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.weightx = 1.0D;
        c.insets = new Insets(0, 3, 0, 3);
        c.gridx = 0;
        c.gridy = 0;
        c.weighty = 0D;
        c.fill = GridBagConstraints.HORIZONTAL;
        this.setBackground(Color.WHITE);
        
        stub = new JPanel();
        stub.setBackground(Color.WHITE);
    }

    private void removeStub(){
        remove(stub);        
    }
    
    /**
     * Only the stub gets weighty 1 and BOTH fill; the defaults are restored so later boxes stay
     * one line high.
     */
    private void addStub(){        
        c.weighty = 1D;
        c.fill = GridBagConstraints.BOTH;         
        add(stub, c);
        
        c.weighty = 0D;
        c.fill = GridBagConstraints.HORIZONTAL;
    }
    
    /**
     * For each checked box, its id is added. Example: boxes "A" (id 1) checked and "B" (id 2)
     * unchecked leave the filter with channel 1 only.
     */
    private void rebuildFilter(){
        if(this.filter == null) return;
        
        filter.clearChannels();
        
        for(JCheckBox cb: channels){
            
            if(!cb.isSelected()) continue;
            
            filter.addChannel(cb.getActionCommand());
        }        
        
        frame.applyFilter(filter);        
    }
}
