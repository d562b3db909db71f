/*
 * Prints serialization round trips for a player action and for a socket message that wraps it, so
 * the output can be compared by eye with the hand-written serialized strings.
 */
package test;

import bs.comm.Constant;
import bs.dto.PlayerActionDto;
import bs.dto.SocketMessageObject;

public class Test1 {
	
	public static void main(String[] args) throws Exception{
		PlayerActionDto pad = new PlayerActionDto();
		pad.setKey("abcdefg");
		System.out.println(pad.serialize().toString());
		StringBuilder sb = new StringBuilder("11]7]abcdefg0]");
		PlayerActionDto padf = new PlayerActionDto();
		// Parsing starts at offset 0, and reserializing below shows whether the input text
		// survives unchanged.
		padf.deserialize(sb, 0);
		System.out.println(padf.serialize().toString());
		SocketMessageObject smo = new SocketMessageObject();
		smo.setMessage(pad);
		System.out.println(smo.serialize().toString());
		
		StringBuilder sb1 = new StringBuilder("92]0]71][00-50-56-c0-00-08][00-50-56-c0-00-01][02-00-5e-10-00-01]@13062273325932]11]7]abcdefg0]");
		SocketMessageObject smof = new SocketMessageObject();
		smof.deserialize(sb1, 0);
		System.out.println(smof.serialize().toString());
		
		
		System.out.println(Constant.DEFAULT_IP);
		
	}
}
