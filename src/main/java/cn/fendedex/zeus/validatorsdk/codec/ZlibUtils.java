/*
 * Converts byte arrays to and from the zlib (deflate) stream format using in-memory streams. Both
 * methods return null for null or empty input and when an exception occurs, so callers must check
 * for null rather than catch errors.
 */
package cn.fendedex.zeus.validatorsdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class ZlibUtils {

    public static byte[] compress(byte[] data) {
        byte[] output = null;
        if (data !=null && data.length != 0) {
	        DeflaterOutputStream compresser = null;
	        ByteArrayOutputStream bos = null;
	        try {
	        	bos = new ByteArrayOutputStream();
	        	compresser = new DeflaterOutputStream(bos);
	        	 ByteArrayInputStream bis = new ByteArrayInputStream(data);
	        	 byte[] buffer = new byte[1024];
				  // ByteArrayInputStream returns -1 once the input is used up, which ends the copy
				  // loop.
				  for (int n; (n = bis.read(buffer)) > 0; ) {
					  compresser.write(buffer, 0, n);
				  }
	        } catch (Exception e) {
	            System.err.println(e);
	            // Clearing bos here makes the method return null instead of a partial stream.
	            bos = null;
	        } finally {
	        	try {
	        		if (compresser != null)
	        			compresser.close();
	        	}
	        	catch (Exception ex) {}
	        }
	        // the deflater must be closed first so the buffer holds the complete stream
	        if (bos != null)
	        	output = bos.toByteArray();
        }
        return output;
    }

    /**
     * Inflates the whole input into memory. output is assigned only after the read loop completes,
     * so corrupt or truncated input yields null rather than partial data.
     */
    public static byte[] decompress(byte[] data) {
    	byte[] output = null;
    	if (data != null && data.length != 0) {
    		InflaterInputStream decompresser = null;
	        ByteArrayOutputStream bos = null;
	    	try{
	    		ByteArrayInputStream bis = new ByteArrayInputStream(data);
	    		decompresser = new InflaterInputStream(bis);
		        bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int   l  =   0;
				while ((l = decompresser.read(buffer))> 0)
						bos.write(buffer, 0, l);
		        output =  bos.toByteArray(); 
	    	}
	    	catch(Exception ex){}
	    	finally {
	    		try {
	    			if (decompresser != null)
	        			decompresser.close();
	        	}
	        	catch (Exception ex) {}
	    	}
    	}
        return output;
    }
}
