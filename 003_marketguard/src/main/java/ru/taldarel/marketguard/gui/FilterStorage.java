/*
 * Keeps saved UserFilter templates in one file, written as a single serialized Java list. The
 * constructor loads it, get finds a template by name, and setTemplates replaces the list and
 * writes it out immediately. A load that fails for any reason resets the file to an empty list.
 */
package ru.taldarel.marketguard.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.gui.filter.UserFilter;

class FilterStorage {
    /**
     * A relative name, so the file is resolved against the process's working directory.
     */
    private static final String FILE_NAME = "view_filters.bin";
	private List<UserFilter> templates;
	
	public FilterStorage(){
		loadTemplates();
	}
	
    public List<UserFilter> getTemplates() {
        return templates;
    }
    
    /**
     * Returns the first template whose name equals the argument; a null name or no match gives
     * null.
     */
    public UserFilter get(String name){
        if(name == null) return null;
        
        for(UserFilter uf: templates){
            if(name.equals(uf.getName())) return uf;
        }
        
        return null;
    } 
    
    /**
     * Keeps the given list itself and writes it at once, so later changes to that list reach disk
     * only on the next flush.
     */
    public void setTemplates(List<UserFilter> filters){
        templates = filters;
        flush();
    }
    
    /**
     * The whole list is written in one writeObject call. On any failure the stream is closed and
     * the file deleted, so a partly written file is not left for the next load.
     */
    public void flush(){
    	File file = new File(FILE_NAME);
        if(file == null) return;
        
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(templates);
            oos.close();
        } catch (Exception e) {
        	e.printStackTrace();        
        	if(oos != null)
				try {
					oos.close();
				} catch (IOException e1) {
				}
			file.delete();        
        }
    }    
    
    /**
     * Any exception, including a missing file, unreadable data or a failed cast, ends in the
     * catch. It recreates the file, starts with an empty list and flushes it, so the next start
     * finds a readable empty list.
     */
    private void loadTemplates(){
        File file = new File(FILE_NAME);        
        if(file == null){
            templates = new ArrayList<UserFilter>();
            return;
        }
                
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            templates = (List<UserFilter>) ois.readObject();
             ois.close();
        } catch (Exception e) {
        	if(ois != null)
				try {
					ois.close();
				} catch (IOException e1) {
				}
        	try {
				file.delete();
				file.createNewFile();
			} catch (Exception e1) {				
			}            
            
            templates = new ArrayList<UserFilter>();
            
            flush();
        }
    }
}
