/*
 * Handles plain files for per-player data. One helper creates a folder and reports whether it was
 * missing, and a pair of methods writes and reads a single value per player in a file named after
 * the player with a .txt suffix inside a given folder. Each method opens and closes its own file,
 * so the calls need no particular order.
 */
package com.telsabex.smokingpipes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SmokingPipesData {  
    
    /**
     * Returns 1 when the folder was absent before the call and mkdir was attempted, and 2 when it
     * already existed. onEnable logs only on 1.
     */
    int createFolders(File folder){
        if(!folder.exists()) // if the folder doesn't already exist...
        {
          folder.mkdir(); // if the folder doesn't exist, create it!
          return 1;
        }
        return 2;
    }
    
    /**
     * Overwrites the file with the given text. I/O failures are logged at SEVERE, and the method
     * still returns true.
     */
    boolean saveToFile(File playerFolder, String player, String thirst) {
        
        BufferedWriter bw = null;
                try {
                    String path = playerFolder + File.separator + player + ".txt";
                    File file = new File(path);

                    // if file doesnt exists, then create it
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileWriter fw = new FileWriter(path);
                    bw = new BufferedWriter(fw);
                    bw.write(thirst);
                    bw.close();
                } catch (IOException ex) {
                    Logger.getLogger(SmokingPipesData.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        if (bw != null) {
                            bw.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(SmokingPipesData.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
        return true;
     }
    
    int returnThirst(File path, String playerName) {
        BufferedReader br = null;
        int i = 0;
        
        try {
            br = new BufferedReader(new FileReader(path + File.separator + playerName + ".txt"));
            // Only the first line is read, and it must hold an integer. Any IOException, including
            // a missing file, yields 100.
            i = Integer.parseInt(br.readLine()); 
            br.close();
        } catch (IOException ex) {
            i = 100;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(SmokingPipesData.class.getName()).log(Level.SEVERE, null, ex);
            }
        }   
        return i;
    }
}
