/*
 * Background thread that fills the config directory from the bundled config_keycodes assets and
 * turns each XML file found there into KeyMapProfile entries in the caller's list. run copies
 * every asset into the directory, creating the directory when it is missing. It then parses each
 * file in the directory except readme.xml with parseConfig. Each profile holds a package name and
 * a map of remapped keys. A parse failure is logged for its own file only. Any other error is
 * logged and ends the run.
 */
package com.jalromex.config.loader;

import android.content.Context;
import android.util.Log;

import com.global.AppConfig;
import com.jalromex.controller.data.KeyMapProfile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class KeycodeConfigLoader extends Thread {
    private Context context;
    /**
     * Owned by the caller. This thread appends one KeyMapProfile each time a calvanex element
     * closes.
     */
    private List configs;


    public KeycodeConfigLoader(Context context, List configs) {
        this.context = context;
        this.configs = configs;
    }

    @Override
    public final void run() {
    	if (context==null)return;
        try {
            File dirFile = new File(AppConfig.configDir);
            // The asset names are listed before the directory check because both copy passes use
            // them. An empty list means nothing is copied.
            String list[]= context.getAssets().list("config_keycodes");
            // A missing directory is created here (mkdir makes only the last path level) and
            // filled from the assets. The pass below then copies the same files a second time.
            if (!dirFile.exists() || !dirFile.isDirectory()){
            	dirFile.mkdir();
            	
                if(list.length > 0){
                    for(String filename : list){
                    	InputStream is = context.getAssets().open("config_keycodes/"+filename);
                    	File file =  new File(dirFile+"/"+filename);
                    	copyToFile(is,file);
                    	
                    }
                 }
            }

            dirFile.listFiles();
            // Runs on every start, so bundled files overwrite same-named files in the directory.
            // Files that exist only in the directory are kept and parsed as well.
            if(list.length > 0){
                for(String filename : list){
                	InputStream is = context.getAssets().open("config_keycodes/"+filename);
                	File file =  new File(dirFile+"/"+filename);
                	copyToFile(is,file);
                	
                }
             }
            
            // If listFiles returns null, for example because the directory could not be created,
            // the resulting exception is caught by the outer handler and logged.
            for(File file: dirFile.listFiles()){
            	
            	if(!file.getName().equals("readme.xml")){
                    InputStream is = new FileInputStream(file);
                    try {
                        parseConfig(is);
                    } catch (Exception ex) {
                        Log.w("KeycodeConfigLoader", "xml parse error:" + ex.getMessage());
                    } finally {
                        // Closing here also covers a parse that throws, because parseConfig closes
                        // the stream only after reaching the end of the document.
                        is.close();
                    }
            	}
            	
            }

        } catch (Exception ex) {
            String message = "xml parse error:" + ex.getMessage();
            Log.w("KeycodeConfigLoader", message);
        }
    }
    
    /**
     * One profile is created per document and is added to configs each time an calvanex element
     * closes.
     */
    private  void parseConfig(InputStream is) throws IOException, XmlPullParserException{
        KeyMapProfile keyMapProfile = null;
        String name = null;
        String value = null;
        

        XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        xmlPullParser.setInput(is, "UTF-8");

        int eventType = xmlPullParser.getEventType();
        // Created on the first KeyRemap and shared by every later entry in the same document. A
        // calvanex element that closes before any KeyRemap gets a null map.
        HashMap keyRemap =null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT is the parser's first event, so the profile exists before
                        // any tag is handled.
                        keyMapProfile = new KeyMapProfile();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("PackageName".equals(xmlPullParser.getName())) {
                        	// The package name comes from the first attribute of PackageName, by
                        	// position.
                        	keyMapProfile.setName(xmlPullParser.getAttributeValue(0));

                        }
                            
                        if ("KeyRemap".equals(xmlPullParser.getName())){
                        	if(keyRemap==null){
                        		keyRemap = new HashMap();
                        	}
                        	// The second attribute becomes the map key and the first the value.
                        	// For example, attributes (a, b) store b -> a when the element closes.
                        	name = xmlPullParser.getAttributeValue(1);
                        	value = xmlPullParser.getAttributeValue(0);
                        }
                        

                        break;
                    case XmlPullParser.END_TAG:
                        // The pair is stored at the closing tag using the attributes saved at the
                        // start tag. Resetting name and value keeps them from carrying into the
                        // next entry.
                        if ("KeyRemap".equals(xmlPullParser.getName())){
                        	keyRemap.put(name, value);
                            name = null;
                            value = null;
                        }
                            

                       
                            
                        // Each calvanex close adds the same profile object again with the shared
                        // map, so two such elements in one file give two references to one
                        // profile.
                        if ("calvanex".equals(xmlPullParser.getName())){
                        	
                        	keyMapProfile.setKeyMap(keyRemap);
                            configs.add(keyMapProfile);

                        }
                        break;
                }
            eventType = xmlPullParser.next();
        }
        is.close();
		
	}
    
    /**
     * Copies in 5 KB chunks and overwrites any existing file. Both the given input stream and the
     * file stream are closed, even when the copy fails.
     */
    private static void copyToFile(InputStream inputStream, File file) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(inputStream);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            final int buffsize = 5 * 1024;
            byte[] buff = new byte[buffsize];
            int length;
            while ((length = bis.read(buff)) != -1) {
                bos.write(buff, 0, length);
            }
            bos.flush();
        } finally {
            if (bis != null) {
            	bis.close();
            }
            if (bos != null) {
            	bos.close();
            }
        }
    }
}
