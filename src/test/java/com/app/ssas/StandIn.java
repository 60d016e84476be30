/*
 * Manages a local HTTP server process for the tests. data writes the JSON it serves and starts the
 * server once, and stop kills it so that requests fail. appointments reads the posted records that
 * the server keeps one per line. waitFor drives the Robolectric main looper until an asynchronous
 * result shows. The server's state lives in the child process and its files, shared by every test
 * in the JVM.
 */
package com.app.ssas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.Socket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/HospitalServer.java for the tests, with Gson's jar from this class path, on the port
 * that the app's strings name, over a data file that each test writes.
 */
public final class StandIn {
	private static final int PORT = 8086;
	private static final Path DIR = Paths.get("target", "stand-in").toAbsolutePath();
	public static final Path DATA = DIR.resolve("hospital.json");
	public static final Path APPOINTMENTS = DIR.resolve("appointments.jsonl");

	private StandIn() {
	}

	/** Writes the data file (single quotes stand for double ones) and makes sure the server runs. */
	public static void data(String json) throws IOException, URISyntaxException {
		Files.createDirectories(DIR);
		Files.write(DATA, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		// Anything already listening on the port is taken as the server, so only the file changes.
		if (answers())
			return;
		// Locates the jar that Gson was loaded from. java runs the server's source file directly
		// and needs Gson on its class path.
		JarURLConnection gson = (JarURLConnection) Gson.class.getResource("Gson.class").openConnection();
		Process server = new ProcessBuilder("java", "-cp", Paths.get(gson.getJarFileURL().toURI()).toString(),
				"stubs/HospitalServer.java", DATA.toString(), APPOINTMENTS.toString(), String.valueOf(PORT))
				.inheritIO().start();
		// Kills the server when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(StandIn::stop));
		long end = System.currentTimeMillis() + 60000;
		while (!answers()) {
			// Gives up after 60 s, or at once if the process has died, polling every 20 ms.
			if (System.currentTimeMillis() > end || !server.isAlive())
				throw new IllegalStateException("the stand-in did not start");
			sleep();
		}
	}

	/** Stops the server, as a server that doesn't answer; the next data() starts it again. */
	public static void stop() {
		ProcessHandle.current().children()
				.filter(child -> child.info().commandLine().orElse("").contains("HospitalServer"))
				.forEach(child -> {
					child.destroy();
					// Waiting for the exit means the port no longer answers by the time the next
					// answers() check runs.
					child.onExit().join();
				});
	}

	public static List<String> appointments() throws IOException {
		// An absent file, as before any post, reads as no appointments.
		return Files.exists(APPOINTMENTS) ? Files.readAllLines(APPOINTMENTS) : new ArrayList<String>();
	}

	/** Runs the main looper until the condition holds, as responses arrive from other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			sleep();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("localhost", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
