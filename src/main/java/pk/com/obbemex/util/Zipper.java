package pk.com.obbemex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Zipper {
	public Zipper() {
	}

	public static void main(java.lang.String[] args) {
		
	}

	/**
	 * Compresses the data buffer using the deflate algorithm
	 * Output stream is closed after compression.
	 * To explode the data, use unzip().
	 * 
	 * @param b			Data buffer
	 * @param OFFSET	Start offset of the data in the buffer
	 * @param LEN		Length of the data
	 * @return			Compressed data
	 */
	public static byte[] zip(byte[] b, int OFFSET, int LEN) {
		
		Deflater dfl = new Deflater();
		dfl.setLevel(Deflater.BEST_COMPRESSION);
		dfl.setInput(b, OFFSET, LEN);
		// finish() must come before the loop; without it, finished() never turns true and the loop
		// does not end.
		dfl.finish();
		
		// The input length is only a starting size; the stream grows as needed.
		ByteArrayOutputStream bytOut = new ByteArrayOutputStream(LEN);
		byte[] buffer = new byte[1024];
		
		while (!dfl.finished()) {
			int count = dfl.deflate(buffer);
			bytOut.write(buffer, 0, count);
		}
		dfl.end();
		
		try {
			bytOut.close();
		} catch (IOException e) {
		}
		
		return bytOut.toByteArray();
	}

	/**
	 * Explodes the compressed data using inflate
	 * To compress data, use zip().
	 * Caution: OFFSET and LENGTH of the uncompressed data
	 * is not known.
	 * 
	 */
	public static byte[] unzip(byte[] b, int OFFSET, int LEN) {
		// Returns whatever was inflated so far when data is corrupt or input runs out, with no
		// error to the caller.
		Inflater inf = new Inflater();
		inf.setInput(b, OFFSET, LEN);

		int result = 0;
		ByteArrayOutputStream bytOut = null;
		bytOut = new ByteArrayOutputStream(LEN);
		
		byte[] buf = new byte[1024];
		while (!inf.finished()) {
			try {
				result = inf.inflate(buf);
				bytOut.write(buf, 0, result);
				// truncated input: no more progress is possible
				if (result == 0 && (inf.needsInput() || inf.needsDictionary()))
					break;
			} catch (DataFormatException e) {
				break;
			}
		}
		inf.end();
		
		try {
			bytOut.close();
		} catch (IOException e) {
		}
		return bytOut.toByteArray();
	}
}
