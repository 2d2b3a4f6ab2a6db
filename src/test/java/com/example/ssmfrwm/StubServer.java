/*
 * Launches stubs/server/server.py with python3 once per JVM and points the app's server property
 * at it. received() reads the JSON lines that the server stores in its temporary state directory.
 * start is synchronized, and base guards it, so repeated calls reuse the one process.
 */
package com.example.ssmfrwm;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Starts stubs/server/server.py once per test JVM and points the app's HttpClient at it. */
public final class StubServer {
    private static String base;
    private static File state;

    public static synchronized String start() throws Exception {
        if (base == null) {
            state = Files.createTempDirectory("stub-server").toFile();
            // stderr is discarded, so the child process never blocks on a full error pipe that no
            // one reads.
            Process process = new ProcessBuilder("python3", "stubs/server/server.py", "0", state.getPath())
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            base = "http://127.0.0.1:" + line.substring(line.lastIndexOf(' ') + 1);
        }
        System.setProperty("app.server", base);
        return base;
    }

    public static List<JSONObject> received() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        File file = new File(state, "received.jsonl");
        // If the file does not exist yet, nothing has been recorded, and the result is an empty
        // list.
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                list.add(new JSONObject(line));
            }
        }
        return list;
    }
}
