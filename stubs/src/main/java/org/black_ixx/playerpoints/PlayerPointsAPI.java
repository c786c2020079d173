// Stand-in for the PlayerPoints API: balances by UUID, saved in a file in its data folder.
package org.black_ixx.playerpoints;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.UUID;

public class PlayerPointsAPI {
	private final File file;
	private final Properties balances = new Properties();

	PlayerPointsAPI(File file) {
		this.file = file;
		if (file.exists())
			try (Reader r = new FileReader(file)) {
				balances.load(r);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * give and take fire no change event here, unlike PlayerPoints, whose API lets listeners
	 * cancel a balance change before it is applied.
	 */
	public boolean give(UUID id, int amount) {
		return set(id, look(id) + amount);
	}

	public boolean take(UUID id, int amount) {
		return look(id) >= amount && set(id, look(id) - amount);
	}

	public int look(UUID id) {
		return Integer.parseInt(balances.getProperty(id.toString(), "0"));
	}

	private boolean set(UUID id, int amount) {
		balances.setProperty(id.toString(), String.valueOf(amount));
		file.getParentFile().mkdirs();
		try (Writer w = new FileWriter(file)) {
			balances.store(w, null);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
