/*
 * A run-time list of channel check boxes that edits the channel ids allowed by the current
 * UserFilter. names maps channel id to display name, and boxes show only the name, so going from
 * an id to a box or from a box back to an id always passes through the text. A stub panel is kept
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
import java.util.Set;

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
     * Each id in the filter is mapped to its name and then to the box with that text; an id with
     * no entry in names checks nothing.
     */
    public void refresh() {
        if(filter == null){
            for(JCheckBox cb: this.channels) cb.setSelected(true);
            return;
        }
        
        List cs = filter.getChannels();
        for(JCheckBox cb: channels){
            cb.setSelected(false);
        }
        
        for(Object o: cs){
            String id = (String)o;
            String name = names.get(id);
            for(JCheckBox cb: channels){
                if(StringUtils.equals(cb.getText(), name)){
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
            List cs = filter.getChannels();            
            if(cs.contains(id)) cb.setSelected(true);            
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
     * Removes the first box whose text equals the channel's name and drops the id from the filter.
     * gridy steps back one row while the other boxes and the stub keep their rows.
     */
    public void removeChannel(String id) {
        String name = names.get(id);
        for(JCheckBox cb: channels){
            if(cb.getText().equals(name)){
                remove(cb);
                channels.remove(cb);
                break;
            }
        }
        names.remove(id);
        if(filter != null) filter.removeChannel(id);
        c.gridy -= 1;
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
     * For each checked box, the first id whose name equals the box text is added. Example: boxes
     * "A" checked and "B" unchecked with names {1 to A, 2 to B} leave the filter with channel 1
     * only.
     */
    private void rebuildFilter(){
        if(this.filter == null) return;
        
        filter.clearChannels();
        
        for(JCheckBox cb: channels){
            
            if(!cb.isSelected()) continue;
            
            String name = cb.getText();
            
            Set<Map.Entry<String, String>> channels = names.entrySet();
            itemFor:
            for(Map.Entry<String, String> me: channels){
                if(StringUtils.equals(me.getValue(), name)){
                    filter.addChannel(me.getKey());
                    break itemFor;
                }
            }
        }        
        
        frame.applyFilter(filter);        
    }
}
