// Stand-in for the B4A runtime (not its code): the byte converter's array copy.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	/** Copies count elements of src from srcOffset into dest from destOffset. */
	public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}
