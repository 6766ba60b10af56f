// Stand-in for the B4A runtime (not its code): compression of byte arrays in the zlib format.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
	private static void checkType(String compressionType) {
		if (!"zlib".equalsIgnoreCase(compressionType))
			throw new IllegalArgumentException("Unsupported compression: " + compressionType);
	}

	public byte[] CompressBytes(byte[] data, String compressionType) throws IOException {
		checkType(compressionType);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(out);
		z.write(data);
		z.close();
		return out.toByteArray();
	}

	/** Throws when data is not a whole zlib stream. */
	public byte[] DecompressBytes(byte[] data, String compressionType) throws IOException {
		checkType(compressionType);
		InflaterInputStream z = new InflaterInputStream(new ByteArrayInputStream(data));
		try {
			return z.readAllBytes();
		} finally {
			z.close();
		}
	}
}
