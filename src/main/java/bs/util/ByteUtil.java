/*
 * Converts between int values and 4-byte little-endian arrays, least significant byte first, as
 * used for frame length headers; main prints ten random round trips.
 */
package bs.util;

import java.util.Random;

public final class ByteUtil {
	
	private ByteUtil(){
		
		
		
	}
	
	
	public static byte[] convertIntToByteArray(int v){
		
		byte[] b = new byte[4];
		b[0] = (byte)(v & 0x000000ff);
		b[1] = (byte)((v & 0x0000ff00) >> 8);
		b[2] = (byte)((v & 0x00ff0000) >> 16);
		// The shift keeps sign bits, but the byte cast keeps only the low 8, so -1 still gives FF
		// FF FF FF.
		b[3] = (byte)((v & 0xff000000) >> 24);
		
		return b;
		
	}
	public static int convertByteArrayToInt(byte[] b,int pos){
			
		if (pos + 4 > b.length)
			throw new ArrayIndexOutOfBoundsException("buff only has "
					+ b.length + ", but I need " + 4 + " bytes from "
					+ pos);

		int v = 0;
		// Masking with 0xff undoes byte sign extension; e.g. bytes 04 03 02 01 give 0x01020304.
		v |= (b[pos + 0] & 0x000000ff) ;
		v |= (b[pos + 1] & 0x000000ff) << 8;
		v |= (b[pos + 2] & 0x000000ff) << 16;
		v |= (b[pos + 3] & 0x000000ff) << 24;
		
		return v;
		
	}
	public static int convertByteArrayToInt(byte[] b)	{
		
		return convertByteArrayToInt(b,0);
	
	}

	private static boolean test(){
		
		Random rand = new Random();
		for(int i = 0; i<10;i++){
			int v = rand.nextInt();
						
			byte[] b = ByteUtil.convertIntToByteArray(v);
			int vc = ByteUtil.convertByteArrayToInt(b);
			
			System.out.println(v + " -- " + vc);
						
		}
		
		return true;
		
	}
	public static void main(String[] args) {
		
		System.out.println(test());

	}

}
