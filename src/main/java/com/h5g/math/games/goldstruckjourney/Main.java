package com.h5g.math.games.goldstruckjourney;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The start, a plain stand-in for the game server that hosts the engine: loads the configuration,
 * initializes the engine, reads one EngineRequest as JSON from standard input and prints the
 * EngineResponse as JSON.
 */
public class Main {
	private static final Gson GSON = new Gson();

	public static void main(String[] args) throws IOException {
		GoldstruckJourney engine = loadEngine();
		// Reads all of standard input as a single JSON request.
		EngineRequest request = GSON.fromJson(new InputStreamReader(System.in, StandardCharsets.UTF_8), EngineRequest.class);
		System.out.println(GSON.toJson(engine.doSpin(request)));
	}

	/**
	 * The engine configured from goldstruckjourney.json, initialized.
	 */
	public static GoldstruckJourney loadEngine() throws IOException {
		// getResourceAsStream gives null when the file is not on the classpath, and
		// InputStreamReader then throws NullPointerException.
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/goldstruckjourney.json"), StandardCharsets.UTF_8)) {
			GoldstruckJourney engine = GSON.fromJson(reader, GoldstruckJourney.class);
			// Gson only sets fields, so the engine is initialized here before any spin.
			engine.initializeEngine();
			return engine;
		}
	}
}
