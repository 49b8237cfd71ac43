/*
 * Round-trips PitRecord through toBytes and fromBytes. One test checks that fields and attachments
 * survive; the other checks the precision the bytes keep for rating and coordinates.
 */
package com.alritix.android.data;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * What a record file keeps: PitRecord.writeTo and readFrom, with their attachments.
 */
public class PitRecordTest
{
	@Test
	public void writeThenReadKeepsEveryFieldAndAttachment()
	{
		PitRecord record = new PitRecord();
		record.setFileName("f1");
		record.setEmail("Deep pit");
		record.setWebsite("1 Main Road");
		record.setAddress("Two wheels deep");
		record.setLabel("2024-03-01 10:00:00");
		record.setName("2024-04-05 08:30:00");
		record.setRating(3.5f);
		record.setLatitude(25.033964);
		record.setLongitude(121.564468);
		record.addAttachment(attachment("/r/f1/picture.jpg", "picture.jpg"));
		record.addAttachment(attachment("/r/f1/clip.3gp", "clip.3gp"));

		PitRecord back = new PitRecord();
		assertTrue(back.fromBytes(record.toBytes()));

		// Equal bytes after a second write show that every field came back, including the ones not
		// checked one by one.
		assertArrayEquals(record.toBytes(), back.toBytes());
		assertEquals("Two wheels deep", back.getAddress());
		assertEquals(3.5f, back.getRating(), 0);
		assertEquals(25.033964, back.getLatitude(), 0);
		assertEquals(2, back.getAttachmentCount());
		// Attachments come back in the order they were added.
		assertEquals("/r/f1/clip.3gp", back.getAttachment(1).getPath());
	}

	@Test
	public void ratingKeepsTenthsAndCoordinatesKeepMicroDegreesCutTowardZero()
	{
		PitRecord record = new PitRecord();
		record.setRating(4.56f);
		record.setLatitude(25.0339649);
		record.setLongitude(-121.5644689);

		PitRecord back = new PitRecord();
		assertTrue(back.fromBytes(record.toBytes()));

		// 4.56 comes back as 4.5: the rating keeps whole tenths and drops the rest rather than
		// rounding.
		assertEquals(4.5f, back.getRating(), 0);
		assertEquals(25.033964, back.getLatitude(), 0);
		// -121.5644689 comes back as -121.564468, not -121.564469, so negative values are cut
		// toward zero too.
		assertEquals(-121.564468, back.getLongitude(), 0);
	}

	private static PitAttachment attachment(String path, String note)
	{
		PitAttachment attachment = new PitAttachment();
		attachment.setPath(path);
		attachment.setNote(note);
		return attachment;
	}
}
