/*
 * Whole-array GZIP compression and decompression in memory, with failures logged instead of
 * thrown. Both methods return null for null or empty input and hand back the input array unchanged
 * when the codec fails, so callers cannot tell failure from success by the result alone.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	
	private static final String TAG = GzipUtil.class.getSimpleName();
	
	
    /** 
     * 压缩 
     */ 
    public static byte[] compress(byte[] data) { 
    	
        // Preset to the input so that an exception below returns the uncompressed bytes.
        byte[] b = data; 
    	
    	if(data == null || data.length <= 0){
    		return null;
    	}
    	
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        
        try { 
            GZIPOutputStream gzip = new GZIPOutputStream(bos); 
            gzip.write(data);
            
            // Closing the GZIP stream writes its trailer, so reading bos before this would give
            // truncated output.
            gzip.close(); 
            
            b = bos.toByteArray(); 
            bos.close(); 
        } catch (Exception ex) { 
            Logger.error(TAG, "compress", ex.getMessage());
        } 
        
        return b; 
    } 
 
    
    /** 
     * 解压缩 
     */ 
    public static byte[] decompress(byte[] data){ 
    	
    	if(data == null || data.length == 0){
    		return null;
    	}
    	
        ByteArrayOutputStream out = new ByteArrayOutputStream(); 
        
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data); 
            GZIPInputStream zin = new GZIPInputStream(in); 
            
            byte[] buffer = new byte[256]; 
            
            for(;;){
            	 
            	// Reads up to 256 bytes per pass and -1 marks the end; e.g. 600 output bytes
            	// arrive as 256, 256 and 88.
            	int offset = zin.read(buffer);
            	
                if(offset < 0){
                	break;
                }
                
                out.write(buffer, 0, offset); 
            }
            
            // data is replaced only after the full read, so corrupt or non-GZIP input returns the
            // original array.
            data = out.toByteArray(); 
            zin.close(); 
            in.close(); 
            out.close(); 
            
        } catch (Exception ex) { 
            Logger.error(TAG, "uncompress", ex.getMessage());
        } 
        return data; 
    } 
   
}
