/*
 * Loads images from disk, turns them into byte arrays or byte-per-char strings, and builds an
 * image URL from a stored width. Each constructor leaves the inherited type at UNKNOWN. readImage
 * caches its result in the image field, and imageToByteArray works on any Image passed to it,
 * while getBytes and sendBytes read fixed files under a resources directory relative to the
 * working directory. The string-returning byte methods map bytes to chars through ISO-8859-1, so
 * the same charset recovers the exact bytes. Several methods print their bytes or values to
 * standard output.
 */
package pk.com.obbemex.messages;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class MobileImageRequest extends Message {

    private Image image;
    private byte[] bytess;
    private String filename;
    protected int height;
    protected int width;
    
    public MobileImageRequest() {
        super (0);
    }
    
    /**
     * Has no explicit super call, so the no-argument Message constructor runs and sets type
     * UNKNOWN with the current time; the width and height are kept for SendURL and the getters.
     */
    public MobileImageRequest(int w, int h) {
        this.height = h;
        this.width = w;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    /**
     * Caches the loaded image in the field and returns it; on an IOException the trace is printed
     * and the previously cached image, or null, is returned, and ImageIO.read itself returns null
     * when no reader recognises the file.
     */
    public Image readImage(String imageFile) {
        try {
            image = ImageIO.read(new File(imageFile));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return image;
    }
    
    /**
     * Keeps only the low 8 bits of each packed pixel, which in the default RGB model used by
     * PixelGrabber is the blue component: 0xFF336699 becomes 0x99, printed as -103. Any failure,
     * including an aborted grab, is rethrown as an IOException whose message includes the original
     * exception.
     */
    public byte[] imageToByteArray(Image image) throws IOException {
        try {
            int w = image.getWidth(null);
            int h = image.getHeight(null);
            // getWidth(null) and getHeight(null) return -1 while the size is still unknown, which
            // makes this allocation fail; the catch below turns that into the wrapped IOException.
            int[] pixels = new int[w * h];
            PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
            if (!pg.grabPixels()) {
                throw new IOException("Pixel grab aborted");
            }
            byte[] imgByte = new byte[w * h];

            System.out.println("  Bytes Start  ");
            for (int i = 0; i < pixels.length; i++) {
                imgByte[i] = (byte) pixels[i];
                System.out.print(imgByte[i]);
                System.out.print(" ");
            }

            System.out.println(" Bytes End  ");
            return imgByte;
        } catch (Exception e) {
            throw new IOException("Error storing image in object: " + e);
        }
    }
    
    /**
     * Reads a path relative to the working directory and re-encodes it with the first registered
     * JPEG writer. The bytes become a String in ISO-8859-1, one char per byte. Returns null after
     * an IOException.
     */
    public String getBytes() {
        ByteArrayOutputStream bout = null;
        try {
              BufferedImage img = ImageIO.read(new File("resources/google.jpg"));
              bout = new ByteArrayOutputStream();
              BufferedOutputStream bufOut = new BufferedOutputStream(bout);
              ImageOutputStream ios = ImageIO.createImageOutputStream(bufOut);
              ImageWriter writer = null;
              // get the first image writer for JPEG
              Iterator i = ImageIO.getImageWritersByMIMEType("image/jpeg");
              // When no JPEG writer is registered, the image stream is closed before the throw,
              // and the outer catch turns that exception into a null return.
              if(i.hasNext())
                writer = (ImageWriter)i.next();
              else {
                ios.close();
                throw new IOException("MIME type 'image/jpeg || image/jpg' not registered for writing in Image IO");
              }
              try {
                writer.setOutput(ios);
                writer.write(img);
              } finally {
                // Disposing the writer and closing the image stream happen in finally, so both are
                // released even if write throws.
                writer.dispose();
                ios.close();
              }
              // Closing the image output stream does not close the BufferedOutputStream beneath
              // it, and bytes may still sit in that buffer; this flush moves them into bout so
              // toByteArray sees the whole JPEG.
              bufOut.flush();
              byte[] barr = bout.toByteArray();
              System.out.println(barr.length);
                System.out.println("bytes start");
                for(int k = 0; k < barr.length; k++) {
                    System.out.print(" "+barr[k]);
                }
                System.out.println("bytes end");
            return new String(barr, StandardCharsets.ISO_8859_1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    
    /**
     * Copies resources/constant.png into memory one byte at a time and closes the file in finally;
     * a missing file throws FileNotFoundException before the try. The ISO-8859-1 string holds one
     * char per file byte, so its length equals the file size.
     */
    public String sendBytes() throws IOException {
        File f = new File("resources/constant.png");
        FileInputStream fis = new FileInputStream(f);
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int)f.length());
        int b;
        try {
            while((b = fis.read()) != -1) {
                bos.write(b);
            }
        } finally {
            fis.close();
        }
        System.out.println("bytes Start");
        for(int k = 0; k < bos.toByteArray().length; k++) {
            System.out.print(bos.toByteArray()[k]);
        }
        System.out.println("bytes End");
        bos.toByteArray();
        String byteArray = new String(bos.toByteArray(), StandardCharsets.ISO_8859_1);
        return byteArray;
    }
    
    public String id() {
        String[] ww = new String[]{"0", "1", "2", "4"};
        String er = "";
            // ww[0] is the literal "0", so this branch always runs and the method returns "0".
            if(ww[0].equals("0")) {
                er = ww[0];
            }
        System.out.println(er);
        return er;
    }
    
    public String SendURL() {
        // Only the width goes into the URL, as the suffix before .png, so a width of 320 gives a
        // name ending in _320.png; the height is printed but does not affect the result.
        String hh = "http://203.0.113.10:8090/mobile/banner_1_"+getWidth()+".png";
        
        System.out.println(" : height : "+getHeight() + " : width : "+ getWidth());
        return hh;
    }
    
}
