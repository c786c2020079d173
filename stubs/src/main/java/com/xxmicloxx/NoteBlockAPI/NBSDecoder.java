// Stand-in for NoteBlockAPI's NBSDecoder: reads only the song's name from the .nbs header.
package com.xxmicloxx.NoteBlockAPI;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class NBSDecoder {

	/** Header: short length (0 in the newer format: then version, instrument count, v3+ length), short height, name. Null when unreadable. */
	public static Song parse(File file) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			if (readShort(in) == 0) {
				int version = in.readByte();
				in.readByte();
				if (version >= 3)
					readShort(in);
			}
			readShort(in);
			byte[] name = new byte[Integer.reverseBytes(in.readInt())];
			in.readFully(name);
			return new Song(new String(name, StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static short readShort(DataInputStream in) throws IOException {
		return Short.reverseBytes(in.readShort());
	}
}
