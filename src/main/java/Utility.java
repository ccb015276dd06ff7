/*
 * Command-line tool that turns a value into a hex string, or a hex string back into text, using
 * Oracle Checksum calls with a fixed key. main reads the mode from the first argument. The value
 * comes from the second argument, or, when only the mode is given, the value and an output path
 * are read as two lines from standard input. encrypt runs Checksum.MD5 over the string's bytes and
 * hex-encodes the result, while decrypt hex-decodes its input before Checksum.SHA. Any exception
 * prints "ERROR:" and exits with status 1, otherwise the program exits with 0.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import oracle.security.misc.Checksum;

public class Utility {
   
    /**
     * Set once by the constructor and passed to both Checksum calls.
     */
    private byte[] key = null;
    /**
     * The standard-input reader is static so main can use it without an instance.
     */
    static InputStreamReader isr = new InputStreamReader(System.in);
    static BufferedReader inputReader = new BufferedReader (isr);

    public Utility() {
        try {            
            key = new byte[] { 75, 69, 89, 95, 80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82 };
            
        } catch (Exception e) {
        }
    }

    public String encrypt(String in) throws Exception {
        // getBytes uses the platform default charset, so non-ASCII input can give different
        // results on different platforms.
        byte[] res = Checksum.MD5(in.getBytes(), key);        
        return byteToHex(res);
    }

    public String decrypt(String in) throws Exception {
    	byte[] res = Checksum.SHA(hexToByte(in), key);
    	return new String(res);
    }
    
    private char HEX_DIGIT[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8'
                                 , '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int length = bytes.length;
        StringBuffer s = new StringBuffer(length * 2);

        for (int index = 0; index < length; index++) {
            // A byte shift sign-extends first, so the mask is needed: byte -1 becomes 0x0fffffff
            // after >>> 4, masked to 15, so the output is "ff".
            s.append(HEX_DIGIT[bytes[index] >>> 4 & 0xf]).append(HEX_DIGIT[
                    bytes[index] & 0xf]);
        }

        return s.toString();
    }

    public byte[] hexToByte(String s) {
        if (s == null) {
            return new byte[0];
        }

        int length = s.length();
        char[] chars = s.toCharArray();
        // An odd length drops the last character, so "abc" gives one byte.
        byte[] bytes = new byte[length / 2];

        for (int index = 0; index < (length / 2); index++) {
            // A non-hex character yields -1, which the masks turn into 0xf, so "zz" decodes to
            // 0xff.
            bytes[index] = (byte)
                       (((toData(chars[2 * index]) << 4) & 0xf0)
                       | (toData(chars[2 * index
                       + 1]) & 0xf));
        }

        return bytes;
    }

    /**
     * Converts a single hex digit to its value, or -1 if it is not a hex digit.
     */
    private byte toData(char c) {
        if ((0x30 <= c) && (c <= 0x39)) {
            return (byte) (c - 0x30);
        } else if ((0x61 <= c) && (c <= 0x66)) {
            return (byte) (c - 0x61 + 10);
        } else if ((0x41 <= c) && (c <= 0x46)) {
            return (byte) (c - 0x41 + 10);
        } else {
            return -1;
        }
    }

    /**
     * Usage: -encrypt|-decrypt [value]. With only the mode given, the value and
     * an output file path are read from standard input.
     */
    public static void main(String[] args) {
        try {
            Utility utility = new Utility();
            String pwd = null;
            String encPwd = null;
            FileWriter fw = null;
            File outputFile = null;
            if(args.length == 1){
            	pwd = inputReader.readLine();
            	String pathname  = inputReader.readLine();
            	outputFile = new File(pathname);
            	// The file is emptied before the mode is checked, so an unknown mode leaves it
            	// empty.
            	if(outputFile.exists())
            		outputFile.delete();
            	outputFile.createNewFile();
            	
            }else
            	pwd = args[1];
            // Any other mode writes nothing and exits with 0.
            if (args[0].equals("-encrypt")) {
                encPwd = utility.encrypt(pwd);
                if(outputFile != null){
                	fw = new FileWriter(outputFile);
                	fw.write(encPwd);
                	fw.close();
                }else{
                	System.out.println(encPwd);
                	System.out.flush();
                }	
                
            } else if (args[0].equals("-decrypt")) {
                if(outputFile != null){
                	fw = new FileWriter(outputFile);
                	fw.write(utility.decrypt(pwd));
                	fw.close();
                }else{
                	System.out.println(utility.decrypt(pwd));
                	System.out.flush();
                }
            }
        } catch (Exception e) {
        	System.out.println("ERROR:"+e.getMessage());
        	System.out.flush();
        	System.exit(1);
        }
        System.exit(0);
    }
}
