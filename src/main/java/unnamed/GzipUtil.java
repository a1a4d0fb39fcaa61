/*
 * Compresses and decompresses whole byte arrays with GZIP entirely in memory. The results of both
 * methods are held in a ByteArrayOutputStream until returned.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	/**  
     * 数据压缩  
     *   
     * @param data 原始数据
     * @return 压缩后的数据
     * @throws IOException  
     */  
    public static byte[] gzipCompress(byte[] data) throws IOException {  
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        // finish writes the remaining deflated data and the GZIP trailer, so toByteArray returns a
        // complete stream.
        gzip.write(data, 0, data.length);  
        gzip.finish();  
        gzip.close();  
        byte[] ret = bos.toByteArray();  
        return ret;  
    }  
  
    /**  
     * 数据解压缩  
     *   
     * @param data 压缩的数据
     * @return 解压后的数据
     * @throws IOException  
     */  
    public static byte[] gzipDecompress(byte[] data) throws IOException {  
    	ByteArrayInputStream bis = new ByteArrayInputStream(data);  
        // Input that does not start with a GZIP header makes this constructor throw IOException.
        GZIPInputStream gzip = new GZIPInputStream(bis);  
        byte[] buf = new byte[1024];
        int num = -1;  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
        while ((num = gzip.read(buf)) > 0) {
            bos.write(buf, 0, num);
        }
        byte[] ret = bos.toByteArray();  
        bos.close();  
        gzip.close();  
        return ret;  
    }
}
