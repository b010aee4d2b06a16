package net.taldatec.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Fills every field of a TseResponse, writes it out with Java serialization and reads a copy back,
 * then checks that the copy's toString lists each field by name in a fixed order. A field that is
 * lost in serialization, or left out of toString, makes the test fail.
 */
class TseResponseTest {

	@Test
	void survivesSerializationAndShowsItsFields() throws Exception {
		TseResponse response = new TseResponse();
		response.setCode(0);
		response.setTseTransaction("42");
		// Fixed millisecond values, so the expected string can build equal Dates; both sides
		// format them in the same default time zone.
		response.setTseStart(new Date(1000));
		response.setTseStop(new Date(2000));
		response.setTseSerial("serial");
		response.setTseSignature("signature");
		response.setTseTimeFormat("unixTime");
		response.setTseHashAlg("sha384");
		response.setTsePublicKey("key");
		response.setPosId("pos-1");
		response.setFirstOrder(new Date(3000));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(response);
		}
		TseResponse copy = (TseResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("TseResponse [code=0, tseTransaction=42, tseStart=" + new Date(1000) + ", tseStop=" + new Date(2000) + ", tseSerial=serial, tseSignature=signature"
				+ ", tseTimeFormat=unixTime, tseHashAlg=sha384, tsePublicKey=key, posId=pos-1, firstOrder=" + new Date(3000) + "]", copy.toString());
	}
}
