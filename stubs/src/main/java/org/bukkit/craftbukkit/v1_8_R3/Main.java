// Stand-in server's entry point: java -jar standin-server.jar [--with A,B] PLUGIN.jar, then the jars in plugins/
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {
	public static void main(String[] args) throws Exception {
		String[] with = {};
		int i = 0;
		if (args.length > 1 && args[0].equals("--with")) {
			with = args[1].split(",");
			i = 2;
		}
		if (args.length != i + 1) {
			System.err.println("Usage: java -jar standin-server.jar [--with PlayerPoints,PointsAPI,VIPHide,NoteBlockAPI] PLUGIN.jar");
			System.exit(2);
		}
		CraftServer server = CraftServer.start(new File("."), with);
		server.load(new File(args[i]));
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Stdin lines drive the server until it stops or input ends; CraftBukkit's real entry
		// point starts a networked game server instead.
		for (String line; !server.stopped && (line = in.readLine()) != null;)
			server.run(line);
		if (!server.stopped)
			server.stop();
		System.exit(0);
	}
}
